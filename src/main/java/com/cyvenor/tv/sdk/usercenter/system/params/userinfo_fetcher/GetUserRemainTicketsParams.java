/*
 * Builds the remaining-ticket query. The caller sets uuid and ticket on the builder, which stores
 * each as a map entry, and build() wraps the map in the EPG params base.
 */
package com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher;

import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseBuilder;
import com.cyvenor.tv.sdk.usercenter.system.params.UserCenterBaseEpgParams;

import java.util.Map;

public class GetUserRemainTicketsParams extends UserCenterBaseEpgParams {

    private GetUserRemainTicketsParams(Map<String, String> mapParams) {
        super(mapParams);
    }

    public static class Builder extends UserCenterBaseBuilder {

        //注：uuid为用户唯一标识，在用户登录成功后获得，此处只需传入调用接口获得的uuid.
        public Builder uuid(String uuid) {
            // This builder supplies no default uuid, so the entry comes only from this call; a
            // repeated call overwrites the previous value under the same key.
            mRequestParams.put("uuid", uuid);
            return this;
        }

        //注：ticket为用户登录凭证
        public Builder ticket(String ticket) {
            mRequestParams.put("ticket", ticket);
            return this;
        }

        public GetUserRemainTicketsParams build() {
            return new GetUserRemainTicketsParams(mRequestParams);
        }
    }
}
