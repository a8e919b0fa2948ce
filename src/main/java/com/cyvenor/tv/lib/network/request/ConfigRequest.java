package com.cyvenor.tv.lib.network.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.HttpConstants;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取基础配置文件：地址取自HttpConstants.BASE_URL，不走配置
 */
public class ConfigRequest extends MgtvRequestWrapper<String> {

    public ConfigRequest(TaskCallback<String> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiType() {
        return null;
    }

    @Override
    public String getApiName() {
        return HttpConstants.CONFIG_INFO;
    }

    /**
     * @return 以HttpConstants.BASE_URL中除首个以外的地址拼接的重试路径
     */
    @Override
    public List<String> getRetryPaths() {
        List<String> retryPaths = new ArrayList<>();
        for (int i = 1; i < HttpConstants.BASE_URL.length; i++) {
            retryPaths.add(HttpConstants.BASE_URL[i] + getApiName());
        }
        return retryPaths;
    }

    @Override
    public String getRequestPath() {
        return HttpConstants.BASE_URL[0] + getApiName();
    }

    @Override
    public boolean isDefaultEncrypt() {
        return true;
    }
}
