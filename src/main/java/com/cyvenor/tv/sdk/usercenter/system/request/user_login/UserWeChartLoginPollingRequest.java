/*
 * Targets the qrcodeinone/pollingQrcode path on the liveapi_api_addr host, with results typed as
 * UserWeChartPollingQrcodeBean. Unlike the nuc_api_addr polling request, it defines no parseData
 * or run of its own, so starting it goes through the base class's run and its argument-less
 * execute().
 */
package com.cyvenor.tv.sdk.usercenter.system.request.user_login;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.usercenter.system.bean.user_login.UserWeChartPollingQrcodeBean;
import com.cyvenor.tv.sdk.usercenter.system.request.UserCenterBaseRequest;

/**
 * 微信登陆回执轮询
 */
public class UserWeChartLoginPollingRequest extends UserCenterBaseRequest<UserWeChartPollingQrcodeBean> {

    public UserWeChartLoginPollingRequest(TaskCallback<UserWeChartPollingQrcodeBean> callback,
                                          MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiType() {
        return "liveapi_api_addr";
    }

    @Override
    public String getApiName() {
        return "qrcodeinone/pollingQrcode";
    }
}
