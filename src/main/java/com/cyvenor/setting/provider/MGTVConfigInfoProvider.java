package com.cyvenor.setting.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cyvenor.tvos.middle.deviceinfo.LocalDeviceResource;
import com.cyvenor.tvos.middle.deviceinfo.NewDeviceInfo;
import com.cyvenor.tvos.middle.utils.MiddleDeviceUtils;

public class MGTVConfigInfoProvider extends MGTVConfigInfoAbstractContentProvider {

    private final String TAG = MGTVConfigInfoProvider.class.getSimpleName();

    /**
     * Set in onCreate and read by getConfigDeviceModel and getArgIsConfigedDevice, so both see ""
     * before onCreate runs.
     */
    private String deviceModel = "";
    /**
     * Static, so one record is shared by every instance in the process; each onCreate replaces it.
     */
    private static NewDeviceInfo newDeviceInfo;
    /**
     * This class never assigns devicePolicy, deviceOSName, chipCompanyNumber, chipTypeNumber,
     * deviceChannelCode or deviceJumpType. Their getters therefore return the NewDeviceInfo value
     * each time, or "" when there is no record.
     */
    private static String devicePolicy = "";//机器策略号
    private static String deviceOSName = "";//OS系统名
    private static String deviceOSBusinessVersion = "";//芒果tv os 系统版本号（程序员自定义）
    private static String appBusinessVersion = "";//app业务版本号
    private static String chipCompanyNumber = "";//芯片公司编号
    private static String chipTypeNumber = "";//芯片型号编号
    private static String jsonConfigModel = "";//配置文件中model名称
    private static String deviceChannelCode = "";//渠道code
    private static String deviceJumpType = "";//跳转方式

    @Override
    public boolean onCreate() {
        deviceModel = getDeviceModel(getContext());
        if (TextUtils.isEmpty(deviceModel)) {
            Log.e(TAG, "Get device name fail");
            // Fallback for when the other provider is absent, refuses access, or returns an empty
            // or null model.
            deviceModel = MiddleDeviceUtils.getHwName();
        }
        // The getters handle a null record by returning their "" field.
        newDeviceInfo = LocalDeviceResource.getDeviceResourceInstance(getContext(), deviceModel).getDeviceInfoObj();
        return super.onCreate();
    }


    /**
     * 获取机器策略号
     * @return
     */
    @Override
    public String getDevicePolicyNumber() {
        if (!TextUtils.isEmpty(devicePolicy)) {
            return devicePolicy;
        } else {
            if (null != newDeviceInfo) {
                return newDeviceInfo.getPolicy_number();
            } else {
                return devicePolicy;
            }
        }
    }

    /**
     * 获取OS系统名称
     * @return
     */
    @Override
    public String getDeviceOSName() {
        if (!TextUtils.isEmpty(deviceOSName)) {
            return deviceOSName;
        } else {
            if (null != newDeviceInfo) {
                return newDeviceInfo.getTvos_name();
            } else {
                return deviceOSName;
            }
        }
    }


    /**
     * 获取OS系统的业务版本号（程序员定的）
     * @return
     */
    @Override
    public String getOSVersion() {
        if (!TextUtils.isEmpty(deviceOSBusinessVersion)) {
            return deviceOSBusinessVersion;
        }
        // An empty result is not cached, so the lookup is retried on the next call.
        deviceOSBusinessVersion = MiddleDeviceUtils.getMgtvOSBusinessVersion(getContext());
        return deviceOSBusinessVersion;
    }

    /**
     * 获取APP和包名匹配的业务版本号（程序员定的，包含debug）
     * @return
     */
    @Override
    public String getAppBusinessVersion(String packageName,boolean isDebug) {
        Log.i("MGTVDeviceInfoProvider","packageName:" + packageName);

        // Not cached: the answer depends on packageName and isDebug, so the field is overwritten
        // on each call.
        appBusinessVersion = MiddleDeviceUtils.getMgtvAppVersionName(getContext(),packageName,isDebug);
        return appBusinessVersion;
    }

