/*
 * Shared base for the pay-center requests: subclasses name the endpoint, may parse responses with
 * getResultCode, turn failures into beans with getErrorBean, and start the call through run().
 */
package com.cyvenor.tv.sdk.paycenter.mgtv.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.PayCenterBaseBean;

public abstract class PayCenterBaseRequest<T extends PayCenterBaseBean> extends MgtvRequestWrapper<T> {

    public static final String TAG = "PayCenterBaseRequest";

    public static final String KEY_STATUS = "status";
    public static final String KEY_DATA = "data";
    public static final String KEY_MSG = "msg";

    public static final String CODE_SUC_200 = "200";

    protected JSONObject mResponse;

    public PayCenterBaseRequest(TaskCallback<T> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    /**
     * 对JSON的parse 有缓存效果的
     */
    protected String getResultCode(String response, String key) throws JSONException {
        // The parsed object is cached on first use, so later calls ignore their response argument
        // and one request instance reads only one response. If parsing yields null, the next call
        // parses again.
        if (mResponse == null) {
            mResponse = JSON.parseObject(response);
        }
        return mResponse != null ? mResponse.getString(key) : null;
    }


    protected T getErrorBean(T bean, String errorCode, String errorMsg) {
        if(bean == null) {
            // A missing bean is replaced by a plain PayCenterBaseBean.
            bean = (T) new PayCenterBaseBean();
        }
        bean.setMgtvPayCenterErrorCode(errorCode);
        if(errorMsg == null) {
            // A null message becomes an empty string, so the bean always carries a non-null
            // message.
            errorMsg = "";
        }
        bean.setMgtvPayCenterErrorMsg(errorMsg);
        MGLog.e(TAG, "getErrorBean code="+errorCode + "---errorMsg=" + errorMsg);
        return bean;
    }

    public void run() {
        execute();
    }
}
