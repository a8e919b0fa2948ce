package com.cyvenor.tv.contentDesktop;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cyvenor.tv.contentDesktop";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "COMMON";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "3.1.101";
  // Fields from build type: release
  public static final String OUTPUT_TIME = "2020-01-09_09:37:28";
}
