/*
 * Fetches the coupon list from "aaa/viewCouponList". The inherited parser turns the reply into a
 * UserTicketsListBean, the same bean type GetUsedTicketsRequest yields for the used list.
 */
package com.cyvenor.tv.sdk.usercenter.system.request.userinfo_fetcher;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UserTicketsListBean;
import com.cyvenor.tv.sdk.usercenter.system.request.UserCenterBaseRequest;

public class GetRemainTicketsRequest extends UserCenterBaseRequest<UserTicketsListBean>{

	public GetRemainTicketsRequest(TaskCallback<UserTicketsListBean> callback, MgtvBaseParameter parameter) {
		super(callback, parameter);
	}

	@Override
	public String getApiType() {
		return "liveapi_api_addr";
	}

	@Override
	public String getApiName() {
		// GetUsedTicketsRequest uses "aaa/viewCouponUsedList" instead, and this returned name is
		// the only thing that differs between the two classes.
		return "aaa/viewCouponList";
	}

}
