/*
 * Contract for the Wi-Fi settings layer: switching the radio, scanning, saving, connecting to and
 * forgetting networks, and reading connection and network-selection status. Asynchronous connect
 * and save operations report through the nested ActionListener instead of a return value. Two
 * groups of int codes travel with it: the WIFI_CONFIG_* result codes, and the DISABLED_* reasons
 * used with getNetworkSelectionDisableReason, whose implementation returns -1 when no reason can
 * be read.
 */
package com.cyvenor.setting.common.api;

import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;

import java.util.List;

public interface IWifiApi {
    String bundle = "com.cyvenor.setting.common.api.implement.WifiApi";

    /**
     * Interface fields are implicitly public static final, so these codes are constants even
     * without the final modifier.
     */
    public static int WIFI_CONFIG_SUCCESS = 0;

    public static int WIFI_CONFIG_IP_INVALID = 1;

    public static int WIFI_CONFIG_GATEWAY_INVALID = 2;

    public static int WIFI_CONFIG_DNS_INVALID = 3;

    /**
     * Disable reasons run from 2 to 12; NETWORK_SELECTION_DISABLED_MAX at 13 lies one past the
     * last reason and bounds that range.
     */
    public static final int DISABLED_ASSOCIATION_REJECTION = 2;

    public static final int DISABLED_AUTHENTICATION_FAILURE = 3;

    public static final int DISABLED_DHCP_FAILURE = 4;

    public static final int DISABLED_DNS_FAILURE = 5;

    public static final int DISABLED_WPS_START = 6;

    public static final int DISABLED_TLS_VERSION_MISMATCH = 7;

    public static final int DISABLED_AUTHENTICATION_NO_CREDENTIALS = 8;

    public static final int DISABLED_NO_INTERNET = 9;

    public static final int DISABLED_BY_WIFI_MANAGER = 10;

    public static final int DISABLED_DUE_TO_USER_SWITCH = 11;

    public static final int DISABLED_BY_WRONG_PASSWORD = 12;

    public static final int NETWORK_SELECTION_DISABLED_MAX = 13;


    void connect(WifiConfiguration config);

    void connect(WifiConfiguration config, ActionListener listener);

    void connect(int networkId, ActionListener listener);

    void save(WifiConfiguration config);

    void save(WifiConfiguration config, ActionListener listener);

    public int getWifiState();

    public boolean isWifiEnabled();

    public boolean setWifiEnabled(boolean enabled);

    public void forget(int netId);

    public void forget(WifiConfiguration config);

    public void disable(int netId);

    public boolean disconnect();

    public boolean saveConfiguration();

    public List<WifiConfiguration> getConfiguredNetworks();

    public List<ScanResult> getScanResults();

    public boolean startScan();

    public WifiInfo getConnectionInfo();

    public boolean enableNetwork(int netId, boolean attemptConnect);

    public int addNetwork(WifiConfiguration config);

    public int updateNetwork(WifiConfiguration config);

    public boolean reconnect();

    public boolean removeNetwork(int netId);

    public DhcpInfo getDhcpInfo();

    /**
     * Callback for the listener-taking connect and save overloads: onSuccess when the operation
     * completes, onFailure with a reason code; callers may pass null.
     */
    static interface ActionListener {
        void onSuccess();

        void onFailure(int reason);
    }

    public NetworkInfo getActiveNetworkInfo();

    public boolean isWifi5G();

    public boolean isNetworkEnabled(WifiConfiguration config);

    /**
     * Yields a DISABLED_* value or -1 when config is null or no reason could be obtained.
     */
    public int getNetworkSelectionDisableReason(WifiConfiguration config);

    public WifiConfiguration getMatchingWifiConfig(ScanResult scanResult);

    /**
     * Prefix length of the config's static IP address; the implementation falls back to 24 when it
     * cannot be read.
     */
    public int getNetworkPrefixLength(WifiConfiguration conn);
}
