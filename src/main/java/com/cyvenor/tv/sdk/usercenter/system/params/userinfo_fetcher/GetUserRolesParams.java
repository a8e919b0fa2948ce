/*
 * Builds the user role and permission query. uuid and ticket are written into mRequestParams by
 * the builder's setters, and build() hands that map to the EPG params base.
 */
package com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher;

import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseBuilder;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseEpgParams;

import java.util.Map;

/**
 * 获取用户的角色权限
 */
public class GetUserRolesParams extends UserCenterBaseEpgParams {

    private GetUserRolesParams(Map<String, String> mapParams) {
        super(mapParams);
    }

    public static class Builder extends UserCenterBaseBuilder {


        //注：uuid为用户唯一标识，在用户登录成功后获得，此处只需传入调用接口获得的uuid.
        public Builder uuid(String uuid) {
            // Setters may be called in any order and each writes a fixed key, so only the last
            // value passed for uuid or ticket is sent.
            mRequestParams.put("uuid", uuid);
            return this;
        }

        //注：ticket为用户登录凭证
        public Builder ticket(String ticket) {
            mRequestParams.put("ticket", ticket);
            return this;
        }


        public GetUserRolesParams build() {
            return new GetUserRolesParams(mRequestParams);
        }
    }
}
