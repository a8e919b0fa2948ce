/*
 * Singleton that holds the app's configuration state. Startup code pushes values in through the
 * init methods (beans, JSON strings parsed with fastjson, plain strings), and ServerSideConfigs
 * reads them back through the package-private getters. Boot channel id, license and net id are
 * also written to SharedPreferences when non-empty, so their getters can recover them from storage
 * when the in-memory copy is missing. The bean getters never return null, because they create and
 * keep an empty bean on the first miss. The AB test value is fetched on demand through the
 * ConfigRequestCallback registered with initReqCallback, and it is cached after a successful
 * reply.
 */
package com.cyvenor.tv.adapter.config.api;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tv.adapter.config.bean.AppConfigInfo;
import com.cyvenor.tv.adapter.config.bean.NetAuthConfigInfo;
import com.cyvenor.tv.adapter.config.bean.SysConfigInfo;
import com.cyvenor.tv.adapter.config.bean.SysPlayerInfo;
import com.cyvenor.tv.adapter.config.bean.TerminalSettingsInfo;
import com.cyvenor.tv.adapter.config.net.ApiConfigDataProvider;
import com.cyvenor.tv.adapter.config.net.model.ApiConfigModel;
import com.cyvenor.tv.base.core.SharedPreferenceUtils;
import com.cyvenor.tv.base.core.StringUtils;

/**
 * 应用配置入口
 */
public class ConfigManager {
    private AppConfigInfo mAppConfigInfo;
    private boolean mIsTestUser;
    private String mOuterIp;
    private String mBootChannelId;
    private String mSupport;
    private String mAsid;
    private String mNetId;
    private String mLicense;
    private ApiConfigDataProvider mApiConfigProvider;

    private static final String BOOT_CHANNEL_ID_KEY = "bootChannelId";
    private static final String LICENSE_KEY = "license";
    private static final String NET_ID_KEY = "netId";
    /**
     * Created lazily by getInstance and never replaced afterwards, so every caller shares one set
     * of fields.
     */
    private static ConfigManager sAppConfigManager;
    private SysPlayerInfo mSysPlayerInfo;
    private SysConfigInfo mSysConfigInfo;
    private String mGuid;
    private ConfigRequestCallback mReqCallback;
    private String mAbt;

    /**
     * Seeds a default SysConfigInfo before any server config arrives: the boot channel id comes
     * from preferences, or "0" when nothing usable is stored. Passing it through initNetSysConfig
     * also fills mBootChannelId and writes the id back to preferences.
     */
    private ConfigManager() {
        SysConfigInfo sysConfigInfo = new SysConfigInfo();
        String savedBootChannelId = SharedPreferenceUtils.getString(null, BOOT_CHANNEL_ID_KEY, null);
        sysConfigInfo.setBootChannelId(StringUtils.equalsNull(savedBootChannelId) ? "0" : savedBootChannelId);
        sysConfigInfo.setCachePercent("0.2");
        sysConfigInfo.setDibblep2p("1");
        sysConfigInfo.setHttpdns("1");
        sysConfigInfo.setLivep2p("1");
        sysConfigInfo.setTurnp2p("1");
        sysConfigInfo.setShowBarrage("0");
        initNetSysConfig(sysConfigInfo);
    }

    /**
     * The class-level lock keeps two threads from each building an instance on first use.
     */
    public synchronized static ConfigManager getInstance() {
        if (sAppConfigManager == null) {
            sAppConfigManager = new ConfigManager();
        }
        return sAppConfigManager;
    }

    public void initAppConfig(AppConfigInfo bean) {
        this.mAppConfigInfo = bean;
    }

