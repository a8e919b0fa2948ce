/*
 * Calls "inott/aaa/uniServerList" under the "in_ott_api_addr" key and returns a UniServerListBean.
 * With no parseData or run override, the base class handles both the call and the response.
 */
package com.cyvenor.tv.sdk.usercenter.system.request.userinfo_fetcher;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UniServerListBean;
import com.cyvenor.tv.sdk.usercenter.system.request.UserCenterBaseRequest;

public class GetUniServerListRequest extends UserCenterBaseRequest<UniServerListBean>{

	public GetUniServerListRequest(TaskCallback<UniServerListBean> callback, MgtvBaseParameter parameter) {
		super(callback, parameter);
	}

	@Override
	public String getApiType() {
		// This key is shared with the uni-cards, uni-use and role requests in this package.
		return "in_ott_api_addr";
	}

	@Override
	public String getApiName() {
		return "inott/aaa/uniServerList";
	}

}
