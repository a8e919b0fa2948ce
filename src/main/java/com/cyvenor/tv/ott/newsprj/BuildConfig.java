package com.cyvenor.tv.ott.newsprj;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.cyvenor.tv.ott.newsprj";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "COMMON";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "3.1.101";
    public static final String OUTPUT_TIME = "2020-01-09_09:37:29";
}
