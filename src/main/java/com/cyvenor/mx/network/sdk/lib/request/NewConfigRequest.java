/*
 * Builds the same configuration request as ConfigRequest: the same API name, the main path from
 * the first BASE_URL address, retries from the remaining addresses, the default encryption and a
 * raw String result. The two classes differ only in name.
 */
package com.cyvenor.mx.network.sdk.lib.request;

import com.cyvenor.mx.network.sdk.base.MgtvBaseParameter;
import com.cyvenor.mx.network.sdk.base.TaskCallback;
import com.cyvenor.mx.network.sdk.lib.HttpConstants;
import com.cyvenor.mx.network.sdk.lib.wapper.MgtvRequestWrapper;

import java.util.ArrayList;
import java.util.List;

public class NewConfigRequest extends MgtvRequestWrapper<String> {

    public NewConfigRequest(TaskCallback<String> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiType() {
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
        // Index 0 is skipped because getRequestPath uses it; with two entries, the single retry is
        // BASE_URL[1] plus the API name.
        for (int i = 1; i < HttpConstants.BASE_URL.length; i++) {
            retryPaths.add(HttpConstants.BASE_URL[i] + getApiName());
        }
        return retryPaths;
    }

    @Override
    public String getRequestPath() {
        // At least one BASE_URL entry is required, or this throws ArrayIndexOutOfBoundsException.
        return HttpConstants.BASE_URL[0] + getApiName();
    }

    @Override
    public boolean isDefaultEncrypt() {
        return true;
    }
}
