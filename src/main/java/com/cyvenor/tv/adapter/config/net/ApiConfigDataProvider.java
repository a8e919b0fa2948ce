/*
 * Builds one read-only view of the app's remote configuration by first applying a bundled asset
 * JSON and then the model passed in. Both models go through initData: each single key/value entry
 * is routed through initSingleConfigElement's chain of key checks into a typed field, and the two
 * API lists are stored for later lookup. getPathInfo merges a per-name API entry with a per-type
 * address entry and the client cache and retry settings into an ApiPathInfo. The support-bit
 * string is rebuilt on every call from built-in defaults overlaid by the JSON array held in
 * supportJson. The auto-start flag goes to shared preferences instead of a field.
 */
package com.cyvenor.tv.adapter.config.net;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tv.adapter.config.FlavorFilter;
import com.cyvenor.tv.adapter.config.net.model.ApiAddressElement;
import com.cyvenor.tv.adapter.config.net.model.ApiConfigModel;
import com.cyvenor.tv.adapter.config.net.model.ApiPathInfo;
import com.cyvenor.tv.adapter.config.net.model.CommonApiElement;
import com.cyvenor.tv.adapter.config.net.model.SingleConfigElement;
import com.cyvenor.tv.adapter.config.net.model.SupportBean;
import com.cyvenor.tv.base.core.DataParseUtils;
import com.cyvenor.tv.base.core.IOUtils;
import com.cyvenor.tv.base.core.SharedPreferenceUtils;
import com.cyvenor.tv.base.core.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 应用配置Api的响应数据的解析方式
 * 更多数据解析，请在initSingleConfigElement方法进行配置解析
 */
public class ApiConfigDataProvider {

    /**
     * Fallback passed to DataParseUtils.parseInt for several keys, so an unparseable value reads
     * as -1 and no switch compares equal to ON_INT.
     */
    public static final int DEF_INT = -1;
    private static final String SEMICOLON = ";";//分号
    public static final int DEF_QRCODE_EXPIRED_TIME = 600;//本地默认二维码超时时间
    //系统设置栏目内容默认12小时刷新一次
    public static final int DEF_OS_CONTENT_REFRESH_TIME = 12 * 60 * 60;

    public static final int ON_INT = 1;
    public static final String ON_STR = "1";

    public static final int OFF_INT = 0;
    public static final String OFF_STR = "0";

    /**
     * Starts at -1 so isDrmRootOn stays false until some model carries the key with exactly 1.
     */
    private int drmRootOn = -1; //破解Root小黑匣开关

    public static final String CONFIG_NEED_ENCRYPT = "1";
    public static final String CONFIG_NO_NEED_ENCRYPT = "0";

    private final String KEY_BUSS_ID = "buss_id";
    private final String KEY_BUSINESS_ID = "business_id";
    private final String KEY_CAROUSEL_MEDIA_ID = "media_asset_id";
    private final String KEY_BACKYARD_CODE = "ott_preview_order";
    private final String KEY_VIDEO_LICENCE = "video_network_licence";
    private final String KEY_CLIENT_CACHE = "client_cache_second";
    private final String KEY_http_retry = "ott_http_retry";

    private final String KEY_FEEDBACK_URL = "userfeedback_qrcode_url";
    private final String KEY_SETTING_ABOUT_MGTV = "about_page_desc"; //关于芒果tv
    private final String KEY_SETTING_CONNECT_US = "about_page_phonenumber"; //联系我们电话号码
    private final String KEY_SETTING_CONNECT_QQ = "about_page_qq"; //qq群号

    private final String KEY_SUPPORT = "ott_support_index_value";
    private final String KEY_CONFIG_CHECK_TIME = "ott_config_check_update_minute";
    private final String KEY_UPGRADE_CHECK_TIME = "ott_update_check_update_minute";

