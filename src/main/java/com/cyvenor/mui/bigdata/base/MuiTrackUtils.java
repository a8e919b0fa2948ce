/*
 * Builds the common tracking parameters that are added to analytics and CDN report events on a TV
 * device. setBaseProperty calls setSystemBaseProperty to fill a MuiProperties with device,
 * network, time, user and session values. Both pick one of two key schemes by whether the cached
 * OS version starts with "1." or "2.". setCdnBaseProperty fills a separate key set for CDN
 * reports, and its async variant first fetches a guid over HTTP through Volley. All of these share
 * static caches (context, builder, MAC, model, OS version, guid) that the public entry points
 * store and refresh, so the helpers give empty or default results until a non-null context has
 * been stored. Lookup failures are logged and replaced with empty strings, not thrown.
 */
package com.cyvenor.mui.bigdata.base;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cyvenor.mui.bigdata.MuiBaseParamBuilder;
import com.cyvenor.tvos.base.utils.DateUtil;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.base.utils.NetUtil;
import com.cyvenor.tvos.base.utils.SystemPropUtil;
import com.cyvenor.tvos.bridge.utils.ChannelFlavor;
import com.cyvenor.tvos.middle.databiz.DeviceInfoManager;

import java.io.File;
import java.io.FileInputStream;
import java.net.URLEncoder;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so the last context and builder passed to any entry point are the
 * ones that every later helper call uses.
 */
class MuiTrackUtils {
    public static final String IS_CUR_ROLE = "isCurRole";
    public static final String ROLE_CODE = "roleCode";
    public static final String ROLE_CODE_CHILD_STR = "children";
    public static final String ROLE_CODE_DEFAULT_STR = "default";
    /**
     * When this system property reads "1", both key schemes report the factory environment code
     * "9".
     */
    private static final String FACTORY_PERSIST = "persist.sys.cus.facmode";
    private static String TAG = MuiTrackUtils.class.getSimpleName();
    /**
     * Kept uppercase with separators removed, and empty until getMacAddress runs with a non-null
     * context.
     */
    private static String mMacAddress = "";
    /**
     * Once non-empty it is not fetched again by the setters, and its prefix decides which key
     * scheme is written.
     */
    private static String mOsVersion = "";
    private static String mApkVersion = "";
    private static String mDeviceHW = "";
    /**
     * Once non-empty, getGuid makes no request and setCdnBasePropertyAsync fills the properties at
     * once.
     */
    private static String mGuid="";
    private static Context mContext;
    private static MuiBaseParamBuilder baseParamBuilder;

    /**
     * The failure reason is either a fixed text or a Volley error message, and the error message
     * may be null.
     */
    public interface GuidReadyListner
    {
        void onSuccess();
        void onFailure(String reason);
    }

