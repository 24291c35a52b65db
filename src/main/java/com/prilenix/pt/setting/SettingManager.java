/*
 * Keeps the last search keyword in the app's default SharedPreferences.
 */
package com.prilenix.pt.setting;

import android.content.Context;
import android.preference.PreferenceManager;

public class SettingManager {
  private static final String KEY_LAST_KEYWORD = "last_keyword";

  public static String getLastKeyword(Context mContext) {
    // Gives "" when no keyword was ever saved.
    return PreferenceManager.getDefaultSharedPreferences(mContext).getString(KEY_LAST_KEYWORD, "");
  }

  public static void setLastKeyword(Context mContext, String keyword) {
    // apply() updates memory at once and writes to disk in the background.
    PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString(KEY_LAST_KEYWORD, keyword).apply();
  }
}
