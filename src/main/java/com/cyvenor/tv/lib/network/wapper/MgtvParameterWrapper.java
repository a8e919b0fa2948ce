/*
 * Builds the common parameter set sent with API requests. The base class's combineParams runs
 * first, then this adds device identity, app version, business ids, user session values, channel,
 * time zone, ROM and SDK details, read from ServerSideConfigs, SystemUtil, AdapterUserPayUtil and
 * related helpers on every call. For device id and version, the server-supplied value is used when
 * present, and a local lookup is used when StringUtils.equalsNull reports it empty. The method
 * returns the same instance so the call can be chained.
 */
package com.cyvenor.tv.lib.network.wapper;

import android.content.Context;

import com.cyvenor.tv.adapter.config.AdapterUtils;
import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.adapter.config.setting.config.BackGardenManager;
import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.core.AppUtils;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.network.MgtvBaseParameter;

import java.util.Locale;
import java.util.TimeZone;

public class MgtvParameterWrapper extends MgtvBaseParameter {
    private static final String MOD = "mod";
    private static final String ANDROID_SDK_VERSION = "android_sdk_ver";
    private static final String MODEL_CODE = "model_code";
    private static final String TIME_ZONE = "time_zone";
    private static final String LICENSE = "license";
    private static final String CHANNEL_CODE = "channel_code";
    private static final String PLATFORM = "platform";
    private static final String BUSS_ID = "buss_id";
    private static final String BUSINESS_ID = "business_id";
    private static final String UUID = "uuid";
    private static final String ROM_VERSION = "rom_version";
    private static final String TICKET = "ticket";
    private static final String APP_TYPE = "app_type";
    private static final String DEVICE_ID = "device_id";
    private static final String OS_VERSION = "os_ver";
    private static final String PRE = "pre";
    private static final String VERSION = "version";
    private static final String MF = "mf";
    private static final String NET_ID = "net_id";
    private static final String MAC_ID = "mac_id";
    private static final String ABT = "abt";
    private static final String SUPPORT = "_support";

    @Override
    public MgtvBaseParameter combineParams() {
        // Runs the base combineParams before any of the entries below are added.
        super.combineParams();

        // The context is used only for the ROM version lookup further down.
        Context context = ContextProvider.getApplicationContext();
        put(MAC_ID, SystemUtil.getMacAddress());
        put(NET_ID, ServerSideConfigs.getNetId());
        // The server-issued device id is preferred. When equalsNull treats it as empty, the id
        // comes from SystemUtil instead. Note that getDeviceId is read twice, once for the check
        // and once for the value.
        if (!StringUtils.equalsNull(ServerSideConfigs.getDeviceId())) {
            put(DEVICE_ID, ServerSideConfigs.getDeviceId());
        } else {
            put(DEVICE_ID, SystemUtil.getDeviceId());
        }

        // Same preference for the version: the server-supplied name is used if present, and
        // otherwise the installed app's version name.
        if (!StringUtils.equalsNull(ServerSideConfigs.getAppVerName())) {
            put(VERSION, ServerSideConfigs.getAppVerName());
        } else {
            put(VERSION, AppUtils.getVersionName(ContextProvider.getApplicationContext(), true));
        }

        put(BUSINESS_ID, ServerSideConfigs.getBusinessId());
        put(BUSS_ID, ServerSideConfigs.getBussId());
        put(MF, SystemUtil.getManufacturer());
        // The device model is also sent a second time below under model_code, so both keys carry
        // the same value.
        put(MOD, SystemUtil.getDeviceModel());
        put(OS_VERSION, SystemUtil.getOSVersion());
        put(SUPPORT, ServerSideConfigs.getSupport());
        put(PRE, BackGardenManager.getInstance().getPreMode());
        // 用户相关参数
        put(UUID, AdapterUserPayUtil.getInstance().getUuid());
        put(PLATFORM, ServerSideConfigs.getPlatform());
        put(LICENSE, ServerSideConfigs.getLicense());
        put(TICKET, AdapterUserPayUtil.getInstance().getTicket());
        put(APP_TYPE, AdapterUtils.getAppType());
         // The channel name must be non-null here, because toUpperCase is called on it directly,
         // using the default locale.
         put(CHANNEL_CODE, ServerSideConfigs.getChannelName().toUpperCase(Locale.getDefault()));

        // Sends the short, non-daylight-saving display name of the default time zone, for example
        // "CST", rather than a zone id.
        put(TIME_ZONE, TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));

        // 设备相关。
        put(MODEL_CODE, SystemUtil.getDeviceModel());

        put(ROM_VERSION, SystemUtil.getRomVersion(context));

        put(ABT, ServerSideConfigs.getAbt());

        // Only this wrapper sends the Android SDK version.
        put(ANDROID_SDK_VERSION, SystemUtil.getAndroidSDKVersion());

        return this;
    }

}