    /**
     * 公共参数封装
     *
     * @param properties          数据主体
     * @param context             context
     * @param muiBaseParamBuilder 参数来源
     * @return Properties
     */
    public static Properties setBaseProperty(MuiProperties properties, Context context, MuiBaseParamBuilder muiBaseParamBuilder) {
        // Context may be null here: setSystemBaseProperty then writes nothing, and the OS version
        // stays empty, so the newer key scheme is used.
        if (properties != null && muiBaseParamBuilder != null) {
            // Stored statically because getApkVersion reads the builder rather than taking it as a
            // parameter.
            baseParamBuilder = muiBaseParamBuilder;
            mContext = context;
            if (TextUtils.isEmpty(mOsVersion)) {
                mOsVersion = getOsVersionName();
            }
            // System fields go in first. uuid is written below only in the old scheme, because in
            // the newer scheme setSystemBaseProperty already writes it from the content provider.
            setSystemBaseProperty(properties, context);
            String sid = baseParamBuilder.getSessionId();

            // For example, "2.3.1" writes sid/tst/uuid/uiv, while "3.0.0" or an empty version
            // writes sessionid/aver/abt/asid.
            if (isOldBigDataVersion(mOsVersion)) {
                sid = TextUtils.isEmpty(sid) ? "" : sid;
                properties.setProperty("sid", sid);
                //区分环境;tst 0 正式，1 测试;9 工厂
                if (baseParamBuilder.isFactoryMaking()) {
                    properties.setProperty("tst", "9");
                } else if ("1".equals(SystemPropUtil.getProperty(FACTORY_PERSIST, "0"))) {
                    properties.setProperty("tst", "9");
                } else {
                    properties.setProperty("tst", baseParamBuilder.isDebugVersion() ? "1" : "0");
                }
                String uuid = baseParamBuilder.getLoginDataUID();
                String vipTag = baseParamBuilder.getLoginDataVipTag();
                // "0" stands in the uuid field when no user id is available.
                if (!TextUtils.isEmpty(uuid)) {
                    properties.setProperty("uuid", uuid);
                } else {
                    properties.setProperty("uuid", "0");
                }
                // For a logged-in user, an empty tag gives "", "0" gives "0", and any other tag,
                // for example "3", gives "1". Without a uuid the flag is always "0".
                if (!TextUtils.isEmpty(uuid)) {
                    if (TextUtils.isEmpty(vipTag)) {
                        properties.setProperty("uiv", "");
                    } else if ("0".equals(vipTag)) {
                        properties.setProperty("uiv", "0");
                    } else {
                        properties.setProperty("uiv", "1");
                    }
                } else {
                    properties.setProperty("uiv", "0");
                }

            } else {
                // In the newer scheme each builder value that is null or empty becomes "", so all
                // four keys are always present.
                String aver = getApkVersion();
                String abt = baseParamBuilder.getAbTest();
                String asid = baseParamBuilder.getActionSourceID();

                sid = TextUtils.isEmpty(sid) ? "" : sid;
                properties.setProperty("sessionid", sid);
                aver = TextUtils.isEmpty(aver) ? "" : aver;
                properties.setProperty("aver", aver);
                abt = TextUtils.isEmpty(abt) ? "" : abt;
                properties.setProperty("abt", abt);
                asid = TextUtils.isEmpty(asid) ? "" : asid;
                properties.setProperty("asid", asid);
            }
            // lics is written in both schemes.
            String lics = baseParamBuilder.getLicense();
            lics = TextUtils.isEmpty(lics) ? "" : lics;
            properties.setProperty("lics", lics);
        } else {
            // Reached when either argument is null, and the input is returned unchanged.
            Log.e(TAG, "setBaseProperty,properties == null");
        }
        return properties;
    }

    /**
     * 系统公共参数封装
     *
     * @param properties 数据主体
     * @param context    context
     * @return Properties
     */
    public static Properties setSystemBaseProperty(MuiProperties properties, Context context) {
        if (properties != null && context != null) {
            mContext = context;
            // MAC and model are read again on every call, unlike the OS version, which is fetched
            // only while the cache is empty.
            mDeviceHW = getDeviceHW();
            mMacAddress = getMacAddress(context);
            if (TextUtils.isEmpty(mOsVersion)) {
                mOsVersion = getOsVersionName();
            }
            String net;
            // A 14-digit timestamp ordered as year, month, day, hour, minute, second.
            String time = DateUtil.getCurrentSystemTime("yyyyMMddHHmmss");

            if (isOldBigDataVersion(mOsVersion)) {
                // The old scheme keeps NetUtil's codes as they are, while the newer scheme remaps
                // them in getNewNetStatus.
                net = getNewNetStatus(context, true);
                time = TextUtils.isEmpty(time) ? "" : time;
                properties.setProperty("t", time);
                properties.setProperty("md", !TextUtils.isEmpty(mDeviceHW) ? mDeviceHW : "");
                properties.setProperty("sv", Build.VERSION.RELEASE);
                properties.setProperty("av", mOsVersion);
            } else {
                net = getNewNetStatus(context, false);
                time = TextUtils.isEmpty(time) ? "" : time;
                properties.setProperty("time", time);
                properties.setProperty("mod", !TextUtils.isEmpty(mDeviceHW) ? mDeviceHW : "");
                properties.setProperty("sver", Build.VERSION.RELEASE);
                // bdsv is always sent empty.
                properties.setProperty("bdsv", "");
                properties.setProperty("package", context.getPackageName());
                // Falls back to a fresh fetch when the cache is empty, which also fills the cache
                // if a context is stored.
                properties.setProperty("osver", TextUtils.isEmpty(mOsVersion) ? getOsVersionName() : mOsVersion);
                // The factory property "1" gives "9". Otherwise a debug system gives "1" (an empty
                // version, or one without the "_Release" suffix), so "3.2.0_Release" gives "0".
                if ("1".equals(SystemPropUtil.getProperty(FACTORY_PERSIST, "0"))) {
                    properties.setProperty("isdebug", "9");
                } else {
                    properties.setProperty("isdebug", isDebugSystem() ? "1" : "0");
                }
                // Read from the user-center content provider, not from the builder as in
                // setBaseProperty.
                String uuid = getLoginDataUID();
                String vipTag = getLoginDataVipTag();
                if (!TextUtils.isEmpty(uuid)) {
                    properties.setProperty("uuid", uuid);
                } else {
                    properties.setProperty("uuid", "0");
                }
                if (!TextUtils.isEmpty(uuid)) {
                    if (TextUtils.isEmpty(vipTag)) {
                        properties.setProperty("uvip", "");
                    } else if ("0".equals(vipTag)) {
                        properties.setProperty("uvip", "0");
                    } else {
                        properties.setProperty("uvip", "1");
                    }
                } else {
                    properties.setProperty("uvip", "0");
                }
            }

            // The keys from here on are common to both schemes.
            net = TextUtils.isEmpty(net) ? "" : net;
            properties.setProperty("net", net);
            properties.setProperty("did", !TextUtils.isEmpty(mMacAddress) ? mMacAddress : "");
            properties.setProperty("mf", Build.MANUFACTURER);
            // ot is "2" when the current role code is "children", and "1" otherwise, including
            // when no role could be read.
            properties.setProperty("ot", getOSType());
        } else {
            Log.e(TAG, "setBaseProperty,properties == null");
        }
        return properties;
    }

