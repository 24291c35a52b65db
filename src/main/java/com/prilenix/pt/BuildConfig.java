package com.prilenix.pt;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
