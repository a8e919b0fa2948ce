/*
 * Requests third-party QR code information from qrcodeinone/getQRCodeInfo under the
 * liveapi_api_addr API type, started through the base run() and its no-argument execute().
 */
package com.cyvenor.tv.sdk.paycenter.mgtv.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.PayCenterThirdQrCodeBean;

public class PayCenterThirdQrCodeRequest extends PayCenterBaseRequest<PayCenterThirdQrCodeBean> {

    public PayCenterThirdQrCodeRequest(TaskCallback<PayCenterThirdQrCodeBean> callback, MgtvBaseParameter parameter) {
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