    /**
     * Writes the CDN key set: fixed p and c, a prefixed OS version in v, and the device model and
     * MAC as in the other setters.
     */
    public static Properties setCdnBaseProperty(Properties properties, Context context, MuiBaseParamBuilder muiBaseParamBuilder) {
        if (properties != null && muiBaseParamBuilder != null) {
            mContext = context;
            baseParamBuilder = muiBaseParamBuilder;
            mDeviceHW = getDeviceHW();
            mMacAddress = getMacAddress(context);
            properties.setProperty("p", "12");
            // The context is stored above first, so the fallback getOsVersionName can read it when
            // the cache is empty.
            properties.setProperty("v", "imgotv-tvos-" + (TextUtils.isEmpty(mOsVersion) ? getOsVersionName() : mOsVersion));
            // u is left out, not sent empty, until a guid has been fetched.
            if(!TextUtils.isEmpty(mGuid)){
                properties.setProperty("u", mGuid);
            }
            properties.setProperty("sv", Build.VERSION.RELEASE);
            properties.setProperty("mf", Build.MANUFACTURER);
            properties.setProperty("mod", !TextUtils.isEmpty(mDeviceHW) ? mDeviceHW : "");
            properties.setProperty("m", !TextUtils.isEmpty(mMacAddress) ? mMacAddress : "");
            properties.setProperty("c", "1");
            // ld is always sent empty.
            properties.setProperty("ld", "");
        } else {
            Log.e(TAG, "setCdnBaseProperty,Application == null");
        }
        return properties;
    }
    /**
     * Returns the same properties object at once. When the guid must still be fetched, it is
     * filled later on the Volley callback, so callers should read it only after onSuccess. On
     * failure it is left untouched. listner is called directly and must be non-null.
     */
    public static Properties setCdnBasePropertyAsync(final Properties properties, final Context context, final MuiBaseParamBuilder muiBaseParamBuilder,final GuidReadyListner listner){
        Properties baseProperties = properties;
        if(TextUtils.isEmpty(mGuid)) {
            // A null context keeps the earlier stored one, so getGuid can still use it.
            if (context != null) {
                mContext = context;
            }
            // properties are filled in once the guid has been fetched
            getGuid(new GuidReadyListner() {
                @Override
                public void onSuccess() {
                    // mGuid can still be empty here if the response's JSON could not be parsed, in
                    // which case u is omitted.
                    setCdnBaseProperty(properties, context, muiBaseParamBuilder);
                    listner.onSuccess();
                }

                @Override
                public void onFailure(String error) {
                    listner.onFailure(error);
                }
            });
        }else {
            baseProperties = setCdnBaseProperty(properties, context, muiBaseParamBuilder);
            listner.onSuccess();
        }
        return baseProperties;
    }

/***********************************************以下均是工具函数*******************************************/

