/*
 * Static accessors that hand out the shared Wi-Fi and system API singletons.
 */
package com.cyvenor.setting.common.api;

import com.cyvenor.setting.common.api.implement.SystemApi;
import com.cyvenor.setting.common.api.implement.WifiApi;

public class ApiManager {

    public static IWifiApi WifiApi() {
        return WifiApi.getInstance();
    }

    public static ISystemApi SystemApi() {
        return SystemApi.getInstance();
    }
}
