/*
 * Serves device identity and configuration values such as MAC, model, OS name and versions, policy
 * number, chip data, channel code, jump type and per-app business versions through a lazily
 * created singleton. Most getters return a cached static value when it is non-empty; otherwise
 * they query ConfigInfoProviderHelp or DeviceInfoProviderHelp and, for several values, fall back
 * to the NewDeviceInfo loaded in the constructor. Empty results are never cached, so those lookups
 * repeat on the next call. getInstance must run first, because it also creates the device adapter
 * that jump and key-event calls are passed to.
 */
package com.cyvenor.tvos.middle.databiz;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.cyvenor.tvos.middle.api.IDeviceInfoManager;
import com.cyvenor.tvos.middle.deviceadapter.DeviceAdapterFactory;
import com.cyvenor.tvos.middle.deviceadapter.api.IDeviceAdapter;
import com.cyvenor.tvos.middle.deviceinfo.LocalDeviceResource;
import com.cyvenor.tvos.middle.deviceinfo.NewDeviceInfo;
import com.cyvenor.tvos.middle.utils.MiddleDeviceUtils;
import com.cyvenor.tvos.middle.utils.PlatformUtils;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfoManager implements IDeviceInfoManager {

    private String TAG = DeviceInfoManager.class.getSimpleName();

    /**
     * Set once in the constructor; while true, getDeviceMacAddress returns a fixed MAC and skips
     * the provider lookup.
     */
    private static boolean isCommonChannel = false;

    /**
     * Static caches shared by every caller in the process, with no synchronization; an empty
     * string means "not resolved yet", so a provider that keeps returning empty is queried again
     * on each call.
     */
    private static String macAddress = "";
    private static String deviceModel = "";
    private static String deviceOsName = "";
    private static String deviceROMVersion = "";
    private static String devicePolicyNumber = "";
    private static String deviceBrand = "";
    private static String osBusinessVersion = "";
    private static String osROMVersionLine = "";
    private static String deviceUTC = "";
    private static String chipManufacture = "";
    private static String chipModel = "";
    private static String chipcompanyN = "";
    private static String chiptypeN = "";
    private static String isConfigedDeviceValue = "";
    private static String deviceChannelCode = "";
    private static String jumpType = "";

    /**
     * Business version per package name; only non-empty versions are stored, and the key does not
     * include the default_android flag.
     */
    private static Map<String,String> appBusinessVerMap = new HashMap<>();

    /**
     * Assigned in getInstance right after the constructor, so it stays null until the singleton
     * exists; jump and key methods return false while it is null.
     */
    private static IDeviceAdapter deviceAdapter;

    /**
     * Fallback record read from local device resources for the model reported by
     * DeviceInfoProviderHelp; the constructor calls its toString(), so construction needs it to be
     * non-null.
     */
    private static NewDeviceInfo newDeviceInfo;

    private Context mContext;

    /**
     * volatile so the double-checked read in getInstance sees a fully assigned reference.
     */
    private static volatile IDeviceInfoManager instance = null;
    private DeviceInfoManager(Context cxt){
        mContext = cxt;
        isCommonChannel = PlatformUtils.isLauncherCommonChannel(mContext);
        // The model used here comes straight from DeviceInfoProviderHelp, not from the
        // config-first chain in getDeviceModel.
        newDeviceInfo = LocalDeviceResource.getDeviceResourceInstance(mContext,DeviceInfoProviderHelp.getDeviceModel(mContext)).getDeviceInfoObj();
        Log.i(TAG,newDeviceInfo.toString());
    }

    /**
     * Double-checked locking: only the context from the first call is kept, and later contexts are
     * ignored.
     */
    public static  IDeviceInfoManager getInstance(Context cxt){
        if(instance == null){
            synchronized (DeviceInfoManager.class) {
                if (instance == null) {
                    instance = new DeviceInfoManager(cxt);
                    deviceAdapter = DeviceAdapterFactory.createDeviceAdapter(cxt);
                }
            }
        }
        return instance;
    }

    @Override
    public String getDeviceMacAddress() {
        // The debug MAC is returned without touching the macAddress cache, so the real address is
        // never read while this flag is set.
        if(isCommonChannel){
            Log.i(TAG,"Is default mac for debug");
            return "00-0B-2F-33-7B-00";
        }
        if(!TextUtils.isEmpty(macAddress)){
            return macAddress;
        }
        macAddress =  DeviceInfoProviderHelp.getDeviceMac(mContext);
        Log.i(TAG,"getDeviceMacAddress:"+macAddress);
        return macAddress;
    }

    @Override
    public String getDeviceModel() {
        if(!TextUtils.isEmpty(deviceModel)){
            return deviceModel;
        }
        // Resolution order is config provider, then device info provider, then newDeviceInfo; e.g.
        // config empty and device provider "X" gives "X", and the third source is never read.
        deviceModel = ConfigInfoProviderHelp.getConfigDeviceModel(mContext);
        if(TextUtils.isEmpty(deviceModel)){
            Log.w(TAG,"From Configinfo Provider get Model is null");
            deviceModel =  DeviceInfoProviderHelp.getDeviceModel(mContext);
        }
        if(TextUtils.isEmpty(deviceModel) && newDeviceInfo != null){
            Log.w(TAG,"From DeviceInfo Provider get Model is null");
            deviceModel = newDeviceInfo.getModel();
        }
        Log.i(TAG,"getDeviceModel:"+deviceModel);
        return deviceModel;
    }

    @Override
    public String getDeviceOsName() {
        if(!TextUtils.isEmpty(deviceOsName)){
            return deviceOsName;
        }
        deviceOsName = ConfigInfoProviderHelp.getDeviceOsName(mContext);
        if(TextUtils.isEmpty(deviceOsName) && newDeviceInfo != null){
            deviceOsName = newDeviceInfo.getTvos_name();
        }
        Log.i(TAG,"getDeviceOsName:"+deviceOsName);
        return deviceOsName;
    }

    @Override
    public String getDeviceVersion() {
        if(!TextUtils.isEmpty(deviceROMVersion)){
            return deviceROMVersion;
        }
        // Single source with no fallback; an empty result is returned as is and retried on the
        // next call.
        deviceROMVersion = DeviceInfoProviderHelp.getDeviceOsVersion(mContext);
        return deviceROMVersion;
    }

    @Override
    public String getDevicePolicyNumber() {
        if(!TextUtils.isEmpty(devicePolicyNumber)){
            return devicePolicyNumber;
        }
        devicePolicyNumber = ConfigInfoProviderHelp.getDevicePolicyNumber(mContext);
        if(TextUtils.isEmpty(devicePolicyNumber) && newDeviceInfo != null){
            devicePolicyNumber = newDeviceInfo.getPolicy_number();
        }
        Log.i(TAG,"getDevicePolicyNumber:"+devicePolicyNumber);
        return devicePolicyNumber;
    }

    @Override
    public String getDeviceBrand() {
        if(!TextUtils.isEmpty(deviceBrand)){
            return deviceBrand;
        }
        deviceBrand = DeviceInfoProviderHelp.getDeviceBrand(mContext);
        Log.i(TAG,"getDeviceBrand:"+deviceBrand);
        return deviceBrand;
    }

    @Override
    public boolean isDhtPlatform() {
        // Always false regardless of the device.
        return false;
    }

    @Override
    public String getOSVersion() {
        if(!TextUtils.isEmpty(osBusinessVersion)){
            return osBusinessVersion;
        }
        osBusinessVersion = ConfigInfoProviderHelp.getDeviceOSBusinessVersion(mContext);
        // The null check is on newDeviceInfo, but the fallback value comes from MiddleDeviceUtils.
        if(TextUtils.isEmpty(osBusinessVersion) && newDeviceInfo != null){
            osBusinessVersion = MiddleDeviceUtils.getMgtvOSBusinessVersion(mContext);
        }
        Log.i(TAG,"getOSVersion:"+osBusinessVersion);
        return osBusinessVersion;
    }

    @Override
    public String getOSROMVersionLine() {
        if(!TextUtils.isEmpty(osROMVersionLine)){
            return osROMVersionLine;
        }
        osROMVersionLine = DeviceInfoProviderHelp.getDeviceOsLine(mContext);
        Log.i(TAG,"getOSROMVersionLine:"+osROMVersionLine);
        return osROMVersionLine;
    }

    @Override
    public String getDeviceUTC() {
        if(!TextUtils.isEmpty(deviceUTC)){
            return deviceUTC;
        }
        deviceUTC = DeviceInfoProviderHelp.getDeviceUtc(mContext);
        Log.i(TAG,"getDeviceUTC:"+deviceUTC);
        return deviceUTC;
    }

    @Override
    public String getChipManufacture() {
        if(!TextUtils.isEmpty(chipManufacture)){
            return chipManufacture;
        }
        chipManufacture = DeviceInfoProviderHelp.getDeviceChipManufacture(mContext);
        Log.i(TAG,"getChipManufacture:"+chipManufacture);
        return chipManufacture;
    }

    @Override
    public String getChipModel() {
        if(!TextUtils.isEmpty(chipModel)){
            return chipModel;
        }
        chipModel = DeviceInfoProviderHelp.getDeviceChipModel(mContext);
        Log.i(TAG,"getChipModel:"+chipModel);
        return chipModel;
    }

    @Override
    public String getChipCompanyNumber() {
        if(!TextUtils.isEmpty(chipcompanyN)){
            return chipcompanyN;
        }
        chipcompanyN = ConfigInfoProviderHelp.getChipCompanyNumber(mContext);
        if(TextUtils.isEmpty(chipcompanyN) && newDeviceInfo != null){
            chipcompanyN = newDeviceInfo.getChip_company_number();
        }
        Log.i(TAG,"getChipCompanyNumber:"+chipcompanyN);
        return chipcompanyN;
    }

    @Override
    public String getChipTypeNumber() {
        if(!TextUtils.isEmpty(chiptypeN)){
            return chiptypeN;
        }
        chiptypeN = ConfigInfoProviderHelp.getChipTypeNumber(mContext);
        if(TextUtils.isEmpty(chiptypeN) && newDeviceInfo != null){
            chiptypeN = newDeviceInfo.getChip_type_number();
        }
        Log.i(TAG,"getChipTypeNumber:"+chiptypeN);
        return chiptypeN;
    }

    @Override
    public boolean isFactoryModel() {
        // Read fresh on every call with default "0"; only "1" (case-insensitive) counts as factory
        // mode, so "0", "" or "2" all give false.
        String systemPropertyValue = MiddleDeviceUtils.getSystemProp("persist.sys.cus.facmode","0");
        Log.i(TAG,"isFactoryModel value:"+systemPropertyValue);
        if("1".equalsIgnoreCase(systemPropertyValue)){
            return true;
        }
        return false;
    }

    public String getAppBusinessVersion(Context cxt,String packageName){
      return getAppBusinessVersion(cxt,packageName,false);
    }

    @Override
    public String getAppBusinessVersion(Context cxt,String packageName, boolean default_android) {
        if(cxt == null){
            return "";
        }
        String pkgName = packageName;
        if(TextUtils.isEmpty(pkgName)){
            pkgName = cxt.getPackageName();
        }
        if(TextUtils.isEmpty(pkgName)){
            Log.e(TAG,"getAppBusinessVersion error");
            return "";
        }
        String appBusinessVersion ="";
        appBusinessVersion = appBusinessVerMap.get(pkgName);
        if(!TextUtils.isEmpty(appBusinessVersion)){
            Log.d(TAG,"App Business Version is not Empty");
            return appBusinessVersion;
        }
        // Config provider first, then MiddleDeviceUtils; if both are empty, "" is returned and
        // nothing is cached.
        appBusinessVersion = ConfigInfoProviderHelp.getAppBusinessVersion(mContext,pkgName,default_android);
        if(TextUtils.isEmpty(appBusinessVersion)){
            appBusinessVersion = MiddleDeviceUtils.getMgtvAppVersionName(mContext,pkgName,default_android);
        }
        if(!TextUtils.isEmpty(appBusinessVersion)){
            appBusinessVerMap.put(pkgName,appBusinessVersion);
        }
        return appBusinessVersion;
    }

    @Override
    public String getDeviceChannelCode(Context cxt) {
        if(!TextUtils.isEmpty(deviceChannelCode)){
            return deviceChannelCode;
        }
        // Uses the cxt argument rather than mContext for the provider query.
        deviceChannelCode = ConfigInfoProviderHelp.getDeviceChannleCode(cxt);
        if(TextUtils.isEmpty(deviceChannelCode) && newDeviceInfo != null){
            deviceChannelCode = newDeviceInfo.getCompany();
        }
        Log.i(TAG,"getDeviceChannelCode:"+deviceChannelCode);
        return deviceChannelCode;
    }

    @Override
    public boolean isConfigedDeviceModel(){
        // Only the provider string is cached. "true" or "false" (any case) decide directly, and
        // any other value, including empty, falls through to the LocalDeviceResource check on
        // every call.
        if(TextUtils.isEmpty(isConfigedDeviceValue)){
            isConfigedDeviceValue = ConfigInfoProviderHelp.getArgIsConfigedDevice(mContext);
        }
        Log.i(TAG,"isConfigedDeviceModel:"+isConfigedDeviceValue);
        if("true".equalsIgnoreCase(isConfigedDeviceValue)){
            return true;
        } else if("false".equalsIgnoreCase(isConfigedDeviceValue)){
            return false;
        }
        return LocalDeviceResource.getDeviceResourceInstance(mContext, DeviceInfoProviderHelp.getDeviceModel(mContext)).isConfigedModel();
    }

    @Override
    public IDeviceInfoManager.DeviceTypeEnum getDevicePerformanceLevel() {
        // LOW is the result for an empty score and also for a score that fails to parse, because
        // the catch leaves result unchanged.
        DeviceTypeEnum result = DeviceTypeEnum.LOW;
        String paofenNum = newDeviceInfo.getMainboard_paofen();
        if(TextUtils.isEmpty(paofenNum)){
            return result;
        }
        try{
            // Benchmark score thresholds: up to 25000 is low, up to 40000 is middle
            int paofen = Integer.parseInt(paofenNum);
            // Boundaries are inclusive: 25000 gives LOW, 25001 and 40000 give MIDDLE, 40001 gives
            // HIGH.
            if(paofen <= 25000){
                 result = DeviceTypeEnum.LOW;
            } else if (paofen <= 40000){
                 result = DeviceTypeEnum.MIDDLE;
            } else{
                 result = DeviceTypeEnum.HIGH;
            }
        } catch (Exception e){
            Log.w(TAG,e.getMessage());
        }
        return result;
    }

    @Override
    public String getChipTypeName() {
        // Not cached and no provider lookup; the value comes straight from the record loaded in
        // the constructor, as do the two OTA getters below.
        return newDeviceInfo.getChip_type_name();
    }

    @Override
    public String getConfigRomOTAZIPPath() {
       return newDeviceInfo.getOta_rom_path();
    }

    @Override
    public String getConfigRomOTAZIPName() {
        return newDeviceInfo.getOta_rom_name();
    }

    @Override
    public boolean jumptoTargetApp(DeviceJumpEnum deviceJumpEnum) {
        Log.i(TAG,"jumptoTargetApp:"+deviceJumpEnum);
        // The adapter decides whether and where to jump; this class only logs and passes the
        // request on.
        if(deviceAdapter != null){
            return deviceAdapter.jumptoTargetApp(deviceJumpEnum);
        }
        return false;
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        Log.i(TAG,"handleKeyEvent:"+event);
        // A null event returns false without reaching the adapter.
        if(deviceAdapter != null && event != null){
           return deviceAdapter.handleKeyEvent(event);
        }
        return false;
    }

    @Override
    public String getARGAppSort(int sort) {
        // Not cached; each call queries the config provider with the given sort value.
        return ConfigInfoProviderHelp.getARGAppSort(mContext,sort);

    }

    @Override
    public String getDeviceJumpType(Context cxt) {
        if(!TextUtils.isEmpty(jumpType)){
            return jumpType;
        }
        // Like getDeviceChannelCode, queries with the cxt argument, then falls back to
        // newDeviceInfo's jump type when the provider returns empty.
        jumpType = ConfigInfoProviderHelp.getDeviceJumpType(cxt);
        if(TextUtils.isEmpty(jumpType) && newDeviceInfo != null){
            jumpType = newDeviceInfo.getJump_type();
        }
        Log.i(TAG,"getJumpType:"+jumpType);
        return jumpType;
    }

}
