/*
 * Binds the password screen to its presenter. The view shows password errors and closes itself,
 * and PasswordInputActivity implements it. The presenter connects using a scan result or a saved
 * configuration plus a password, or disconnects, and reports each outcome through an
 * IWifiApi.ActionListener.
 */
package com.cyvenor.setting.ui.network.wifi.contracts;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

import com.cyvenor.setting.common.api.IWifiApi;

public interface WifiPasswordContract {

    interface View {

        void showPasswordError(String error);

        void closeSelf();
    }

    interface Presenter {

        void connect(ScanResult scanResult, String pwd, IWifiApi.ActionListener listener);

        void connect(WifiConfiguration config, String pwd, IWifiApi.ActionListener listener);

        void disconnect(ScanResult scanResult, IWifiApi.ActionListener listener);

    }


}
