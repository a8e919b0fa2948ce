package com.cyvenor.setting.ui.network.wifi;

import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.cyvenor.setting.ui.network.bean.WiFiItemBean;

/**
 * One network of the Wi-Fi list as a row shows it: saved configuration, scan result, security,
 * signal level (0..3) and connection state, taken from the WiFiItemBean that WiFiHelper built.
 */
public class AccessPoint {
    private static final int SIGNAL_LEVELS = 4;
    private final String ssid;
    private final String summary;
    private final NetworkInfo.DetailedState state;
    private WifiConfiguration mConfig;
    private ScanResult mScanResult;
    private ScanResult mCacheScanResult;
    private int security;
    private int level = -1;

    public AccessPoint(WiFiItemBean item) {
        ssid = item.getTitle();
        summary = item.getSubBody();
        state = item.getState();
        security = item.getSecurity();
        if (item.getConfig() != null) {
            update(item.getConfig());
        }
        if (item.getScanResult() != null) {
            update(item.getScanResult());
        }
    }

    public CharSequence getSsid() {
        return ssid;
    }

    public String getSummary() {
        return summary;
    }

    public NetworkInfo.DetailedState getDetailedState() {
        return state;
    }

    public WifiConfiguration getConfig() {
        return mConfig;
    }

    public ScanResult getScanResult() {
        return mScanResult;
    }

    /**
     * The last scan result seen for this network, kept when it drops out of range.
     */
    public ScanResult getCacheScanResult() {
        return mCacheScanResult;
    }

    public boolean isSaved() {
        return mConfig != null && mConfig.networkId != -1;
    }

    public int getSecurity() {
        return security;
    }

    public int getLevel() {
        return level;
    }

    public void update(WifiConfiguration config) {
        if (config != null) {
            mConfig = config;
            security = WiFiUtil.getSecurity(config);
        }
    }

    public void update(ScanResult result) {
        if (result != null) {
            mScanResult = result;
            mCacheScanResult = result;
            security = WiFiUtil.getSecurity(result);
            level = WifiManager.calculateSignalLevel(result.level, SIGNAL_LEVELS);
        }
    }
}
