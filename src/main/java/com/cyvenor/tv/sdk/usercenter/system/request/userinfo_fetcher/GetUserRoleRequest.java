/*
 * Requests "inott/role/getRoleUsers" under "in_ott_api_addr" and parses the reply into a
 * UserRoleBean. parseData only logs the raw response at info level, then delegates to the base
 * parser.
 */
package com.cyvenor.tv.sdk.usercenter.system.request.userinfo_fetcher;

import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UserRoleBean;
import com.cyvenor.tv.sdk.usercenter.system.request.UserCenterBaseRequest;

public class GetUserRoleRequest extends UserCenterBaseRequest<UserRoleBean>{

	public GetUserRoleRequest(TaskCallback<UserRoleBean> callback, MgtvBaseParameter parameter) {
		super(callback, parameter);
	}

	@Override
	public UserRoleBean parseData(String jsonstr) {
		MGLog.i("GetUserRoleRequest", "parseData response=" + jsonstr);
		// The result and any exception come unchanged from UserCenterBaseRequest.parseData; this
		// override adds nothing but the log line.
		return super.parseData(jsonstr);
	}

	@Override
	public String getApiType() {
		return "in_ott_api_addr";
	}

	@Override
	public String getApiName() {
		return "inott/role/getRoleUsers";
	}

}
