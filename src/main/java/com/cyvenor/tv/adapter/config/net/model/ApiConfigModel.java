/*
 * Groups three lists of configuration entries (address entries, single-key entries and common API
 * entries) into one object, with a getter and setter per list. No list is created here, so each
 * stays null until its setter runs.
 */
package com.cyvenor.tv.adapter.config.net.model;

import java.util.List;

public class ApiConfigModel {
    private List<ApiAddressElement> apiAddr;// 地址的配置JSONArray
    private List<SingleConfigElement> singleKeyConfig;// 单个配置项的配置JSONArray
    private List<CommonApiElement> commonApiConfig;// 公共接口的配置JSONArray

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