    private final String KEY_APP_BLACK_PACKNAMES = "os_app_black_packnames";
    private final String KEY_TURNPLAY_ROUTE_DOMAIN = "turnplay_route_domain";
    //-----应用锁相关--------------------------
    private final String KEY_APP_ID = "app_id";// 天乐 APP_ID
    private final String KEY_CHILD_CHANNEL_ID = "children_app_video_channel_id";//儿童频道ID
    private final String KEY_MAC_AUTH_FAIL_EXPLAIN = "mac_auth_fail_explain";//应用锁-联网验证失败弹窗显示内容

    //-----应用 DRM root相关--------------------------
    private final String KEY_DRM_ROOT_SWITCH = "ott_drm_rootplay_switch";//DRM root播放开关
    private final String KEY_RECOMMEND_UPGRADE_TIME = "ott_launach_check_update_minute";//升级后一定时间内，显示升级引导窗口
    //-----资讯广告相关--------------------------
    private final String KEY_NEWS_AD_SWITCH = "youliao_ad_switch";
    /**
     * isNewsAdOpen compares the raw string, so only the exact text "1" counts as open; values such
     * as " 1" or "01" read as closed.
     */
    private final String STATUS_NEWS_AD_OPEN = "1";
    //-----历史记录相关--------------------------
    private final String KEY_OS_HISTORY_WHITE_LIST = "os_playhistory_add_white_packname";
    //-----其它-------------------------------
    private final String KEY_PARENT_SETTING_LIMIT_TIME = "children_app_playtime_all";
    private final String KEY_PARENT_SETTING_DESCRIPTION = "children_app_playtime_button_text";
    private final String KEY_OS_SYSSET_TEST_SPEED_URLS = "os_sysset_testspeed_urls";//测速(下载)地址列表
    private final String KEY_OS_SYSSET_NETWORK_CHECK_SERVER_URLS = "os_sysset_networkcheck_server_urls";//服务器连接测试地址列表
    private final String KEY_OUTPLAY_DETAIL_CHANNELS = "ott_channel_outplaydetail_channels";//多个频道的外层播放配置项
    private final String KEY_OS_SYSSET_NETWORK_CHECK__IPS = "os_sysset_networkcheck_ips";//外网ping地址列表
    private final String KEY_JUMPKIND_PLAY_TEMPLATE = "ott_jumpkind_play_template";//媒资外投播放，投屏按钮样式
    private final String KEY_OTT_APK_AUTO_START = "ott_apk_auto_start";//应用开机自启 字段0:关闭 1:开启

    private final String KEY_PAY_QRCODE_EXPIRE_SECOND = "ott_pay_qrcode_expire_second";//二维码过期时间
    private final String KEY_OTT_APP_MESSAGE_SWITCH = "ott_out_open_message_switch";//消息推送开关
    private final String KEY_OTT_BARRAGE_SWITCH = "ott_barrage_switch";//弹幕开关
    private final String KEY_OS_CONTENT_REFRESH_TIME = "os_video_channel_refresh_second";//外层媒资栏目刷新（过期）时间

    private final String KEY_OS_G_LAUNCHER_ABOUT_DESC = "os_glauncher_about_desc";//Glauncher关于页面会员状态与版本描述
    private final String KEY_OS_G_LAUNCHER_ABOUT_QQ_IMAGE_URL = "os_glauncher_about_qqimgurl";//Glauncher关于页面-意见反馈二维码
    private final String KEY_OS_G_LAUNCHER_ABOUT_CONTACT_US = "os_glauncher_about_contactus";//Glauncher关于页面联系我们机构
    private final String KEY_OS_G_LAUNCHER_HIDE_PACKAGES = "os_glauncher_hide_packages";//Glauncher隐藏入口包名列表
    private final String KEY_OTT_ACTIVITY_H5_STR = "ott_activity_h5_str";//活动页秘钥
    private final String KEY_OTT_H5_DOWNLOAD_SWITCH = "ott_apk_h5_download_switch";//总局public_os_h5活动下载链接开关：1：开 0：关

