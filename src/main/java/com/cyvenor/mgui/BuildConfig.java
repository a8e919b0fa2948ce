package com.cyvenor.mgui;

/**
 * 说明：APPLICATION_ID 应用程序中对应的包名
 * VERSION_CODE 应用程序中对应的版本标识号
 * BUILD_TYPE 应用程序的 build type
 * FLAVOR 应用程序的 flavor
 */
public final class BuildConfig {
  public static final String APPLICATION_ID = "com.cyvenor.mgui";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "GENERAL_DBSC";
  public static final int VERSION_CODE = 2103825240;
  public static final String VERSION_NAME = "3.3434.2331";
  public static final boolean DEBUG = false;

  public static final String OUTPUT_TIME = "20200109_093729";

}
