/*
 * Builds a variant of the common request parameter set. After the base entries, combineParams adds
 * device, version, business, user session, channel, time zone, ROM and A/B values, plus a fixed
 * rpt flag of "1". Device id and version come straight from ServerSideConfigs, with no local
 * fallback like the one MgtvParameterWrapper uses, and no Android SDK version is sent. It returns
 * the same instance so the call can be chained.
 */
package com.cyvenor.tv.lib.network.wapper;

import android.content.Context;

import com.cyvenor.tv.adapter.config.AdapterUtils;
import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.adapter.config.setting.config.BackGardenManager;
import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.network.MgtvBaseParameter;

import java.util.Locale;
import java.util.TimeZone;

public class NunaiOsParameterWrapper extends MgtvBaseParameter {
    private static final String MOD = "mod";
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
    private static final String RPT = "rpt";
    /**
     * The only value ever sent under rpt.
     */
    private static final String RPT_VALUE = "1";

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();

        // The context is used only for the ROM version lookup.
        Context context = ContextProvider.getApplicationContext();
        put(MAC_ID, SystemUtil.getMacAddress());
        put(NET_ID, ServerSideConfigs.getNetId());
        // Unlike the other wrapper, whatever ServerSideConfigs returns is sent as is, including an
        // empty value, because there is no SystemUtil fallback.
        put(DEVICE_ID, ServerSideConfigs.getDeviceId());
        // Likewise, the version is sent without falling back to the installed app's version name.
        put(VERSION, ServerSideConfigs.getAppVerName());
        put(BUSINESS_ID, ServerSideConfigs.getBusinessId());
        put(BUSS_ID, ServerSideConfigs.getBussId());
        put(MF, SystemUtil.getManufacturer());
        // The device model is also sent again below as model_code.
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
        // The channel name must be non-null, because it is upper-cased directly with the default
        // locale.
        put(CHANNEL_CODE, ServerSideConfigs.getChannelName().toUpperCase(Locale.getDefault()));

        // Sends the short, non-daylight-saving display name of the default time zone.
        put(TIME_ZONE, TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));

        // 设备相关。
        put(MODEL_CODE, SystemUtil.getDeviceModel());

        put(ROM_VERSION, SystemUtil.getRomVersion(context));

        put(ABT, ServerSideConfigs.getAbt());

        // Added last, so this fixed "1" replaces any rpt value written earlier in the method or by
        // the base parameters.
        put(RPT, RPT_VALUE);

        return this;
    }

}