    /**
     * An empty string, or JSON that fastjson fails to parse, leaves any earlier provider in place.
     * In both cases getApiConfigInfo may fall back to a provider built from a null model.
     */
    public void initNetCommConfig(String commConfig) {
        if (!StringUtils.isStringEmpty(commConfig)) {
            try {
                ApiConfigModel apiConfigModel = JSON.parseObject(commConfig, ApiConfigModel.class);
                mApiConfigProvider = new ApiConfigDataProvider(apiConfigModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * As with initNetCommConfig, an empty or unparsable string keeps the previous player bean
     * rather than clearing it.
     */
    public void initNetSysPlayerConfig(String playerConfig) {
        if (!StringUtils.equalsNull(playerConfig)) {
            try {
                mSysPlayerInfo = JSON.parseObject(playerConfig, SysPlayerInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null argument still replaces mSysConfigInfo, which makes getSysConfigInfo create a blank
     * bean later, but it leaves mBootChannelId unchanged. Only a boot channel id that
     * StringUtils.equalsNull rejects is kept out of preferences.
     */
    public void initNetSysConfig(SysConfigInfo sysConfigInfo) {
        this.mSysConfigInfo = sysConfigInfo;
        if (this.mSysConfigInfo != null) {
            this.mBootChannelId = mSysConfigInfo.getBootChannelId();
            if (!StringUtils.equalsNull(this.mBootChannelId)) {
                SharedPreferenceUtils.put(null, BOOT_CHANNEL_ID_KEY, this.mBootChannelId);
            }
        }

    }

    public void initNetGuid(String guid) {
        this.mGuid = guid;
    }

    public void initAbt(String abt) {
        this.mAbt = abt;
    }

    /**
     * A null info is ignored. Otherwise all four values are copied even if empty, but only
     * non-empty license and net id are persisted. This keeps an empty server reply from erasing
     * stored values that getLicense and getNetId fall back to.
     */
    public void initNetAuthConfig(NetAuthConfigInfo info) {
        if (info != null) {
            this.mNetId = info.getNetId();
            this.mLicense = info.getLicense();
            this.mOuterIp = info.getIp();
            this.mIsTestUser = info.isTestUser();

            if (!StringUtils.equalsNull(this.mLicense)) {
                SharedPreferenceUtils.put(null, LICENSE_KEY, mLicense);
            }
            if (!StringUtils.equalsNull(this.mNetId)) {
                SharedPreferenceUtils.put(null, NET_ID_KEY, mNetId);
            }
        }
    }

    public void initActionSourceId(String asid) {
        this.mAsid = asid;
    }

    public void initTerminalSettingsInfo(TerminalSettingsInfo info) {
        if (info != null) {
            mSupport = info.getSupport();
        }
    }

    public void initReqCallback(ConfigRequestCallback callback) {
        mReqCallback = callback;
    }

    String getGuid() {
        return mGuid;
    }

    /**
     * When the in-memory id is empty, the stored preference is read and cached in mNetId, so later
     * calls skip storage.
     */
    String getNetId() {
        if (StringUtils.equalsNull(mNetId)) {
            mNetId = SharedPreferenceUtils.getString(null, NET_ID_KEY, null);
        }
        return mNetId;
    }

    String getLicense() {
        if (StringUtils.equalsNull(mLicense)) {
            mLicense = SharedPreferenceUtils.getString(null, LICENSE_KEY, null);
        }
        return mLicense;
    }

    String getOuterIp() {
        return mOuterIp;
    }

    String getAsid() {
        return mAsid;
    }

    String getSupport() {
        return mSupport;
    }

    boolean isTestUser() {
        return mIsTestUser;
    }

    /**
     * Unlike getNetId, this reloads from preferences only when the field is null. A value that is
     * set but empty is returned as it is.
     */
    String getBootChannelId() {
        if (mBootChannelId == null) {
            mBootChannelId = SharedPreferenceUtils.getString(null, BOOT_CHANNEL_ID_KEY, null);
        }

        return mBootChannelId;
    }

    /**
     * Creates and keeps an empty bean when none was set, so callers such as ServerSideConfigs can
     * chain calls without null checks.
     */
    @NonNull
    SysConfigInfo getSysConfigInfo() {
        if (mSysConfigInfo == null) {
            mSysConfigInfo = new SysConfigInfo();
        }
        return mSysConfigInfo;
    }

    @NonNull
    SysPlayerInfo getSysPlayerInfo() {
        if (mSysPlayerInfo == null) {
            mSysPlayerInfo = new SysPlayerInfo();
        }
        return mSysPlayerInfo;
    }

    @NonNull
    AppConfigInfo getAppConfigInfo() {
        if (mAppConfigInfo == null) {
            mAppConfigInfo = new AppConfigInfo();
        }
        return mAppConfigInfo;
    }

    /**
     * Without initNetCommConfig, the provider is built from a null model and kept for later calls.
     */
    @NonNull
    ApiConfigDataProvider getApiConfigInfo() {
        if (mApiConfigProvider == null) {
            mApiConfigProvider = new ApiConfigDataProvider(null);
        }
        return mApiConfigProvider;
    }

    String getAbt() {
        return mAbt;
    }

    /**
     * A cached mAbt is answered at once with success, without any request. Otherwise the request
     * goes through getSync with TAG_AB_TEST.
     */
    void getAbtSync(final SyncResultCallback<String> callback) {
        if (mAbt != null) {
            if (callback != null) {
                callback.onResult(true, mAbt);
            }
        } else {
            getSync(ConfigSyncReqTag.TAG_AB_TEST, new SyncResultCallback<String>() {
                @Override
                public void onResult(boolean isSuccess, String result) {
                    // Only a successful reply is cached, and a null or empty result becomes "" so
                    // that the next call is served from the cache. For example, a success with
                    // null stores "" and passes "" on. A failure stores nothing and passes its
                    // result through unchanged.
                    if (isSuccess) {
                        if (StringUtils.equalsNull(result)) {
                            result = "";
                        }
                        mAbt = result;
                    }
                    if (callback != null) {
                        callback.onResult(isSuccess, result);
                    }
                }
            });
        }
    }

    <V> void getSync(ConfigSyncReqTag tag, SyncResultCallback<V> callback) {
        // With a null callback nothing is requested at all. With no registered requester, the
        // answer is (false, null) given at once on the calling thread.
        if (callback != null) {
            if (mReqCallback == null) {
                callback.onResult(false, null);
            } else {
                mReqCallback.request(tag, callback);
            }
        }
    }
}
