/*
 * Calls "inott/aaa/uniUseCoupon" under "in_ott_api_addr", the key shared with the uni list
 * requests, and yields a UseUniCardsBean. Response handling and execution are inherited.
 */
package com.cyvenor.tv.sdk.usercenter.system.request.userinfo_fetcher;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UseUniCardsBean;
import com.cyvenor.tv.sdk.usercenter.system.request.UserCenterBaseRequest;

public class UseUniCardsRequest extends UserCenterBaseRequest<UseUniCardsBean>{

	public UseUniCardsRequest(TaskCallback<UseUniCardsBean> callback, MgtvBaseParameter parameter) {
		super(callback, parameter);
	}

	@Override
	public String getApiType() {
		return "in_ott_api_addr";
	}

	@Override
	public String getApiName() {
		// The name and the bean type are all that set this class apart from
		// GetUniCardsListRequest.
		return "inott/aaa/uniUseCoupon";
	}

}
