/*
 * Sends a POST to "open_tvos_server" under "aaa_api_addr" and maps the reply to a
 * MachineCardBindBean. Its reply format differs from the other parsers: success is "err" equal to
 * "0", the payload sits in "msg", and failures report the "status" field as their code. The raw
 * body and the err value are logged before branching.
 */
package com.cyvenor.tv.sdk.usercenter.system.request.userinfo_fetcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.MachineCardBindBean;
import com.cyvenor.tv.sdk.usercenter.system.request.UserCenterBaseRequest;

/**
 * 包月服务开通请求
 */

public class MachineCardBindRequest extends UserCenterBaseRequest<MachineCardBindBean> {

    public MachineCardBindRequest(TaskCallback<MachineCardBindBean> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }


    @Override
    public String getApiType() {
        return "aaa_api_addr";
    }

    @Override
    public String getApiName() {
        return "open_tvos_server";
    }


    @Override
    public MachineCardBindBean parseData(String jsonstr) throws JSONException {
        MachineCardBindBean machineCardBindBean;

        String errcode = getResultCode(jsonstr, "err");
        MGLog.d("UserCenterBaseRequest", "MachineCardBindRequest code=" + errcode + "_--_response=" + jsonstr);
        // For example, err "0" with an object in msg parses that object, while err "1" goes to the
        // final branch whatever msg holds.
        if ("0".equals(errcode)) {
            String data = getResultCode(jsonstr, "msg");
            if (!StringUtils.equalsNull(data)) {
                machineCardBindBean = JSON.parseObject(data, MachineCardBindBean.class);
                // The code stored here is the err value "0", not a status value.
                machineCardBindBean.setMgtvUserCenterErrorCode(errcode);
            } else {
                // msg字段为null进这里
                machineCardBindBean = getErrorBean(new MachineCardBindBean(), getResultCode(jsonstr, "status"),
                        (getResultCode(jsonstr, "msg")));
            }
        } else {
            // Here msg serves as the error message, whereas on success it was the payload.
            machineCardBindBean = getErrorBean(new MachineCardBindBean(), getResultCode(jsonstr, "status"),
                    (getResultCode(jsonstr, "msg")));
        }
        return machineCardBindBean;
    }

    @Override
    public void run() {
        execute(MgtvAbstractRequest.RequestMethod.POST, false);
    }
}
