/*
 * Sends launcher failure telemetry through DataReportManager. A shared builder fills an
 * ErrorEventModel with the fixed event type, app name and device identity. Each failure method
 * adds its own error code and a JSON detail string of device data, plus request data where an
 * ErrorObject is given, before sending it. The upgrade-install check instead reads a saved
 * self-upgrade record, reports whether the new version took effect, and clears the record's check
 * flag.
 */
package com.cyvenor.tvos.bridge.report;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.mx.datareport.DataReportManager;
import com.cyvenor.mx.datareport.model.AppUpgradeEventModel;
import com.cyvenor.mx.datareport.model.ErrorEventModel;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tvos.base.utils.AppUtils;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.base.utils.SharedPrefUtils;
import com.cyvenor.tvos.bridge.utils.DeviceAdapter;
import com.cyvenor.tvos.middle.databiz.DeviceInfoManager;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LauncherErrReport {
    private static String TAG = LauncherErrReport.class.getSimpleName();

    /**
     * Builds the part shared by every error event, so callers pass only the error code and later
     * replace the detail. The detail starts empty, so a caller whose JSON step fails still sends
     * the event with an empty detail.
     */
    private static ErrorEventModel createErrorEventModel(Context context, String ec) {
        ErrorEventModel errorEventModel = new ErrorEventModel("osapperr");
        errorEventModel.setEtp("launcherpro");
        errorEventModel.setEc(ec);
        errorEventModel.setApN("tvos_com.cyvenor.mgui");
        errorEventModel.setPn(DeviceInfoManager.getInstance(context).getDeviceModel());
        errorEventModel.setDid(DeviceInfoManager.getInstance(context).getDeviceMacAddress());
        errorEventModel.setSv(DeviceAdapter.getMgtvOsVersionName(context));
        errorEventModel.updateEt();
        //错误详情设置为空
        errorEventModel.setEd("");
        //App版本
        errorEventModel.setAv(DeviceAdapter.getMgtvAppVersionName(context));
        return errorEventModel;
    }

    /**
     * 上报 设备型号 校验失败
     */
    public static void reportDeviceModeChecklFail(Context mContext) {
        // Error code 30404050101 marks a model check failure, apart from the init check (…100),
        // MAC (…102) and feedback (…301) reports built the same way.
        ErrorEventModel errorEventModel = createErrorEventModel(mContext, "30404050101");
        JSONObject jsonObject = new JSONObject();
        // Any failure while collecting the fields is only logged. Then setEd is never reached, and
        // the event goes out with the empty detail from the builder.
        try {
            jsonObject.put("current_model", DeviceInfoManager.getInstance(mContext).getDeviceModel());
            jsonObject.put("current_mac", DeviceInfoManager.getInstance(mContext).getDeviceMacAddress());
            jsonObject.put("brand", DeviceInfoManager.getInstance(mContext).getDeviceBrand());
            jsonObject.put("use_mac", SystemUtil.getMacAddress());
            jsonObject.put("build_time", SharedPrefUtils.getStringSPFromLauncher(mContext, "OUTPUT_TIME"));

            errorEventModel.setEd(jsonObject.toString());
        } catch (JSONException e) {
            LogEx.e(TAG, "JSONException:" + e.toString());
        } catch (Exception e) {
            LogEx.e(TAG, "Exception:" + e.toString());
        }
        // This call is outside the try, so the event is sent even when building the detail failed.
        DataReportManager.getInstance(mContext).reportErrorEvent(errorEventModel);
    }

    /**
     * 上报 Mac 非法
     */
    public static void reportDeviceMacCheckFail(Context mContext, ErrorObject errorObject) {
        ErrorEventModel errorEventModel = createErrorEventModel(mContext, "30404050102");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("current_model", DeviceInfoManager.getInstance(mContext).getDeviceModel());
            jsonObject.put("current_mac", DeviceInfoManager.getInstance(mContext).getDeviceMacAddress());
            // A null errorObject throws here inside the try. The generic catch logs it, and the
            // event is still sent with an empty detail.
            jsonObject.put("error_code", errorObject.getStatusCode());
            jsonObject.put("error_msg", errorObject.getErrorMsg());
            jsonObject.put("brand", DeviceInfoManager.getInstance(mContext).getDeviceBrand());
            jsonObject.put("use_mac", SystemUtil.getMacAddress());
            jsonObject.put("request_url", errorObject.getRequestUrl());
            jsonObject.put("build_time", SharedPrefUtils.getStringSPFromLauncher(mContext, "OUTPUT_TIME"));
            errorEventModel.setEd(jsonObject.toString());
        } catch (JSONException e) {
            LogEx.e(TAG, "JSONException:" + e.toString());
        } catch (Exception e) {
            LogEx.e(TAG, "Exception:" + e.toString());
        }
        DataReportManager.getInstance(mContext).reportErrorEvent(errorEventModel);
    }

    /**
     * 上报 设备 InitCheck 失败
     */
    public static void reportDeviceInitCheckFail(Context mContext, ErrorObject errorObject) {
        // Uses the same detail layout as the MAC check report, told apart only by error code
        // 30404050100.
        ErrorEventModel errorEventModel = createErrorEventModel(mContext, "30404050100");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("current_model", DeviceInfoManager.getInstance(mContext).getDeviceModel());
            jsonObject.put("current_mac", DeviceInfoManager.getInstance(mContext).getDeviceMacAddress());
            jsonObject.put("error_code", errorObject.getStatusCode());
            jsonObject.put("error_msg", errorObject.getErrorMsg());
            jsonObject.put("brand", DeviceInfoManager.getInstance(mContext).getDeviceBrand());
            jsonObject.put("use_mac", SystemUtil.getMacAddress());
            jsonObject.put("request_url", errorObject.getRequestUrl());
            jsonObject.put("build_time", SharedPrefUtils.getStringSPFromLauncher(mContext, "OUTPUT_TIME"));
            errorEventModel.setEd(jsonObject.toString());
        } catch (JSONException e) {
            LogEx.e(TAG, "JSONException:" + e.toString());
        } catch (Exception e) {
            LogEx.e(TAG, "Exception:" + e.toString());
        }
        DataReportManager.getInstance(mContext).reportErrorEvent(errorEventModel);
    }

    /**
     * 上报 Feekback 到后台失败
     */
    public static void reportFeekbackFail(Context mContext) {
        // A feedback failure carries no request data, only the device fields and build time.
        ErrorEventModel errorEventModel = createErrorEventModel(mContext, "30404050301");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("current_model", DeviceInfoManager.getInstance(mContext).getDeviceModel());
            jsonObject.put("current_mac", DeviceInfoManager.getInstance(mContext).getDeviceMacAddress());
            jsonObject.put("brand", DeviceInfoManager.getInstance(mContext).getDeviceBrand());
            jsonObject.put("use_mac", SystemUtil.getMacAddress());
            jsonObject.put("build_time", SharedPrefUtils.getStringSPFromLauncher(mContext, "OUTPUT_TIME"));
            errorEventModel.setEd(jsonObject.toString());
        } catch (JSONException e) {
            LogEx.e(TAG, "JSONException:" + e.toString());
        } catch (Exception e) {
            LogEx.e(TAG, "Exception:" + e.toString());
        }
        DataReportManager.getInstance(mContext).reportErrorEvent(errorEventModel);
    }

    /**
     * 上报Launcher自升级的apk安装是否成功
     */
    public static void reportUpgradeInstall(Context context) {
        String upgradejson = SharedPrefUtils.getStringSPFromLauncher(context, "UpgradeSelfInfo");
        // An absent or empty record means there is nothing to check, so no event is sent.
        if (TextUtils.isEmpty(upgradejson)) {
            return;
        }

        try {
            JSONObject object = new JSONObject(upgradejson);
            // optBoolean returns false when the key is missing, so a record without needchck is
            // never reported.
            boolean needchck = object.optBoolean("needchck");
            if (needchck) {
                //需要检测上次自升级是否成功
                String vc = object.optString("vc");
                String vn = object.optString("vn");
                // The flag is cleared only in this in-memory copy and is saved after the report,
                // so later calls skip this record.
                object.put("needchck", false);

                AppUpgradeEventModel model = new AppUpgradeEventModel();
                model.setUact("inst");
                model.setCount(0);
                model.setUpid(UUID.randomUUID().toString());
                model.setUt(object.optString("ut"));
                model.addBodyItem("aver1", "");
                //比较安装后的VersionCode和VersionName和之前的是否一致
                long prevc = 0;
                long nowvc = 0;
                try {
                    prevc = Long.parseLong(vc);
                    nowvc = Long.parseLong(AppUtils.getVersionCode(context));
                } catch (Exception e) {
                    LogEx.e(TAG, "Exception :" + e.toString());
                }

                //比较版本号
                if (!DeviceAdapter.getMgtvAppVersionName(context).equals(vn) && nowvc > prevc) {
                    model.setRes("1");
                    model.addBodyItem("install", "1");
                } else {
                    model.setRes("1");
                    model.addBodyItem("install", "3");
                }

                model.setErrmsg("apk安装失败");

                DataReportManager.getInstance(context).reportAppUpgradeEvent(model);

                SharedPrefUtils.setStringSPToLauncher(context, "UpgradeSelfInfo", object.toString());
            }
        } catch (JSONException e) {
            // A record that is not valid JSON is only logged and left as stored.
            LogEx.e(TAG, "JSONException " + e.toString());
        }
    }
}
