/*
 * Points a user-center request at the qrcodeinone/getQRCodeInfo path on the liveapi_api_addr host,
 * typed to UserQrConnectWeChartBean. It overrides neither parseData nor run, so it keeps the
 * inherited run, which calls execute() with no arguments.
 */
package com.cyvenor.tv.sdk.usercenter.system.request.user_login;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.usercenter.system.bean.user_login.UserQrConnectWeChartBean;
import com.cyvenor.tv.sdk.usercenter.system.request.UserCenterBaseRequest;

/**
 * 获取微信二维码信息
 */
public class UserQrConnectWeChartRequest extends UserCenterBaseRequest<UserQrConnectWeChartBean> {

    public UserQrConnectWeChartRequest(TaskCallback<UserQrConnectWeChartBean> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiType() {
        return "liveapi_api_addr";
    }

    @Override
    public String getApiName() {
        return "qrcodeinone/getQRCodeInfo";
    }
}
