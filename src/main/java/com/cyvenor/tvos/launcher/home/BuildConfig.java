package com.cyvenor.tvos.launcher.home;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.cyvenor.tvos.launcher.home";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "COMMON";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
