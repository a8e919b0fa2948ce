/*
 * Shared base for user-center requests whose replies are JSON objects. It parses the reply once
 * into mResponse and lets subclasses read single fields by key. It also builds error beans that
 * carry a code and a message that is never null. run sends every request as a POST.
 */
package com.cyvenor.tvos.bridge.user;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;
import com.cyvenor.tvos.bridge.user.bean.UserCenterBaseBean;

public abstract class UserCenterBaseRequest<T extends UserCenterBaseBean> extends MgtvRequestWrapper<T> {
    public final static  String TAG = "UserCenterBaseRequest";
    public final static String CODE_SUC_0 = "0";
    public final static String CODE_SUC_200 = "200";
    public final static String KEY_CODE = "code";
    public final static String KEY_MSG = "msg";
    public final static String KEY_STATUS = "status";
    public final static String KEY_DATA = "data";
    public final static String KEY_ERR = "err";
    public final static String KEY_ERRNO = "errno";
    /**
     * Parsed reply, filled on the first getResultCode call and reused on every later call.
     */
    protected JSONObject mResponse;

    public UserCenterBaseRequest(final TaskCallback<T> taskCallback, final MgtvBaseParameter requestParameter){
        super(taskCallback,requestParameter);
    }

    protected String  getResultCode(String response, String key){
        // 解析接口中的 错误码
        if(mResponse == null){
            try {
                mResponse = JSON.parseObject(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mResponse != null ? mResponse.getString(key) : null;
    }

    protected  T getErrorBean(T t, String code, String msg){
        // A null bean is replaced by a plain UserCenterBaseBean cast to T.
        if(t == null) {
            t = (T) new UserCenterBaseBean();
        }
        t.setCode(code);
        if(msg == null) {
            msg = "";
        }
        t.setErrorMsg(msg);
        MGLog.e(TAG,"getErrorBean code="+code+"---errorMsg="+msg);
        return t;
    }

    public void run(){
        execute(MgtvAbstractRequest.RequestMethod.POST, false);
    }


}
