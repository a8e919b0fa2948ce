/*
 * Gives the rest of the program static read access to the SDK configuration. Each call fetches the
 * ConfigManager singleton again and reads from one of four places: the auth and session values it
 * holds directly, the app info bean, the system and player config beans, or the API config
 * provider. The manager creates empty defaults for any unset bean or provider, so these getters do
 * not fail when nothing has been loaded; unconfigured values come from those defaults. Results
 * follow the latest init calls on the manager rather than a snapshot.
 */
package com.cyvenor.mx.network.sdk.config.api;

import com.cyvenor.mx.network.sdk.config.bean.AppConfigInfo;
import com.cyvenor.mx.network.sdk.config.bean.SysConfigInfo;
import com.cyvenor.mx.network.sdk.config.bean.SysPlayerInfo;
import com.cyvenor.mx.network.sdk.config.model.ApiConfigDataProvider;
import com.cyvenor.mx.network.sdk.config.model.ApiPathInfo;

import java.util.List;

public class ServerSideConfigs {
    /**
     * Channel name that isMgtvOsApp compares against.
     */
    private static final String CH_NUNAI = "NUNAI";
    /**
     * Forwarded to the API config provider, like every getter here that goes through getData.
     */
    public static List<String> getRetryDomainOfCarouselCDN() {
        return getData().getRetryDomainOfCarouselCDN();
    }

    public static String getLicense() {
        return ConfigManager.getInstance().getLicense();
    }

    public static String getOuterIp() {
        return ConfigManager.getInstance().getOuterIp();
    }

    public static String getActionSourceId() {
        return ConfigManager.getInstance().getAsid();
    }

    /**
     * The session id is the guid stored by ConfigManager.initNetGuid.
     */
    public static String getSessionId() {
        return ConfigManager.getInstance().getGuid();
    }

    public static String getAppType() {
        return getAppInfo().getAppType();
    }

    public static String getAppVerName() {
        return getAppInfo().getAppVerName();
    }

    public static String getMac() {
        return getAppInfo().getMac();
    }

    public static String getChannelName() {
        return getAppInfo().getChannelName();
    }

    public static boolean isMgtvOsApp() {
        // Calling equals on the constant returns false, rather than throwing, when no channel name
        // is set.
        return CH_NUNAI.equals(getChannelName());
    }

    public static String getBussId() {
        return getData().getBussId();
    }

    public static String getBusinessId() {
        return getData().getBusinessId();
    }

    public static int getPlatform() {
        return getAppInfo().getPlatform();
    }

    public static String getDeviceId() {
        return getAppInfo().getDeviceId();
    }

    public static String getSupport() {
        return getData().getSupport();
    }

    public static List<String> getAppBlackPackNames() {
        return getData().getAppBackPackNames();
    }

    public static String getNetId() {
        return ConfigManager.getInstance().getNetId();
    }

    public static boolean isTestUser() {
        return ConfigManager.getInstance().isTestUser();
    }

    public static String getCarouselMediaId() {
        return getData().getCarouselMediaId();
    }

    public static String getBackYardCode() {
        return getData().getBackYardCode();
    }

    public static String getVideoLicence() {
        return getData().getVideoLicence();
    }

    public static String getFeedbackUrl() {
        return getData().getFeedbackUrl();
    }

    public static String getSettingConnectUs() {
        return getData().getSettingConnectUs();
    }

    public static String getSettingAboutMgtv() {
        return getData().getSettingAboutMgtv();
    }

    public static String getSettingConnectQQ() {
        return getData().getSettingConnectQQ();
    }

    public static int getConfigCheckTime() {
        return getData().getConfigCheckTime();
    }

    /**
     * Reads the provider's getUpgradeCheckTime value.
     */
    public static int getUpgradeCheckInterval() {
        return getData().getUpgradeCheckTime();
    }

    public static String getAppId() {
        return getData().getAppId();
    }

    public static boolean isVodP2PEnable(){
        // P2P and barrage switches come from the server config bean set by initNetSysConfig.
        return getSysConfigInfo().isVodP2PEnable();
    }

    public static boolean isLiveP2PEnable(){
        return getSysConfigInfo().isLiveP2PEnable();
    }

    public static boolean isCarouselP2PEnable(){
        return getSysConfigInfo().isCarouselP2PEnable();
    }

    public static boolean isBarrageEnable(){
        return getSysConfigInfo().isBarrageEnable();
    }

    public static boolean isSelfPlayerEnable(){
        // Returns false regardless of any loaded configuration.
        return false;
    }

    public static boolean isSoftPlayEnable(){
        // Player switches come from the bean parsed by initNetSysPlayerConfig.
        return getSysPlayerInfo().isSoftPlayEnable();
    }


    public static boolean isTextureViewEnable(){
        return getSysPlayerInfo().isTextureViewEnable();
    }

    public static ApiPathInfo getPathInfo(String apiType, String apiName) {
        return getData().getPathInfo(apiType,apiName);
    }

    /**
     * Beans and the provider are reached only through these helpers, while the auth and session
     * getters call the manager directly.
     */
    private static AppConfigInfo getAppInfo() {
        return ConfigManager.getInstance().getAppConfigInfo();
    }

    private static SysConfigInfo getSysConfigInfo(){
        return ConfigManager.getInstance().getSysConfigInfo();
    }

    private static SysPlayerInfo getSysPlayerInfo(){
        return ConfigManager.getInstance().getSysPlayerInfo();
    }

    /**
     * Never null, because ConfigManager builds a provider over a null model when none is loaded.
     */
    private static ApiConfigDataProvider getData() {
        return ConfigManager.getInstance().getApiConfigInfo();
    }



    /**
     * 应用反馈页面
     * @return url;
     */
    public static String getUserFeedbackQrcodeUrl() {
        return getData().getUserFeedbackQrcodeUrl();
    }

    /**
     * 获取网络诊断地址中的测速地址
     */
    public static String getOsSyssetTestspeedUrls() {
        return getData().getOsSyssetTestspeedUrls();
    }
    /**
     * 获取网络诊断地址中的连接检测地址
     */
    public static String getOsSyssetNetworkcheckServerUrls() {
        return getData().getOsSyssetNetworkcheckServerUrls();
    }
    public static String getLegalProvisionUrl() {
        return getData().getLegalProvisionUrl();
    }
    /**
     * 联系我们二维码
     * @return url;
     */
    public static String getContactUsQrcodeUrl() {
        return getData().getContactUsQrcodeUrl();
    }

    public static String getVideoNetworkLicence() {
        return getData().getVideoNetworkLicence();
    }

    /**
     * The QQ and user-agreement values also come from the provider, so they change when
     * initNetCommConfig loads a new one.
     */
    public static String getOSIntestQQ(){
        return getData().getOSIntestQQ();
    }

    public static String getOsIntestUserAgreement() {
        return getData().getOsIntestUserAgreement();
    }
}
