/*
 * Calls the GetMobileCode API on the nuc_api_addr host and turns its reply into an
 * IdentifyCodeBean. A success needs code "200" plus non-empty data, and any other reply becomes a
 * bean holding only the code and msg.
 */
package com.cyvenor.tv.sdk.usercenter.system.request.user_login;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.usercenter.system.bean.user_login.IdentifyCodeBean;
import com.cyvenor.tv.sdk.usercenter.system.request.UserCenterBaseRequest;

public class UserIdentifyCodeRequest extends UserCenterBaseRequest<IdentifyCodeBean>
{
    public UserIdentifyCodeRequest(TaskCallback<IdentifyCodeBean> callback,
            MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiType() {
        return "nuc_api_addr";
    }

    @Override
    public String getApiName() {
        return "GetMobileCode";
    }

    @Override
    public IdentifyCodeBean parseData(String response) throws JSONException {
        IdentifyCodeBean bean;
        // Reading code first fills the base class's cached envelope, so the later data and msg
        // lookups reuse that one parse.
        String code = getResultCode(response, KEY_CODE);
        MGLog.d(TAG, "UserIdentifyCodeRequest code=" + code + "_--_response=" + response);
        if (CODE_SUC_200.equals(code)) {
            String data = getResultCode(response, KEY_DATA);
            if (!StringUtils.equalsNull(data)) {
                bean = JSON.parseObject(data, IdentifyCodeBean.class);
                // A successful bean still has "200" in its error-code field, so that field can be
                // tested on either path.
                bean.setMgtvUserCenterErrorCode(code);
                return bean;
            }
        }

        // Reached for a non-200 or missing code, or for a 200 reply whose data
        // StringUtils.equalsNull rejects.
        String errorMsg = getResultCode(response, KEY_MSG);
        bean = getErrorBean(new IdentifyCodeBean(), code, errorMsg);
        return bean;
    }

    @Override
    public void run() {
        execute(MgtvAbstractRequest.RequestMethod.POST, false);
    }

}
