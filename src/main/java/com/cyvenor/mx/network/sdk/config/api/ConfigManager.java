/*
 * Keeps the network SDK's configuration in one process-wide instance. Callers push values in
 * through the init methods, and ServerSideConfigs reads them back through the package-private
 * getters. Each bean getter creates an empty default the first time it finds its field unset, so
 * it never returns null. A value read before its init call is null, false or that default, and a
 * later init call replaces it.
 */
package com.cyvenor.mx.network.sdk.config.api;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.cyvenor.mx.network.sdk.config.bean.AppConfigInfo;
import com.cyvenor.mx.network.sdk.config.bean.NetAuthConfigInfo;
import com.cyvenor.mx.network.sdk.config.bean.SysConfigInfo;
import com.cyvenor.mx.network.sdk.config.bean.SysPlayerInfo;
import com.cyvenor.mx.network.sdk.config.model.ApiConfigDataProvider;
import com.cyvenor.mx.network.sdk.config.model.ApiConfigModel;
import com.cyvenor.mx.network.sdk.util.StringUtils;

public class ConfigManager {
    private String mGuid;
    private String mNetId;
    private String mLicense;
    private String mOuterIp;
    private String mAsid;
    private boolean mIsTestUser;

    private SysConfigInfo mSysConfigInfo;
    private SysPlayerInfo mSysPlayerInfo;
    private AppConfigInfo mAppConfigInfo;
    private ApiConfigDataProvider mApiConfigProvider;
    private static ConfigManager sAppConfigManager;

    private ConfigManager() {

    }

    /**
     * Synchronized so concurrent first calls create a single instance.
     */
    public synchronized static ConfigManager getInstance() {
        if (sAppConfigManager == null) {
            sAppConfigManager = new ConfigManager();
        }
        return sAppConfigManager;
    }


    public void initAppConfig(AppConfigInfo bean) {
        mAppConfigInfo = bean;
    }

    /**
     * An empty string is ignored, and a parse failure is printed while the current provider is
     * kept. A parsed model is wrapped together with the existing provider, which may still be
     * null.
     */
    public void initNetCommConfig(String apiCfgInfo) {
        if (!StringUtils.isStringEmpty(apiCfgInfo)) {
            try {
                ApiConfigModel model = JSON.parseObject(apiCfgInfo, ApiConfigModel.class);
                mApiConfigProvider = new ApiConfigDataProvider(model,mApiConfigProvider);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Unlike the string variant, this replaces the provider without passing the previous one
     * along, and it does not check the model for null.
     */
    public void initNetCommConfig(ApiConfigModel apiCfgInfo) {
        mApiConfigProvider = new ApiConfigDataProvider(apiCfgInfo);
    }

    public void initNetSysPlayerConfig(String playerCfgInfo) {
        // Blank input leaves the player config unchanged, and so does a parse failure.
        if (!StringUtils.equalsNull(playerCfgInfo)) {
            try {
                mSysPlayerInfo = JSON.parseObject(playerCfgInfo, SysPlayerInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    //server_cfg
    public void initNetSysConfig(SysConfigInfo sysConfigInfo) {
        mSysConfigInfo = sysConfigInfo;
    }


    //Auth
    public void initNetGuid(String guid) {
        mGuid = guid;
    }

    public void initNetAuthConfig(NetAuthConfigInfo authcfgInfo) {
        // A null bean leaves all four auth fields unchanged.
        if (authcfgInfo != null) {
            mNetId = authcfgInfo.getNetId();
            mLicense = authcfgInfo.getLicense();
            mOuterIp = authcfgInfo.getIp();
            mIsTestUser = authcfgInfo.isTestUser();
        }
    }

    public void initActionSourceId(String asid) {
        mAsid = asid;
    }

    String getGuid() {
        return mGuid;
    }

    String getNetId() {
        return mNetId;
    }

    String getLicense() {
        return mLicense;
    }

    String getOuterIp() {
        return mOuterIp;
    }

    String getAsid() {
        return mAsid;
    }

    boolean isTestUser() {
        return mIsTestUser;
    }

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

    @NonNull
    ApiConfigDataProvider getApiConfigInfo() {
        // With no API config loaded yet, a provider over a null model is built and kept, so later
        // callers share it until an init call replaces it.
        if (mApiConfigProvider == null) {
            mApiConfigProvider = new ApiConfigDataProvider(null);
        }
        return mApiConfigProvider;
    }
}
