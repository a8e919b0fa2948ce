/*
 * Calls "aaa/useViewCoupon" under the "liveapi_api_addr" key and yields a UseTicketBean. Parsing
 * and execution come from UserCenterBaseRequest, since neither is overridden here.
 */
package com.cyvenor.tv.sdk.usercenter.system.request.userinfo_fetcher;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UseTicketBean;
import com.cyvenor.tv.sdk.usercenter.system.request.UserCenterBaseRequest;

public class UseTicketRequest extends UserCenterBaseRequest<UseTicketBean>{

	public UseTicketRequest(TaskCallback<UseTicketBean> callback, MgtvBaseParameter parameter) {
		super(callback, parameter);
	}

	@Override
	public String getApiType() {
		return "liveapi_api_addr";
	}

	@Override
	public String getApiName() {
		// Compare "aaa/useCoupon" in UserCardExchangeRequest.
		return "aaa/useViewCoupon";
	}

}
