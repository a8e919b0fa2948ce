/*
 * Rewrites the channel marker NUNAI_GENERAL in the OS and app business version strings to NUNAI_
 * plus the configured channel value, which is looked up once and cached.
 */
package com.cyvenor.tvos.bridge.provider;

import android.text.TextUtils;
import android.util.Log;

import com.cyvenor.setting.provider.MGTVConfigInfoProvider;
import com.cyvenor.tvos.bridge.utils.ChannelFlavor;

/**
 *
 * 获取系统与当前APP的版本信息，以提供给系统调取
 *
 */
public class ConfigInfoProviderImpl extends MGTVConfigInfoProvider {
    private String channelFlag = "";

    @Override
    public String getOSVersion() {
        String versionLine = "3.815.2411.395.3.";
        String deviceOSBusinessVersion = versionLine + "NUNAI_GENERAL.0.0_Release";
        // Example: with channel value ABC the result is 3.815.2411.395.3.NUNAI_ABC.0.0_Release.
        String result = deviceOSBusinessVersion.replace("NUNAI_GENERAL", "NUNAI_" + getChannelFlag());
        return result;
    }

    @Override
    public String getAppBusinessVersion(String packageName, boolean isDebug) {
        Log.i("ConfigInfoProviderImpl", "packageName:" + packageName);
        String appInfo = super.getAppBusinessVersion(packageName, isDebug);
        String result = appInfo.replace("NUNAI_GENERAL", "NUNAI_" + getChannelFlag());
        return result;
    }

    private String getChannelFlag() {
        // An empty cached value triggers another lookup, so an empty channel value is re-read on
        // every call.
        if (TextUtils.isEmpty(channelFlag)) {
            channelFlag = ChannelFlavor.getConfigChannelValue(getContext());
        }
        return channelFlag;
    }
}
