/*
 * Calls "inott/aaa/uniCards" and returns a UniCardsListBean. It uses the "in_ott_api_addr" key
 * rather than the liveapi key of the coupon requests, and leaves parsing and execution to
 * UserCenterBaseRequest.
 */
package com.cyvenor.tv.sdk.usercenter.system.request.userinfo_fetcher;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UniCardsListBean;
import com.cyvenor.tv.sdk.usercenter.system.request.UserCenterBaseRequest;

public class GetUniCardsListRequest extends UserCenterBaseRequest<UniCardsListBean>{

	public GetUniCardsListRequest(TaskCallback<UniCardsListBean> callback, MgtvBaseParameter parameter) {
		super(callback, parameter);
	}

	@Override
	public String getApiType() {
		return "in_ott_api_addr";
	}

	@Override
	public String getApiName() {
		// The inott/ prefix appears in the name even though the key is already the in_ott one.
		return "inott/aaa/uniCards";
	}

}