    private String bussId;//用户支付时间存储ID
    private String businessId;//用户会员版本
    private String carouselMediaId;// 轮播mediaid
    private String backYardCode;//后台code
    private String videoLicence;//视频网络许可证
    /**
     * Used by getPathInfo as the cache time for any API whose own cache second is missing,
     * unparseable or not positive.
     */
    private int clientCache;//客户端缓存时间
    /**
     * Copied into every ApiPathInfo that getPathInfo builds, whatever the API type.
     */
    private int httpRetry;//http retry次数
    private String feedbackUrl;
    private String settingAboutMgtv;
    private String settingConnectUs;
    private String settingConnectQQ;
    /**
     * Raw JSON array text, kept unparsed; getSupport and getSupportBeans parse it again on each
     * call.
     */
    private String supportJson;
    private String ottJumpkindPlayTemplate;

    private int configCheckTime;//轮询配置接口时间，以min为单位
    private int upgradeCheckTime; //轮询版本升级接口时间,以min为单位

    private List<String> appBlackPackNames; //app存储卡黑名单包名
    private List<String> turnplayRouteDomains; //轮播CDN重试域名列表

    //---应用锁---
    private String appId;
    private String childChannelId;//儿童频道ID
    private String macAuthFailExplain;//应用锁-联网验证失败弹窗显示内容

    /**
     * Stored already multiplied by 60000, so a config value of 5 minutes is held as 300000.
     */
    private int recommendUpdateTime;//升级后一定时间内，显示升级引导窗口，以ms为单位

    private String newsAdSwitch;
    private String osHistoryWhiteList;//播放记录白名单

    /** 其它 */
    private String outPlayDetailChannels;//多个频道，用分号隔开
    private int parentSettingLimitTime;//家长限制时间
    private String parentSettingDescription;//“家长”按钮显示文案
    /**
     * Starts at 43200 seconds, and an unparseable value falls back to the same figure, but a model
     * without the key leaves the asset or initial value.
     */
    private int osContentRefreshTime = DEF_OS_CONTENT_REFRESH_TIME;//外层媒资栏目（天乐、轮播）刷新（过期）时间
    private String[] speedTestUrls;//测速(下载)地址列表
    private String[] serverCheckUrls;//服务器连接测试地址列表
    private String[] outnetPingIps;//外网ping地址列表
    private String oSGLauncherAboutDesc;//Glauncher关于页面会员状态与版本描述
    private String oSGLauncherAboutQQImageUrl;//Glauncher关于页面-意见反馈二维码
    private String oSGLauncherAboutContactUs;//Glauncher关于页面联系我们机构
    private List<String> oSGLauncherHidePackNames;//Glauncher隐藏入口包名列表
    private String h5EncryptKeyStr;//活动页秘钥
    /**
     * Starts on, so getH5DownloadSwitch is true unless a model sets a parseable value other than
     * 1.
     */
    private int h5DownloadSwitch = 1;//总局public_os_h5活动下载链接开关：1：开 0：关

    private String barrageSwitch;//弹幕开关
    private String appMessageSwitch;//消息推送开关

    /**
     * Stays 0 if neither model has the key; the 600-second fallback applies only when the key is
     * present but unparseable.
     */
    private int qrcodeExpireSecond;//二维码超时时间

    /**
     * Replaced outright by each initData call rather than merged, so a later model that returns
     * null here clears the list loaded from the assets.
     */
    private List<CommonApiElement> commonApiConfig;
    private List<ApiAddressElement> apiAddrConfig;

    /**
     * 先加载assets中的默认配置，再用传入的数据覆盖
     *
     * @param dataModel 是java序列化模型的data数据
     */
    public ApiConfigDataProvider(ApiConfigModel dataModel) {
        try {
            // The asset default is applied first so that every key the server omits keeps its
            // bundled value.
            final String API_CONFIG_FILE_NAME = "api_config_default.json";
            byte[] apiConfigBytes = IOUtils.getBytesFromAssets(API_CONFIG_FILE_NAME);
            if (apiConfigBytes != null && apiConfigBytes.length > 0) {
                String smartJsonStr = new String(apiConfigBytes);
                // Loaded with isLocalData true, which only changes the auto-start key: asset data
                // never writes it to shared preferences.
                ApiConfigModel localModel = JSON.parseObject(smartJsonStr, ApiConfigModel.class);
                initData(localModel, true);
            }
        } catch (Exception e) {
            // A missing or malformed asset is swallowed, leaving fields at their initial values
            // before the passed model is applied.
            e.printStackTrace();
        }

        if (dataModel != null) {
            // Server values overwrite asset values key by key; for the two API lists, see the note
            // on commonApiConfig.
            initData(dataModel);
        }
    }

