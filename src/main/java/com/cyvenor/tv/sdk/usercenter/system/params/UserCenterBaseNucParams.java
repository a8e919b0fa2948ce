/*
 * Builds the parameters for the login requests in this package. It puts the app version, MAC
 * address, the passport platform as invoker and the support value, plus a "pre" flag in debug
 * mode, then copies in the caller's request map.
 */
package com.cyvenor.tv.sdk.usercenter.system.params;

import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.adapter.config.setting.SettingConfigManager;
import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.network.MgtvBaseParameter;

import java.util.Map;

public class UserCenterBaseNucParams extends UserCenterBaseParams {

    public UserCenterBaseNucParams(Map<String, String> requestParams) {
        super(requestParams);
    }

    @Override
    protected void setBaseParams() {
        put(KEY_APPVERSION, ServerSideConfigs.getAppVerName());
        put(KEY_MAC, SystemUtil.getMacAddress());
        put(KEY_INVOKER, AdapterUserPayUtil.getInstance().getPassportPlatform());
        put(KEY_SUPPORT, ServerSideConfigs.getSupport());

        // Only in debug mode is pre set to PRE_OPEN; otherwise the key is absent.
        if (SettingConfigManager.getInstance().isDebugMode()) {
            put(PRE, PRE_OPEN);
        }
    }

    @Override
    public MgtvBaseParameter combineParams() {
        setBaseParams();
        putAllParams();
        return this;
    }
}
