/*
 * Holds the name of the app's C2D_MESSAGE permission as a string constant.
 */
package com.prilenix.pt;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.prilenix.pt.permission.C2D_MESSAGE";
  }
}