    private void initData(ApiConfigModel dataModel) {
        initData(dataModel, false);
    }

    /**
     * Entries are applied in list order, so if one key appears twice the later value wins; unknown
     * keys are ignored.
     */
    private void initData(ApiConfigModel dataModel, boolean isLocalData) {
        if (dataModel != null) {
            List<SingleConfigElement> singleKeyConfig = dataModel.getSingleKeyConfig();
            if (singleKeyConfig != null) {
                for (SingleConfigElement element : singleKeyConfig) {
                    initSingleConfigElement(element, isLocalData);
                }
            }
            commonApiConfig = dataModel.getCommonApiConfig();
            apiAddrConfig = dataModel.getApiAddr();
        }
    }


    /**
     * @param apiType 内置字段，为空时返回null
     * @param apiName 可以为null，为null时仅可以取到属性缺省状态的信息
     */
    public ApiPathInfo getPathInfo(String apiType, String apiName) {
        // Stays null when apiType is null or empty, so callers must handle a null result.
        ApiPathInfo apiPathInfo = null;
        if (!StringUtils.equalsNull(apiType)) {
            apiPathInfo = new ApiPathInfo();
            CommonApiElement commonApiElement = null;
            // With no apiName the per-name entry is skipped, and URL and encryption come only from
            // the address entry for the type.
            if (!StringUtils.equalsNull(apiName)) {
                commonApiElement = getCommElement(apiType, apiName);
                apiPathInfo.setApiName(apiName);
            }
            ApiAddressElement apiAddrElement = getApiAddrElement(apiType);
            if (commonApiElement != null) {
                List<String> urlList = commonApiElement.getUrl();
                List<String> validUrlList = new ArrayList<>();
                if (urlList != null && urlList.size() > 0) {
                    for (String url : urlList) {
                        // Example: a configured list ["", "b"] leaves ["b"]; a list of only empty
                        // strings leaves nothing, so the URL is not set here.
                        if (!StringUtils.equalsNull(url)) {//剔除服务端下发配置中，url为空值的条目
                            validUrlList.add(url);
                        }
                    }
                }
                // Setting the URL only when at least one entry survives lets the address entry's
                // URL fill in below.
                if (null != urlList && validUrlList.size() > 0) {
                    apiPathInfo.setUrl(validUrlList);
                }
                // A missing or non-numeric cache second becomes -1, which the check further down
                // replaces with the client cache.
                int cacheSecond = DataParseUtils.parseInt(commonApiElement.getCacheSecond(), DEF_INT);
                apiPathInfo.setCacheSecond(cacheSecond);
            }
            if (apiAddrElement != null) {
                apiPathInfo.setIsEncrypt(apiAddrElement.getIsEncrypt());
                // The per-name URL list takes precedence; the type's address URL is only a
                // fallback.
                if (apiPathInfo.getUrl() == null) {
                    apiPathInfo.setUrl(apiAddrElement.getUrl());
                }
            }
            apiPathInfo.setRetryCount(getHttpRetry());
            // 未配置缓存时间时使用客户端默认缓存时间
            if (apiPathInfo.getCacheSecond() <= 0) {
                apiPathInfo.setCacheSecond(getClientCache());
            }
        }
        return apiPathInfo;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getBussId() {
        return bussId;
    }

    public String getCarouselMediaId() {
        return carouselMediaId;
    }

    public String getBackYardCode() {
        return backYardCode;
    }

    public String getVideoLicence() {
        return videoLicence;
    }

    public int getClientCache() {
        return clientCache;
    }

    public int getHttpRetry() {
        return httpRetry;
    }

    public String getFeedbackUrl() {
        return feedbackUrl;
    }

    public String getSettingConnectUs() {
        return settingConnectUs;
    }

    public String getSettingAboutMgtv() {
        return settingAboutMgtv;
    }

    public String getSettingConnectQQ() {
        return settingConnectQQ;
    }

    public int getConfigCheckTime() {
        return configCheckTime;
    }

    public int getUpgradeCheckTime() {
        return upgradeCheckTime;
    }

    public int getParentSettingLimitTime() {
        return parentSettingLimitTime;
    }

    public String getParentSettingDescription() {
        return parentSettingDescription;
    }

    public String getOutPlayeDetailChannels() {
        return outPlayDetailChannels;
    }

    public String getOttJumpkindPlayTemplate() {
        return ottJumpkindPlayTemplate;
    }

    public String getSupport() {
        // Returns the concatenated digits of the support beans, recomputed on each call.
        return getSupportByJs(supportJson);
    }

    public List<SupportBean> getSupportBeans() {
        return getSupportBeans(supportJson);
    }

    public List<String> getAppBackPackNames() {
        return appBlackPackNames;
    }

    public List<String> getRetryDomainOfCarouselCDN() {
        return turnplayRouteDomains;
    }

    public String getAppId() {
        return appId;
    }

    public String getChildChannelId() {
        return childChannelId;
    }

    public String getMacAuthFailExplain() {
        return macAuthFailExplain;
    }

    public boolean isNewsAdOpen() {
        return STATUS_NEWS_AD_OPEN.equals(newsAdSwitch);
    }

    public boolean isDrmRootOn() {
        return drmRootOn == ON_INT;
    }

    public boolean isAppAutoStart() {
        // Reads shared preferences, not a field; the value is written only when a server model
        // (isLocalData false) carries the key, and an unset preference reads as -1, so off.
        if (SharedPreferenceUtils.getInt(null, KEY_OTT_APK_AUTO_START, DEF_INT) == ON_INT) {
            return true;
        }
        return false;
    }

    public int getRecommendUpdateTime() {
        return recommendUpdateTime;
    }

    public String getOsHistoryWhiteList() {
        return osHistoryWhiteList;
    }

    public int getOsContentRefreshTime() {
        return osContentRefreshTime;
    }

    public String[] getSpeedTestUrls() {
        return speedTestUrls;
    }

    public String[] getServerCheckUrls() {
        return serverCheckUrls;
    }

    public String[] getOutnetPingIps() {
        return outnetPingIps;
    }

    public int getQrcodeExpireSecond() {
        return qrcodeExpireSecond;
    }

    public String getAppMessageSwitch() {
        return appMessageSwitch;
    }

    public String getBarrageSwitch() {
        return barrageSwitch;
    }

    public String getOSGLauncherAboutDesc() {
        return oSGLauncherAboutDesc;
    }

    public String getOSGLauncherAboutQQImageUrl() {
        return oSGLauncherAboutQQImageUrl;
    }

    public String getOSGLauncherAboutContactUs() {
        return oSGLauncherAboutContactUs;
    }

    public List<String> getOSGLauncherHidePackNames() {
        return oSGLauncherHidePackNames;
    }

    public String getH5EncryptKeyStr() {
        return h5EncryptKeyStr;
    }

    public boolean getH5DownloadSwitch() {
        return ON_INT == h5DownloadSwitch;
    }

    private void initSingleConfigElement(SingleConfigElement element, boolean isLocalData) {
        // Keys are compared with tag.equals(key), so a null key matches nothing and the element is
        // ignored.
        String key = element.getConfigKey();
        String value = element.getConfigValue();

        // Only the first matching branch runs; a new key needs its own constant, field and branch
        // in this chain.
        if (isMatch(key, KEY_BUSS_ID)) {
            this.bussId = value;
        } else if (isMatch(key, KEY_BUSINESS_ID)) {
            this.businessId = value;
        } else if (isMatch(key, KEY_CAROUSEL_MEDIA_ID)) {
            this.carouselMediaId = value;
        } else if (isMatch(key, KEY_BACKYARD_CODE)) {
            this.backYardCode = value;
        } else if (isMatch(key, KEY_VIDEO_LICENCE)) {
            this.videoLicence = value;
        } else if (isMatch(key, KEY_CLIENT_CACHE)) {
            // The one-argument parseInt is used here and for the check times, so the fallback on
            // bad input is whatever DataParseUtils gives, not DEF_INT.
            this.clientCache = DataParseUtils.parseInt(value);
        } else if (isMatch(key, KEY_http_retry)) {
            this.httpRetry = DataParseUtils.parseInt(value);
        } else if (isMatch(key, KEY_FEEDBACK_URL)) {
            this.feedbackUrl = value;
        } else if (isMatch(key, KEY_SETTING_ABOUT_MGTV)) {
            this.settingAboutMgtv = value;
        } else if (isMatch(key, KEY_SETTING_CONNECT_US)) {
            this.settingConnectUs = value;
        } else if (isMatch(key, KEY_SETTING_CONNECT_QQ)) {
            this.settingConnectQQ = value;
        } else if (isMatch(key, KEY_SUPPORT)) {
            this.supportJson = value;
        } else if (isMatch(key, KEY_CONFIG_CHECK_TIME)) {
            this.configCheckTime = DataParseUtils.parseInt(value);
        } else if (isMatch(key, KEY_UPGRADE_CHECK_TIME)) {
            this.upgradeCheckTime = DataParseUtils.parseInt(value);
        } else if (isMatch(key, KEY_APP_BLACK_PACKNAMES)) {
            // Each list-valued key is parsed by DataParseUtils.parseList, and the result replaces
            // any earlier list completely.
            this.appBlackPackNames = DataParseUtils.parseList(value);
        } else if (isMatch(key, KEY_TURNPLAY_ROUTE_DOMAIN)) {
            this.turnplayRouteDomains = DataParseUtils.parseList(value);
        } else if (isMatch(key, KEY_APP_ID)) {
            this.appId = value;
        } else if (isMatch(key, KEY_CHILD_CHANNEL_ID)) {
            this.childChannelId = value;
        } else if (isMatch(key, KEY_MAC_AUTH_FAIL_EXPLAIN)) {
            this.macAuthFailExplain = value;
        } else if (isMatch(key, KEY_DRM_ROOT_SWITCH)) {
            // Any value other than exactly 1, including unparseable text parsed to -1, leaves DRM
            // root play off.
            this.drmRootOn = DataParseUtils.parseInt(value, DEF_INT);
        } else if (isMatch(key, KEY_RECOMMEND_UPGRADE_TIME)) {//分钟转换为毫秒
            // Minutes to milliseconds: 2 becomes 120000; unparseable text becomes -1, giving
            // -60000; values above 35791 exceed int range and wrap.
            this.recommendUpdateTime = DataParseUtils.parseInt(value, DEF_INT) * 60 * 1000;
        } else if (isMatch(key, KEY_NEWS_AD_SWITCH)) {
            this.newsAdSwitch = value;
        } else if (isMatch(key, KEY_OS_HISTORY_WHITE_LIST)) {
            this.osHistoryWhiteList = value;
            //---其它----------------
        } else if (isMatch(key, KEY_PARENT_SETTING_LIMIT_TIME)) {
            // Unparseable or missing text falls back to -1 here.
            this.parentSettingLimitTime = DataParseUtils.parseInt(value, DEF_INT);
        } else if (isMatch(key, KEY_PARENT_SETTING_DESCRIPTION)) {
            this.parentSettingDescription = value;
        } else if (isMatch(key, KEY_OS_SYSSET_TEST_SPEED_URLS)) {
            // A null or empty value keeps the previous array, usually the asset one; String.split
            // drops trailing empties, so "a;b;" yields two entries.
            if (!StringUtils.equalsNull(value)) {
                this.speedTestUrls = value.split(SEMICOLON);
            }
        } else if (isMatch(key, KEY_OS_SYSSET_NETWORK_CHECK_SERVER_URLS)) {
            if (!StringUtils.equalsNull(value)) {
                this.serverCheckUrls = value.split(SEMICOLON);
            }
        } else if (isMatch(key, KEY_OUTPLAY_DETAIL_CHANNELS)) {
            // Kept as raw semicolon-joined text; splitting is left to the caller.
            this.outPlayDetailChannels = value;
        } else if (isMatch(key, KEY_OS_SYSSET_NETWORK_CHECK__IPS)) {
            if (!StringUtils.equalsNull(value)) {
                this.outnetPingIps = value.split(SEMICOLON);
            }
        } else if (isMatch(key, KEY_JUMPKIND_PLAY_TEMPLATE)) {
            this.ottJumpkindPlayTemplate = value;
        } else if (isMatch(key, KEY_OTT_APK_AUTO_START)) {
            // Only server data is persisted, so the bundled default never overwrites a stored
            // preference.
            if (!isLocalData) {
                SharedPreferenceUtils.put(null, KEY_OTT_APK_AUTO_START, DataParseUtils.parseInt(value, DEF_INT));
            }
        } else if (isMatch(key, KEY_PAY_QRCODE_EXPIRE_SECOND)) {
            // Bad input falls back to 600 seconds.
            this.qrcodeExpireSecond = DataParseUtils.parseInt(value, DEF_QRCODE_EXPIRED_TIME);
        } else if (isMatch(key, KEY_OTT_APP_MESSAGE_SWITCH)) {
            this.appMessageSwitch = value;
        } else if (isMatch(key, KEY_OTT_BARRAGE_SWITCH)) {
            this.barrageSwitch = value;
        } else if (isMatch(key, KEY_OS_CONTENT_REFRESH_TIME)) {
            // Bad input falls back to 43200 seconds.
            this.osContentRefreshTime = DataParseUtils.parseInt(value, DEF_OS_CONTENT_REFRESH_TIME);
        } else if (isMatch(key, KEY_OS_G_LAUNCHER_ABOUT_DESC)) {
            this.oSGLauncherAboutDesc = value;
        } else if (isMatch(key, KEY_OS_G_LAUNCHER_ABOUT_QQ_IMAGE_URL)) {
            this.oSGLauncherAboutQQImageUrl = value;
        } else if (isMatch(key, KEY_OS_G_LAUNCHER_ABOUT_CONTACT_US)) {
            this.oSGLauncherAboutContactUs = value;
        } else if (isMatch(key, KEY_OS_G_LAUNCHER_HIDE_PACKAGES)) {
            this.oSGLauncherHidePackNames = DataParseUtils.parseList(value);
        } else if (isMatch(key, KEY_OTT_ACTIVITY_H5_STR)) {
            this.h5EncryptKeyStr = value;
        } else if (isMatch(key, KEY_OTT_H5_DOWNLOAD_SWITCH)) {
            // Bad input falls back to on (1).
            this.h5DownloadSwitch = DataParseUtils.parseInt(value, ON_INT);
        }
    }

    //获取CommElement，其中getApiType()可能会重复，需getApiType()与getApiName()同时匹配
    private CommonApiElement getCommElement(@NonNull String apiType, @NonNull String apiName) {
        // Returns the first element whose name and type both match, so later duplicates of the
        // same pair are never used.
        if (commonApiConfig != null) {
            Iterator<CommonApiElement> iterator = commonApiConfig.iterator();
            while (iterator.hasNext()) {
                CommonApiElement element = iterator.next();
                String eleName = element.getApiName();
                String eleType = element.getApiType();
                boolean isMatch = apiName.equals(eleName) && apiType.equals(eleType);
                if (isMatch) {
                    return element;
                }
            }
        }
        return null;
    }

    private ApiAddressElement getApiAddrElement(@NonNull String apiType) {
        if (apiAddrConfig != null) {
            // Matches on type only and returns the first one found.
            for (ApiAddressElement element : apiAddrConfig) {
                String eleType = element.getApiType();
                boolean isMatch = apiType.equals(eleType);
                if (isMatch) {
                    return element;
                }
            }
        }
        return null;
    }

    private boolean isMatch(String str, @NonNull String tag) {
        // Calling equals on the non-null tag keeps a null key from throwing.
        return (tag.equals(str));
    }

    /**
     * Fixed bit count: getSupportBeans always returns exactly 11 beans, indices 0 to 10.
     */
    private final int SUPPRT_SIZE = 11;
    private final int SUPPRT_DRM_VOD_INFO_INDEX = 2;//点播DRM支持位，支持DRM时默认置1
    private final int SUPPRT_H265_INFO_INDEX = 5;//H265支持位，默认置1
    private final int SUPPRT_DRM_INFO_INDEX = 9;//DRM支持位，支持DRM时默认置1
    private final int SUPPRT_DRM_LUNBO_INFO_INDEX = 10;//轮播DRM支持位，支持DRM时默认置1

    /**
     * Appends each bean's v in index order; example with a DRM flavor and no server JSON gives
     * "00100100011".
     */
    private String getSupportByJs(String json) {
        List<SupportBean> list = getSupportBeans(json);
        StringBuilder sb = new StringBuilder();
        for (int i = 0 ; i < list.size() ; i++) {
            sb.append(list.get(i).getV());//仅包含数字的支持位串
        }
        return sb.toString();
    }

    private List<SupportBean> getSupportBeans(String json) {
        // Default pass: index 5 is always on; indices 2, 9 and 10 are on only in DRM-capable
        // flavors; all other indices are explicitly off and marked as not using a default.
        List<SupportBean> list = new ArrayList<>(SUPPRT_SIZE);
        for (int j = 0; j < SUPPRT_SIZE; j++) {
            SupportBean support = new SupportBean();
            support.setI(j);
            if (j == SUPPRT_DRM_INFO_INDEX) {
                // When DRM is unsupported, nothing is set on the bean for this index, so it keeps
                // whatever SupportBean starts with.
                if (FlavorFilter.isSupportDrm()) {
                    support.setUseDefaultVaule(true);
                    support.setV(ON_INT);
                }
            } else if (j == SUPPRT_H265_INFO_INDEX) {
                // H265 is on regardless of flavor unless the server array overrides index 5.
                support.setUseDefaultVaule(true);
                support.setV(ON_INT);
            } else if (j == SUPPRT_DRM_VOD_INFO_INDEX) {
                if (FlavorFilter.isSupportDrm()) {
                    support.setUseDefaultVaule(true);
                    support.setV(ON_INT);
                }
            } else if (j == SUPPRT_DRM_LUNBO_INFO_INDEX) {
                if (FlavorFilter.isSupportDrm()) {
                    support.setUseDefaultVaule(true);
                    support.setV(ON_INT);
                }
            } else {
                support.setUseDefaultVaule(false);
                support.setV(OFF_INT);
            }

            list.add(support);
        }

        // 服务端下发的支持位覆盖默认值
        try {
            // A server entry replaces the whole default bean at its index, so fields the server
            // omits are not inherited from the default.
            List<SupportBean> list0 = JSON.parseArray(json, SupportBean.class);
            if (list0 != null) {
                for (int i = 0; i < list0.size(); i++) {
                    SupportBean support = list0.get(i);
                    if (support != null) {
                        // Indices of 11 or more are skipped; a negative index makes list.set
                        // throw, which the catch below absorbs, and every later entry is then
                        // skipped.
                        if (support.getI() < list.size()) {
                            support.setUseDefaultVaule(true);
                            list.set(support.getI(), support);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // If parsing returns null or throws, the default list built above is returned, or the
            // partly overlaid list if some entries were already applied.
            e.printStackTrace();
        }

        // The list is rebuilt on each call, so changes made to it by a caller do not persist.
        return list;
    }

}
