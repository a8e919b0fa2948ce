/*
 * Answers ContentProvider.call requests for one device fact at a time. When the method is
 * "getdevice", the arg names the fact and the matching abstract getter supplies it. The value is
 * written into the extras Bundle under that same arg string. Subclasses only implement the eight
 * getters, while call() owns the dispatch and the key names. Any other method or arg leaves the
 * Bundle as it came.
 */
package com.cyvenor.setting.provider;

import android.content.ContentProvider;
import android.os.Bundle;
import android.util.Log;

public abstract class AbstractContentProvider extends ContentProvider {

    private final String TAG = AbstractContentProvider.class.getSimpleName();
    private final String MGTV_PROVIDER_AUTHORITY = "content://com.cyvenor.os.provider";
    /**
     * The only method name call() acts on; any other value skips both switches.
     */
    private final String GET_DEVICE_METHOD = "getdevice";
    /**
     * Each ARG_ constant is both the arg a caller sends and the key its answer is stored under, so
     * a caller reads the result with bundle.getString(arg).
     */
    private final String ARG_DEVICE_BRAND = "device_brand";
    private final String ARG_DEVICE_MAC = "device_mac";
    private final String ARG_DEVICE_CHIP_MANUFACTURE = "device_chip_manufacture";
    private final String ARG_DEVICE_CHIP_MODEL = "device_chip_model";
    private final String ARG_DEVICE_MODEL = "device_model";
    private final String ARG_DEVICE_UTC = "device_utc";
    private final String ARG_DEVICE_OS_ROM_VERSION = "device_os_rom_version";
    private final String ARG_DEVICE_OS_LINE = "device_os_line";

    @Override
    public boolean onCreate() {
        Log.i(TAG,"onCreate");
        // Nothing is initialised here, so the getters cannot rely on any state set by this method.
        return false;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Log.i(TAG,"call:"+method+","+arg);
        //避免出现返回空指针的情况
        if (extras == null) {
            // A fresh Bundle replaces a missing one, so the caller always gets a non-null result,
            // even for an unknown request.
            extras = new Bundle();
        }
        // method and arg must be non-null, because switching on a null String throws
        // NullPointerException before any getter runs.
        switch (method){
            case GET_DEVICE_METHOD:
                switch (arg){
                    case ARG_DEVICE_BRAND:
                        // For arg "device_brand" the result holds device_brand -> getBrand();
                        // exactly one getter runs per call.
                        extras.putString(ARG_DEVICE_BRAND,getBrand());
                        break;
                    case ARG_DEVICE_MAC:
                        extras.putString(ARG_DEVICE_MAC,getDeviceMAC());
                        break;
                    case ARG_DEVICE_CHIP_MANUFACTURE:
                        extras.putString(ARG_DEVICE_CHIP_MANUFACTURE,getChipManufacture());
                        break;
                    case ARG_DEVICE_CHIP_MODEL:
                        extras.putString(ARG_DEVICE_CHIP_MODEL,getChipModel());
                        break;
                    case ARG_DEVICE_MODEL:
                        extras.putString(ARG_DEVICE_MODEL, getDeviceModel());
                        break;
                    case ARG_DEVICE_UTC:
                        extras.putString(ARG_DEVICE_UTC, getDeviceUTC());
                        break;
                    case ARG_DEVICE_OS_ROM_VERSION:
                        extras.putString(ARG_DEVICE_OS_ROM_VERSION, getDeviceVersion());
                        break;
                    case ARG_DEVICE_OS_LINE:
                        extras.putString(ARG_DEVICE_OS_LINE, getOSROMVersionLine());
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        // Returns the Bundle it was given, or the new one, with the caller's own keys plus at most
        // one answer.
        return extras;
    }

    /**
     *  获取厂商品牌名，比如：小米（xiaomi）
     * @return
     */
    public abstract String getBrand();

    /**
     * 获取网卡资源MAC
     * @return
     */
    public abstract String getDeviceMAC();

    /**
     * 芯片制造商名称，比如：晶晨(amlogic)、安凯(anyka)
     * @return
     */
    public abstract String getChipManufacture();

    /**
     * 芯片型号名称：比如：S912
     * @return
     */
    public abstract String getChipModel();

    /**
     * 获取设备型号名，比如：M311 M312
     * @return
     */
    public abstract String getDeviceModel();

    /**
     * 创建的UTC 时间戳
     * @return
     */
    public abstract String getDeviceUTC();

    /**
     * 获取盒子版本
     * @return
     */
    public abstract String getDeviceVersion();

    /**
     * 获取OS系统的类型
     * @return
     */
    public abstract String getOSROMVersionLine();
}
