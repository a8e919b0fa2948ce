/*
 * Polls a third-party OS pay QR code result at inott/inottpay/pollingPayQrcode under the
 * in_ott_api_addr API type, keeping the base run(), which calls the no-argument execute().
 */
package com.cyvenor.tv.sdk.paycenter.mgtv.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.OsPayQrCodePollingBean;

/**
 * 轮询第三方OS出码结果
 */
public class OsPayQrCodePollingRequest extends PayCenterBaseRequest<OsPayQrCodePollingBean> {

    public OsPayQrCodePollingRequest(TaskCallback<OsPayQrCodePollingBean> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiType() {
        return "in_ott_api_addr";
    }
    @Override
    public String getApiName() {
        return "inott/inottpay/pollingPayQrcode";
    }
}
