/*
 * Sends debug messages to Android's log through Log.d.
 */
package com.ypyproductions.utils;

import android.util.Log;

public class DBLog {
  public static void d(String tag, String msg) {
    Log.d(tag, msg);
  }
}
