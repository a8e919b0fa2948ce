/*
 * Requests a third-party OS pay QR code from inott/inottpay/getPayQrcode under the in_ott_api_addr
 * API type. It overrides neither parseData nor run(), so the base run() starts it with the
 * no-argument execute().
 */
package com.cyvenor.tv.sdk.paycenter.mgtv.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.OsPayQrCodeInfoBean;

/**
 * 获取第三方OS出码
 */
public class OsPayQrCodeInfoRequest extends PayCenterBaseRequest<OsPayQrCodeInfoBean> {

    public OsPayQrCodeInfoRequest(TaskCallback<OsPayQrCodeInfoBean> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiType() {
        return "in_ott_api_addr";
    }
    @Override
    public String getApiName() {
        return "inott/inottpay/getPayQrcode";
    }
}
