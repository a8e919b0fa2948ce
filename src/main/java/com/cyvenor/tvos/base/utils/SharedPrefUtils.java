/*
 * Reads and writes key-value settings in four stores: the preference file of a separate settings
 * package, the launcher preference file, the caller's default preferences, and a system-setting
 * content provider. The launcher file is opened under the launcher package's context, or the
 * caller's own if that package is absent. Each preference accessor resolves a package context
 * through getTargetContext and opens the named file in multi-process mode. It then reads with a
 * per-key default or writes with a synchronous commit. Lookup and read failures are caught and
 * turned into fallbacks ("", false or 0), so callers never see an exception from a missing
 * package. Skip flags are kept in the provider as the strings "true" and "false".
 */
package com.cyvenor.tvos.base.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * SharePreferences工具类
 */
public class SharedPrefUtils {

    /**
     * Log tag taken from the simple class name and passed to every LogEx call in this class.
     */
    private static String TAG = SharedPrefUtils.class.getSimpleName();

    /**
     * 系统设置属性
     */
    private static final String SYSTEM_SETTIING_SP_NAME = "settingpreference";

    /**
     * Package whose private preference file the SystemSetting methods open through a package
     * context. If it is not installed, those methods fall back to "", false or 0, and the setters
     * write nothing.
     */
    private static final String TARGET_PACKAGE_NAME = "com.cyvenor.setting";

    /**
     * File name for the launcher store. Most launcher methods open it under the resolved package
     * context, but the int methods always use the caller's own context.
     */
    public static final String LAUNCHER_SP_NAME = "launcher_preference";

    public static final String SP_KEY_IS_LOCAL_UPDATE = "is_local_update";

    public static final String SP_KEY_APP_VERSION_NAME = "app_version_name";
    public static final String SP_KEY_LAUNCHER_UPDATE_VERSION_NAME = "launcher_update_version_name";
    public static final String SP_KEY_GRADLE_VERSION_NAME = "gradle_version_name";

    public static final String PREF_LUNBO_CATEGORY_id = "LunboCategoryId";
    public static final String PREF_LUNBO_MEMORY_id = "LunboMemoryId";
    /**
     * One of three keys, with SP_KEY_DANMU and PREF_LUNBO_OK_FIRST_SHOW, whose
     * getBooleanSPFromLauncher default is true rather than false, so an absent value reads as set.
     */
    public static final String PREF_FIRST_LAUNCHER = "first_launcher";
    public static final String PREF_LUNBO_OK_FIRST_SHOW = "lunbo_ok_first_show";

    public static final String SP_KEY_SEARCH_HISTORY = "search_history";

    public static final String SP_KEY_STARTAUTH_COMPLETE = "start_auth_complete";
    public static final String SP_KEY_ENCRYPT_TALK_COMPLETE = "encrypt_talk_complete";
    public static final String SP_KEY_LIVEBUSS_COMPLETE = "live_buss_complete";

    public static final String OUTPUT_TIME = "OUTPUT_TIME";

    public static final String KEY_IS_FACTORY_MAKING = "is_factory_making";//机器是否处在工厂打样的状态
    public static final String SP_IS_FACTORY_DOWNLOAD = "is_factory_download"; // 机器是否处在工厂下载的状态

    public static final String KEY_CAN_MACHINE_BINDING = "can_machine_binding";//机器是否能通过扫一扫绑定

    public static final String KEY_MACHINE_BINDED_DAYS = "machine_days";//机器上架天数

    public static final String PREF_BUSS_ID = "buss_id";
    public static final String PREF_LINE_MAC_ID = "line_mac_id";
    public static final String PREF_MAC_ID = "mac_id";
    public static final String PREF_NET_ID = "net_id";
    public static final String PREF_DEVICE_ID = "device_id";
    public static final String PREF_LICENSE = "license";
    public static final String PREF_LOG_PATH = "log_path";

    public static final String KEY_OPEN_TESTEVN = "open_test_evn";

    // user_info
    public static final String KEY_USER_NAME = "user_name";
    public static final String AD_VIP_ID = "vip_id";

    public static final String WEATHER = "weather";
    public static final String SP_KEY_DANMU = "danmu";

