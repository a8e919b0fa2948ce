/*
 * Fetches product information from client/store/products_ott via POST and maps the JSON reply to a
 * PayCenterBuyVipBean. The bean is either filled from the data field or carries the status and msg
 * as an error.
 */
package com.cyvenor.tv.sdk.paycenter.mgtv.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.PayCenterBuyVipBean;

public class PayCenterProductInfoRequest extends PayCenterBaseRequest<PayCenterBuyVipBean> {

    public PayCenterProductInfoRequest(TaskCallback<PayCenterBuyVipBean> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public PayCenterBuyVipBean parseData(String response) throws JSONException {
        // All three lookups in this method share the one parse cached by getResultCode.
        String code = getResultCode(response, KEY_STATUS);
        MGLog.d(TAG, "PayCenterProductInfoRequest code="+code +"_--_response=" + response);
        PayCenterBuyVipBean bean = null;
        // Success needs status "200" and a data field that StringUtils.equalsNull does not reject.
        // For {"status":"500","msg":"x"}, the result is an error bean with code "500" and message
        // "x".
        if (CODE_SUC_200.equals(code)) {
            String dataStr = getResultCode(response, KEY_DATA);
            if (!StringUtils.equalsNull(dataStr)) {
                bean = JSON.parseObject(dataStr, PayCenterBuyVipBean.class);
                bean.setMgtvPayCenterErrorCode(code);
                return bean;
            }
        }
        bean = getErrorBean(new PayCenterBuyVipBean(),code, getResultCode(response, KEY_MSG));
        return bean;
    }

    @Override
    public String getApiType() {
        return "aaa_api_addr";
    }
    @Override
    public String getApiName() {
        return "client/store/products_ott";
    }

    public void run() {
        //产品信息，需要设置POST
        execute(MgtvAbstractRequest.RequestMethod.POST, false);
    }
}
