/*
 * Plain mutable bean that JSON.parseObject in LocalConfigUtil fills from the config text; its
 * three lists match the JSON keys apiAddr, singleKeyConfig and commonApiConfig, and a key absent
 * from the JSON leaves its list null, so readers must check before iterating.
 */
package com.cyvenor.mx.network.sdk.config.model;

import java.util.List;

public class ApiConfigModel {

    private List<ApiAddressElement> apiAddr;
    private List<SingleConfigElement> singleKeyConfig;
    private List<CommonApiElement> commonApiConfig;

    public List<ApiAddressElement> getApiAddr() {
        return apiAddr;
    }

    public void setApiAddr(List<ApiAddressElement> apiAddr) {
        this.apiAddr = apiAddr;
    }

    public List<SingleConfigElement> getSingleKeyConfig() {
        return singleKeyConfig;
    }

    public void setSingleKeyConfig(List<SingleConfigElement> singleKeyConfig) {
        this.singleKeyConfig = singleKeyConfig;
    }

    public List<CommonApiElement> getCommonApiConfig() {
        return commonApiConfig;
    }

    public void setCommonApiConfig(List<CommonApiElement> commonApiConfig) {
        this.commonApiConfig = commonApiConfig;
    }
}
