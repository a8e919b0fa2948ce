/*
 * Defines the app detail HTTP request: its endpoint path, fallback addresses and JSON parsing of
 * the response into DetailInfoJson. Both the primary address and the retry list come from
 * Define.BASE_URLS, and a fixed default address takes over when that list has no usable entries.
 */
package com.cyvenor.appstore.request;

import com.alibaba.fastjson.JSON;
import com.cyvenor.appstore.data.Define;
import com.cyvenor.appstore.data.DetailInfoJson;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;

import java.util.ArrayList;
import java.util.List;

public class AppDetailInfoRequest extends MgtvRequestWrapper<DetailInfoJson> {

    public AppDetailInfoRequest(TaskCallback<DetailInfoJson> callback, MgtvBaseParameter params) {
        super(callback, params);
    }

    @Override
    public String getApiType() {
        return "in_ott_api_addr";
    }

    @Override
    public String getApiName() {
        return "inott/appshop/getAppDetail";
    }

    /**
     * Retries use every base URL after the first, e.g. three entries give two retry paths; with a
     * null list, zero entries or one entry, the fixed default becomes the only retry.
     */
    @Override
    public List<String> getRetryPaths() {

        List<String> list = new ArrayList<>();

        if (Define.BASE_URLS != null && Define.BASE_URLS.size() > 0) {
            for (int i = 1; i < Define.BASE_URLS.size(); i++) {
                list.add(Define.BASE_URLS.get(i) + getApiName());
            }
        }

        if (list.size() == 0) {
            list.add("http://inott.api.tv-vendor.example/v1/" + getApiName());
        }

        return list;

    }

    @Override
    public String getRequestPath() {
        // The first base URL is the primary address; the same fixed default serves when the list
        // is null or empty.
        if (Define.BASE_URLS != null && Define.BASE_URLS.size() > 0) {
            return Define.BASE_URLS.get(0) + getApiName();
        }
        return "http://inott.api.tv-vendor.example/v1/" + getApiName();
    }

    @Override
    public DetailInfoJson parseData(String data) {
        DetailInfoJson data_ = null;
        try {
            data_ = JSON.parseObject(data, DetailInfoJson.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data_;
    }

}
