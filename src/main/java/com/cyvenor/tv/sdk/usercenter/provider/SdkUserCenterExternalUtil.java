/*
 * Builds the user and role content URIs under the provider's authority and posts change notices on
 * them. It also applies a role row to system properties when that row is marked current. The
 * provider calls these after each write, and observers registered on the same URIs then re-query.
 */
package com.cyvenor.tv.sdk.usercenter.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.sdk.usercenter.system.util.UserInfoChangeUtil;

public class SdkUserCenterExternalUtil {
    private final static String PROTCY = "content://";

    public static Uri getUserCoUri(){
        return Uri.parse(PROTCY + SdkUserCenterDbProvider.PROVIDER_AUTHORITY + "/user");
    }

    public static Uri getRoleUri(){
        return Uri.parse(PROTCY + SdkUserCenterDbProvider.PROVIDER_AUTHORITY + "/role");
    }

    /**
     * Acts only when isCurRole is exactly 1. Values with roleCode "A" and isCurRole 1 call
     * UserInfoChangeUtil.changeSystemProperty("A"); isCurRole 0 or absent only logs.
     */
    public static void setSystemPropertyByContentValues(ContentValues values) {
        if (values != null) {
            String roleCode = values.getAsString("roleCode");
            Integer isCurRole = values.getAsInteger("isCurRole");
            MGLog.i("setSystemPropertyByContentValues roleCode=" + roleCode + "--isCurRole=" + isCurRole);
            if (isCurRole != null && isCurRole == 1) {
                //设置相关系统参数
                UserInfoChangeUtil.changeSystemProperty(roleCode);
            }
        }
    }

    /**
     * @description 通知被监听者内容改变
     */
    public static void noticeChange(Context context) {
        // A null context or resolver turns the notice into a silent no-op; the same holds in
        // noticeRoleChange.
        if (context == null){
            return;
        }
        final ContentResolver resolver = context.getContentResolver();
        if (resolver != null) {
            resolver.notifyChange(getUserCoUri(), null);
        }
    }

    /**
     * @description 通知被监听者角色内容改变
     */
    public static void noticeRoleChange(Context context) {
        if (context == null){
            return;
        }
        final ContentResolver resolver = context.getContentResolver();
        if (resolver != null) {
            resolver.notifyChange(getRoleUri(), null);
        }
    }
}
