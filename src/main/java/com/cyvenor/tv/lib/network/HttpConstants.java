/*
 * Fixed server addresses: an array of three base URLs, four relative request paths and one
 * absolute URL. This class only declares them and neither selects nor joins them.
 */
package com.cyvenor.tv.lib.network;

public class HttpConstants {

    public static final String[] BASE_URL = {"http://inott.api.ottservice.example/v1/",
            "http://inott2.api.ottservice.example/v1/", "http://inott3.api.ottservice.example/v1/"};
    public static final String CONFIG_INFO = "inott/start/getConfig";
    public static final String SYSTEM_TIME = "inott/start/getSysTime";
    public static final String START_AUTH = "inott/start/startAuth";
    public static final String ENCRYPT_TALK = "inott/start/encryptTalk";
    public static final String GUID_URL = "http://guid.ottservice.example/ott/distribute.do";
}
