/*
 * Fetches the user's order list from "client/user_order_list" under "aaa_api_addr" and sends it as
 * a POST. parseData follows the user-info parser but reads success from "status" instead of
 * "code". A body that has "code" 200 but no "status" therefore counts as a failure.
 */
package com.cyvenor.tv.sdk.usercenter.system.request.userinfo_fetcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UserOrderListBean;
import com.cyvenor.tv.sdk.usercenter.system.request.UserCenterBaseRequest;

public class GetUserPurchaseRequest extends UserCenterBaseRequest<UserOrderListBean>{

	public GetUserPurchaseRequest(TaskCallback<UserOrderListBean> callback, MgtvBaseParameter parameter) {
		super(callback, parameter);
	}

	@Override
	public String getApiType() {
		return "aaa_api_addr";
	}

	@Override
	public String getApiName() {
		return "client/user_order_list";
	}

    @Override
    public UserOrderListBean parseData(String jsonstr) throws JSONException {

        UserOrderListBean userOrderListBean;

        String errcode = getResultCode(jsonstr, "status");
        MGLog.d("UserCenterBaseRequest", "GetUserPurchaseRequest code=" + errcode + "_--_response=" + jsonstr);
        // If status is "200" but "data" is null or empty per StringUtils.equalsNull, the error
        // bean still gets "200" as its code. A code of "200" alone therefore does not prove that a
        // list was parsed.
        if ("200".equals(errcode)) {
            String data = getResultCode(jsonstr, "data");
            if (!StringUtils.equalsNull(data)) {
                userOrderListBean = JSON.parseObject(data, UserOrderListBean.class);
                userOrderListBean.setMgtvUserCenterErrorCode(errcode);
            } else {
                // data字段为null进这里
                userOrderListBean = getErrorBean(new UserOrderListBean(), errcode, (getResultCode(jsonstr, "msg")));
            }
        } else {
            userOrderListBean = getErrorBean(new UserOrderListBean(), errcode, (getResultCode(jsonstr, "msg")));
        }
        return userOrderListBean;
    }

    /**
     * 公用的网络请求执行程序
     */
    @Override
    public void run() {
        // This request only chooses POST; the meaning of the false flag is decided inside execute.
        execute(MgtvAbstractRequest.RequestMethod.POST, false);
    }
}