    /**
     * 设置界面的SP（SharePreference）
     */
    public static final String SP_KEY_PROVINCE = "province";
    /**
     * Together with SP_KEY_PROVINCE and SP_KEY_DEFINITION, this key has its own fixed fallback in
     * getStringSPFromSystemSetting; every other key falls back to "".
     */
    public static final String SP_KEY_CITY = "city";
    public static final String SP_KEY_DEFINITION = "definition";
    public static final String SP_KEY_BLUETOOTH = "bluetooth";
    /**
     * The only string key that getStringSPFromLauncher gives a non-empty default, "all_screen".
     */
    public static final String SP_KEY_VIDEO_SCALE = "video_scale";
    public static final String SP_KEY_SKIP = "skip";
    public static final String SP_KEY_BOOT_AD_URL = "boot_ad_url";
    public static final String SP_KEY_BOOT_VIDEO_DURATION = "boot_ad_duration";

    public static final String SP_KEY_FEEDBACK_PHONE = "feedback_phone";

    public static final String KEY_OPEN_GARDEN = "open_garden";

    public static final String SP_KEY_SESSION_ID = "session_id";

    public static final String USER_CUENTER_PUBLIC_SP_NAME = "user_center_public_sp_name";

    /**
     * 获取目标包名的Context
     *
     * @param context
     * @param targetPkgName
     * @return
     * @throws PackageManager.NameNotFoundException
     */
    private static Context getTargetContext(Context context, String targetPkgName)
            throws PackageManager.NameNotFoundException {
        // The returned context works on the target package's files, so getSharedPreferences on it
        // opens that package's preference file rather than the caller's. An unknown package throws
        // NameNotFoundException, which every caller catches.
        Context targetCtx = context.createPackageContext(targetPkgName,
                Context.CONTEXT_IGNORE_SECURITY);
        return targetCtx;
    }

