/*
 * Declares a request for the "factory_client/checkBindMobile" API whose result is a
 * CheckBindMobileBean. Only the two endpoint getters are overridden, so response parsing and
 * execution come unchanged from UserCenterBaseRequest.
 */
package com.cyvenor.tv.sdk.usercenter.system.request.userinfo_fetcher;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.CheckBindMobileBean;
import com.cyvenor.tv.sdk.usercenter.system.request.UserCenterBaseRequest;

public class CheckBindMobileRequest extends UserCenterBaseRequest<CheckBindMobileBean>{

	public CheckBindMobileRequest(TaskCallback<CheckBindMobileBean> callback, MgtvBaseParameter parameter) {
		super(callback, parameter);
	}

	@Override
	public String getApiType() {
		// This is the same "liveapi_api_addr" key that the coupon and VIP-info requests in this
		// package use.
		return "liveapi_api_addr";
	}

	@Override
	public String getApiName() {
		return "factory_client/checkBindMobile";
	}

}
