/*
 * Names the "epg/getClientInfo" API and produces a ClientInfoBean. Neither parseData nor run is
 * overridden, so UserCenterBaseRequest decides how the reply is read and how the call is sent.
 */
package com.cyvenor.tv.sdk.usercenter.system.request.userinfo_fetcher;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.ClientInfoBean;
import com.cyvenor.tv.sdk.usercenter.system.request.UserCenterBaseRequest;

public class GetClientIpRequest extends UserCenterBaseRequest<ClientInfoBean>{

	public GetClientIpRequest(TaskCallback<ClientInfoBean> callback, MgtvBaseParameter parameter) {
		super(callback, parameter);
	}

	@Override
	public String getApiType() {
		return "liveapi_api_addr";
	}

	@Override
	public String getApiName() {
		// The name has an epg/ prefix even though the key is the shared liveapi one.
		return "epg/getClientInfo";
	}

}
