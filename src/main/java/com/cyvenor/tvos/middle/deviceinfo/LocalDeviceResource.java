/*
 * Loads the configuration for the current model from the device_config.json asset, parses it with
 * fastjson into NewDeviceInfoList, and picks the entry whose model matches. One instance is
 * created lazily, and its constructor stores the context and model in static fields that the
 * lookup reads. Each getDeviceInfoObj call reads and parses the asset again. A model with no entry
 * gets a NewDeviceInfo that holds its defaults.
 */
package com.cyvenor.tvos.middle.deviceinfo;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tvos.middle.utils.PlatformUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class LocalDeviceResource {
    private static String TAG = LocalDeviceResource.class.getSimpleName();
    private static String deviceModel;
    private static Context mContext;
    private static volatile LocalDeviceResource instance = null;
    private static boolean isConfigedModel = false;

    private LocalDeviceResource(Context context, String model) {
        mContext = context;
        deviceModel = model;
    }

    /**
     * Double-checked locking on the volatile instance: only the first call's context and model are
     * kept, and arguments passed in later calls are ignored.
     */
    public static LocalDeviceResource getDeviceResourceInstance(Context context, String model) {
        if (instance == null) {
            synchronized (LocalDeviceResource.class) {
                if (instance == null) {
                    instance = new LocalDeviceResource(context, model);
                }
            }
        }
        return instance;
    }

    public NewDeviceInfo getDeviceInfoObj() { //返回NewDeviceInfo对象
        NewDeviceInfo deviceObject;
        // On the SkyWorth platform the model is fixed to 55MZ1, whatever model was given.
        if (PlatformUtils.isSkyWorthPlatform()) {
            deviceObject = getDeviceConfig(mContext, "55MZ1");
        } else {
            deviceObject = getDeviceConfig(mContext, deviceModel);
        }
        return deviceObject;
    }

    //从assets下获取string
    private static String getStringFromAssets(Context mContext, String assetsFile) {
        StringBuilder sb = new StringBuilder();
        AssetManager am = mContext.getAssets();
        try {
            InputStreamReader isr = new InputStreamReader(am.open(assetsFile));
            BufferedReader br = new BufferedReader(isr);
            String next;
            while ((next = br.readLine()) != null) {
                // Each line is trimmed and appended with no separator, so the result is the file
                // with line breaks and edge whitespace removed.
                sb.append(next.trim());
            }
            isr.close();
            br.close();
        } catch (IOException e) {
            Log.e(TAG, "getStringFromAssets IOException:" + e.toString());
            // A read error drops any partial text, so the caller gets an empty string; other
            // exceptions keep whatever was read.
            sb.delete(0, sb.length());
        } catch (Exception e) {
            Log.e(TAG, "getStringFromAssets Exception:" + e.toString());
        }
        return sb.toString();
    }

    //使用fastjson解析device_config.json
    private static NewDeviceInfo getDeviceConfig(Context mContext, String localmodel) {
        Log.i(TAG, "Device model:" + localmodel);
        String deviceconfigString = getStringFromAssets(mContext, "device_config.json");
        NewDeviceInfoList deviceConfigs = JSON.parseObject(deviceconfigString, NewDeviceInfoList.class);
        Log.i(TAG, "NewDeviceInfoList:" + deviceConfigs);
        NewDeviceInfo newDeviceObject;
        // Guards a null parse result and a document without a device_configs array; both fall
        // through to the defaults.
        if (deviceConfigs != null && deviceConfigs.getDevice_configs() != null) {
            List<NewDeviceInfo> configlist = deviceConfigs.getDevice_configs();
            for (int k = 0; k < configlist.size(); k++) {
                // Case is ignored, so a model of 55mz1 matches an entry of 55MZ1. The first match
                // wins, and localmodel must be non-null.
                if (localmodel.equalsIgnoreCase((configlist.get(k)).getModel())) {
                    // This flag is static and never set back to false, so once any lookup has
                    // matched, isConfigedModel stays true.
                    isConfigedModel = true;  //匹配成功
                    newDeviceObject = configlist.get(k);
                    return newDeviceObject;
                }
            }
        }
        Log.w(TAG, "Match device fail");
        newDeviceObject = new NewDeviceInfo();
        return newDeviceObject;
    }

    //匹配device_config.json配置成功
    public boolean isConfigedModel() {
        return isConfigedModel;
    }
}
