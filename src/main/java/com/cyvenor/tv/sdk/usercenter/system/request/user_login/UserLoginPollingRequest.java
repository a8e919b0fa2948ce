/*
 * Posts a Polling call to the nuc_api_addr host and unpacks its reply into a
 * UserPollingQrcodeBean. Two codes are involved: the envelope code goes into the error-code field,
 * and the code inside data goes into statusCode along with the ticket.
 */
package com.cyvenor.tv.sdk.usercenter.system.request.user_login;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.usercenter.system.bean.user_login.UserPollingQrcodeBean;
import com.cyvenor.tv.sdk.usercenter.system.request.UserCenterBaseRequest;

public class UserLoginPollingRequest extends UserCenterBaseRequest<UserPollingQrcodeBean>
{
    /**
     * Field name of the ticket inside the data object, read next to that object's own code.
     */
    private final String KEY_TICKET = "ticket";

    public UserLoginPollingRequest(TaskCallback<UserPollingQrcodeBean> callback,
            MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiType() {
        return "nuc_api_addr";
    }

    @Override
    public String getApiName() {
        return "Polling";
    }

    @Override
    public UserPollingQrcodeBean parseData(String response) throws JSONException {
        UserPollingQrcodeBean bean;
        String code = getResultCode(response, KEY_CODE);
        MGLog.d(TAG, "UserLoginPollingRequest code=" + code + "--response=" + response);
        if (CODE_SUC_200.equals(code)) {
            String data = getResultCode(response, KEY_DATA);
            if (!StringUtils.equalsNull(data)) {
                // The data string is parsed a second time here, separately from the cached
                // envelope. Example: {"code":"200","data":{"code":"x","ticket":"t"}} gives error
                // code "200", statusCode "x" and ticket "t".
                bean = new UserPollingQrcodeBean();
                JSONObject jsonData = JSON.parseObject(data);
                // If data parses to null, the bean still counts as a success but has no statusCode
                // or ticket.
                if (jsonData != null) {
                    String statusCode = jsonData.getString(KEY_CODE);
                    String ticket = jsonData.getString(KEY_TICKET);
                    bean.setStatusCode(statusCode);
                    bean.setTicket(ticket);
                }

                bean.setMgtvUserCenterErrorCode(code);
                return bean;
            }
        }

        String errorMsg = getResultCode(response, KEY_MSG);
        bean = getErrorBean(new UserPollingQrcodeBean(), code, errorMsg);
        return bean;
    }

    @Override
    public void run() {
        execute(MgtvAbstractRequest.RequestMethod.POST, false);
    }

}
