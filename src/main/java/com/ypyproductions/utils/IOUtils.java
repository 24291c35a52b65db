/*
 * Reads and writes whole text files as UTF-8.
 */
package com.ypyproductions.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class IOUtils {
  /**
   * mContext is unused; a missing or unreadable file gives null.
   */
  public static String readString(Context mContext, String dir, String nameFile) {
    try {
      return new String(Files.readAllBytes(new File(dir, nameFile).toPath()), StandardCharsets.UTF_8);
    } catch (IOException e) {
      return null;
    }
  }

  public static void writeString(String dir, String nameFile, String data) {
    try {
      // Replaces any existing file; a missing directory is not created, and the failure is only
      // logged.
      Files.write(new File(dir, nameFile).toPath(), data.getBytes(StandardCharsets.UTF_8));
    } catch (IOException e) {
      DBLog.d("IOUtils", e.toString());
    }
  }
}
