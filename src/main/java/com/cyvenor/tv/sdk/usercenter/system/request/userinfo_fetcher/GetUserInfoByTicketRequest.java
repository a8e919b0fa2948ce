/*
 * Fetches user information from the "GetUserInfo" API under "nuc_api_addr" and sends it as a POST.
 * parseData reads the "code" field and logs it together with the raw body. It then returns either
 * a UserInfoBean parsed from "data" or an error bean carrying the code and the "msg" text.
 */
package com.cyvenor.tv.sdk.usercenter.system.request.userinfo_fetcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.usercenter.system.bean.user_login.UserInfoBean;
import com.cyvenor.tv.sdk.usercenter.system.request.UserCenterBaseRequest;

/**
 * 通过ticket获取用户信息
 **/
public class GetUserInfoByTicketRequest extends UserCenterBaseRequest<UserInfoBean> {

    public GetUserInfoByTicketRequest(TaskCallback<UserInfoBean> callback, MgtvBaseParameter params) {
        super(callback, params);
    }

    @Override
    public String getApiType() {
        return "nuc_api_addr";
    }

    @Override
    public String getApiName() {
        return "GetUserInfo";
    }

    @Override
    public UserInfoBean parseData(String jsonstr) throws JSONException {
        UserInfoBean userInfoBean;

        // Success is only the string "200"; a missing or different code falls through to the error
        // branch, because "200".equals(null) is false.
        String errcode = getResultCode(jsonstr, "code");
        MGLog.d("UserCenterBaseRequest", "GetUserInfoByTicketRequest code=" + errcode + "_--_response=" + jsonstr);
        if ("200".equals(errcode)) {
            String data = getResultCode(jsonstr, "data");
            if (!StringUtils.equalsNull(data)) {
                userInfoBean = JSON.parseObject(data, UserInfoBean.class);
                // Copies the code "200" onto the parsed bean, the same way getErrorBean receives
                // the code on failures.
                userInfoBean.setMgtvUserCenterErrorCode(errcode);
            } else {
                // data字段为null进这里
                userInfoBean = getErrorBean(new UserInfoBean(), errcode, (getResultCode(jsonstr, "msg")));
            }
        } else {
            // For example, a body with code "401" leads to a fresh UserInfoBean being passed to
            // getErrorBean together with "401" and that body's msg value.
            userInfoBean = getErrorBean(new UserInfoBean(), errcode, (getResultCode(jsonstr, "msg")));
        }
        return userInfoBean;
    }

    /**
     * 公用的网络请求执行程序
     */
    @Override
    public void run() {
        execute(MgtvAbstractRequest.RequestMethod.POST, false);
    }
}
