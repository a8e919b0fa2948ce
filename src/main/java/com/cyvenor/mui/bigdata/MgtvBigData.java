/*
 * Configures one shared player-statistics reporter with device, build and test-mode values, then
 * sends play events through it. Before each event it refreshes the session, license and login
 * fields from the supplied builder. init must run first: until it has stored a context and a
 * builder, reportPlayStatistic returns without doing anything. The context, builder and cached
 * device MAC value are static, so one configuration serves the whole process and a later init call
 * replaces it.
 */
package com.cyvenor.mui.bigdata;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.mui.data.sdk.api.PlayerStatisticReporter;
import com.cyvenor.mui.data.sdk.core.constants.EventContants;
import com.cyvenor.mui.data.sdk.core.constants.KeysContants;
import com.cyvenor.mui.data.sdk.core.utils.BigDataSdkLog;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.base.utils.SystemPropUtil;
import com.cyvenor.tvos.middle.databiz.DeviceInfoManager;

import java.util.HashMap;
import java.util.Map;

public class MgtvBigData {
    private static final String TAG = MgtvBigData.class.getSimpleName();

    /**
     * Name of a system property read in init; a value of "1" forces tst to "9" even when the
     * builder does not report factory making.
     */
    private static final String FACTORY_PERSIST = "persist.sys.cus.facmode";

    private static Context mContext = null;
    private static MuiBaseParamBuilder baseParamBuilder = null;
    private static boolean isInited = false;

    /**
     * Cached device id, filled lazily by getMacAddress; while it stays null or empty, every lookup
     * asks the device info manager again.
     */
    private static String mMacAddress;
    private static final String PLAY_STATISTIC_BID = "13.1.90";

    /**
     * The builder must be non-null and its Boolean getters must return non-null values, because
     * they are unboxed directly. disableCrash true is sent as onOff "1", false as "0".
     */
    public static void init(Context context, MuiBaseParamBuilder builder, boolean enableLog, boolean disableCrash) {
        mContext = context;
        baseParamBuilder =  builder;

        String tst;
        // The checks run in priority order, so the first match wins: a debug build on a device
        // whose property is "1" gets "9", not "1", and a release build with the property at its
        // default "0" gets "0".
        if(baseParamBuilder.isFactoryMaking()) {
            tst = "9";
        } else if("1".equals(SystemPropUtil.getProperty(FACTORY_PERSIST, "0"))) {
            tst = "9";
        } else if(baseParamBuilder.isDebugVersion()) {
            tst = "1";
        } else {
            tst = "0";
        }

        BigDataSdkLog.enableLog(enableLog);
        // Each chained setter fills the singleton before init(context) runs, so values it reads at
        // init, such as the device id from the cached MAC lookup, are already set.
        PlayerStatisticReporter.getInstance()
                .setAv(DeviceInfoManager.getInstance(context).getOSVersion())
                .setDid(getMacAddress(context))
                .setOt("1")
                .setTst(tst)
                .setMd(DeviceInfoManager.getInstance(mContext).getDeviceModel())
                .setOnOff(disableCrash ? "1" : "0")
                .init(context);

        LogEx.i(TAG, "enableLog:" + enableLog +
        " tst:" + tst +
                " disableCrash:"+ disableCrash);
    }

    private static String getMacAddress(Context context) {
        if(TextUtils.isEmpty(mMacAddress)) {
            mMacAddress = DeviceInfoManager.getInstance(mContext).getDeviceMacAddress();
        }
        return mMacAddress;
    }

    /**
     * Builds a fresh map on every report, so session, license and login changes made between
     * reports are picked up. It is a silent no-op before init.
     */
    private static void initCommonParams() {
        if(mContext == null || baseParamBuilder == null) {
            return;
        }
        HashMap<String, String> commonParams = new HashMap<>();
        commonParams.put(KeysContants.CommonParams.SESSIONID.getValue(), baseParamBuilder.getSessionId());
        commonParams.put(KeysContants.CommonParams.LICS.getValue(), baseParamBuilder.getLicense());
        // A null or empty login uid is sent as UUID "0", never as an empty value.
        String uuid = baseParamBuilder.getLoginDataUID();
        if(!TextUtils.isEmpty(uuid)) {
            commonParams.put(KeysContants.CommonParams.UUID.getValue(), uuid);
        } else {
            commonParams.put(KeysContants.CommonParams.UUID.getValue(), "0");
        }
        // UIV trace: no uid gives "0"; a uid with an empty vip tag gives ""; tag "0" gives "0";
        // any other tag, such as "3", gives "1".
        if(!TextUtils.isEmpty(uuid)) {
            if(TextUtils.isEmpty(baseParamBuilder.getLoginDataVipTag())) {
                commonParams.put(KeysContants.CommonParams.UIV.getValue(), "");
            } else {
                if ("0".equals(baseParamBuilder.getLoginDataVipTag())) {
                    commonParams.put(KeysContants.CommonParams.UIV.getValue(), "0");
                } else {
                    commonParams.put(KeysContants.CommonParams.UIV.getValue(), "1");
                }
            }
        } else {
            commonParams.put(KeysContants.CommonParams.UIV.getValue(), "0");
        }
        PlayerStatisticReporter.getInstance().initCommonParams(commonParams);

        // If the MAC lookup came back empty during init, it is retried here and pushed to the
        // reporter; once a value is cached, this step is skipped.
        if(TextUtils.isEmpty(mMacAddress)) {
            PlayerStatisticReporter.getInstance().setDid(getMacAddress(mContext));
        }
    }

    public static void reportPlayStatistic(String action, String idx, String suuid) {
        if(mContext == null || baseParamBuilder == null) {
            return;
        }
        LogEx.i(TAG, "action:" + action + " idx:" + idx + " suuid:" + suuid);

        // Common params must be refreshed before onEvent, so that the event carries the current
        // session and login state; action, idx and suuid go into the map unchanged and may be
        // null.
        initCommonParams();
        Map<String, String> hashmap = new HashMap<>();
        hashmap.put(KeysContants.PlayThan.ACT.getValue(), action);
        hashmap.put(KeysContants.PlayThan.IDX.getValue(), idx);
        hashmap.put(KeysContants.PlayThan.SUUID.getValue(), suuid);
        hashmap.put(KeysContants.PlayThan.BID.getValue(), PLAY_STATISTIC_BID);

        PlayerStatisticReporter.getInstance().onEvent(EventContants.EventType.EVENT_PLAY_THAN, hashmap, null);
    }
}
