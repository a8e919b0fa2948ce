/*
 * Holds the fixed server addresses and endpoint paths for the startup requests. Base entries end
 * with a slash and the paths have none at the front, so joining them needs no separator; GUID_URL
 * alone is absolute.
 */
package com.cyvenor.mx.network.sdk.lib;

/**
 * Http常量类
 */

public class HttpConstants {

    public static final String[] BASE_URL = {
            "http://api1.ott.example/v1/",
            "http://api2.ott.example/v1/",
            "http://api3.ott.example/v1/"
    };

    public static final String CONFIG_INFO = "inott/start/getConfig";

    public static final String START_AUTH = "inott/start/startAuth";

    public static final String ENCRYPT_TALK = "inott/start/encryptTalk";

    public static final String SYSTEM_TIME = "inott/start/getSysTime";

    public static final String GUID_URL = "http://guid.ott.example/ott/distribute.do";


    public static final String[] DEBUG_URL = {
            "http://test.ott.example/v1/"
    };

}
