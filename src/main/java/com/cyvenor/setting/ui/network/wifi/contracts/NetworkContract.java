/*
 * Pairs a network status view, told when Ethernet or Wi-Fi is connected or that its data needs
 * refreshing, with a presenter that receives broadcast intents.
 */
package com.cyvenor.setting.ui.network.wifi.contracts;

import android.content.Intent;

public interface NetworkContract {

    interface View {
        void showEthernetConnected();
        void showWifiConnected();
        void updateData();
    }


    interface Presenter {
        void handleBroadcastEvent(Intent intent);
    }

}
