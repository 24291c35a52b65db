/*
 * Only null or zero length counts as empty; whitespace does not.
 */
package com.ypyproductions.utils;

public class StringUtils {
  public static boolean isEmptyString(String str) {
    return str == null || str.isEmpty();
  }
}
