/*
 * Keeps the access-point list shown by a WifiContract.View in step with system Wi-Fi broadcasts.
 * handleBroadcastEvent routes each action to a WifiStateChange callback. Scan results and Wi-Fi
 * turning on rebuild the list by merging saved configurations with deduplicated scan results, and
 * post it only when it differs from showingWifiList. Connection-state changes set one entry's
 * state and post a single-row refresh. View updates go through WiFiHandler messages on the looper
 * of the constructing thread, and the handler holds the view only weakly.
 */
package com.cyvenor.setting.ui.network.wifi.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cyvenor.setting.common.api.ApiManager;
import com.cyvenor.setting.ui.network.bean.WiFiItemBean;
import com.cyvenor.setting.ui.network.wifi.WiFiUtil;
import com.cyvenor.setting.ui.network.wifi.WifiStateChange;
import com.cyvenor.setting.ui.network.wifi.contracts.WifiContract;
import com.cyvenor.tvos.base.utils.CollectionUtils;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.base.utils.NetUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WiFiHelper implements WifiContract.presenter, WifiStateChange {

    /**
     * Message kinds for WiFiHandler: MSG_UPDATE_LIST carries the whole list in obj,
     * MSG_UPDATE_POSITION carries a row index in arg1.
     */
    static final int MSG_UPDATE_LIST = 1;
    static final int MSG_UPDATE_POSITION = 2;
    /**
     * Delay in milliseconds for both message kinds; 0 queues the update on the handler instead of
     * calling the view directly.
     */
    static final int TIME_MSG_HANDLE_UI = 0;
    private final String TAG = getClass().getSimpleName();
    /**
     * List last posted to the view and the reference for position lookups; isUpdateList replaces
     * it with the object it posts, and onWifiDisEnable clears it in place.
     */
    List<WiFiItemBean> showingWifiList = new ArrayList<>();
    private Handler mHandler;
    private Context mContext;
    /**
     * Connection info captured when an entry reaches CONNECTED; used to reset that entry's state
     * when a later status event names a network not in the list.
     */
    private WifiInfo mCurrentWifi;
    private WifiContract.View mView;

    public WiFiHelper(WifiContract.View view, Activity activity) {
        this.mView = view;
        this.mContext = activity;

        init();
    }

    /**
     * The no-argument Handler constructor binds to the constructing thread's Looper, so the helper
     * must be built on a thread that has one, and view updates run on that thread.
     */
    private void init() {
        mHandler = new WiFiHandler(mView);
    }

    /**
     * Each recognised action logs, and most call one of the WifiStateChange callbacks below;
     * connectivity changes and some Wi-Fi states only log, and unknown or null actions do nothing.
     */
    @Override
    public void handleBroadcastEvent(Intent intent) {
        String action = intent.getAction();
        LogEx.i(TAG, "handleBroadcastEvent--->" + action);
        // Connectivity changes are only logged here; list and row updates come from the Wi-Fi
        // specific actions.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            LogEx.d(TAG, "WiFi 网络连接状态广播");
            NetworkInfo network = ApiManager.WifiApi().getActiveNetworkInfo();//获取一个描述当前活跃(连接)网络的对象
            LogEx.d(TAG, "network:" + network);
            if (NetUtil.isNetworkConected(mContext, ConnectivityManager.TYPE_WIFI)) {
                LogEx.i(TAG, "current connected network is wifi");
            } else if (NetUtil.isNetworkConected(mContext, ConnectivityManager.TYPE_ETHERNET)) {
                LogEx.i(TAG, "current connected network is ethernet");
            } else {
                LogEx.i(TAG, "current connected network is " + NetUtil.getCurrentNetType(mContext));
            }
        } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            // A missing extra reads as 0, which is WIFI_STATE_DISABLING, a case that only logs.
            int currentWifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            switch (currentWifiState) {
                case WifiManager.WIFI_STATE_DISABLING:
                    LogEx.d(TAG, "WiFi 正关闭的瞬间状态");
                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    LogEx.d(TAG, "WiFi 模块已经完全关闭的状态");
                    onWifiDisEnable();
                    break;
                case WifiManager.WIFI_STATE_ENABLING:
                    LogEx.d(TAG, "WiFi  模块正在打开中瞬间的状态");
                    onWifiEnabling();
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    LogEx.d(TAG, "WiFi 模块已经完全开启的状态");
                    onWifiEnable();
                    break;
                case WifiManager.WIFI_STATE_UNKNOWN:
                    LogEx.d(TAG, "WiFi 处于一种未知状态,请联系厂家吧，wifi不能用");
                    break;
                default:
                    break;
            }

        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            LogEx.d(TAG, "WiFi 连接的时候, 连接改变触发的广播");
            // Only an intent carrying a NetworkInfo extra reaches onWifiStatusUpdate; without one
            // the event is dropped.
            Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                NetworkInfo info = (NetworkInfo) parcelableExtra;
                onWifiStatusUpdate(info);
            }
        } else if (WifiManager.NETWORK_IDS_CHANGED_ACTION.equals(action)) {
            LogEx.d(TAG, "对于已经配置好的 NetWork 而言, 其 IDs 发生改变触发的广播");
            WifiInfo wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
            LogEx.d(TAG, "wifiInfo:" + wifiInfo);
            onWifiIDChange(wifiInfo);
        } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
            LogEx.d(TAG, "对于已经建立好连接的连接, 其状态发生改变所触发的广播");
            SupplicantState netNewState = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
            LogEx.d(TAG, "netNewState：" + netNewState);
            int netConnectErrorCode = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 1);
            LogEx.d(TAG, "netConnectErrorCode：" + netConnectErrorCode);
            // onPasswordError is empty in this class, so this branch ends in logging even when the
            // extra is present.
            Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (parcelableExtra != null) {
                NetworkInfo info = (NetworkInfo) parcelableExtra;
                onPasswordError(info);
            }
        } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
            LogEx.d(TAG, "扫描完成, 并且此热点达可用状态 会触发此广播");
            // A finished scan is the main trigger for rebuilding the list; whether it was posted
            // is not used here.
            isUpdateList();
        } else if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {

            LogEx.d(TAG, "网络信号强度发生改变所触发的广播; 可以获取到最新的rssi信息");
            LogEx.d(TAG, "rssi：" + intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, 0));
            int rssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, 0);
            onSignalStrengthChanged(rssi);
        }
    }

    /**
     * 合并configure中的配置信息和ScanResult中的扫描结果
     *
     * @return 根据SSID为标准合并configure配置信息和ScanResult中的扫描结果
     */
    public List<WiFiItemBean> buildWifiList() {
        // Starts from an empty list on every call, so nothing carries over from showingWifiList;
        // configs go in first so the scan merge can attach a scan result to a matching saved entry
        // instead of replacing it.
        List<WiFiItemBean> REALWIFILIST = new ArrayList<>();
        sortConfigList(REALWIFILIST);
        sortScaResult(REALWIFILIST);
        return REALWIFILIST;
    }

    /**
     * 以SSID为标准合并已配置的网络
     */
    private void sortConfigList(List<WiFiItemBean> realWifiList) {
        // Nothing is added when the API returns null or an empty list.
        List<WifiConfiguration> configuredNetworkList = ApiManager.WifiApi().getConfiguredNetworks();
        if (realWifiList != null && configuredNetworkList != null && configuredNetworkList.size() > 0) {

            WiFiItemBean wiFiItemBean;
            String ssid = "";
            int index;
            for (WifiConfiguration config : configuredNetworkList) {

                if (config.SSID == null) {
                    ssid = "";
                } else {
                    ssid = WiFiUtil.removeDoubleQuotes(config.SSID);
                }
                wiFiItemBean = new WiFiItemBean(ssid, 4);
                wiFiItemBean.setConfig(config);

                // Matching relies on WiFiItemBean equality; a later config equal to an earlier one
                // replaces it at the same index, so order is kept and only the last such config
                // survives.
                if (realWifiList.contains(wiFiItemBean)) {
                    index = realWifiList.indexOf(wiFiItemBean);
                    realWifiList.remove(index);
                    realWifiList.add(index, wiFiItemBean);
                } else {
                    realWifiList.add(wiFiItemBean);
                }
            }
        }
    }

    /**
     * 以SSID为标准合并扫描结果
     */
    private void sortScaResult(List<WiFiItemBean> realWifiList) {
        // Scan results are deduplicated by SSID first, so the scan adds at most one entry per
        // SSID.
        List<ScanResult> scanResultList = noSameName(ApiManager.WifiApi().getScanResults());//所有扫描到的可用的热点
        int index;
        WiFiItemBean wifiBean;
        if (!CollectionUtils.isNullOrEmpty(scanResultList)) {
            for (int i = 0; i < scanResultList.size(); i++) {
                wifiBean = new WiFiItemBean(scanResultList.get(i).SSID, 4);
                wifiBean.setScanResult(scanResultList.get(i));
                wifiBean.setLevel(scanResultList.get(i).level);
                // An equal entry without a config is replaced by the new bean; an entry with a
                // config keeps its bean and level and only gains the scan result. Example: config
                // "Home" plus scan "Home" at -50 gives one entry holding both, with its level not
                // taken from the scan.
                if (realWifiList.contains(wifiBean)) {
                    index = realWifiList.indexOf(wifiBean);
                    if (realWifiList.get(index).getConfig() == null) {
                        realWifiList.remove(index);
                        realWifiList.add(index, wifiBean);
                    } else {
                        realWifiList.get(index).setScanResult(scanResultList.get(i));
                    }
                } else {
                    realWifiList.add(wifiBean);
                }
                // Sorting uses WiFiItemBean's natural order after each merge, so the next indexOf
                // sees the sorted list and the returned list ends sorted.
                Collections.sort(realWifiList);

            }
        }
    }

    /**
     * @return 唯一的WiFi名称扫描结果集
     */
    private List<ScanResult> noSameName(List<ScanResult> scanResults) {
        // Keeps the first result for each SSID in the order the API returned them and drops empty
        // SSIDs. Example: [A at -70, B, A at -40, empty] becomes [A at -70, B]; the stronger A is
        // not preferred.
        List<ScanResult> newScanResults = new ArrayList<>();
        for (ScanResult result : scanResults) {
            if (!TextUtils.isEmpty(result.SSID) && !containName(newScanResults, result.SSID)) {
                newScanResults.add(result);
            }
        }
        return newScanResults;
    }

    /**
     * @return 是否包含相同SSID的扫描到的WiFi 热点
     */
    private boolean containName(List<ScanResult> scanResults, String SSID) {
        // Linear search, so deduplicating n results takes up to about n*n comparisons.
        for (ScanResult result : scanResults) {
            if (!TextUtils.isEmpty(result.SSID) && result.SSID.equals(SSID)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return 包含此WifiItemBean的位置
     */
    private int containItemPosition(List<WiFiItemBean> realWifiList, String name) {
        // Matches item titles by exact string equality and returns the first index; a null or
        // empty list, an empty name or no match gives -1.
        if (realWifiList == null || TextUtils.isEmpty(name) || realWifiList.size() == 0) {
            return -1;
        }
        for (int i = 0; i < realWifiList.size(); i++) {
            if (realWifiList.get(i) instanceof WiFiItemBean) {
                WiFiItemBean result = realWifiList.get(i);
                if (!TextUtils.isEmpty(result.getTitle()) && result.getTitle().equals(name)) {
                    return i;
                }
            }
        }
        return -1;
    }


    /**
     * @return 获取当前WiFi连接信息
     */
    public WifiInfo getCurrentConnectInfo() {
        return ApiManager.WifiApi().getConnectionInfo();
    }

    @Override
    public void onWifiDisEnable() {
        // The cleared list object itself is posted, so the view receives an empty list that is the
        // same object as showingWifiList.
        if (showingWifiList != null) {
            showingWifiList.clear();
            updateListView(showingWifiList);
        }
    }

    @Override
    public void onWifiEnabling() {
    }

    @Override
    public void onWifiEnable() {
        // The current scan results are shown at once, then a fresh scan is requested whose results
        // arrive later as SCAN_RESULTS_AVAILABLE_ACTION.
        isUpdateList();
        if (ApiManager.WifiApi().isWifiEnabled()) {
            ApiManager.WifiApi().startScan();
        }
    }

    /**
     * 生成新的WiFi列表；与当前显示的列表内容相同时返回null
     */
    private List<WiFiItemBean> generateUpdateWifiList() {
        LogEx.d(TAG, "generateUpdateWifiList  ");
        List<WiFiItemBean> updateWifiList = buildWifiList();
        List<WiFiItemBean> result = null;//更新WiFi热点列表
        // An empty built list is returned as it is, and isUpdateList then skips it, so the view
        // keeps its old rows.
        if (updateWifiList == null || updateWifiList.size() == 0) {
            result = updateWifiList;
        } else {
            // The new size is compared with the showing size minus two, and any other size returns
            // the new list. Example: showing 5 and new 4 posts the new list; showing 5 and new 3
            // goes on to compare contents.
            if (updateWifiList.size() != showingWifiList.size() - 2) {
                return updateWifiList;
            } else {//数量一样，但位置变了
                int size = showingWifiList.size();
                if (size > 0) {
                    // The showing list without its first and last element is compared with the new
                    // list in both directions; the same contents in any order return null.
                    // Example: showing [x, A, B, C, y] and new [C, A, B] give null.
                    List<WiFiItemBean> temp = showingWifiList.subList(1, size - 1);
                    boolean b = updateWifiList.containsAll(temp) && temp.containsAll(updateWifiList);
                    LogEx.i(TAG, "generateUpdateWifiList b: " + b);
                    return b ? null : updateWifiList;//如果列表只是位置改变了，返回null
                }
            }
        }
        LogEx.d(TAG, "generateUpdateWifiList result: " + result);
        return result;
    }

    /**
     * 更新WiFi列表
     *
     * @return 是否更新了列表
     */
    private boolean isUpdateList() {
        // Posts and stores the new list only when it is non-null and non-empty, and returns
        // whether that happened.
        LogEx.e(TAG, "isUpdateList ");
        List<WiFiItemBean> updateWifiList = generateUpdateWifiList();
        if (updateWifiList != null) {
            if (updateWifiList.size() > 0) {
                updateListView(updateWifiList);
                // The message posted just above carries this same object, so showingWifiList and
                // what the view receives are one list.
                showingWifiList = updateWifiList;
                LogEx.d(TAG, "isUpdateList  true");

                return true;
            } else {
                LogEx.d(TAG, "isUpdateList  false");
            }
        } else {
            LogEx.d(TAG, "isUpdateList  false");
        }
        return false;
    }

    private void updateListView(List<WiFiItemBean> realWifiList) {
        LogEx.d(TAG, "updateListView  realWifiList.size:" + realWifiList.size());
        if (mHandler != null) {
            // Going through the handler keeps view calls on its looper thread; with no handler the
            // update is dropped.
            Message msg = new Message();
            msg.what = MSG_UPDATE_LIST;
            msg.obj = realWifiList;
            mHandler.sendMessageDelayed(msg, TIME_MSG_HANDLE_UI);
        }

    }

    @Override
    public void onSignalStrengthChanged(int level) {
        // Signal changes are only logged; no row is refreshed for them.
        LogEx.e(TAG, "level:" + level);
    }

    /**
     * The NetworkInfo extra info is taken as the quoted SSID, unquoted, and looked up by title in
     * showingWifiList.
     */
    @Override
    public void onWifiStatusUpdate(NetworkInfo info) {
        LogEx.e(TAG, "NetworkInfo:" + info);
        if (null != info) {
            String ssid = info.getExtraInfo();
            LogEx.e(TAG, "ssid:" + ssid);
            ssid = WiFiUtil.removeDoubleQuotes(ssid);
            if (showingWifiList != null) {
                int position = containItemPosition(showingWifiList, ssid);
                LogEx.e(TAG, "position:" + position);
                /**当wifi切回时，上一个连接的wifi状态没有重置*/
                if (position < 0) {
                    LogEx.e(TAG, "mCurrentWifi:" + mCurrentWifi);
                    // For a network not in the list, its detailed state goes to the last connected
                    // network's row instead. Example: mCurrentWifi is "Home" at index 2 and a
                    // DISCONNECTED event names an unlisted SSID; row 2 becomes DISCONNECTED and is
                    // refreshed.
                    if (null != mCurrentWifi) {
                        String old_ssid = mCurrentWifi.getSSID();
                        LogEx.e(TAG, "old_ssid:" + old_ssid);
                        old_ssid = WiFiUtil.removeDoubleQuotes(old_ssid);
                        LogEx.e(TAG, "old_ssid:" + old_ssid);
                        int old_position = containItemPosition(showingWifiList, old_ssid);
                        LogEx.e(TAG, "old_position:" + old_position);
                        if (old_position >= 0 && old_position < showingWifiList.size()) {
                            if (old_position >= 0 && old_position < showingWifiList.size()) {
                                WiFiItemBean item = showingWifiList.get(old_position);
                                NetworkInfo.DetailedState state = info.getDetailedState();
                                item.setState(state);
                                refreshPosition(old_position);
                            }
                        }
                    }
                }
                // For a listed network the row gets the new detailed state and a single-row
                // refresh is posted.
                if (position >= 0 && position < showingWifiList.size()) {
                    WiFiItemBean itemBean = showingWifiList.get(position);
                    NetworkInfo.DetailedState state = info.getDetailedState();
                    itemBean.setState(state);

                    refreshPosition(position);
                    // Only CONNECTED records the connection info; other states leave mCurrentWifi
                    // on the last connected network.
                    switch (state) {
                        case CONNECTED:
                            mCurrentWifi = getCurrentConnectInfo();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onPasswordError(NetworkInfo info) {
    }

    @Override
    public void onWifiIDChange(WifiInfo info) {
    }

    @Override
    public void start() {
        if (ApiManager.WifiApi().isWifiEnabled()) {
            ApiManager.WifiApi().startScan();
        }
    }

    @Override
    public void setWifiEnabled(boolean enabled) {
        // The resulting state changes come back as WIFI_STATE_CHANGED_ACTION broadcasts, which
        // lead to onWifiEnable or onWifiDisEnable.
        ApiManager.WifiApi().setWifiEnabled(enabled);
    }

    @Override
    public WiFiItemBean getAccessPoint(int position) {
        if (position >= 0 && position < showingWifiList.size()) {
            return showingWifiList.get(position);
        }
        return null;
    }

    private void refreshPosition(int position) {
        // The index is checked against showingWifiList now, but the view applies it only when the
        // message runs.
        if (position >= 0 && position < showingWifiList.size() && mHandler != null) {
            Message msg = new Message();
            msg.what = MSG_UPDATE_POSITION;
            msg.arg1 = position;
            mHandler.sendMessageDelayed(msg, TIME_MSG_HANDLE_UI);
        }
    }

    /**
     * Static and holding the view through a weak reference, so queued messages do not keep the
     * view alive; once the view is collected, messages are dropped.
     */
    static class WiFiHandler extends Handler {
        WeakReference<WifiContract.View> mWF;

        public WiFiHandler(WifiContract.View wf) {
            mWF = new WeakReference<>(wf);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_LIST:
                    LogEx.d("WiFiHandler", "MSG_UPDATE_LIST");
                    try {
                        // Unchecked cast; a wrong payload or an exception from the view is caught
                        // and printed, so one failed update does not stop later messages.
                        List<WiFiItemBean> netList = (List<WiFiItemBean>) msg.obj;
                        if (null != mWF) {
                            if (mWF.get() != null && netList != null) {
                                mWF.get().updateWifiList(netList);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_UPDATE_POSITION:
                    try {
                        int position = msg.arg1;
                        LogEx.d("WiFiHandler", "MSG_UPDATE_POSITION-->" + position);
                        if (null != mWF) {
                            if (mWF.get() != null) {
                                // Every row refresh posted by this class passes false as the
                                // second argument.
                                mWF.get().updateWifiPosition(position, false);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
