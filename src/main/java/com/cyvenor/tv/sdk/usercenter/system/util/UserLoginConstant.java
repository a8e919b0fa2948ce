/*
 * Holds the user-center result codes, page targets, message ids and preference keys, and copies
 * login data kept in another preferences file into the local user store. initStarcoreUserInfo
 * reads each field through getStarCoreSpString, which opens the app's package-named preferences
 * file. It then passes one assembled UserInfo to AllUserInfoDao. A flag saved through
 * SharedPreferenceUtils guards the import, so once that flag is stored, later calls return at
 * once.
 */
package com.cyvenor.tv.sdk.usercenter.system.util;

import android.content.Context;

import com.cyvenor.tv.base.core.AppUtils;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.SharedPreferenceUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.sdk.usercenter.common.UserInfo;
import com.cyvenor.tv.sdk.usercenter.database.dao.AllUserInfoDao;

public class UserLoginConstant {
    public static final String ERROR_PHONE_NUM = "51001";
    public static final String ERROR_ACCOUNT_NUM = "22009";
    public static final String CODE_PASSPORT_TICKET_EXPIRED = "101";
    public static final String CODE_PASSPORT_LOGIN_BY_OTHER = "620";
    public static final String CODE_LOGIN_ACCOUNT_ERROR = "26003";
    public static final String CODE_LOGIN_PWD_ERROR = "26004";
    public static final String CODE_TIMEOUT_MANGGUO = "10045";
    public static final String CODE_TIMEOUT_THRID = "2040503";
    public static final String CODE_LOGINED_OTHER = "2040342";
    public static final String CODE_LOGIN_EXPIRED = "0636";
    public static final String CODE_TICKET_EXPIRED = "2040341";
    public static final String LOGIN_SUC_MANGGUO = "201";
    public static final String LOGIN_SUC_THRID = "1";
    public static final String CODE_AAA_ERROR = "2040350";
    public static final String ERROR_LOGINBY_IDENTIFY_104 = "104";
    public static final String ERROR_LOGINBY_IDENTIFY_106 = "106";
    public static final String ERROR_LOGINBY_IDENTIFY_108 = "108";
    public static final String ERROR_LOGINBY_IDENTIFY_117 = "117";
    public static final String VIP_DATA_FORMATTER = "yyyy-MM-dd";
    public static final int VIP_RETRY_TIMES = 3;
    public static final String PRODUCT_TYPE_LOGIN = "0";// 登录
    public static final String PRODUCT_TYPE_USER = "1";// 用户信息
    /**
     * 获取user数据 枚举
     */
    public static final String TARGET_USERINFO = "1";
    public static final String TARGET_CARD_BIND = "2";
    public static final String TARGET_VIPCARD_EXCHANGE = "3";
    public static final String TARGET_TICKET_REMAIN = "4";
    public static final String TARGET_PURCHASE = "5";
    public static final String TARGET_TICKET_RECORD = "6";
    public static final String TARGET_CHANNEL_USER = "7";
    public static final String TARGET_USER_ROLE_SELECT = "8";
    public static final String TARGET_USER_BIND_PHONE = "9";
    public static final String KEY_USERSERVICE = "KEY_USERSERVICE";
    public static final int MSG_USER_LOGIN_OUT = 777;// user登出
    public static final int MSG_GET_TICKET_REMAIN = 778;// ticket剩余用时

    public static final String KEY_STARCORE_AVATAR = "avatar";
    public static final String KEY_STARCORE_UUID = "user_id";
    public static final String KEY_STARCORE_TICKET = "web_token";
    public static final String KEY_STARCORE_NICKNAME = "name";
    public static final String KEY_STARCORE_ENDDATA = "vip_end_date";
    public static final String KEY_STARCORE_EMAIL = "email";
    public static final String KEY_STARCORE_LOGINTYPE = "loginMode";
    public static final String KEY_STARCORE_ACCOUNT = "account";
    public static final String KEY_STARCORE_MOBILE = "relate_mobile";
    public static final String KEY_STARCORE_VIPTAG = "vip_id";
    public static final String KEY_GET_STARCORE_USERINFO = "getStarcoreUserInfo";
    /**
     * Suffix joined to the package name in getStarCoreSpString; packageName plus "_preferences" is
     * the file name Android gives an app's default shared preferences.
     */
    public static final String SP_STARCORE_SP_NAME = "_preferences";

    /**
     * Value stored under KEY_GET_STARCORE_USERINFO when the import starts; any other value,
     * including the -1 default the check passes in, lets the import run.
     */
    public static final int HAS_GET_STARCORE_USERINFO = 1;

    /**
     * 获取Starcore的SP文件值
     *
     * @param key          key
     * @param defaultValue 默认值
     * @return String
     */
    public static String getStarCoreSpString(String key, String defaultValue) {
        // Opens the private file named package name plus suffix, so package "a.b" reads file
        // "a.b_preferences"; a key absent from that file yields defaultValue.
        return ContextProvider.getApplicationContext().getSharedPreferences(AppUtils.getPackageName(ContextProvider.getApplicationContext()) + SP_STARCORE_SP_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static String getUnLoginUuid(String maccode) {
        // Prefixes the given code, so "00AB" gives "mgtvmac00AB"; when StringUtils.equalsNull
        // flags the code, the result is the empty string rather than a bare prefix.
        return (!StringUtils.equalsNull(maccode)) ? "mgtvmac" + maccode : "";
    }
    /**
     * 将Starcore SP文件中的登录数据加载到用户缓存,只执行一次
     */
    public static void initStarcoreUserInfo() {

        int hasUpdateUserInfoFromStarcore=SharedPreferenceUtils.getInt(null,KEY_GET_STARCORE_USERINFO,-1);
        if (hasUpdateUserInfoFromStarcore==HAS_GET_STARCORE_USERINFO){
            return;//已加载过,不再更新用户信息
        }
        try {
            // The flag is written before any field is read, so an import that finds no uuid or
            // ticket, or throws afterwards, is not attempted again on later calls.
            SharedPreferenceUtils.put(null,KEY_GET_STARCORE_USERINFO,HAS_GET_STARCORE_USERINFO);
            String uuid = getStarCoreSpString(KEY_STARCORE_UUID, "");
            String ticket = getStarCoreSpString(KEY_STARCORE_TICKET, "");
            // Both uuid and ticket must be present; without either, nothing is written to
            // AllUserInfoDao, and any other absent field is stored as the empty string.
            if (!StringUtils.equalsNull(uuid) && !StringUtils.equalsNull(ticket)) {
                UserInfo user = new UserInfo();
                user.setUuid(uuid);
                user.setTicket(ticket);
                user.setNickName(getStarCoreSpString(KEY_STARCORE_NICKNAME, ""));
                user.setEndData(getStarCoreSpString(KEY_STARCORE_ENDDATA, ""));
                user.setEmail(getStarCoreSpString(KEY_STARCORE_EMAIL, ""));
                user.setLoginAccount(getStarCoreSpString(KEY_STARCORE_ACCOUNT, ""));
                user.setAvatar(getStarCoreSpString(KEY_STARCORE_AVATAR, ""));
                user.setRelateMobile(getStarCoreSpString(KEY_STARCORE_MOBILE, ""));
                user.setVipTag(getStarCoreSpString(KEY_STARCORE_VIPTAG, ""));
                user.setLoginType(getStarCoreSpString(KEY_STARCORE_LOGINTYPE, ""));
                AllUserInfoDao.getInstance().updateUserInfo(user);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
