/*
 * Supplies the device values for AbstractContentProvider.call: a fixed model and OS version line,
 * a brand taken from the configured channel, a MAC address from DeviceInfoFetcher, and chip,
 * build-time and Android release values read from android.os.Build.
 */
package com.cyvenor.tvos.bridge.provider;

import android.os.Build;
import android.text.TextUtils;

import com.cyvenor.tv.base.core.device.DeviceInfoFetcher;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.bridge.utils.ChannelFlavor;

public class ContentProviderImpl extends AbstractContentProvider {
    private String TAG = ContentProviderImpl.class.getSimpleName();
    private String deviceMac = "";
    private String brand = "";

    @Override
    public String getDeviceModel() {
        return "UNIVERSAL-1";
    }

    @Override
    public String getBrand() {
        // Brand and MAC are cached after the first non-empty lookup; an empty result is fetched
        // again on the next call.
        if (TextUtils.isEmpty(brand)) {
            brand = ChannelFlavor.getConfigChannelValue(getContext());
        }
        return brand;
    }

    @Override
    public String getDeviceMAC() {
        if (TextUtils.isEmpty(deviceMac)) {
            DeviceInfoFetcher deviceInfoFetcher = new DeviceInfoFetcher();
            deviceMac = deviceInfoFetcher.getMacAddress();
        }
        LogEx.i(TAG, "getDeviceMAC:" + deviceMac);
        return deviceMac;
    }

    @Override
    public String getChipManufacture() {
        String manufacturer = Build.MANUFACTURER;
        LogEx.i(TAG, "getChipManufacture:" + manufacturer);
        return manufacturer;
    }

    @Override
    public String getChipModel() {
        String board = Build.BOARD;
        LogEx.i(TAG, "getChipModel:" + board);
        return board;
    }

    @Override
    public String getDeviceUTC() {
        // Build.TIME is in milliseconds; integer division turns it into whole seconds, e.g. 5500
        // ms gives "5".
        String UTC = Build.TIME / 1000 + "";
        LogEx.i(TAG, "getDeviceUTC:" + UTC);
        return UTC;
    }

    @Override
    public String getDeviceVersion() {
        String versionLine = "3.815.2331.395.3.";
        // Unlike getBrand, reads the channel value on each call without caching; channel ABC
        // yields 3.815.2331.395.3.NUNAI_ABC.0.0_Release.
        String deviceOSBusinessVersion = versionLine + "NUNAI_" + ChannelFlavor.getConfigChannelValue(getContext()) + ".0.0_Release";
        return deviceOSBusinessVersion;
    }

    @Override
    public String getOSROMVersionLine() {
        return "Release";
    }

    @Override
    public String getDeviceOsName() {
        String Rversion = Build.VERSION.RELEASE;
        LogEx.i(TAG, "getDeviceOsName:" + Rversion);
        return Rversion;
    }
}
