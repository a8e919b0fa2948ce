/*
 * Sends a POST to "tvos_can_open" under "aaa_api_addr" and maps the reply to a
 * MachineCardInfoBean. It uses the same reply format as MachineCardBindRequest: "err" equal to "0"
 * means success, "msg" holds the payload, and "status" becomes the code of error beans. The log
 * text names the bean class rather than this request.
 */
package com.cyvenor.tv.sdk.usercenter.system.request.userinfo_fetcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.MachineCardInfoBean;
import com.cyvenor.tv.sdk.usercenter.system.request.UserCenterBaseRequest;

/**
 * 机卡关联包查询请求
 */

public class MachineCardInfoRequest extends UserCenterBaseRequest<MachineCardInfoBean> {

    public MachineCardInfoRequest(TaskCallback<MachineCardInfoBean> callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiType() {
        return "aaa_api_addr";
    }

    @Override
    public String getApiName() {
        return "tvos_can_open";
    }

    @Override
    public MachineCardInfoBean parseData(String jsonstr) throws JSONException {
        MachineCardInfoBean machineCardInfoBean;

        String errcode = getResultCode(jsonstr, "err");
        MGLog.d("UserCenterBaseRequest", "MachineCardInfoBean code=" + errcode + "_--_response=" + jsonstr);
        // A missing err fails this check, so the reply is treated as an error even if msg holds
        // data.
        if ("0".equals(errcode)) {
            String data = getResultCode(jsonstr, "msg");
            if (!StringUtils.equalsNull(data)) {
                machineCardInfoBean = JSON.parseObject(data, MachineCardInfoBean.class);
                // Records "0" from err, so success beans carry "0" while error beans carry the
                // status value.
                machineCardInfoBean.setMgtvUserCenterErrorCode(errcode);
            } else {
                // msg字段为null进这里
                machineCardInfoBean = getErrorBean(new MachineCardInfoBean(), getResultCode(jsonstr, "status"),
                        (getResultCode(jsonstr, "msg")));
            }
        } else {
            machineCardInfoBean = getErrorBean(new MachineCardInfoBean(), getResultCode(jsonstr, "status"),
                    (getResultCode(jsonstr, "msg")));
        }

        return machineCardInfoBean;
    }

    @Override
    public void run() {
        execute(MgtvAbstractRequest.RequestMethod.POST, false);
    }
}
