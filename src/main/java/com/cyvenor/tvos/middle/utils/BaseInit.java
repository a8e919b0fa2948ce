/*
 * Loads a JSON device configuration from a fixed system path and picks the entry that matches this
 * device's hardware name. init reads the file into one string, parses it with fastjson into a
 * DevicesBean and stores it statically. getDevice then compares MiddleDeviceUtils.getHwName() with
 * each entry's model and caches the first match. getDevice returns null until init has stored a
 * bean that holds a matching entry, so init must run first.
 */
package com.cyvenor.tvos.middle.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tvos.middle.bean.DevicesBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class BaseInit {
    private static final String TAG = BaseInit.class.getSimpleName();
    private static final String CONFIG_URL = "/system/pmservice/nunai_device_config.json";
    /**
     * Parsed configuration, set only by init. It stays null if the file is missing or empty, and
     * becomes null if parsing fails.
     */
    private static DevicesBean mDeviceBean;
    /**
     * First matching entry found by getDevice. Once set, it is returned without reading the
     * hardware name again. While nothing matches it stays null, and each call scans the list
     * again.
     */
    private static DevicesBean.Mgtv.Devices device;

    public static void init(Context context){
        String data = initConfigDeviceData(CONFIG_URL);
        if(!TextUtils.isEmpty(data)){
            mDeviceBean = json2DevicesBean(data);
        }
    }

    public static DevicesBean.Mgtv.Devices getDevice() {
        if(device!=null) return device;
        String hw = MiddleDeviceUtils.getHwName();
        Log.i("BaseInit","hw: " + hw);
        if(TextUtils.isEmpty(hw)) return device;
        if(mDeviceBean!=null){
            DevicesBean.Mgtv mgtv = mDeviceBean.getMgtv();
            if(mgtv==null) return device;
            List<DevicesBean.Mgtv.Devices> list = mgtv.getDevices();
            if(list!=null&&list.size()>0){
                Iterator<DevicesBean.Mgtv.Devices> iterator = list.iterator();
                while(iterator.hasNext()){
                    DevicesBean.Mgtv.Devices temp = iterator.next();
                    String model = temp.getModel();
                    // The hardware name must match the model exactly, including case. The first
                    // match in list order wins, so a later entry with the same model is never
                    // used.
                    if(hw.equals(model)){
                        device = temp;
                        Log.i("BaseInit","device: " + device);
                        return device;
                    }
                }
            }
        }
        return device;
    }

    /**
     * Returns the file's non-empty lines joined with no separators. Returns an empty string when
     * the file is absent or when a read or close error occurs.
     */
    private static String initConfigDeviceData(String config_url) {
        if (!new File(CONFIG_URL).exists()) {
            Log.w(TAG, "This File not exists:" + CONFIG_URL);
            return "";
        }
        FileReader filereader = null;
        BufferedReader bufferedreader = null;
        StringBuilder devices_json = new StringBuilder();
        try {
            filereader = new FileReader(config_url);
            bufferedreader = new BufferedReader(filereader);
            String nextline;
            while ((nextline = bufferedreader.readLine()) != null) {
                if (!TextUtils.isEmpty(nextline)) {
                    devices_json.append(nextline);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // Dropping partial content on a read error makes init see an empty string and skip
            // parsing, rather than parse a truncated document.
            devices_json.delete(0, devices_json.length());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedreader != null)
                    bufferedreader.close();
                if (filereader != null)
                    filereader.close();
            } catch (IOException e) {
                e.printStackTrace();
                devices_json.delete(0, devices_json.length());
            }
        }
        String json = devices_json.toString();
        return json;
    }

    /**
     * Returns null for empty input, or when fastjson throws after the error has been logged.
     */
    private static DevicesBean json2DevicesBean(String json) {
        DevicesBean devicesBean = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                devicesBean = JSON.parseObject(json, DevicesBean.class);
                if (devicesBean != null) {
                    Log.i("BaseInit","devicesBean: " + devicesBean.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("BaseInit","devicesBean: " + e.getMessage());
        }
        return devicesBean;
    }
}
