/*
 * Calls "aaa/useCoupon" under "liveapi_api_addr" and yields a UserCouponBean. Response parsing and
 * execution are left to UserCenterBaseRequest, because neither is overridden.
 */
package com.cyvenor.tv.sdk.usercenter.system.request.userinfo_fetcher;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UserCouponBean;
import com.cyvenor.tv.sdk.usercenter.system.request.UserCenterBaseRequest;

public class UserCardExchangeRequest extends UserCenterBaseRequest<UserCouponBean>{

	public UserCardExchangeRequest(TaskCallback<UserCouponBean> callback, MgtvBaseParameter parameter) {
		super(callback, parameter);
	}

	@Override
	public String getApiType() {
		// UseTicketRequest uses the same key but names "aaa/useViewCoupon" instead.
		return "liveapi_api_addr";
	}

	@Override
	public String getApiName() {
		return "aaa/useCoupon";
	}

}
