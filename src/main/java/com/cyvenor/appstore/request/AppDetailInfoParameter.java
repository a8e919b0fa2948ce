/*
 * Builds the query parameters for the app detail request: the requested data ids plus a timestamp,
 * app version, MAC address, device id, user uuid and ticket, with optional uniAppId and
 * uniFuseAppId. All values are put before the base class's combineParams runs, and that call's
 * result is what gets returned.
 */
package com.cyvenor.appstore.request;

import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.network.MgtvBaseParameter;

public class AppDetailInfoParameter extends MgtvBaseParameter {
    private static final String PARAMS_DATA_IDS = "data_ids";
    private static final String PRE = "pre";
    private static final String MOD = "mod";
    private static final String MAC_ID = "mac_id";
    private static final String NET_ID = "net_id";
    private static final String BUSINESS_ID = "business_id";
    private static final String MF = "mf";
    private static final String OS_VERSION = "os_ver";
    private static final String BUSS_ID = "buss_id";
    private static final String SUPPORT = "_support";
    private static final String APP_ID = "app_id";
    private static final String PLATFORM = "platform";
    private static final String CHANNEL_CODE = "channel_code";
    private static final String TIMESTAMP = "timestamp";
    private static final String VERSION = "version";
    private static final String APP_TYPE = "app_type";
    private static final String DEVICE_ID = "device_id";
    private static final String UUID = "uuid";
    private static final String LICENSE = "license";
    private static final String TICKET = "ticket";
    private static final String UNIAPP_ID = "uniAppId";
    private static final String UNIFUSEAPP_ID = "uniFuseAppId";
    /**
     * Static, so a value set through either setter on any instance is shared by every instance and
     * sent with all later requests until it is set again.
     */
    private static String mUniAppId = null;
    private static String mUniFuseAppId = null;
    /**
     * Sent unchanged as data_ids.
     */
    private final String mIds;

    public AppDetailInfoParameter(final String ids) {
        mIds = ids;
    }

    public void setUniAppId(final String appid) {
        mUniAppId = appid;
    }

    public void setUniFuseAppId(final String uniFuseAppId) {
        mUniFuseAppId = uniFuseAppId;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        put(PARAMS_DATA_IDS, mIds);
        // Timestamp and device values are read fresh on each combineParams call, so calling it
        // again refreshes them.
        put(TIMESTAMP, System.currentTimeMillis());
        put(VERSION, ServerSideConfigs.getAppVerName());
        put(MAC_ID, SystemUtil.getMacAddress());
        put(DEVICE_ID, ServerSideConfigs.getDeviceId());
        put(UUID, AdapterUserPayUtil.getInstance().getUuid());
        // Each optional id is added only when it is non-null and non-empty; otherwise its key is
        // left out of the request.
        if (mUniAppId != null && !mUniAppId.equalsIgnoreCase("")) {
            put(UNIAPP_ID, mUniAppId);
        }
        if (mUniFuseAppId != null && !mUniFuseAppId.equalsIgnoreCase("")) {
            put(UNIFUSEAPP_ID, mUniFuseAppId);
        }
        put(TICKET, AdapterUserPayUtil.getInstance().getTicket());
        // The base implementation runs last, after this class's keys are already in place.
        return super.combineParams();
    }

    @Override
    public String put(String key, Object value) {
        return super.put(key, value);
    }

}