    /**
     * 根据属性名获取系统配置文件的属性值
     *
     * @param property 属性名
     * @return 属性值
     * @description build.prop位于根目录下的system文件夹下
     */
    private static String getSystemPropertyFromProp(String property) {
        // Returns "" when the file cannot be read. Properties.getProperty gives null when the key
        // is missing.
        String propValue = "";
        Properties properties = new Properties();
        try {
            FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            properties.load(in);
            propValue = properties.getProperty(property);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return propValue;
    }

    /**
     * 获取设备的MAC地址(去掉:-)
     *
     * @param context context
     * @return 大写的MAC地址
     */
    private static String getMacAddress(Context context) {
        // A null context returns "" without changing the cache.
        if (context == null) {
            Log.e(TAG, "context==null");
            return "";
        }

        mMacAddress = DeviceInfoManager.getInstance(context).getDeviceMacAddress();
        if (!TextUtils.isEmpty(mMacAddress)) {
            // For example, "00:1a:2b:3c:4d:5e" becomes "001A2B3C4D5E".
            mMacAddress = mMacAddress.replace("-", "");
            mMacAddress = mMacAddress.replace(":", "");
            mMacAddress = mMacAddress.toUpperCase();
        }

        return mMacAddress;
    }

    /**
     * 获取系统版本号
     */
    private static String getOsVersionName() {
        // Depends on mContext already being stored, and also writes the result into the cache.
        if (mContext == null) {
            Log.e(TAG, "context==null");
            return "";
        }

        mOsVersion = DeviceInfoManager.getInstance(mContext).getOSVersion();

        return mOsVersion;
    }

/**
 * @description 大数据模型以前的版本
 */
    private static boolean isOldBigDataVersion(String osVersion) {
        // For example, "1.9" and "2.0.5" give true, while "3.0", "12.0" and "" give false, because
        // "12.0" does not start with "1.".
        return !TextUtils.isEmpty(osVersion) && (osVersion.startsWith("1.") || osVersion.startsWith("2."));
    }

    private static boolean isDebugSystem() {
        // An empty version also counts as a debug system.
        return TextUtils.isEmpty(mOsVersion) || !mOsVersion.endsWith("_Release");
    }

    private static String getLoginDataUID() {
        return getUserInfo("uuid");
    }

    private static String getLoginDataVipTag() {
        return getUserInfo("viptag");
    }

    /**
     * Only the first row's value for the column is returned. With no rows or a caught error the
     * result stays "", and a null cell gives null, which callers test with TextUtils.isEmpty.
     */
    private static String getUserInfo(String columnName) {
        String resultStr = "";
        if (!TextUtils.isEmpty(columnName) && mContext != null) {
            try {
                String freeUri="content://com.cyvenor.tv.userpaycenter.SDK_USERCENTER_PROVIDER/user";
                LogEx.d(TAG, "BRANCH: " + ChannelFlavor.getConfigChannelValue(mContext));
                // For the "GENERAL" brand, the provider authority is built under this app's own
                // package instead of the default one.
                if ("GENERAL".equals(DeviceInfoManager.getInstance(mContext).getDeviceBrand())) {
                    freeUri=  "content://" + mContext.getPackageName() + ".SDK_USERCENTER_PROVIDER/user";
                }
                ContentResolver contentResolver = mContext.getContentResolver();
                Cursor cursor = contentResolver.query(Uri.parse(freeUri), null, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        resultStr = cursor.getString(cursor.getColumnIndex(columnName));
                        break;
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i(TAG, "name:" + columnName + " value:" + resultStr);
        } else {
            Log.i(TAG, "context is null or column is null");
        }
        return resultStr;
    }

    /**
     * In the newer scheme, "0" becomes "5" and "-1" becomes "0", and other codes pass through. If
     * NetUtil throws, the result is "".
     */
    private static String getNewNetStatus(Context context, boolean isOldVersion) {
        String net = "";
        try {
            net = NetUtil.getCurrentNetType(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isOldVersion) {
            if("0".equals(net)){
                net = "5";
            }else if ("-1".equals(net)) {
                net = "0";
            }
        }
        return net;
    }


    /**
     * Description:获取机顶盒APK内部版本号
     */
    private static String getApkVersion() {
        // Needs baseParamBuilder to be set, and its only caller, setBaseProperty, assigns it
        // first.
        mApkVersion = baseParamBuilder.getApkVersion();
        return mApkVersion;
    }
    /**
     * Description:access available hardparam.
     *
     * @return URL编码后的设备型号
     */
    public static String getDeviceHW() {
        // The model is URL-encoded as UTF-8, so "Box A1" becomes "Box+A1". If encoding throws, the
        // previously cached value is returned.
        if (mContext == null) {
            Log.e(TAG, "context==null");
            return "";
        }
        String hardWare = DeviceInfoManager.getInstance(mContext).getDeviceModel();
        try {
            mDeviceHW = URLEncoder.encode(hardWare, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDeviceHW;
    }
    public static String getOSType(){
        // With no stored context the role is null, which maps to "1".
        String role = getRoleCodeFromDb(mContext);
        return ROLE_CODE_CHILD_STR.equals(role)?"2":"1";
    }
    /**
     * Scans rows until the first one whose isCurRole is 1 and returns its roleCode. When no row
     * matches or the code is empty it returns "default", and it returns null only when context is
     * null. The brand check uses mContext, the same object getOSType passes in.
     */
    private static String getRoleCodeFromDb(Context context) {
        String roleCodeStr = null;
        if (context == null) {
            Log.e(TAG, "context == null");
        } else {
            Cursor cursor = null;
            try {
                ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
                String freeUri="content://com.cyvenor.tv.userpaycenter.SDK_USERCENTER_PROVIDER/role";
                LogEx.d(TAG, "BRANCH: " + ChannelFlavor.getConfigChannelValue(mContext));
                if ("GENERAL".equals(DeviceInfoManager.getInstance(mContext).getDeviceBrand())) {
                    freeUri=  "content://" + context.getPackageName() + ".SDK_USERCENTER_PROVIDER/role";
                }
                cursor = contentResolver.query(Uri.parse(freeUri), null, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        if (1 == cursor.getInt(cursor.getColumnIndex(IS_CUR_ROLE))) {
                            String strRoleCode = cursor.getString(cursor.getColumnIndex(ROLE_CODE));
                            roleCodeStr = strRoleCode;
                            break;
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block closes the cursor even when a column lookup throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (roleCodeStr == null || "".equals(roleCodeStr)) {
                roleCodeStr = ROLE_CODE_DEFAULT_STR;
            }
        }
        return roleCodeStr;
    }
/**
     * Description:get guid by mac address.
     */
    public static void getGuid(final GuidReadyListner listner) {
        // With no context set, nothing is requested and the listener is told of the failure.
        if (mContext == null) {
            Log.e(TAG, "mContext == null");
            if (listner != null) {
                listner.onFailure("mContext == null");
            }
        } else {
            Log.d(TAG, "mGuid:"+mGuid);
            if(TextUtils.isEmpty(mGuid)) {
                // When a guid is already cached, the method returns without a request or a
                // callback.
                MuiVolleyWrapper mVolley = MuiVolleyWrapper.getVolleyInstance(mContext);
                // The device id sent is the uppercase MAC without separators, and it may be empty.
                String mac = getMacAddress(mContext);
                String guidUrl = "http://guid.tvservice.example/mobile/distribute.do";
                String url = guidUrl + "?deviceid=" + mac;
                // method 0 is GET
                StringRequest stringRequest = new StringRequest(0, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String responseStr = "";
                        // A null response is treated like an empty one and reported through
                        // onFailure.
                        if(response!= null){
                            responseStr = response;
                        }
                        Log.i(TAG, "onSucces Response:" + responseStr);
                        if (responseStr == null || responseStr.length() == 0) {
                            if (listner != null) {
                                listner.onFailure("valid response");
                            }
                            return;
                        }
                        try {
                            // The guid comes from the "data" string field. A parse error leaves
                            // the previous value, usually empty, yet onSuccess is still called.
                            JSONObject jsonResult = new JSONObject(responseStr);
                            mGuid = jsonResult.getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.d(TAG, "mGuid:"+mGuid);
                        if(listner != null) {
                            listner.onSuccess();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The status code stays 0 when the error carries no network response, as
                        // with a timeout.
                        int errCode = 0;
                        if (error != null) {
                            if (error.networkResponse != null) {
                                errCode = error.networkResponse.statusCode;
                            }
                            Log.e(TAG, "onError Response,Message:" + error.getMessage() + " ,error code:" + errCode);
                            if (listner != null) {
                                listner.onFailure(error.getMessage());
                            }
                        }
                    }
                });
                // A 15-second timeout, one retry, and a backoff multiplier of 1.0, so the retry
                // also waits 15 seconds.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1.0f));
                // The callbacks run after the queue completes the request, so getGuid returns
                // before mGuid is set.
                mVolley.addToRequestQueue(stringRequest, TAG);
            }
        }
    }
}
