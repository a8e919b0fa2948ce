/*
 * Turns system network broadcasts into refresh calls on a NetworkContract.View. The owner forwards
 * each received Intent to handleBroadcastEvent, which branches on the action string. Connectivity
 * changes use NetUtil to decide whether Wi-Fi or ethernet is up and call the matching show
 * methods. A Wi-Fi network-state change asks the view to re-read Wi-Fi. The other Wi-Fi actions
 * are only logged. The view may be null, and each view call checks for that first.
 */
package com.cyvenor.setting.ui.network.wifi.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import com.cyvenor.setting.common.api.ApiManager;
import com.cyvenor.setting.ui.network.wifi.contracts.NetworkContract;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.base.utils.NetUtil;

public class NetworkPresenter implements NetworkContract.Presenter {

    private final String TAG = getClass().getSimpleName();
    private NetworkContract.View view;

    private Context mContext;

    private ConnectivityManager connectivityManager;

    /**
     * Keeps the view and Context for the broadcast handler; with a null view, events are still
     * logged but nothing is shown.
     */
    public NetworkPresenter(NetworkContract.View view, Context mContext) {
        this.view = view;
        this.mContext = mContext;

        init();
    }

    private void init() {
        connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Called with each broadcast the owner receives; the action picks at most one branch, and an
     * action that matches none, including a null action, does nothing.
     */
    @Override
    public void handleBroadcastEvent(Intent intent) {
        String action;

        LogEx.i(TAG, "onReceive");
        action = intent.getAction();
        LogEx.i(TAG, "handleBroadcastEvent--->" + action);
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            LogEx.d(TAG, "WiFi 网络连接状态广播");
            // The active network is only logged; the branch below is chosen by NetUtil, not by
            // this value.
            NetworkInfo network = ApiManager.WifiApi().getActiveNetworkInfo();
            LogEx.d(TAG, "network:" + network);
            // Wi-Fi is tested before ethernet, so when both report connected only this branch
            // runs, and it refreshes both the Wi-Fi and the ethernet display.
            if (NetUtil.isNetworkConected(mContext, ConnectivityManager.TYPE_WIFI)) {
                LogEx.i(TAG, "current connected network is wifi");
                if (view != null) {
                    view.showWifiConnected();
                }
                if (view != null) {
                    view.showEthernetConnected();
                }
            } else if (NetUtil.isNetworkConected(mContext, ConnectivityManager.TYPE_ETHERNET)) {
                if (view != null) {
                    view.showEthernetConnected();
                }
                LogEx.i(TAG, "current connected network is ethernet");
            } else {
                if (view != null) {
                    // With neither Wi-Fi nor ethernet connected the view re-reads the Wi-Fi
                    // connection, so a Wi-Fi network that is gone is no longer shown.
                    view.showWifiConnected();
                }
                LogEx.i(TAG, "current connected network is " + NetUtil.getCurrentNetType(mContext));
            }
        } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            // A missing extra reads as 0, which is WifiManager.WIFI_STATE_DISABLING, so it is
            // logged as disabling; every case here only logs and the view is not touched.
            int currentWifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            switch (currentWifiState) {
                case WifiManager.WIFI_STATE_DISABLING:
                    LogEx.d(TAG, "WiFi 正关闭的瞬间状态");
                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    LogEx.d(TAG, "WiFi 模块已经完全关闭的状态");
                    break;
                case WifiManager.WIFI_STATE_ENABLING:
                    LogEx.d(TAG, "WiFi  模块正在打开中瞬间的状态");
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    LogEx.d(TAG, "WiFi 模块已经完全开启的状态");
                    break;
                case WifiManager.WIFI_STATE_UNKNOWN:
                    LogEx.d(TAG, "WiFi 处于一种未知状态,请联系厂家吧，wifi不能用");
                    break;
                default:
                    break;
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            LogEx.d(TAG, "WiFi 连接的时候, 连接改变触发的广播");
            Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                LogEx.d(TAG, networkInfo.toString());
                NetworkInfo.State state = networkInfo.getState();
                // Connected and not connected both call showWifiConnected, so any state change, a
                // drop included, makes the view re-read the Wi-Fi connection.
                boolean isConnected = state == NetworkInfo.State.CONNECTED;
                if (isConnected) {
                    if (view != null){
                        view.showWifiConnected();
                    }
                } else {
                    if (view != null){
                        view.showWifiConnected();
                    }
                }
                LogEx.d(TAG, "networkInfo.getDetailedState()" + networkInfo.getDetailedState());
            }
        } else if (WifiManager.NETWORK_IDS_CHANGED_ACTION.equals(action)) {
            LogEx.d(TAG, "对于已经配置好的 NetWork 而言, 其 IDs 发生改变触发的广播");
            WifiInfo wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
            LogEx.d(TAG, "wifiInfo:" + wifiInfo);
        } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
            LogEx.d(TAG, "对于已经建立好连接的连接, 其状态发生改变所触发的广播");
            // The new supplicant state and the error code are only logged; a missing error extra
            // is logged as 1.
            SupplicantState netNewState = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
            LogEx.d(TAG, "netNewState：" + netNewState);
            int netConnectErrorCode = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 1);
            LogEx.d(TAG, "netConnectErrorCode：" + netConnectErrorCode);
            SupplicantState parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
        } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
            LogEx.d(TAG, "扫描完成, 并且此热点达可用状态 会触发此广播");
        } else if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {

            LogEx.d(TAG, "网络信号强度发生改变所触发的广播; 可以获取到最新的rssi信息");
            // A missing RSSI extra is logged as 0; the view is not updated from signal changes.
            int rssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, 0);
            LogEx.d(TAG, "rssi：" + rssi);
        }
    }
}
