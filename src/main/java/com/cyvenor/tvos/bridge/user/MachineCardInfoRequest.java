/*
 * Posts a machine-card query to a fixed full URL and turns the JSON reply into a
 * MachineCardInfoBean. parseData reads the err field through the parse cache shared in
 * UserCenterBaseRequest. On success the msg field is itself JSON for the bean; otherwise an error
 * bean is built from the status and msg fields.
 */
package com.cyvenor.tvos.bridge.user;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tvos.bridge.user.bean.MachineCardInfoBean;

public class MachineCardInfoRequest extends  UserCenterBaseRequest<MachineCardInfoBean>{

    public MachineCardInfoRequest(TaskCallback<MachineCardInfoBean> taskCallback,
            MgtvBaseParameter requestParameter) {
        super(taskCallback, requestParameter);
    }

    /**
     * Type and name return null because this request is addressed only by the full URL from
     * getRequestPath.
     */
    @Override
    public String  getApiType(){
        return null;
    }
    @Override
    public String getApiName(){
        return null;
    }

    @Override
    public String  getRequestPath(){
        return "http://as.vendor.example/tvos_can_open";
    }

    @Override
    public MachineCardInfoBean parseData(final String response) {
        MachineCardInfoBean bean = null;
        String errCode = getResultCode(response,KEY_ERR);
        MGLog.i(TAG,"MachineCardInfoBean code="+errCode+"_--_response="+response);
        // For example, {"err":"0","msg":"{...}"} gives a bean with code "0". Any other err, an
        // empty msg, or a msg that fails to parse falls through to the error bean below.
        if(CODE_SUC_0.equals(errCode)){
            String msgValue = getResultCode(response,KEY_MSG);
            if (!StringUtils.equalsNull(msgValue)) {
                try {
                  bean =  JSON.parseObject(msgValue, MachineCardInfoBean.class);
                  // If parseObject yields null, this call throws, the exception is caught below,
                  // and the error path runs.
                  bean.setCode(errCode);
                    return bean;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            }
        }

        // The error code comes from status, not err: {"err":"1","status":"5","msg":"m"} gives code
        // "5" and errorMsg "m".
        bean = getErrorBean(new MachineCardInfoBean(),getResultCode(response,KEY_STATUS),
            getResultCode(response, KEY_MSG));
        return bean;
    }

    @Override
    public void run(){
        execute(MgtvAbstractRequest.RequestMethod.POST, false);
    }

}
