/*
 * Calls "aaa/getUserVipInfo" and yields a UserVipInfoListBean, inheriting parsing and execution.
 * Despite the aaa/ prefix, it uses the "liveapi_api_addr" key rather than "aaa_api_addr".
 */
package com.cyvenor.tv.sdk.usercenter.system.request.userinfo_fetcher;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UserVipInfoListBean;
import com.cyvenor.tv.sdk.usercenter.system.request.UserCenterBaseRequest;

public class GetUserVipInfoRequest extends UserCenterBaseRequest<UserVipInfoListBean>{

	public GetUserVipInfoRequest(TaskCallback<UserVipInfoListBean> callback, MgtvBaseParameter parameter) {
		super(callback, parameter);
	}

	@Override
	public String getApiType() {
		// GetVipDynamicEntryRequest, by contrast, uses "aaa_api_addr".
		return "liveapi_api_addr";
	}

	@Override
	public String getApiName() {
		return "aaa/getUserVipInfo";
	}

}
