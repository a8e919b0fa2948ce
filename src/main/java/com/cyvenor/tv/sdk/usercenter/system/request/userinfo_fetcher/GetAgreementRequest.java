/*
 * Targets the "passport/getUserAgreement" API under the "liveapi_api_addr" key and yields a
 * UserAgreementBean. Parsing and execution are inherited from UserCenterBaseRequest without
 * change.
 */
package com.cyvenor.tv.sdk.usercenter.system.request.userinfo_fetcher;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UserAgreementBean;
import com.cyvenor.tv.sdk.usercenter.system.request.UserCenterBaseRequest;

public class GetAgreementRequest extends UserCenterBaseRequest<UserAgreementBean>{

	public GetAgreementRequest(TaskCallback<UserAgreementBean> callback, MgtvBaseParameter parameter) {
		super(callback, parameter);
	}

	@Override
	public String getApiType() {
		return "liveapi_api_addr";
	}

	@Override
	public String getApiName() {
		// Unlike most names in this package, this one carries the passport/ prefix rather than
		// aaa/.
		return "passport/getUserAgreement";
	}

}
