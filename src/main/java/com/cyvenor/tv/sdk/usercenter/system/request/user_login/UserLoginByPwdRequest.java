/*
 * Posts the Login request to the nuc_api_addr host and returns a UserInfoBean. parseData binds the
 * data object on code "200" and otherwise returns an error bean with code and msg, the same shape
 * as the mobile-code login.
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

public class UserLoginByPwdRequest extends UserCenterBaseRequest<UserInfoBean>
{
    public UserLoginByPwdRequest(TaskCallback<UserInfoBean> callback,
            MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiType() {
        return "nuc_api_addr";
    }

    @Override
    public String getApiName() {
        return "Login";
    }

    @Override
    public UserInfoBean parseData(String response) throws JSONException {
        UserInfoBean bean;
        String code = getResultCode(response, KEY_CODE);
        MGLog.d(TAG, "UserLoginByPwdRequest code=" + code + "_--_response=" + response);
        if (CODE_SUC_200.equals(code)) {
            String data = getResultCode(response, KEY_DATA);
            // A 200 reply with empty data is not treated as success; it drops to the error path
            // with code "200" and the reply's msg.
            if (!StringUtils.equalsNull(data)) {
                bean = JSON.parseObject(data, UserInfoBean.class);
                // Sets "200" on success as well, so the field holds the server code on both paths.
                bean.setMgtvUserCenterErrorCode(code);
                return bean;
            }
        }

        String errorMsg = getResultCode(response, KEY_MSG);
        bean = getErrorBean(new UserInfoBean(), code, errorMsg);
        return bean;
    }

    @Override
    public void run() {
        // Sent as POST instead of the base class's plain execute().
        execute(MgtvAbstractRequest.RequestMethod.POST, false);
    }
}
