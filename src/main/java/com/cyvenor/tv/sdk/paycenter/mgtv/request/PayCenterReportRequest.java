/*
 * Posts protocol report data to qrcodeinone/reportData under the liveapi_api_addr API type. run()
 * is overridden to use POST, passing false as the second execute argument, as
 * PayCenterProductInfoRequest does.
 */
package com.cyvenor.tv.sdk.paycenter.mgtv.request;

import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.PayCenterBaseBean;

public class PayCenterReportRequest extends PayCenterBaseRequest<PayCenterBaseBean> {

    public PayCenterReportRequest(TaskCallback<PayCenterBaseBean> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiType() {
        return "liveapi_api_addr";
    }
    @Override
    public String getApiName() {
        return "qrcodeinone/reportData";
    }

    public void run() {
        execute(MgtvAbstractRequest.RequestMethod.POST, false);
    }
}
