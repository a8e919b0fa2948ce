/*
 * Static read-only facade over the ConfigManager singleton. Most getters fetch the current bean
 * through ConfigManager.getInstance() on each call, so values set later through ConfigManager's
 * init methods are seen at once. Most values come straight from the API config provider, the app
 * info bean, the system config bean or the player bean. A few merge two sources: getSupport,
 * isBarrageEnable and isShowExternalMessage. Because the ConfigManager getters create blank beans
 * when nothing was set, these calls reach an empty bean instead of null before configuration
 * arrives.
 */
package com.cyvenor.tv.adapter.config.api;

import com.cyvenor.tv.adapter.config.bean.AppConfigInfo;
import com.cyvenor.tv.adapter.config.bean.SysConfigInfo;
import com.cyvenor.tv.adapter.config.bean.SysPlayerInfo;
import com.cyvenor.tv.adapter.config.net.ApiConfigDataProvider;
import com.cyvenor.tv.adapter.config.net.model.ApiPathInfo;
import com.cyvenor.tv.adapter.config.net.model.SupportBean;
import com.cyvenor.tv.adapter.config.setting.SettingConfigManager;
import com.cyvenor.tv.base.core.AppUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.core.log.MGLog;

import java.util.List;

public class ServerSideConfigs {
    private static final String TAG = "ServerSideConfigs";
    private static final String CH_NUNAI = "NUNAI";
    private static final char VALUE_YES = '1';
    /**
     * Holds the merged capability string built by getSupport, kept until clearData.
     */
    private static String sSupport;

    /**
     * Lets the next getSupport call rebuild the merge, for example after either capability source
     * has changed.
     */
    public static void clearData() {
        sSupport = null;
    }

    public static List<String> getRetryDomainOfCarouselCDN() {
        return getData().getRetryDomainOfCarouselCDN();
    }

    public static String getOuterIp() {
        return ConfigManager.getInstance().getOuterIp();
    }

    public static String getLicense() {
        return ConfigManager.getInstance().getLicense();
    }

    public static String getBootChannelId() {
        return ConfigManager.getInstance().getBootChannelId();
    }

    public static String getActionSourceId() {
        return ConfigManager.getInstance().getAsid();
    }

    public static String getSessionId() {
        return ConfigManager.getInstance().getGuid();
    }

    public static String getAppType() {
        return getAppInfo().getAppType();
    }

    public static String getCdnReportVerName() {
        return getAppInfo().getCdnReportVerName();
    }

    public static int getDefaultPlayerType() {
        return getAppInfo().getDefaultPlayerType();
    }

    public static String getAppVerName() {
        return getAppInfo().getAppVerName();
    }

    public static String getHotfixPatchVersion() {
        return getAppInfo().getPatchVersion();
    }

    public static String getChannelName() {
        return getAppInfo().getChannelName();
    }

