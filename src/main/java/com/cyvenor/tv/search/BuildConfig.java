package com.cyvenor.tv.search;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cyvenor.tv.search";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "COMMON";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "3.1.101";
  public static final String OUTPUT_TIME = "2020-01-09_09:37:29";
}
