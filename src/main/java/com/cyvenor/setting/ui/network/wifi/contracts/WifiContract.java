/*
 * Defines the Wi-Fi list screen. Its view is given the list of items of type D, the position that
 * connected or should take focus, the Wi-Fi enabled state and errors. Its presenter starts
 * loading, returns the WiFiItemBean at a position, switches Wi-Fi on or off and handles broadcast
 * intents.
 */
package com.cyvenor.setting.ui.network.wifi.contracts;

import android.content.Intent;

import com.cyvenor.setting.ui.base.bean.SettingItemBean;
import com.cyvenor.setting.ui.network.bean.WiFiItemBean;

import java.util.List;

public interface WifiContract <D extends SettingItemBean>{

    interface View<D extends SettingItemBean> {

        void updateWifiList(List<D> itemBeanList);

        void updateWifiPosition(int position, boolean connected);

        void updateWifiFocused();

        void updateWifiEnabled(boolean enabled);

        void reportError();
    }

    /**
     * The lower-case name is used as it stands by implementers.
     */
    interface presenter {

        void start();

        WiFiItemBean getAccessPoint(int position);

        void setWifiEnabled(boolean enable);

        void handleBroadcastEvent(Intent intent);

    }

}
