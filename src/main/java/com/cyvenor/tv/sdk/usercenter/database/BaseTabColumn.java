/*
 * Column and table names shared by the user-center database code. The two table names are
 * referenced by the @DatabaseTable annotations on AllUserInfoBean and RoleInfoBean, and ID is the
 * column that BaseUserInfoDao filters on in queryById and deleteById.
 */
package com.cyvenor.tv.sdk.usercenter.database;

public class BaseTabColumn {

    public static final String ALL_USER_TABLE_NAME = "USER";
    public static final String USER_ROLE_TABLE_NAME = "USER_ROLE";
    /**
     * Lookup key for a single user row. Renaming it requires the mapped UserInfo field to use the
     * same column name.
     */
    public static final String ID = "uuid";

    public static final String NICKNAME = "nickname";
    public static final String TICKET = "ticket";
    public static final String AVATAR = "avatar";
    public static final String EMAIL = "email";
    public static final String LOGIN_ACCOUNT = "loginaccount";
    public static final String WECHATTYPE = "wechatype";
    public static final String REATE_MOBLIE = "relatemobile";
    public static final String LOGINTYPE = "logintype";
    public static final String RTYPE = "rtype";
    public static final String VIP_TAG = "viptag";
    public static final String LOGIN_TIME = "logintime";
    public static final String LOGIN_OUT_TIME = "loginouttime"; // 退出登录的时间
    public static final String FIRSTTIME = "firsttime";
    public static final String ENDDATE = "enddata";

    public static final String CURRENT_USER = "currentuser";
}
