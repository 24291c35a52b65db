/*
 * Device checks for network connectivity and mounted external storage.
 */
package com.ypyproductions.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

public class ApplicationUtils {
  public static boolean isOnline(Context mContext) {
    // getActiveNetworkInfo gives null when no network is active, and that counts as offline.
    NetworkInfo mNetworkInfo = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE))
        .getActiveNetworkInfo();
    return mNetworkInfo != null && mNetworkInfo.isConnected();
  }

  public static boolean hasSDcard() {
    // Only the fully mounted state counts; read-only media does not.
    return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
  }
}