    /**
     * Decided by the build flavor through AppUtils, not by any server configuration.
     */
    public static boolean isMgtvOsApp() {
        return AppUtils.isNuNaiFlavor();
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

    /**
     * Merges the terminal-center capability string with the config-center one. If either is empty,
     * the other is returned directly and nothing is cached. Only when both are present is the
     * cached merge used or built.
     */
    public static String getSupport() {
        String support;
        String settingSupport = ConfigManager.getInstance().getSupport();
        if (StringUtils.equalsNull(settingSupport)) {
            support = getData().getSupport(); //终端中心能力集为空时，使用配置中心的
        } else if (StringUtils.equalsNull(getData().getSupport())) {
            support = settingSupport; //配置中心能力集为空时，使用终端中心的
        } else if (!StringUtils.equalsNull(sSupport)) {
            support = sSupport;
        } else {
            // Position i of the result takes the config bean's value when that bean is marked to
            // use its default, and otherwise takes character i of settingSupport. The longer
            // source then supplies the tail. For example, with settingSupport "0000" and beans
            // [(default, "1"), (not default, "1")], min is 2; the loop gives "1" then '0', and the
            // remaining "00" is appended, which yields "1000".
            List<SupportBean> configSupportBeans = getData().getSupportBeans();
            if (configSupportBeans != null && configSupportBeans.size() > 0) {
                StringBuilder builder = new StringBuilder();
                int minLength = Math.min(configSupportBeans.size(), settingSupport.length());
                for (int i = 0; i < minLength; i++) {
                    if (configSupportBeans.get(i).getUseDefaultVaule()) {
                        builder.append(configSupportBeans.get(i).getV());
                    } else {
                        builder.append(settingSupport.charAt(i));
                    }
                }
                // Positions beyond the bean list come from settingSupport unchanged.
                if (configSupportBeans.size() < settingSupport.length()) {
                    builder.append(settingSupport.substring(minLength));
                } else if (configSupportBeans.size() > settingSupport.length()) {
                    for (int i = minLength; i < configSupportBeans.size(); i++) {
                        builder.append(configSupportBeans.get(i).getV());
                    }
                } else {
                    MGLog.i(TAG, "The length of settingSupport equals the length of configSupport.");
                }
                sSupport = builder.toString();
                MGLog.i(TAG, "终端能力集接口下发settingSupport=" + settingSupport + ",配置下发接口下发configSupport=" + getData().getSupport()
                        + ",客户端处理后support=" + sSupport);
                support = sSupport;
            } else {
                sSupport = settingSupport;
                support = sSupport;
            }
        }
        return support;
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

    public static int getUpgradeCheckInterval() {
        return getData().getUpgradeCheckTime();
    }

    public static int getParentSettingLimitTime() {
        return getData().getParentSettingLimitTime();
    }

    public static String getParentSettingDescription() {
        return getData().getParentSettingDescription();
    }

    public static String getOutPlayDetailChannels() {
        return getData().getOutPlayeDetailChannels();
    }

    public static String getOutPlayTemplate() {
        return getData().getOttJumpkindPlayTemplate();
    }

    public static int getQrcodeExpireSecond() {
        return getData().getQrcodeExpireSecond();
    }

    public static String getAppId() {
        return getData().getAppId();
    }

    public static int getRecommendUpdateTime() {
        return getData().getRecommendUpdateTime();
    }

    public static String getMacAuthFailExplain() {
        return getData().getMacAuthFailExplain();
    }

    public static boolean isNewsAdOpen() {
        return getData().isNewsAdOpen();
    }

    public static String getOsHistoryWhiteList() {
        return getData().getOsHistoryWhiteList();
    }

    public static int getOsContentRefreshTime() {
        return getData().getOsContentRefreshTime();
    }

    public static String[] getSpeedTestUrls() {
        return getData().getSpeedTestUrls();
    }

    public static String[] getServerCheckUrls() {
        return getData().getServerCheckUrls();
    }

    public static String[] getOutnetPingIps() {
        return getData().getOutnetPingIps(); // 获取外网Ping ip
    }

    public static String getChildChannelId() {
        return getData().getChildChannelId(); // 获取少儿频道id
    }

    public static boolean isDrmRootEnable() {
        return getData().isDrmRootOn();
    }

    public static boolean isAppAutoStart() {
        return getData().isAppAutoStart();
    }

    public static String getOSGLauncherAboutDesc() {
        return getData().getOSGLauncherAboutDesc();
    }

    public static String getOSGLauncherAboutQQImageUrl() {
        return getData().getOSGLauncherAboutQQImageUrl();
    }

    public static String getOSGLauncherAboutContactUs() {
        return getData().getOSGLauncherAboutContactUs();
    }

    public static List<String> getOSGLauncherHidePackNames() {
        return getData().getOSGLauncherHidePackNames();   // 获取OSG app Hide配置
    }

    public static boolean isVodP2PEnable() {
        return getSysConfigInfo().isVodP2PEnable();
    }

    public static boolean isLiveP2PEnable() {
        return getSysConfigInfo().isLiveP2PEnable();
    }

    public static boolean isCarouselP2PEnable() {
        return getSysConfigInfo().isCarouselP2PEnable();
    }

    /**
     * The API config switch wins when it is exactly "1" or "0". Any other value, including null,
     * falls back to the system config bean.
     */
    public static boolean isBarrageEnable() {
        boolean isBarrageEnable;

        String showBarrage = getData().getBarrageSwitch();
        if ("1".equals(showBarrage)) {
            isBarrageEnable = true;
        } else if ("0".equals(showBarrage)) {
            isBarrageEnable = false;
        } else {
            isBarrageEnable = getSysConfigInfo().isBarrageEnable();
        }
        return isBarrageEnable;
    }

    public static boolean isShowMessageSwitch() {
        return getAppInfo().isShowMessageSwitch();
    }

    public static boolean isShowExternalMessage() {
        boolean isShowExternalMessage;

        String appMsgSwitch = getData().getAppMessageSwitch(); //配置后台下发
        // Only "1" from the config backend forces messages on; "0" or any other value defers to
        // the setting pushed through SettingConfigManager.
        if ("1".equals(appMsgSwitch)){
            isShowExternalMessage = true;
        } else { //Setting设置下发
            isShowExternalMessage = SettingConfigManager.getInstance().isSettingPush();
        }
        return isShowExternalMessage;
    }

    /**
     * Returns false no matter what the player or system config holds.
     */
    public static boolean isSelfPlayerEnable() {
        return false;
    }

    public static boolean isSoftPlayEnable() {
        return getSysPlayerInfo().isSoftPlayEnable();
    }

    public static boolean isTextureViewEnable() {
        return getSysPlayerInfo().isTextureViewEnable();
    }

    /**
     * The size is the cache percent times the available disk cache size, capped by the configured
     * cache size when that size is positive. For example, 0.2 × 1,000,000 gives 200,000; with
     * cacheSize 0 that is returned, and with cacheSize 150,000 the result is 150,000. The float
     * product is truncated toward zero by the int cast.
     */
    public static int getP2PCacheSize() {
        SysConfigInfo sysConfigInfo = getSysConfigInfo();
        float percent = sysConfigInfo.getCachePercent();
        if (sysConfigInfo.getCacheSize() <= 0) {
            return (int) (percent * SystemUtil.getAvailableDiskCacheSize());
        }

        return Math.min((int) (percent * SystemUtil.getAvailableDiskCacheSize()), sysConfigInfo.getCacheSize());
    }

    public static String getH5EncryptKeyStr() {
        return getData().getH5EncryptKeyStr();
    }

    public static boolean getH5ApkDownEnable() {
        return getData().getH5DownloadSwitch();
    }

    public static ApiPathInfo getPathInfo(String apiType, String apiName) {
        return getData().getPathInfo(apiType, apiName);
    }

    public static String getAbt() {
        return ConfigManager.getInstance().getAbt();
    }

    public static void getAbtSync(SyncResultCallback<String> callback) {
        ConfigManager.getInstance().getAbtSync(callback);
    }

    /**
     * 获取AppConfigInfo
     */
    private static AppConfigInfo getAppInfo() {
        return ConfigManager.getInstance().getAppConfigInfo();
    }

    /**
     * 获取SysConfigInfo
     */
    private static SysConfigInfo getSysConfigInfo() {
        return ConfigManager.getInstance().getSysConfigInfo();
    }

    /**
     * 获取SysPlayerInfo
     */
    private static SysPlayerInfo getSysPlayerInfo() {
        return ConfigManager.getInstance().getSysPlayerInfo();
    }

    /**
     * Never null, because ConfigManager builds a provider from a null model when no API config was
     * parsed.
     */
    private static ApiConfigDataProvider getData() {
        return ConfigManager.getInstance().getApiConfigInfo();
    }

}
