/*
 * Fetches an MQTT token from provider/v1/token under the provider address key rather than the live
 * API key, and opts out of request encryption. The declared result type is the IBaseResponseModel
 * interface, while parseData builds the concrete MqttBaseResponseModel.
 */
package com.cyvenor.tv.nunai.live.http.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;
import com.cyvenor.tv.nunai.live.data.model.apibase.IBaseResponseModel;
import com.cyvenor.tv.nunai.live.data.model.apibase.MqttBaseResponseModel;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.MqttTokenResponseModel;
import com.cyvenor.tv.nunai.live.http.taskcallback.CommonTaskCallback;

public class MqttTokenFetchRequest
        extends MgtvRequestWrapper<IBaseResponseModel<MqttTokenResponseModel>> {

    public MqttTokenFetchRequest(
            CommonTaskCallback<MqttTokenResponseModel> model, MgtvBaseParameter parameter) {
        super(model, parameter);
    }

    @Override
    public MqttBaseResponseModel<MqttTokenResponseModel> parseData(String string) {
        return JSON.parseObject(
                string,
                new TypeReference<MqttBaseResponseModel<MqttTokenResponseModel>>() {});
    }

    @Override
    public boolean isNeedEncrypt() {
        return false;
    }

    @Override
    public String getApiType() {
        return "provider_api_addr";
    }

    @Override
    public String getApiName() {
        return "provider/v1/token";
    }
}
