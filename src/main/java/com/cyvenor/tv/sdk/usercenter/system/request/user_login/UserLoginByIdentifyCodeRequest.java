/*
 * Sends the MobileCodeLogin call to the nuc_api_addr host as a POST and maps the reply to a
 * UserInfoBean. The data object is bound only when code equals "200"; otherwise an error bean is
 * built from code and msg.
 */
package com.cyvenor.tv.sdk.usercenter.system.request.user_login;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.usercenter.system.bean.user_login.UserInfoBean;
import com.cyvenor.tv.sdk.usercenter.system.request.UserCenterBaseRequest;

public class UserLoginByIdentifyCodeRequest extends UserCenterBaseRequest<UserInfoBean>
{
    public UserLoginByIdentifyCodeRequest(TaskCallback<UserInfoBean> callback,
            MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiType() {
        return "nuc_api_addr";
    }

    @Override
    public String getApiName() {
        return "MobileCodeLogin";
    }

    @Override
    public UserInfoBean parseData(String response) throws JSONException {
        UserInfoBean bean;
        String code = getResultCode(response, KEY_CODE);
        MGLog.d(TAG, "UserLoginByIdentifyCodeRequest code=" + code + "_--_response=" + response);
        // Example: {"code":200,"data":{...}} reads code as "200" because getString turns the
        // number into text, so data is bound to UserInfoBean; {"code":"401","msg":"m"} skips this
        // block.
        if (CODE_SUC_200.equals(code)) {
            String data = getResultCode(response, KEY_DATA);
            if (!StringUtils.equalsNull(data)) {
                bean = JSON.parseObject(data, UserInfoBean.class);
                bean.setMgtvUserCenterErrorCode(code);
                return bean;
            }
        }

        // The fallback bean is a fresh UserInfoBean, so none of its user fields are filled in.
        String errorMsg = getResultCode(response, KEY_MSG);
        bean = getErrorBean(new UserInfoBean(), code, errorMsg);
        return bean;
    }

    @Override
    public void run() {
        execute(MgtvAbstractRequest.RequestMethod.POST, false);
    }
}
