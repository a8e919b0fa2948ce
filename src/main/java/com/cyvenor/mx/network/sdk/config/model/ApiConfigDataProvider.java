/*
 * Builds a lookup object from a config model, all inside the constructor: single key/value entries
 * are routed into typed fields, and the per-name API entries and per-type address entries are
 * merged with those of an earlier provider. getPathInfo then combines the matching per-name entry
 * and per-type address with the retry count and cache seconds taken from the single keys.
 * getSupport turns a stored JSON array of index/value pairs into a fixed string of ten 0/1 digits.
 * There are no public setters, so a new provider must be built to change any value.
 */
package com.cyvenor.mx.network.sdk.config.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyvenor.mx.network.sdk.util.DataParseUtils;
import com.cyvenor.mx.network.sdk.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ApiConfigDataProvider {
    /**
     * isEncrypt strings may be compared against these values; getPathInfo copies isEncrypt without
     * checking it.
     */
    public static final String CONFIG_NEED_ENCRYPT = "1";
    public static final String CONFIG_NO_NEED_ENCRYPT = "0";

    private List<CommonApiElement> commonApiConfig;
    private List<ApiAddressElement> apiAddrConfig;

    /**
     * initSingleConfigElement compares keys against these strings exactly and case-sensitively; a
     * config key not listed here is ignored.
     */
    private final String KEY_BUSS_ID = "buss_id";
    private final String KEY_BUSINESS_ID = "business_id";
    private final String KEY_CAROUSEL_MEDIA_ID = "media_asset_id";
    private final String KEY_BACKYARD_CODE = "ott_preview_order";
    private final String KEY_VIDEO_LICENCE = "video_network_licence";
    private final String KEY_CLIENT_CACHE = "client_cache_second";
    private final String KEY_http_retry = "ott_http_retry";
    private final String KEY_FEEDBACK_URL = "ott_user_feedback_url";
    private final String KEY_SETTING_ABOUT_MGTV = "about_page_desc";
    private final String KEY_SETTING_CONNECT_US = "about_page_phonenumber";
    private final String KEY_SETTING_CONNECT_QQ = "about_page_qq";
    private final String KEY_SUPPORT = "ott_support_index_value";
    private final String KEY_CONFIG_CHECK_TIME = "ott_config_check_update_minute";
    private final String KEY_UPGRADE_CHECK_TIME = "ott_update_check_update_minute";
    private final String KEY_APP_BLACK_PACKNAMES = "os_app_black_packnames";
    private final String KEY_TURNPLAY_ROUTE_DOMAIN = "turnplay_route_domain";
    private final String KEY_APP_ID = "app_id";
    private final String KEY_USER_FEEDBACK_QRCODE_URL = "userfeedback_qrcode_url";
    private final String KEY_OS_SYSSET_TESTSPEED_URL = "os_sysset_testspeed_urls";
    private final String KEY_OS_SYSSET_NETWORK_CHECK_SERVER_URL = "os_sysset_networkcheck_server_urls";
    private final String KEY_LEGAL_PROVISION_URL = "legal_provision_url";
    private final String KEY_CONTACT_US_QRCODE_URL = "contact_us_qrcode_url";
    private final String KEY_VIDEO_NETWORK_LICENCE = "video_network_licence";
    private final String KEY_OS_INTEST_QQ = "os_intest_qq";
    private final String KEY_OS_INTEST_USER_AGREEMENT = "os_intest_user_agreement";


    private String bussId;
    private String businessId;
    private String carouselMediaId;
    private String backYardCode;
    private String videoLicence;
    private String appId;
    /**
     * The int fields stay 0 when their key is absent from the model.
     */
    private int clientCache;
    private int httpRetry;
    private String feedbackUrl;
    private String settingAboutMgtv;
    private String settingConnectUs;
    private String settingConnectQQ;
    private String supportJson;
    private int configCheckTime;
    private int upgradeCheckTime;
    private List<String> appBlackPackNames;
    private List<String> turnplayRouteDomains;
    private String userFeedbackQrcodeUrl;
    private String osSyssetTestspeedUrls;
    private String osSyssetNetworkcheckServerUrls;
    private String legalProvisionUrl;
    private String contactUsQrcodeUrl;
    private String videoNetworkLicence;
    private String  osIntestQQ;

    public String getOsIntestUserAgreement() {
        return osIntestUserAgreement;
    }

    private String  osIntestUserAgreement;

    public String getUserFeedbackQrcodeUrl() {
        return userFeedbackQrcodeUrl;
    }

    public String getOsSyssetTestspeedUrls() {
        return osSyssetTestspeedUrls;
    }

    public String getOsSyssetNetworkcheckServerUrls() {
        return osSyssetNetworkcheckServerUrls;
    }

    public String getLegalProvisionUrl() {
        return legalProvisionUrl;
    }

    public String getContactUsQrcodeUrl() {
        return contactUsQrcodeUrl;
    }

    public String getVideoNetworkLicence() {
        return videoNetworkLicence;
    }

    public String getOSIntestQQ(){ return osIntestQQ;}

    /**
     * SUPPRT_SIZE is the length of the getSupport string, and SUPPRT_DRM_INFO_INDEX is the
     * position that is always written as 1.
     */
    private final int SUPPRT_SIZE=10;
    private final int SUPPRT_DRM_INFO_INDEX=9;
    /**
     * Leaves every field at its default; the merging constructor uses it as an empty old provider,
     * so the merge has nothing to carry over.
     */
    public ApiConfigDataProvider(){

    }

    /**
     * Equivalent to having no earlier provider: the merged lists hold only this model's entries.
     */
    public ApiConfigDataProvider(ApiConfigModel dataModel) {
        this(dataModel, null);
    }

    /**
     * Single keys are read first, then both lists are merged. A null dataModel leaves every field
     * at its default, and old values are not copied in that case either.
     */
    public ApiConfigDataProvider(ApiConfigModel dataModel, ApiConfigDataProvider oldConfigDataProvider){
        if(dataModel != null){
            List<SingleConfigElement> singleKeyConfig = dataModel.getSingleKeyConfig();
            if (singleKeyConfig != null) {
                for (SingleConfigElement element: singleKeyConfig) {
                    initSingleConfigElement(element);
                }
            }
            if(oldConfigDataProvider == null){
                oldConfigDataProvider = new ApiConfigDataProvider();
            }
            updateCommonApiConfig(dataModel.getCommonApiConfig(),oldConfigDataProvider.getCommonApiConfig());
            updateApiAddrConfig(dataModel.getApiAddr(),oldConfigDataProvider.getApiAddrConfig());
        }
    }
    /**
     * The result is every new entry in its own order, then each non-null old entry whose apiName
     * matches no non-empty new apiName. Example: new [A, B] and old [B, C] give [A, B(new), C].
     * Matching uses the name only, although getCommElement looks up by name and type.
     */
    private void updateCommonApiConfig(List<CommonApiElement> commonApiElements,List<CommonApiElement> oldcommonApiConfig){
        if (commonApiElements != null) {
            // Works on a copy so the incoming list is not changed when old entries are appended.
            List<CommonApiElement> tempCommonApiElements=new ArrayList<>();
            tempCommonApiElements.addAll(commonApiElements);
            if(oldcommonApiConfig != null) {
                for (CommonApiElement oldApiElement : oldcommonApiConfig) {
                    if (oldApiElement != null) {
                        String oldElementapiname = oldApiElement.getApiName();
                        boolean isExist=false;
                        for (CommonApiElement newApiElement : commonApiElements) {
                            if(newApiElement == null){
                                continue;
                            }
                            String newElementapiname = newApiElement.getApiName();
                            // A new entry with an empty name can never replace an old one, so the
                            // old entry is kept.
                            if (TextUtils.isEmpty(newElementapiname)) {
                                continue;
                            } else {
                                if (newElementapiname.equals(oldElementapiname)) {
                                    isExist=true;
                                    break;
                                }else{
                                    continue;
                                }

                            }
                        }
                        if(!isExist){
                            tempCommonApiElements.add(oldApiElement);
                        }
                    }
                }
            }
            // Reached only when the new list is non-null; a null new list leaves commonApiConfig
            // null even if the old provider had entries.
            commonApiConfig=tempCommonApiElements;
        }
    }
    /**
     * The same merge as updateCommonApiConfig, keyed by apiType. Example: new [live, vod] and old
     * [vod, dns] give [live, vod(new), dns].
     */
    private void updateApiAddrConfig(List<ApiAddressElement> apiddressElements,List<ApiAddressElement> oldapiAddrConfig){
        if (apiddressElements != null) {
            List<ApiAddressElement> tempapiAddressElements=new ArrayList<>();
            tempapiAddressElements.addAll(apiddressElements);
            if(oldapiAddrConfig != null) {
                for (ApiAddressElement oldApiaddressElement : oldapiAddrConfig) {
                    if (oldApiaddressElement != null) {
                        String oldElementapitype = oldApiaddressElement.getApiType();
                        boolean isExist=false;
                        for (ApiAddressElement newApiElement : apiddressElements) {
                            if(newApiElement == null){
                                continue;
                            }else{
                                String newElementapitype = newApiElement.getApiType();
                                if (TextUtils.isEmpty(newElementapitype)) {
                                    continue;
                                } else {
                                    if (newElementapitype.equals(oldElementapitype)) {
                                        isExist=true;
                                        break;
                                    }else{
                                        continue;
                                    }
                                }
                            }

                        }
                        if(!isExist){
                            tempapiAddressElements.add(oldApiaddressElement);
                        }
                    }
                }
            }
            apiAddrConfig=tempapiAddressElements;
        }
    }
    public List<CommonApiElement> getCommonApiConfig(){
        return commonApiConfig;
    }

    public List<ApiAddressElement> getApiAddrConfig(){
        return apiAddrConfig;
    }

    /**
     * Returns null when StringUtils.equalsNull flags apiType; otherwise it always returns a new
     * ApiPathInfo. URLs come from the per-name entry if at least one of its entries survives
     * filtering, otherwise from the type's address element. Cache seconds come from the per-name
     * entry, falling back to client_cache_second.
     */
    public ApiPathInfo getPathInfo(String apiType, String apiName){
        if(StringUtils.equalsNull(apiType))
            return null;
        ApiPathInfo info=new ApiPathInfo();
        CommonApiElement comm=null;
        // Without a name there is no per-name lookup and no apiName is set, so URLs and encryption
        // come only from the address element.
        if(!StringUtils.equalsNull(apiName)){
            comm = getCommElement(apiType, apiName);
            info.setApiName(apiName);
        }
        ApiAddressElement apiAddr=getApiAddrElement(apiType);
        if(comm!=null) {
            List<String> urls = comm.getUrl();
            List<String> useful = new ArrayList<>();
            if(urls!=null&&urls.size()>0) {
                for (String url:
                     urls) {
                    // Keeps only the URLs that StringUtils.equalsNull does not flag.
                    if(!StringUtils.equalsNull(url))useful.add(url);
                }
            }
            // If every URL is filtered out, the URL stays unset so the address element's list can
            // fill it in below.
            if(urls!=null&&useful.size()>0)
                info.setUrl(useful);
            // An unparsable value falls back to -1, which the check below replaces with
            // clientCache.
            info.setCacheSecond(DataParseUtils.parseInt(comm.getCacheSecond(),-1));
        }
        if(apiAddr!=null) {
            // isEncrypt always comes from the address element, never from the per-name entry.
            info.setIsEncrypt(apiAddr.getIsEncrypt());
            if(info.getUrl()==null)
                info.setUrl(apiAddr.getUrl());
        }
        // Comes from ott_http_retry and is 0 when that key was absent.
        info.setRetryCount(getHttpRetry());
        // Example: a per-name cacheSecond of "0" or "-5", or the -1 fallback, gives way to
        // client_cache_second.
        if(info.getCacheSecond()<=0)
            info.setCacheSecond(getClientCache());
        return info;
    }

    /**
     * Returns the first entry whose name and type both match. Because the merge puts new entries
     * first, a new entry wins over one carried over from the old provider.
     */
    private CommonApiElement getCommElement(@NonNull String apiType, @NonNull String apiName){
       if(commonApiConfig!=null)
            for (CommonApiElement element: commonApiConfig) {
                String eleName = element.getApiName();
                String eleType = element.getApiType();
                if (apiName.equals(eleName)&&apiType.equals(eleType)){
                    return element;
                }
            }
        return null;
    }

    /**
     * Returns the first element with an equal apiType; new entries come before carried-over ones,
     * so they take precedence.
     */
    private ApiAddressElement getApiAddrElement(@NonNull String apiType){
 if(apiAddrConfig!=null)
            for (ApiAddressElement element: apiAddrConfig) {
                String eleType = element.getApiType();
                if(apiType.equals(eleType)){
                    return element;
                }
            }
        return null;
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

    /**
     * Parses the stored JSON again on every call rather than caching the result.
     */
    public String getSupport() { return getSupportByJs(supportJson);
    }

    public List<String> getAppBackPackNames(){
        return appBlackPackNames;
    }

    public List<String> getRetryDomainOfCarouselCDN() {return turnplayRouteDomains;}

    public String getAppId() {return appId;}

    /**
     * Each entry sets at most one field, through the first matching branch. Entries are applied in
     * list order, so a repeated key keeps its last value, and an unknown or null key changes
     * nothing.
     */
    private void initSingleConfigElement(SingleConfigElement element) {
        String key = element.getConfigKey();
        String value = element.getConfigValue();
        if (isMatch(key, KEY_BUSS_ID)) {
            bussId = value;
        } else if (isMatch(key, KEY_BUSINESS_ID)) {
            businessId = value;
        } else if (isMatch(key, KEY_CAROUSEL_MEDIA_ID)) {
            carouselMediaId = value;
        } else if (isMatch(key, KEY_BACKYARD_CODE)) {
            backYardCode = value;
        } else if (isMatch(key, KEY_VIDEO_LICENCE)) {
            videoLicence = value;
        } else if (isMatch(key, KEY_CLIENT_CACHE)) {
            // Numeric keys are converted with DataParseUtils.parseInt; the list-valued keys
            // further down go through DataParseUtils.parseList.
            clientCache = DataParseUtils.parseInt(value);
        } else if (isMatch(key, KEY_http_retry)) {
            httpRetry = DataParseUtils.parseInt(value);
        } else if (isMatch(key, KEY_FEEDBACK_URL)) {
            feedbackUrl = value;
        } else if (isMatch(key, KEY_SETTING_ABOUT_MGTV)) {
            settingAboutMgtv = value;
        } else if (isMatch(key, KEY_SETTING_CONNECT_US)) {
            settingConnectUs = value;
        } else if (isMatch(key, KEY_SETTING_CONNECT_QQ)) {
            settingConnectQQ = value;
        } else if (isMatch(key, KEY_SUPPORT)) {
            supportJson = value;
        } else if (isMatch(key, KEY_CONFIG_CHECK_TIME)) {
            configCheckTime = DataParseUtils.parseInt(value);
        } else if (isMatch(key, KEY_UPGRADE_CHECK_TIME)) {
            upgradeCheckTime = DataParseUtils.parseInt(value);
        } else if(isMatch(key, KEY_APP_BLACK_PACKNAMES)){
            appBlackPackNames = DataParseUtils.parseList(value);
        } else if (isMatch(key, KEY_TURNPLAY_ROUTE_DOMAIN)) {
            turnplayRouteDomains = DataParseUtils.parseList(value);
        } else if (isMatch(key, KEY_APP_ID)) {
            appId = value;
        }else if (isMatch(key, KEY_USER_FEEDBACK_QRCODE_URL)) {
            userFeedbackQrcodeUrl = value;
        }else if (isMatch(key, KEY_OS_SYSSET_TESTSPEED_URL)) {
            osSyssetTestspeedUrls = value;
        }else if (isMatch(key, KEY_OS_SYSSET_NETWORK_CHECK_SERVER_URL)) {
            osSyssetNetworkcheckServerUrls = value;
        }else if (isMatch(key, KEY_LEGAL_PROVISION_URL)) {
            legalProvisionUrl = value;
        }else if (isMatch(key, KEY_CONTACT_US_QRCODE_URL)) {
            contactUsQrcodeUrl = value;
        }else if (isMatch(key, KEY_VIDEO_NETWORK_LICENCE)) {
            videoNetworkLicence = value;}
       else if(isMatch(key,KEY_OS_INTEST_QQ )){
            osIntestQQ=value;}
       else if(isMatch(key,KEY_OS_INTEST_USER_AGREEMENT )){
            osIntestUserAgreement=value;}
    }

    /**
     * Calls equals on the constant tag, so a null key simply returns false.
     */
    private boolean isMatch(String str, @NonNull String tag) {
        return tag.equals(str);
    }

    /**
     * Builds ten digits, one for each index from 0 to 9. For each index, the first bean with a
     * matching i gives the value, and only a value of 1 writes "1". Index 9 is always written as
     * "1". Example: [{i:0,v:1},{i:3,v:1},{i:9,v:0},{i:12,v:1}] gives "1001000001", because i=12 is
     * out of range. If parsing throws, the stack trace is printed and the result is "0000000001".
     */
    private String getSupportByJs(String jsStr){
        StringBuffer sb=new StringBuffer();
        List<SupportBean> rs = null;
        try {
            rs = JSON.parseArray(jsStr, SupportBean.class);
        }catch(Exception e){
            e.printStackTrace();
        }
        for(int i=0;i<SUPPRT_SIZE;i++){
            int value=0;
            if(i==SUPPRT_DRM_INFO_INDEX){
                sb.append(1);
            } else {
                if (rs!=null&&rs.size()>0) {
                    for (SupportBean b : rs) {
                        if (b.getI() == i) {
                            value = b.getV();
                            break;
                        }
                    }
                }
                // A value of 2, or any value other than 1, is written as 0.
                if (value==1)
                    sb.append(1);
                else
                    sb.append(0);
            }
        }
        return sb.toString();
    }
}
