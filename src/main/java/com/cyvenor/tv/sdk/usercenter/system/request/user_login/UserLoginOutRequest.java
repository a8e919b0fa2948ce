/*
 * Posts the Logout call to the nuc_api_addr host. parseData does no success check and always
 * returns a plain UserCenterBaseBean holding the reply's code and msg as they came.
 */
package com.cyvenor.tv.sdk.usercenter.system.request.user_login;

import com.alibaba.fastjson.JSONException;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.usercenter.system.bean.UserCenterBaseBean;
import com.cyvenor.tv.sdk.usercenter.system.request.UserCenterBaseRequest;

public class UserLoginOutRequest extends UserCenterBaseRequest<UserCenterBaseBean>
{
    public UserLoginOutRequest(TaskCallback<UserCenterBaseBean> callback,
            MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiType() {
        return "nuc_api_addr";
    }

    @Override
    public String getApiName() {
        return "Logout";
    }

    @Override
    public UserCenterBaseBean parseData(String response) throws JSONException {
        MGLog.d(TAG, "UserLoginOutRequest response=" + response);
        // Either value may be null if the field is missing or the body parses to null. Unlike
        // getErrorBean, a null msg is not replaced by an empty string, so the code must be
        // compared by whoever reads the bean.
        String code = getResultCode(response, KEY_CODE);
        String msg = getResultCode(response, KEY_MSG);
        UserCenterBaseBean bean = new UserCenterBaseBean();
        bean.setMgtvUserCenterErrorCode(code);
        bean.setMgtvUserCenterErrorMsg(msg);
        return bean;
    }

    @Override
    public void run() {
        execute(MgtvAbstractRequest.RequestMethod.POST, false);
    }

}
