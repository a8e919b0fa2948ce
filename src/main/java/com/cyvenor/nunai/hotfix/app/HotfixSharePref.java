package com.cyvenor.nunai.hotfix.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 热更新状态的本地存储; 补丁信息的存储格式为 patchId&&md5
 */
public class HotfixSharePref {
    private static final String SP_NAME = "hotfix_share_pref";
    private static final String KEY_NEED_ROLLBACK = "need_rollback";
    private static final String KEY_PATCH_ID_MD5 = "patch_id_md5";
    private static final String KEY_PRE_PATCH_ID_MD5 = "pre_patch_id_md5";
    private static final String KEY_ROLLBACK_PATCH_ID = "rollback_patch_id";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void setNeedRollBack(Context context, boolean need) {
        sp(context).edit().putBoolean(KEY_NEED_ROLLBACK, need).commit();
    }

    public static boolean isNeedRollBack(Context context) {
        return sp(context).getBoolean(KEY_NEED_ROLLBACK, false);
    }

    public static void setPatchIdAndMd5(Context context, String patchId, String md5) {
        sp(context).edit().putString(KEY_PATCH_ID_MD5, patchId + "&&" + md5).commit();
    }

    public static String getPatchIdAndMd5(Context context) {
        return sp(context).getString(KEY_PATCH_ID_MD5, "");
    }

    public static void setPrePatchIdAndMd5(Context context, String patchId, String md5) {
        sp(context).edit().putString(KEY_PRE_PATCH_ID_MD5, patchId + "&&" + md5).commit();
    }

    public static String getPrePatchIdAndMd5(Context context) {
        return sp(context).getString(KEY_PRE_PATCH_ID_MD5, "");
    }

    public static void setRollBackPatchId(Context context, String patchId) {
        sp(context).edit().putString(KEY_ROLLBACK_PATCH_ID, patchId).commit();
    }
}
