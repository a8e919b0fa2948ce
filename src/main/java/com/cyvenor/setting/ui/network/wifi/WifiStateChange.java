package com.cyvenor.setting.ui.network.wifi;

import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;

/**
 * Wi-Fi events that WiFiHelper turns the system broadcasts into.
 */
public interface WifiStateChange {

    void onWifiDisEnable();

    void onWifiEnabling();

    void onWifiEnable();

    void onSignalStrengthChanged(int level);

    void onWifiStatusUpdate(NetworkInfo info);

    void onPasswordError(NetworkInfo info);

    void onWifiIDChange(WifiInfo info);
}
