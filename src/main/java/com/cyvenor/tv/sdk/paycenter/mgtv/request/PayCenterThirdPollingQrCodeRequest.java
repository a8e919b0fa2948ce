/*
 * Polls a third-party QR code result at qrcodeinone/pollingQrcode under the liveapi_api_addr API
 * type, started by the base run(), which calls the no-argument execute().
 */
package com.cyvenor.tv.sdk.paycenter.mgtv.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.PayCenterThirdPollingQrcodeBean;

public class PayCenterThirdPollingQrCodeRequest extends PayCenterBaseRequest<PayCenterThirdPollingQrcodeBean> {

    public PayCenterThirdPollingQrCodeRequest(TaskCallback<PayCenterThirdPollingQrcodeBean> callback, MgtvBaseParameter parameter) {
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
