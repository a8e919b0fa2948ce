/*
 * Resolves the device's Ethernet MAC address as an uppercase, dash-separated string, with an
 * optional compact form that has no dashes. On platforms matched by
 * PlatformUtils.isNunaiBoxPlatform the address is read from the eth0 sysfs file, and the wlan0
 * file is tried when that yields nothing; elsewhere it comes from a persisted system property read
 * through MiddleDeviceUtils.getSystemProp. getDeviceMACAddress keeps results in two static fields
 * and repeats the lookup only while the cached value is empty. File read failures are logged and
 * leave the address empty rather than throwing.
 */
package com.cyvenor.tvos.middle.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * <p>
 * 获取MAC地址的帮助类
 * </p>
 */
public class MacUtils {
    private static String TAG = MacUtils.class.getSimpleName();
    /**
     * Cache of the dashed, uppercase address. An empty value means the address is not resolved
     * yet, so a device with no address repeats the lookup on every call.
     */
    private static String deviceLineMACAddress = "";
    /**
     * Cache of the same address with the dashes removed. Only the isLine=false path fills it.
     */
    private static String deviceMACAddress = "";

    /**
     * Prefers the wired interface. The wireless address is used only when eth0 gives an empty
     * string, for example when its sysfs file is missing.
     */
    private static String getBoxMacAddress() {
        String macSerial = getBoxEthMacAddress();
        if (TextUtils.isEmpty(macSerial)) {
            macSerial = getBoxWlanMacAddress();
        }
        return macSerial;
    }

    /**
     * Returns the first non-empty line of eth0's sysfs address file, normalised, or an empty
     * string if nothing could be read.
     */
    private static String getBoxEthMacAddress() {
        String macSerial = "";
        String str = "/sys/class/net/eth0/address";
        FileReader fr = null;
        BufferedReader input = null;

        try {
            try {
                try {
                    fr = new FileReader(str);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // If opening the file failed, fr is still null and building the BufferedReader
                // throws; the generic Exception handler below catches this, so the method returns
                // an empty string.
                input = new BufferedReader(fr);
                String line;
                // Only the first non-empty line is used; blank lines before it are skipped.
                while ((line = input.readLine()) != null) {
                    if (!TextUtils.isEmpty(line)) {
                        Log.i(TAG, "MAC ETH:" + line);
                        macSerial = line;
                        break;
                    }
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } finally {
            // Runs on every path, including after a read error. The null checks cover readers that
            // were never created.
            try {
                if (input != null) {
                    input.close();
                }

                if (fr != null) {
                    fr.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        // Normalises separators and case, e.g. "aa:bb:cc:dd:ee:01" becomes "AA-BB-CC-DD-EE-01"; an
        // empty string stays empty.
        macSerial = macSerial.replace(":", "-");
        macSerial = macSerial.toUpperCase();
        return macSerial;
    }

    /**
     * Does the same read and normalisation as the eth0 reader, applied to wlan0's address file,
     * and fails the same way to an empty string.
     */
    private static String getBoxWlanMacAddress() {
        String macSerial = "";
        String str = "/sys/class/net/wlan0/address";
        FileReader fr = null;
        BufferedReader input = null;

        try {
            try {
                try {
                    fr = new FileReader(str);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                input = new BufferedReader(fr);
                String line;
                while ((line = input.readLine()) != null) {
                    if (!TextUtils.isEmpty(line)) {
                        Log.i(TAG, "MAC WLAN:" + line);
                        macSerial = line;
                        break;
                    }
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } finally {
            try {
                if (input != null) {
                    input.close();
                }

                if (fr != null) {
                    fr.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        macSerial = macSerial.replace(":", "-");
        macSerial = macSerial.toUpperCase();
        return macSerial;
    }


    /**
     * Chooses the source by platform: box platforms read sysfs, and others read the
     * persist.sys.device.ethmac property. The value is normalised again here because the property
     * value is not normalised at its source; an empty result is passed through unchanged.
     */
    public static String getDeviceEthMac(Context context) {
        String getmac = "";
        if (PlatformUtils.isNunaiBoxPlatform()) {
            getmac = getBoxMacAddress();
        } else {
            getmac = MiddleDeviceUtils.getSystemProp("persist.sys.device.ethmac", "");
        }

        if (!TextUtils.isEmpty(getmac)) {
            getmac = getmac.replace(":", "-").toUpperCase();
        }
        Log.d(TAG, "return getDeviceEthMac:" + getmac);
        return getmac;
    }

    /**
     * 获取设备上MAC地址
     *
     * @param isLine 含有横线的MAC字符串与否
     **/
    public static String getDeviceMACAddress(boolean isLine, Context context) {
        // Both branches resolve through getDeviceEthMac and share the dashed cache, so a call with
        // isLine=false also fills deviceLineMACAddress.
        if (isLine) {
            if (TextUtils.isEmpty(deviceLineMACAddress)) {
                deviceLineMACAddress = getDeviceEthMac(context);
            }
            return deviceLineMACAddress;
        } else {
            if (TextUtils.isEmpty(deviceMACAddress)) {
                deviceLineMACAddress = getDeviceEthMac(context);
                if (!TextUtils.isEmpty(deviceLineMACAddress)) {
                    // Strips the dashes, e.g. "AA-BB-CC-DD-EE-01" becomes "AABBCCDDEE01". When no
                    // address was found, deviceMACAddress stays empty and the next call tries
                    // again.
                    deviceMACAddress = deviceLineMACAddress.replace("-", "");
                }
            }
            return deviceMACAddress;
        }
    }

}