    /**
     * 从系统设置获取String类型的值
     *
     * @param context
     * @param key
     * @return
     */
    public static String getStringSPFromSystemSetting(Context context, String key) {
        // A null context or a null or empty key returns "" before any package lookup is tried.
        if (TextUtils.isEmpty(key) || context == null) {
            LogEx.e(TAG, "getSPFromSystemSetting input parameter == null");
            return "";
        }
        LogEx.i(TAG, "getStringSPFromSystemSetting:" + key);
        String value = null;
        Context targetCtx = null;
        try {
            // On NameNotFoundException targetCtx stays null, and the branch below yields "".
            targetCtx = getTargetContext(context, TARGET_PACKAGE_NAME);
            LogEx.i(TAG, "getStringSPFromSystemSetting :" + targetCtx);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (targetCtx == null) {
            value = "";
        } else {
            // MODE_MULTI_PROCESS makes the file reload from disk on each call, so values written
            // by the settings process since the last read are seen.
            SharedPreferences sharedPreferences = targetCtx
                    .getSharedPreferences(SYSTEM_SETTIING_SP_NAME, Context.MODE_MULTI_PROCESS | Context.MODE_WORLD_READABLE);
            // If the stored value is not a String, getString throws ClassCastException. The catch
            // leaves value null, and this is the only case in which the method returns null.
            try {
                // Missing keys get per-key defaults: province and city return fixed place names,
                // definition returns "hd", and anything else returns "". For example, on a fresh
                // device a read of "definition" yields "hd".
                if (SP_KEY_PROVINCE.equals(key)) {
                    value = sharedPreferences.getString(key, "湖南");
                } else if (SP_KEY_CITY.equals(key)) {
                    value = sharedPreferences.getString(key, "长沙");
                } else if (SP_KEY_DEFINITION.equals(key)) {
                    value = sharedPreferences.getString(key, "hd");
                } else {
                    value = sharedPreferences.getString(key, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 从系统设置获取Boolean类型的值
     *
     * @param context
     * @param key
     * @return
     */
    public static boolean getBooleanSPFromSystemSetting(Context context, String key) {
        // Bad input returns false without looking up the package.
        if (TextUtils.isEmpty(key) || context == null) {
            LogEx.e(TAG, "getBooleanSPFromSystemSetting input parameter == null");
            return false;
        }
        LogEx.i(TAG, "getBooleanSPFromSystemSetting:" + key);
        boolean value = false;
        Context targetCtx = null;
        try {
            targetCtx = getTargetContext(context, TARGET_PACKAGE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing settings package reads as false, the same as an absent key.
        if (targetCtx == null) {
            value = false;
        } else {
            SharedPreferences sharedPreferences = targetCtx
                    .getSharedPreferences(SYSTEM_SETTIING_SP_NAME, Context.MODE_MULTI_PROCESS | Context.MODE_WORLD_READABLE);
            try {
                // A non-boolean stored under the key throws ClassCastException, which is caught,
                // leaving false.
                value = sharedPreferences.getBoolean(key, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 从Launch获取String类型的值
     *
     * @param context
     * @param key
     * @return
     */
    public static String getStringSPFromLauncher(Context context, String key) {
        // An empty key or null context gives "".
        if (TextUtils.isEmpty(key) || context == null) {
            LogEx.e(TAG, "getStringSPFromLauncher input parameter == null");
            return "";
        }
        Context targetCtx = null;
        try {
            // The inner try falls back from the launcher package to the caller's own package only
            // on NameNotFoundException. If that second lookup also throws, the outer catch leaves
            // targetCtx null and "" is returned. For example, on a device without the launcher
            // package, the caller's own launcher_preference file is read instead.
            try {
                targetCtx = getTargetContext(context, "com.cyvenor.mgui");
            } catch (PackageManager.NameNotFoundException e1) {
                targetCtx = getTargetContext(context, context.getPackageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (targetCtx != null) {
            SharedPreferences sharedPreferences = targetCtx
                    .getSharedPreferences(LAUNCHER_SP_NAME, Context.MODE_MULTI_PROCESS | Context.MODE_WORLD_READABLE);
            String value = null;
            try {
                // Only the video scale key has a non-empty default. A non-String stored value
                // throws ClassCastException, leaving value null, which is returned.
                if (SP_KEY_VIDEO_SCALE.equals(key)) {
                    value = sharedPreferences.getString(key, "all_screen");
                } else {
                    value = sharedPreferences.getString(key, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return value;
        }
        return "";
    }

    /**
     * 删除Launch内某个sp的某个key值
     *
     * @param context
     * @param key
     */
    public static void deleteValueSPFromLauncher(Context context, String key) {
        // There is no input check here. A null context throws inside the outer try, is caught, and
        // nothing is removed.
        Context targetCtx = null;
        try {
            try {
                targetCtx = getTargetContext(context, "com.cyvenor.mgui");
            } catch (PackageManager.NameNotFoundException e1) {
                targetCtx = getTargetContext(context, context.getPackageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (targetCtx != null) {

            SharedPreferences sharedPreferences = targetCtx
                    .getSharedPreferences(LAUNCHER_SP_NAME, Context.MODE_MULTI_PROCESS | Context.MODE_WORLD_READABLE);
            try {
                // remove deletes the key entirely, so later reads get the per-key default (true
                // for SP_KEY_DANMU, for example). This differs from clearStringSPToLauncher, which
                // stores "".
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.remove(key);
                // commit writes to disk synchronously; its boolean result is not examined.
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从Launch获取Boolean类型的值
     *
     * @param context
     * @param key
     * @return
     */
    public static boolean getBooleanSPFromLauncher(Context context, String key) {
        // Bad input returns false, even for the keys that would otherwise default to true.
        if (TextUtils.isEmpty(key) || context == null) {
            LogEx.e(TAG, "getSPFromSystemSetting input parameter == null");
            return false;
        }
        Context targetCtx = null;

        try {
            try {
                // Same launcher-then-own-package lookup as getStringSPFromLauncher.
                targetCtx = getTargetContext(context, "com.cyvenor.mgui");
            } catch (PackageManager.NameNotFoundException e1) {
                targetCtx = getTargetContext(context, context.getPackageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (targetCtx != null) {
            SharedPreferences sharedPreferences = targetCtx
                    .getSharedPreferences(LAUNCHER_SP_NAME, Context.MODE_MULTI_PROCESS | Context.MODE_WORLD_READABLE);
            boolean value = false;
            try {
                // For SP_KEY_DANMU, PREF_FIRST_LAUNCHER and PREF_LUNBO_OK_FIRST_SHOW an absent
                // value reads as true. For example, PREF_FIRST_LAUNCHER stays true until something
                // writes false. All other keys default to false.
                if (SP_KEY_DANMU.equals(key) || PREF_FIRST_LAUNCHER.equals(key) || PREF_LUNBO_OK_FIRST_SHOW.equals(key)) {
                    value = sharedPreferences.getBoolean(key, true);
                } else {
                    value = sharedPreferences.getBoolean(key, false);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            LogEx.i(TAG, "getBooleanSPFromLauncher,key:" + key + " value:" + value);
            return value;
        }
        // Reached only when neither package context could be created.
        return false;
    }

    /**
     * 对input String 类型SharePreference赋值
     *
     * @param context
     * @param key
     * @param value
     */
    public static void setStringSPToLauncher(Context context, String key, String value) {
        // An empty value is rejected along with a bad key or context, so this method cannot store
        // ""; clearStringSPToLauncher does that.
        if (TextUtils.isEmpty(key) || context == null || TextUtils.isEmpty(value)) {
            LogEx.e(TAG, "setStringSPToLauncher input parameter == null");
            return;
        }
        Context targetCtx = null;
        try {
            try {
                targetCtx = getTargetContext(context, "com.cyvenor.mgui");
            } catch (PackageManager.NameNotFoundException e1) {
                targetCtx = getTargetContext(context, context.getPackageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (targetCtx != null) {
            LogEx.i(TAG, "setStringSPToLauncher,key:" + key + " value:" + value);
            SharedPreferences sharedPreferences = targetCtx
                    .getSharedPreferences(LAUNCHER_SP_NAME, Context.MODE_MULTI_PROCESS | Context.MODE_WORLD_READABLE);

            if (sharedPreferences == null) {
                LogEx.e(TAG, "To get value from sp fail");
                return;
            }
            // The write goes to the same file the launcher getters read, in whichever package
            // context was resolved above.
            SharedPreferences.Editor prefs = sharedPreferences.edit();
            prefs.putString(key, value);
            prefs.commit();
        }
    }

    /**
     * 将input String 类型SharePreference置为空字符串
     *
     * @param context
     * @param key
     */
    public static void clearStringSPToLauncher(Context context, String key) {
        // Same input rule as the setter, but no value is needed. The key ends up present with ""
        // rather than removed. getStringSPFromLauncher then returns "" even for
        // SP_KEY_VIDEO_SCALE, whose default would otherwise be "all_screen".
        if (TextUtils.isEmpty(key) || context == null) {
            LogEx.e(TAG, "setStringSPToLauncher input parameter == null");
            return;
        }
        Context targetCtx = null;
        try {
            try {
                targetCtx = getTargetContext(context, "com.cyvenor.mgui");
            } catch (PackageManager.NameNotFoundException e1) {
                targetCtx = getTargetContext(context, context.getPackageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (targetCtx != null) {
            LogEx.i(TAG, "clearStringSPToLauncher,key:" + key);
            SharedPreferences sharedPreferences = targetCtx
                    .getSharedPreferences(LAUNCHER_SP_NAME, Context.MODE_MULTI_PROCESS | Context.MODE_WORLD_READABLE);

            if (sharedPreferences == null) {
                LogEx.e(TAG, "To get value from sp fail");
                return;
            }
            SharedPreferences.Editor prefs = sharedPreferences.edit();
            prefs.putString(key, "");
            prefs.commit();
        }
    }

    /**
     * 对input Boolean 类型SharePreference赋值
     *
     * @param context
     * @param key
     * @param value
     */
    public static void setBooleanSPToLauncher(Context context, String key, boolean value) {
        // Unlike setStringSPToLauncher, any boolean value is accepted; only the key and context
        // are checked.
        if (TextUtils.isEmpty(key) || context == null) {
            LogEx.e(TAG, "getSPFromSystemSetting input parameter == null");
            return;
        }
        Context targetCtx = null;
        try {
            try {
                targetCtx = getTargetContext(context, "com.cyvenor.mgui");
            } catch (PackageManager.NameNotFoundException e1) {
                targetCtx = getTargetContext(context, context.getPackageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (targetCtx != null) {
            LogEx.i(TAG, "setStringSPFromSystemSetting,key:" + key + " value:" + value);
            SharedPreferences sharedPreferences = targetCtx
                    .getSharedPreferences(LAUNCHER_SP_NAME, Context.MODE_MULTI_PROCESS | Context.MODE_WORLD_READABLE);

            if (sharedPreferences == null) {
                LogEx.e(TAG, "To get value from sp fail");
                return;
            }
            // Writing false to one of the default-true keys is the way to make
            // getBooleanSPFromLauncher return false for it.
            SharedPreferences.Editor prefs = sharedPreferences.edit();
            prefs.putBoolean(key, value);
            prefs.commit();
        }
    }

    /**
     * 对input Boolean 类型SharePreference赋值
     *
     * @param context
     * @param key
     * @param value
     */
    public static void setBooleanSPToSystemSetting(Context context, String key, boolean value) {
        // Bad input writes nothing.
        if (TextUtils.isEmpty(key) || context == null) {
            LogEx.e(TAG, "getSPFromSystemSetting input parameter == null");
            return;
        }
        LogEx.i(TAG, "setStringSPFromSystemSetting,key:" + key + " value:" + value);
        Context targetCtx = null;
        try {
            targetCtx = getTargetContext(context, TARGET_PACKAGE_NAME);
            LogEx.i(TAG, "getStringSPFromSystemSetting :" + targetCtx);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the settings package is absent, nothing is written and no error reaches the caller.
        if (targetCtx == null) {
            return;
        }
        SharedPreferences sharedPreferences = targetCtx.getSharedPreferences(SYSTEM_SETTIING_SP_NAME,
                Context.MODE_MULTI_PROCESS | Context.MODE_WORLD_READABLE);
        // The value goes into the settings package's file, the same one
        // getBooleanSPFromSystemSetting reads.
        SharedPreferences.Editor prefs = sharedPreferences.edit();
        prefs.putBoolean(key, value);
        prefs.commit();
    }

    /**
     * 对input Long 类型SharePreference赋值
     *
     * @param context
     * @param key
     * @param value
     */
    public static void setLongSPToSystemSetting(Context context, String key, Long value) {
        // Callers must pass a non-null value. It is a boxed Long that this check does not test,
        // and putLong below unboxes it outside any try.
        if (TextUtils.isEmpty(key) || context == null) {
            LogEx.e(TAG, "setLongSPToSystemSetting input parameter == null");
            return;
        }
        LogEx.i(TAG, "setLongSPToSystemSetting,key:" + key + " value:" + value);
        Context targetCtx = null;
        try {
            targetCtx = getTargetContext(context, TARGET_PACKAGE_NAME);
            LogEx.i(TAG, "getStringSPFromSystemSetting :" + targetCtx);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (targetCtx == null) {
            return;
        }
        SharedPreferences sharedPreferences = targetCtx.getSharedPreferences(SYSTEM_SETTIING_SP_NAME,
                Context.MODE_MULTI_PROCESS | Context.MODE_WORLD_READABLE);
        SharedPreferences.Editor prefs = sharedPreferences.edit();
        prefs.putLong(key, value);
        prefs.commit();
    }

    /**
     * 从系统设置获取Long类型的值
     *
     * @param context
     * @param key
     * @return
     */
    public static Long getLongSPFromSystemSetting(Context context, String key) {
        // Bad input returns 0 boxed as a Long, never null.
        if (TextUtils.isEmpty(key) || context == null) {
            LogEx.e(TAG, "getBooleanSPFromSystemSetting input parameter == null");
            return (long) 0;
        }
        LogEx.i(TAG, "getBooleanSPFromSystemSetting:" + key);
        Long value = (long) 0;
        Context targetCtx = null;
        try {
            targetCtx = getTargetContext(context, TARGET_PACKAGE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An absent package and an absent key both yield 0, so a stored 0 cannot be told apart
        // from no value.
        if (targetCtx == null) {
            value = (long) 0;
        } else {
            SharedPreferences sharedPreferences = targetCtx
                    .getSharedPreferences(SYSTEM_SETTIING_SP_NAME, Context.MODE_MULTI_PROCESS | Context.MODE_WORLD_READABLE);
            try {
                // A value stored as another type throws ClassCastException, which is caught,
                // leaving 0.
                value = sharedPreferences.getLong(key, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * 从系统设置获取值
     *
     * @param ctx
     * @param name
     * @return
     */
    public static String getStringFromSystemSettingProvider(Context ctx, String name) {
        // Starts as "" and is returned unchanged on bad input, an empty cursor or an exception
        // before the first read.
        String value = "";
        if (ctx == null || TextUtils.isEmpty(name)) {
            LogEx.e(TAG, "getStringFromSystemSettingProvider:input parameter == null");
            return value;
        }

        // The setting name is appended as the last path segment of the provider URI, and the same
        // name is the column read below.
        Uri uri = Uri.parse("content://com.cyvenor.provider.preferenceProvider/" + name);
        if (uri == null) {
            LogEx.e(TAG, "getStringFromSystemSettingProvider:uri == null");
            return value;
        }

        ContentResolver resolver = ctx.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, null, null, null, null);
            // Every row is visited and each one overwrites value, so with several rows the last
            // row wins. getColumnIndex returns -1 when the column is absent. Any exception while
            // reading is caught, and value keeps its last assignment.
            if (cursor != null && cursor.moveToFirst()) {
                LogEx.i(TAG, "Column index:" + cursor.getColumnIndex(name));
                do {
                    value = cursor.getString(cursor.getColumnIndex(name));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogEx.i(TAG, "getStringFromSystemSettingProvider,key:" + name + " value :" + value);

        // 关闭游标
        if (cursor != null && !cursor.isClosed()) {
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;

    }

    /**
     * 存放值到系统设置，注意调用此方法系统设置需要有uri对应数据表的字段
     *
     * @param ctx
     * @param name
     * @param value
     */
    public static void setStringToSystemSettingProvider(Context ctx, String name, String value) {
        // Empty values are rejected, so "" can never be written through this method.
        if (ctx == null || TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            LogEx.e(TAG, "getStringFromSystemSettingProvider:input parameter == null");
            return;
        }

        LogEx.i(TAG, "setStringFromSystemSettingProvider,key:" + name + " value:" + value);

        // Same URI form as the reader: the name is both the last path segment and the single
        // column put into the update.
        Uri uri = Uri.parse("content://com.cyvenor.provider.preferenceProvider/" + name);
        if (uri == null) {
            LogEx.e(TAG, "getStringFromSystemSettingProvider:uri == null");
            return;
        }

        ContentResolver resolver = ctx.getContentResolver();
        try {
            ContentValues valus = new ContentValues();
            valus.put(name, value);
            // Only update is used, never insert, and the returned count of changed rows is not
            // examined.
            resolver.update(uri, valus, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置忽略缓冲已完成或者忽略广告已完成
     *
     * @param context
     * @param key
     * @param value
     */
    public static void setSkipValue(Context context, String key, Boolean value) {
        // Callers must pass a non-null Boolean, since it is unboxed in the test below. true and
        // false become the exact strings that getSkipValue compares against.
        if (!TextUtils.isEmpty(key) && context != null) {
            if (value) {
                setStringToSystemSettingProvider(context, key, "true");
            } else {
                setStringToSystemSettingProvider(context, key, "false");
            }
        }

    }

    /**
     * 获取忽略缓冲已完成或者忽略广告已完成
     *
     * @param context
     * @param key
     * @return
     */
    public static boolean getSkipValue(Context context, String key) {
        // Bad input is the only case that returns false without querying the provider.
        if (context == null || TextUtils.isEmpty(key)) {
            return false;
        }
        // The provider is queried, and queried again if the first result was not "true". Any
        // result other than exactly "true" or "false" falls through to true, including "" from a
        // missing row or failed query. For example, with nothing stored both comparisons fail and
        // the method returns true.
        if ("true".equals(getStringFromSystemSettingProvider(context, key))) {
            return true;
        }
        if ("false".equals(getStringFromSystemSettingProvider(context, key))) {
            return false;
        }

        return true;
    }

    /**
     * Writes to the caller's default preference file, the same store the UserCenter methods use;
     * commit is synchronous.
     */
    private static void setBooleanSPToDefaultXml(Context context, String key, boolean value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value).commit();
    }

    /**
     * Reads from the caller's default preference file; an absent key gives false.
     */
    private static boolean getBooleanSPFromDefaultXml(Context context, String key) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean(key, false);
    }

    private static void setStringSPToDefaultXml(Context context, String key, String value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value).commit();
    }

    /**
     * Reads from the caller's default preference file; an absent key gives "".
     */
    private static String getStringSPFromDefaultXml(Context context, String key) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString(key, "");
    }

    /**
     * The user-center store is the caller's default preference file, not the launcher or settings
     * file. Unlike setStringSPToLauncher, an empty value is accepted, and per
     * SharedPreferences.Editor a null value removes the key.
     */
    public static void setStringToUserCenter(Context context, String key, String value) {
        if (TextUtils.isEmpty(key) || context == null) {
            LogEx.e(TAG, "getSPFromSystemSetting input parameter == null");
            return;
        }
        LogEx.i(TAG, "setStringSPFromSystemSetting,key:" + key + " value:" + value);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        if (sharedPreferences == null) {
            LogEx.e(TAG, "To get value from sp fail");
            return;
        }
        SharedPreferences.Editor prefs = sharedPreferences.edit();
        prefs.putString(key, value);
        prefs.commit();

    }

    /**
     * Returns "" on bad input or an absent key, so an empty stored value and a missing one look
     * the same.
     */
    public static String getStringFromUserCenter(Context ctx, String key) {
        if (TextUtils.isEmpty(key) || ctx == null) {
            LogEx.e(TAG, "getSPFromSystemSetting input parameter == null");
            return "";
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        if (sharedPreferences == null) {
            LogEx.e(TAG, "To get value from sp fail");
            return "";
        } else {
            return sharedPreferences.getString(key, "");
        }

    }

    /**
     * Writes to the same default preference file as setStringToUserCenter.
     */
    public static void setBooleanToUserCenter(Context context, String key, boolean value) {
        if (TextUtils.isEmpty(key) || context == null) {
            LogEx.e(TAG, "getSPFromSystemSetting input parameter == null");
            return;
        }
        LogEx.i(TAG, "setStringSPFromSystemSetting,key:" + key + " value:" + value);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        if (sharedPreferences == null) {
            LogEx.e(TAG, "To get value from sp fail");
            return;
        }
        SharedPreferences.Editor prefs = sharedPreferences.edit();
        prefs.putBoolean(key, value);
        prefs.commit();

    }

    /**
     * Bad input or an absent key reads as false.
     */
    public static boolean getBooleanFromUserCenter(Context ctx, String key) {
        if (TextUtils.isEmpty(key) || ctx == null) {
            LogEx.e(TAG, "getSPFromSystemSetting input parameter == null");
            return false;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);

        if (sharedPreferences == null) {
            LogEx.e(TAG, "To get value from sp fail");
            return false;
        } else {
            return sharedPreferences.getBoolean(key, false);
        }
    }

    /**
     * Only logs; this method changes no stored value.
     */
    public static void resetAllUserState(Context context) {
        LogEx.i(TAG, "resetAllUserState~~~~~~");

    }

    /**
     * Holds string constants only, with no instance state or methods; compare against them with
     * equals.
     */
    public class VipMemberType {
        public static final String TYPE_NORMAL = "0";// 普通会员
        public static final String TYPE_OTT_VIP = "1";// OTT VIP
        public static final String TYPE_MPP_VIP = "2";// MPP VIP
    }

    /**
     * Unlike the other launcher setters, this uses the caller's own context directly. It writes
     * the caller's launcher_preference file even when the launcher package is installed.
     */
    public static void setIntSPToLauncher(Context context, String key, int value) {
        if (TextUtils.isEmpty(key) || context == null) {
            LogEx.e(TAG, "setIntSPToLauncher input parameter == null");
            return;
        }
        LogEx.i(TAG, "setIntSPToLauncher,key:" + key + " value:" + value);
        SharedPreferences sharedPreferences = context.getSharedPreferences(LAUNCHER_SP_NAME, Context.MODE_MULTI_PROCESS | Context.MODE_WORLD_READABLE);

        if (sharedPreferences == null) {
            LogEx.e(TAG, "To set value from sp fail");
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Reads the caller's own launcher file, the one setIntSPToLauncher writes. An absent key or a
     * non-int stored value gives 0.
     */
    public static int getIntSPFromLauncher(Context context, String key) {
        if (TextUtils.isEmpty(key) || context == null) {
            LogEx.e(TAG, "getIntSPFromLauncher input parameter == null");
            return 0;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(LAUNCHER_SP_NAME, Context.MODE_MULTI_PROCESS | Context.MODE_WORLD_READABLE);
        int value = 0;
        try {
            value = sharedPreferences.getInt(key, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogEx.i(TAG, "getIntSPFromLauncher,key:" + key + " value:" + value);
        return value;
    }
}
