/*
 * Holds the endpoint paths for the app update and background update requests, and the names of the
 * request parameters sent with them. The two getters build full request addresses from fixed
 * strings on every call. The nested class only holds string constants, and _SUPPORT_VALUE is the
 * value paired with the _support key.
 */
package com.cyvenor.apkmanager.network;

public class DataConstantsDef {
    public static final String APP_UPDATE = "mgtv/appUpdate";

    public static String getUpgradeAddUrl(){
        return "https://update.example/" + APP_UPDATE;
    }

    public static String getBackUpdatesUrl(){
        return "http://update.example/mgtv/" + "getBackUpdates";
    }

    /**
     * Parameter keys and fixed values for public API requests. None of these keys are read
     * elsewhere in this code.
     */
    public class PublicApiParamDef{
        public static final String TOVS_TYPE = "2";

        public static final String _SUPPORT = "_support";
        public static final String _SUPPORT_VALUE = "10000000";
        public static final String BUSS_ID = "buss_id";
        public static final String  VERSION  = "version";
        public static final String  LICENSE  = "license";
        public static final String  DEVICE_ID = "device_id";
        public static final String  NET_ID  = "net_id";
        public static final String  UUID  = "uuid";
        public static final String MODEL_CODE = "model_code";

        public static final String  MAC_ID  = "mac_id";
    }
}
