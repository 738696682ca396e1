package com.garvorix.max_library;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.garvorix.max_library";
  @Deprecated
  public static final String APPLICATION_ID = "com.garvorix.max_library";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "0.0.1";
  public static final boolean IS_DEBUG = false;
  public static final boolean USE_TEST_ENV = false;
}
