/*
 * Fetches the base configuration as a raw String from the fixed BASE_URL list rather than by API
 * type. The first address forms the main path and the remaining ones form the retry paths, each
 * joined with the same API name. The request uses the default encryption.
 */
package com.cyvenor.mx.network.sdk.lib.request;

import com.cyvenor.mx.network.sdk.base.MgtvBaseParameter;
import com.cyvenor.mx.network.sdk.base.TaskCallback;
import com.cyvenor.mx.network.sdk.lib.HttpConstants;
import com.cyvenor.mx.network.sdk.lib.wapper.MgtvRequestWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取基础配置文件
 */
public class ConfigRequest extends MgtvRequestWrapper<String> {

    public ConfigRequest(TaskCallback<String> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiType() {
        // With no API type, the address comes from the overridden getRequestPath below.
        return null;
    }

    @Override
    public String getApiName() {
        return "inott/start/getConfig";
    }

    /**
     * @return 以HttpConstants.BASE_URL中除首个以外的地址拼接的重试路径
     */
    @Override
    public List<String> getRetryPaths() {
        List<String> retryPaths = new ArrayList<>();
        // Starting at 1 skips the address that getRequestPath already uses; with three entries the
        // retries are entries 1 and 2 in that order, and with one entry the list is empty.
        for (int i = 1; i < HttpConstants.BASE_URL.length; i++) {
            retryPaths.add(HttpConstants.BASE_URL[i] + getApiName());
        }
        return retryPaths;
    }

    @Override
    public String getRequestPath() {
        // BASE_URL must have at least one entry, or this throws ArrayIndexOutOfBoundsException.
        return HttpConstants.BASE_URL[0] + getApiName();
    }

    @Override
    public boolean isDefaultEncrypt() {
        return true;
    }
}
