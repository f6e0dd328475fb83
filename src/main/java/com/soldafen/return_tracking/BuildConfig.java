package com.soldafen.return_tracking;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.soldafen.return_tracking";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 10000;

  public static final String VERSION_NAME = "1.0.0";

  public static final String UK_DOMAIN = "http://203.0.113.10:8077/";

  public static final String US_DOMAIN = "http://203.0.113.10:8066/";
}
