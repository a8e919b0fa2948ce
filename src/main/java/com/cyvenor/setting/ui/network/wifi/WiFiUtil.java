package com.cyvenor.setting.ui.network.wifi;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

import com.cyvenor.setting.common.api.ApiManager;
import com.cyvenor.setting.common.api.IWifiApi;
import com.cyvenor.tvos.base.utils.LogEx;

import java.util.List;

/**
 * Wi-Fi helpers of the settings screens. Security types: 0 open, 1 WEP, 2 PSK, 3 EAP.
 */
public class WiFiUtil {
    private static final String TAG = "WiFiUtil";

    public static final int SECURITY_NONE = 0;
    public static final int SECURITY_WEP = 1;
    public static final int SECURITY_PSK = 2;
    public static final int SECURITY_EAP = 3;

    public enum PskType {
        UNKNOWN, WPA, WPA2, WPA_WPA2
    }

    public static int getSecurity(ScanResult result) {
        if (result == null || result.capabilities == null) {
            return SECURITY_NONE;
        }
        if (result.capabilities.contains("WEP")) {
            return SECURITY_WEP;
        } else if (result.capabilities.contains("PSK")) {
            return SECURITY_PSK;
        } else if (result.capabilities.contains("EAP")) {
            return SECURITY_EAP;
        }
        return SECURITY_NONE;
    }

    public static int getSecurity(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return SECURITY_PSK;
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return SECURITY_EAP;
        }
        return (config.wepKeys[0] != null) ? SECURITY_WEP : SECURITY_NONE;
    }

    public static PskType getPskType(ScanResult result) {
        boolean wpa = result.capabilities.contains("WPA-PSK");
        boolean wpa2 = result.capabilities.contains("WPA2-PSK");
        if (wpa2 && wpa) {
            return PskType.WPA_WPA2;
        } else if (wpa2) {
            return PskType.WPA2;
        } else if (wpa) {
            return PskType.WPA;
        }
        return PskType.UNKNOWN;
    }

    /**
     * Connects to a scanned network with a new configuration holding the password. The wait for
     * the connection is the platform's own; timeoutMs is what the caller allows it.
     */
    public static void connect(ScanResult result, String password, int timeoutMs, IWifiApi.ActionListener listener) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + result.SSID + "\"";
        config.BSSID = result.BSSID;
        setPassword(config, getSecurity(result), password);
        LogEx.i(TAG, "connect " + result.SSID + " timeout:" + timeoutMs);
        ApiManager.WifiApi().connect(config, listener);
    }

    /**
     * Connects to a saved network with the password entered again.
     */
    public static void connect(WifiConfiguration config, String password, int timeoutMs, IWifiApi.ActionListener listener) {
        setPassword(config, getSecurity(config), password);
        LogEx.i(TAG, "connect " + config.SSID + " timeout:" + timeoutMs);
        ApiManager.WifiApi().connect(config, listener);
    }

    private static void setPassword(WifiConfiguration config, int security, String password) {
        switch (security) {
            case SECURITY_NONE:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            case SECURITY_WEP:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                config.wepKeys[0] = "\"" + password + "\"";
                config.wepTxKeyIndex = 0;
                break;
            case SECURITY_PSK:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                config.preSharedKey = "\"" + password + "\"";
                break;
            default:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
                break;
        }
    }

    /**
     * The saved configuration with this network id, or null.
     */
    public static WifiConfiguration getWifiConfiguration(int networkId) {
        List<WifiConfiguration> configs = ApiManager.WifiApi().getConfiguredNetworks();
        if (configs != null && networkId != -1) {
            for (WifiConfiguration config : configs) {
                if (config.networkId == networkId) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * An address as WifiManager stores it (lowest byte first) in dotted form.
     */
    public static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    public static String removeDoubleQuotes(String string) {
        if (string == null) {
            return null;
        }
        int length = string.length();
        if (length > 1 && string.charAt(0) == '"' && string.charAt(length - 1) == '"') {
            return string.substring(1, length - 1);
        }
        return string;
    }
}
