/*
 * Posts a QrConnect call to the nuc_api_addr host and binds the reply's data object to a
 * UserQrConnectBean when code is "200". Any other outcome returns an error bean built by the base
 * class from code and msg.
 */
package com.cyvenor.tv.sdk.usercenter.system.request.user_login;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.usercenter.system.bean.user_login.UserQrConnectBean;
import com.cyvenor.tv.sdk.usercenter.system.request.UserCenterBaseRequest;

public class UserQrConnectRequest extends UserCenterBaseRequest<UserQrConnectBean>
{
    public UserQrConnectRequest(TaskCallback<UserQrConnectBean> callback,
            MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiType() {
        return "nuc_api_addr";
    }

    @Override
    public String getApiName() {
        return "QrConnect";
    }

    @Override
    public UserQrConnectBean parseData(String response) throws JSONException {
        UserQrConnectBean bean;
        String code = getResultCode(response, KEY_CODE);
        MGLog.d(TAG, "UserQrConnectRequest code=" + code + "--response=" + response);
        if (CODE_SUC_200.equals(code)) {
            String data = getResultCode(response, KEY_DATA);
            if (!StringUtils.equalsNull(data)) {
                // The data string is bound straight to UserQrConnectBean, so its fields follow the
                // JSON keys; malformed data throws JSONException out of parseData.
                bean = JSON.parseObject(data, UserQrConnectBean.class);
                bean.setMgtvUserCenterErrorCode(code);
                return bean;
            }
        }

        // A missing msg is logged and stored as an empty string by getErrorBean.
        String errorMsg = getResultCode(response, KEY_MSG);
        bean = getErrorBean(new UserQrConnectBean(), code, errorMsg);
        return bean;
    }

    @Override
    public void run() {
        // POST replaces the base run's plain execute().
        execute(MgtvAbstractRequest.RequestMethod.POST, false);
    }
}