    /**
     * 获取芯片公司的编号
     * @return
     */
    @Override
    public String getChipCompanyNumber() {
        if (!TextUtils.isEmpty(chipCompanyNumber)) {
            return chipCompanyNumber;
        } else {
            if (null != newDeviceInfo) {
                return newDeviceInfo.getChip_company_number();
            } else {
                return chipCompanyNumber;
            }
        }
    }

    /**
     * 获取芯片型号的编号
     * @return
     */
    @Override
    public String getChipTypeNumber() {
        if (!TextUtils.isEmpty(chipTypeNumber)) {
            return chipTypeNumber;
        } else {
            if (null != newDeviceInfo) {
                return newDeviceInfo.getChip_type_number();
            } else {
                return chipTypeNumber;
            }
        }
    }

    /**
     * 获取配置文件中model名称
     * @return
     */
    @Override
    public String getConfigDeviceModel() {
        if(!TextUtils.isEmpty(jsonConfigModel)){
            return  jsonConfigModel;
        }else{
            // The cache is filled from deviceModel; if that is "", the value is rebuilt on the
            // next call.
            jsonConfigModel = deviceModel;
            //55MZ1 机型按条码前缀区分具体型号
            if(!TextUtils.isEmpty(jsonConfigModel) && "55MZ1".equals(jsonConfigModel)){
                String barCodeModel = MiddleDeviceUtils.getSystemProp("third.get.barcode","");
                if(!TextUtils.isEmpty(barCodeModel)){
                    // Builds the model from the first two barcode characters plus the
                    // ro.build.skytype property; for example, barcode "AB12345" and skytype "C"
                    // give "ABC". A one-character barcode makes substring throw
                    // StringIndexOutOfBoundsException.
                    jsonConfigModel = barCodeModel.substring(0, 2)+MiddleDeviceUtils.getSystemProp("ro.build.skytype","");
                    Log.i(TAG,"getDeviceModel:hwName = "+jsonConfigModel);
                    return jsonConfigModel;
                }
            }
            return jsonConfigModel;
        }
    }

    /**
     * 获取机型名称
     * @param context
     * @return  机型名称
     */
    public String getDeviceModel(Context context) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            // Sends a null extras Bundle and expects the reply to hold the model under
            // "device_model".
            Bundle bundle = contentResolver.call(Uri.parse("content://com.cyvenor.os.provider"),
                    "getdevice", "device_model", null);
            Log.i(TAG, "device_model:" + bundle.getString("device_model"));
            return bundle.getString("device_model");
        } catch (NullPointerException nu) {
            Log.e(TAG, "NullPointerException:" + nu.toString());
        } catch (IllegalArgumentException iae) {
            Log.e(TAG, "IllegalArgumentException:" + iae.toString());
        } catch (SecurityException se) {
            Log.e(TAG, "SecurityException:" + se.toString());
        }
        return "";
    }

    /**
     * 是否是配置过的机型
     * @return
     */
    @Override
    public String getArgIsConfigedDevice() {
        // Looks the resource up again on each call instead of using the cached record, and answers
        // with the string "true" or "false".
        if (LocalDeviceResource.getDeviceResourceInstance(getContext(), deviceModel).isConfigedModel()) {
            return "true";
        }
        return "false";
    }
    /**
     * 获取渠道code
     * @return
     */
    @Override
    public String getDeviceChnnelCode() {
        if (!TextUtils.isEmpty(deviceChannelCode)) {
            return deviceChannelCode;
        } else {
            if (null != newDeviceInfo) {
                return newDeviceInfo.getCompany();
            } else {
                return deviceChannelCode;
            }
        }
    }
    /**
     * 获取排序
     * @return
     */
    @Override
    public String getARGAppSort(int strategy) {
        // Returns "00" for every strategy value.
        return "00";
    }
    /**
     * 获取跳转方式
     * @return
     */
    @Override
    public String getDeviceJumpType() {
        if (!TextUtils.isEmpty(deviceJumpType)) {
            return deviceJumpType;
        } else {
            if (null != newDeviceInfo) {
                return newDeviceInfo.getJump_type();
            } else {
                return deviceJumpType;
            }
        }
    }
}
