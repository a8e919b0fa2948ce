/*
 * Requests "client/dynamic_entry" under "aaa_api_addr" and turns the response into a
 * VipDynamicEntryBean. parseData treats "status" equal to "200" as success and parses "data";
 * every other case gets an error bean from getErrorBean. Unlike its neighbors it does not log, and
 * it does not override run, so execution follows the base class.
 */
package com.cyvenor.tv.sdk.usercenter.system.request.userinfo_fetcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.VipDynamicEntryBean;
import com.cyvenor.tv.sdk.usercenter.system.request.UserCenterBaseRequest;

public class GetVipDynamicEntryRequest extends UserCenterBaseRequest<VipDynamicEntryBean>{

	public GetVipDynamicEntryRequest(TaskCallback<VipDynamicEntryBean> callback, MgtvBaseParameter parameter) {
		super(callback, parameter);
	}

	@Override
	public String getApiType() {
		return "aaa_api_addr";
	}

	@Override
	public String getApiName() {
		return "client/dynamic_entry";
	}

    @Override
    public VipDynamicEntryBean parseData(String jsonstr) throws JSONException {
        VipDynamicEntryBean vipDynamicEntryBeanBean;

        // A status other than "200", or no status at all, goes to the final branch, which passes
        // that status value on as the code.
        String errcode = getResultCode(jsonstr, "status");
        if ("200".equals(errcode)) {
            String data = getResultCode(jsonstr, "data");
            if (!StringUtils.equalsNull(data)) {
                vipDynamicEntryBeanBean = JSON.parseObject(data, VipDynamicEntryBean.class);
                // Sets "200" as the code on the parsed bean.
                vipDynamicEntryBeanBean.setMgtvUserCenterErrorCode(errcode);
            } else {
                // data字段为null进这里
                vipDynamicEntryBeanBean = getErrorBean(new VipDynamicEntryBean(), errcode, (getResultCode(jsonstr, "msg")));
            }
        } else {
            vipDynamicEntryBeanBean = getErrorBean(new VipDynamicEntryBean(), errcode, (getResultCode(jsonstr, "msg")));
        }
        return vipDynamicEntryBeanBean;
    }

}
