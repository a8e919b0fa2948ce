package com.cyvenor.tv.lib.network.request;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.HttpConstants;
import com.cyvenor.tv.lib.network.model.GuidModel;

/**
 * 获取guid：绝对地址，响应体直接为GuidModel，不加密
 */
public class GuidRequest extends MgtvAbstractRequest<GuidModel> {

    public GuidRequest(TaskCallback<GuidModel> callback, MgtvBaseParameter params) {
        super(callback, params);
    }

    @Override
    public GuidModel parseData(String data) {
        return JSON.parseObject(data, GuidModel.class);
    }

    @Override
    public String getRequestPath() {
        return HttpConstants.GUID_URL;
    }
}
