/*
 * Shared base for user-center requests: subclasses name the API, and their parseData reads the
 * envelope fields code, data and msg through getResultCode, which parses the body once into
 * mResponse. getErrorBean builds the failure result, and run starts the call through the wrapper's
 * execute.
 */
package com.cyvenor.tv.sdk.usercenter.system.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;
import com.cyvenor.tv.sdk.usercenter.system.bean.UserCenterBaseBean;

public abstract class UserCenterBaseRequest<T extends UserCenterBaseBean> extends MgtvRequestWrapper<T>
{
    public static final String TAG = "UserCenterBaseRequest";

    public static final String KEY_MSG = "msg";
    public static final String KEY_DATA = "data";
    public static final String KEY_CODE = "code";
    public static final String KEY_STATUS = "status";
    public static final String KEY_ERR = "err";

    public static final String CODE_SUC_200 = "200";

    protected JSONObject mResponse;

    public UserCenterBaseRequest(TaskCallback<T> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    /**
     * Once mResponse is set, later calls read from it and ignore their response argument; a null
     * parse returns null and is tried again on the next call.
     */
    protected String getResultCode(String response, String key) throws JSONException {
        if (mResponse == null) {
            mResponse = JSON.parseObject(response);
        }
        return mResponse != null ? mResponse.getString(key) : null;
    }

    @SuppressWarnings("unchecked")
    protected T getErrorBean(T bean, String code, String errorMsg) {
        if (bean == null) {
            bean = (T) new UserCenterBaseBean();
        }
        bean.setMgtvUserCenterErrorCode(code);
        // A missing message is stored as an empty string, while a null code is kept as it is.
        if (errorMsg == null) {
            errorMsg = "";
        }
        bean.setMgtvUserCenterErrorMsg(errorMsg);
        MGLog.e(TAG, "getErrorBean code=" + code + "---errorMsg=" + errorMsg);
        return bean;
    }

    public void run() {
        execute();
    }
}
