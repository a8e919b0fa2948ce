/*
 * Serves a second call() protocol, for configuration facts. Under the method "getdevice" it maps
 * eleven arg strings to abstract getters and stores each answer in extras under the arg string.
 * Two requests take inputs from extras: app_business_version reads packageName and isDebug, and
 * app_sort reads strategy. Those input keys come back in the returned Bundle too. Unrecognised
 * methods or args go to ContentProvider.call, whose default returns null, so callers must handle a
 * null Bundle for them. The table operations do nothing: query, getType and insert give null, and
 * update and delete report zero rows.
 */
package com.cyvenor.setting.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public abstract class MGTVConfigInfoAbstractContentProvider extends ContentProvider {

    private final String TAG = MGTVConfigInfoAbstractContentProvider.class.getSimpleName();
    /**
     * Shares the "getdevice" name with AbstractContentProvider, but the arg keys below differ, so
     * each provider answers only its own set.
     */
    private final String GET_DEVICE_METHOD = "getdevice";
    private final String ARG_DEVICE_OS_NAME = "device_os_name";
    private final String ARG_DEVICE_POLICY = "device_policy";
    private final String ARG_DEVICE_OS_BUSINESS_VERSION = "device_os_business_version";
    private final String ARG_APP_BUSINESS_VERSION = "app_business_version";
    private final String ARG_CHIP_COMPANY_NUMBER = "chip_company_number";
    private final String ARG_CHIP_TYPE_NUMBER = "chip_type_number";
    private final String ARG_JSON_CONFIG_MODEL = "json_config_model";
    private final String ARG_IS_CONFIGED_DEVICE = "is_configed_device";
    private final String ARG_DEVICE_CHANNEL_CODE = "device_channel_code";
    private final String ARG_APP_SORT = "app_sort";
    private final String ARG_DEVICE_JUMP_TYPE = "device_jump_type";

    @Override
    public boolean onCreate() {
        Log.i(TAG,"onCreate");
        // No setup happens here; MGTVConfigInfoProvider does its loading before returning this
        // false.
        return false;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Log.i(TAG,"call:"+method+","+arg);
        //避免出现返回空指针的情况
        if (extras == null) {
            // Ensures a non-null Bundle for answered requests; inputs such as packageName are read
            // from this same object.
            extras = new Bundle();
        }
        // method and arg must be non-null, since a String switch on null throws
        // NullPointerException.
        switch (method){
            case GET_DEVICE_METHOD:
                switch (arg){
                    case ARG_DEVICE_OS_NAME:
                        extras.putString(ARG_DEVICE_OS_NAME,getDeviceOSName());
                        break;
                    case ARG_DEVICE_POLICY:
                        extras.putString(ARG_DEVICE_POLICY,getDevicePolicyNumber());
                        break;
                    case ARG_DEVICE_OS_BUSINESS_VERSION:
                        extras.putString(ARG_DEVICE_OS_BUSINESS_VERSION,getOSVersion());
                        break;
                    case ARG_APP_BUSINESS_VERSION:
                        // packageName is null if the caller omitted it, and it is passed on
                        // unchanged.
                        String packageName = extras.getString("packageName");
                        // getBoolean yields false when isDebug is absent, so callers that omit it
                        // get the non-debug version.
                        boolean isDebug = extras.getBoolean("isDebug");
                        Log.i(TAG,"packageName:"+packageName);
                        extras.putString(ARG_APP_BUSINESS_VERSION, getAppBusinessVersion(packageName,isDebug));
                        break;
                    case ARG_CHIP_COMPANY_NUMBER:
                        extras.putString(ARG_CHIP_COMPANY_NUMBER, getChipCompanyNumber());
                        break;
                    case ARG_CHIP_TYPE_NUMBER:
                        extras.putString(ARG_CHIP_TYPE_NUMBER, getChipTypeNumber());
                        break;
                    case ARG_JSON_CONFIG_MODEL:
                        extras.putString(ARG_JSON_CONFIG_MODEL, getConfigDeviceModel());
                        break;
                    case ARG_DEVICE_CHANNEL_CODE:
                        extras.putString(ARG_DEVICE_CHANNEL_CODE, getDeviceChnnelCode());
                        break;
                    case ARG_IS_CONFIGED_DEVICE:
                        extras.putString(ARG_IS_CONFIGED_DEVICE, getArgIsConfigedDevice());
                        break;
                    case ARG_APP_SORT:
                        // A missing strategy key reads as 0.
                        int strategy = extras.getInt("strategy");
                        extras.putString(ARG_APP_SORT, getARGAppSort(strategy));
                        break;
                    case ARG_DEVICE_JUMP_TYPE:
                        extras.putString(ARG_DEVICE_JUMP_TYPE, getDeviceJumpType());
                        break;
                    default:
                        // Falls back to the platform default, so this request returns null instead
                        // of the extras.
                        return super.call(method, arg, extras);
                }
                break;
            default:
                return super.call(method, arg, extras);
        }

        // Each answered request returns the caller's Bundle with one answer added.
        return extras;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No tabular data is served; all access goes through call().
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * 获取机器策略号
     * @return
     */
    public abstract String getDevicePolicyNumber();

    /**
     * 获取OS系统名称
     * @return
     */
    public abstract String getDeviceOSName();

    /**
     * 获取OS系统的业务版本号
     * @return
     */
    public abstract String getOSVersion();

    /** 获取APP和包名匹配的业务版本号（程序员定的，包含debug）
     * @param packageName 需要获取版本的app的包名
     * @param isDebug     true ：debug环境   false：真实环境
     * @return
     */
    public abstract String getAppBusinessVersion(String packageName,boolean isDebug);

    /**
     * 获取芯片公司的编号
     * @return
     */
    public abstract String getChipCompanyNumber();

    /**
     * 获取芯片型号的编号
     * @return
     */
    public abstract String getChipTypeNumber();
    /**
     * 获取配置文件中model名称
     * @return
     */
    public abstract String getConfigDeviceModel();
    /**
     * 获取是否是配置的机型
     * @return
     */
    public abstract String getArgIsConfigedDevice();
    /**
     * 获取渠道code（品牌名称）
     * @return
     */
    public abstract String getDeviceChnnelCode();
    /**
     * 获取排序
     * @return
     */
    public abstract String getARGAppSort(int strategy);
    /**
     * 获取跳转方式
     * @return
     */
    public abstract String getDeviceJumpType();
}
