/*
 * Singleton wrapper over the platform WifiManager and ConnectivityManager, both fetched from the
 * application context when the instance is built. Most methods forward straight to those managers;
 * connect, save and forget instead call listener-taking WifiManager methods by reflection, passing
 * a dynamic proxy whose invocation handler is an ActionListenerHandler. Status queries such as
 * isNetworkEnabled, getNetworkSelectionDisableReason and getNetworkPrefixLength read
 * WifiConfiguration members reflectively and fall back to fixed defaults when that fails.
 * Construction requires ContextProvider to already hold an application context; otherwise both
 * manager fields stay null.
 */
package com.cyvenor.setting.common.api.implement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.cyvenor.setting.common.api.IWifiApi;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.base.utils.ReflectionUtil;

import java.lang.reflect.Proxy;
import java.util.List;

public class WifiApi implements IWifiApi {

    private final String TAG = getClass().getSimpleName();


    /**
     * Assigned once in onBundleCreate and never reassigned; null when no application context
     * existed at construction.
     */
    WifiManager wifiManager;
    ConnectivityManager connMgr;
    /**
     * Shared instance, assigned only by getInstance.
     */
    private static IWifiApi mInstance;
    private Context mContext;

    public WifiApi() {
        onBundleCreate();
    }

    /**
     * Called from the constructor, so each instance fetches its managers exactly once; the casts
     * rely on WIFI_SERVICE and CONNECTIVITY_SERVICE returning these manager types.
     */
    protected void onBundleCreate() {
        LogEx.i(TAG, "onBundleCreate");
        if (ContextProvider.getApplicationContext() != null) {
            mContext = ContextProvider.getApplicationContext();
            wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            connMgr = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        } else {
            LogEx.e(TAG, "Create " + TAG + " error!");
        }
    }

    /**
     * Created lazily on first call; every later call returns the same object.
     */
    public static IWifiApi getInstance() {
        if (mInstance == null) {
            mInstance = new WifiApi();
        }
        return mInstance;
    }

    protected void onBundleDestroy() {
        LogEx.i(TAG, "onBundleDestroy");
    }

    @Override
    public NetworkInfo getActiveNetworkInfo() {
        return connMgr.getActiveNetworkInfo();
    }

    @Override
    public void connect(WifiConfiguration config) {
        // The null listener still goes through the proxy path of the two-argument overload.
        connect(config, null);
    }

    @Override
    public void connect(WifiConfiguration config, ActionListener listener) {
        // config.toString() runs before the try block, so a null config throws
        // NullPointerException to the caller instead of being swallowed.
        LogEx.i(TAG, "connect----config:" + config.toString());
        // Any exception inside the try, such as a missing listener class or method, is printed and
        // swallowed, so this method reports no failure of its own.
        try {
            // WifiManager.ActionListener is hidden, so it is implemented through a dynamic proxy
            Class actionClass = Class.forName(wifiManager.getClass().getName() + "$ActionListener");
            ActionListenerHandler mHandler = new ActionListenerHandler(listener);
            // The proxy implements only the looked-up listener interface, and every call the
            // platform makes on it is routed to mHandler.
            Object mObj = Proxy.newProxyInstance(WifiApi.class.getClassLoader(),
                    new Class[]{actionClass}, mHandler);
            // Explicit parameter types select the (WifiConfiguration, listener) overload rather
            // than the one taking a network id.
            ReflectionUtil.invokeMethod(wifiManager, "connect",
                    new Class[]{WifiConfiguration.class, actionClass},
                    new Object[]{config, mObj});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void connect(int networkId, ActionListener listener) {
        LogEx.i(TAG, "connect----networkId:" + networkId);
        try {
            Class actionClass = Class.forName(wifiManager.getClass().getName() + "$ActionListener");
            ActionListenerHandler mHandler = new ActionListenerHandler(listener);
            Object mObj = Proxy.newProxyInstance(WifiApi.class.getClassLoader(),
                    new Class[]{actionClass}, mHandler);
            // Same lookup and proxy as the config overload, but targets connect(int, listener) for
            // an already saved id; the int is autoboxed into the argument array.
            ReflectionUtil.invokeMethod(wifiManager, "connect",
                    new Class[]{int.class, actionClass},
                    new Object[]{networkId, mObj});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void save(WifiConfiguration config) {
        save(config, null);
    }

    @Override
    public void save(WifiConfiguration config, ActionListener listener) {
        LogEx.i(TAG, "save----config:" + config.toString());
        try {
            Class actionClass = Class.forName(wifiManager.getClass().getName() + "$ActionListener");
            ActionListenerHandler mHandler = new ActionListenerHandler(listener);
            Object mObj = Proxy.newProxyInstance(WifiApi.class.getClassLoader(),
                    new Class[]{actionClass}, mHandler);
            // Same reflective pattern, invoking the platform save method with (WifiConfiguration,
            // listener).
            ReflectionUtil.invokeMethod(wifiManager, "save",
                    new Class[]{WifiConfiguration.class, actionClass},
                    new Object[]{config, mObj});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean setWifiEnabled(boolean enabled) {
        LogEx.i(TAG, "setWifiEnabled----enabled:" + enabled);
        boolean result = false;
        if (enabled) {
            if (!wifiManager.isWifiEnabled()) {
                LogEx.e(TAG, "setWifiEnabled----亲，Wifi正在开启");
                wifiManager.setWifiEnabled(true);
                result = true;
            } else {
                if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
                    LogEx.e(TAG, "setWifiEnabled----亲，Wifi正在开启，不用再开了");
                } else if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                    LogEx.e(TAG, "setWifiEnabled----亲，Wifi已经开启,不用再开了");
                }
            }
        } else {
            if (wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(false);
                result = true;
            } else {
                if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLING) {
                    LogEx.e(TAG, "setWifiEnabled----亲，Wifi正在关闭，不用再关了");
                } else if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED) {
                    LogEx.e(TAG, "setWifiEnabled----亲，Wifi已经关闭，不用再关了");
                } else {
                    // Reached for states other than DISABLING or DISABLED, such as ENABLING or
                    // UNKNOWN, since isWifiEnabled is false in those states too.
                    LogEx.e(TAG, "setWifiEnabled----亲，Wifi关闭失败，请重新关闭");
                }
            }
        }
        return result;
    }

    @Override
    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    @Override
    public int getWifiState() {
        int result = wifiManager.getWifiState();
        LogEx.i(TAG, "getWifiState----result:" + result);
        return result;
    }

    @Override
    @SuppressLint("MissingPermission")
    public void forget(WifiConfiguration config) {
        // A null config is a no-op.
        if (config == null) {
            return;
        }

        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks != null) {
            // Matches on SSID alone and forgets only the first match, so later saved entries with
            // the same SSID stay saved; entries with a null SSID are skipped, so a config whose
            // SSID is null matches nothing.
            for (WifiConfiguration wc : configuredNetworks) {
                if (wc != null && wc.SSID != null) {
                    if (TextUtils.equals(wc.SSID, config.SSID)) {
                        // Uses the saved entry's networkId, not the id carried by the caller's
                        // config.
                        forget(wc.networkId);
                        LogEx.d(TAG, "forgot network config: " + wc.toString());
                        break;
                    }
                }
            }
        } else {
            LogEx.e(TAG, "failed to get configured networks");
        }

    }

    @Override
    public void forget(int netId) {
        LogEx.i(TAG, "connect----networkId:" + netId);
        try {
            Class actionClass = Class.forName(wifiManager.getClass().getName() + "$ActionListener");
            // Built with the no-argument handler, so no caller callback is attached to this
            // forget.
            ActionListenerHandler mHandler = new ActionListenerHandler();
            Object mObj = Proxy.newProxyInstance(WifiApi.class.getClassLoader(),
                    new Class[]{actionClass},
                    mHandler);
            // Targets the platform forget(int, listener) overload; failures are printed and
            // swallowed like in connect.
            ReflectionUtil.invokeMethod(wifiManager, "forget",
                    new Class[]{int.class, actionClass},
                    new Object[]{netId, mObj});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean saveConfiguration() {
        return wifiManager.saveConfiguration();
    }

    @Override
    public void disable(int netId) {
    }

    @Override
    public boolean disconnect() {
        boolean result = wifiManager.disconnect();
        LogEx.i(TAG, "disconnect----return:" + result);
        return result;
    }

    @Override
    public List<WifiConfiguration> getConfiguredNetworks() {
        LogEx.i(TAG, "getConfiguredNetworks----");
        return wifiManager.getConfiguredNetworks();
    }

    @Override
    public List<ScanResult> getScanResults() {
        LogEx.i(TAG, "getScanResults----");
        return wifiManager.getScanResults();
    }

    @Override
    public boolean startScan() {
        // When Wi-Fi is off it is switched on and a scan is requested at once, without waiting for
        // the radio to reach ENABLED; the result is whatever startScan returns at that moment.
        boolean result = false;
        if (wifiManager.isWifiEnabled()) {
            result = wifiManager.startScan();
        } else {
            if (setWifiEnabled(true)) {
                result = wifiManager.startScan();
            } else {
                LogEx.i(TAG, "startScan---wifi 开启失败");
            }
        }
        LogEx.i(TAG, "startScan----return:" + result);
        return result;
    }

    @Override
    public WifiInfo getConnectionInfo() {
        return wifiManager.getConnectionInfo();
    }

    @Override
    public boolean enableNetwork(int netId, boolean attemptConnect) {
        return wifiManager.enableNetwork(netId, attemptConnect);
    }

    @Override
    public int addNetwork(WifiConfiguration config) {
        return wifiManager.addNetwork(config);
    }

    @Override
    public int updateNetwork(WifiConfiguration config) {
        return wifiManager.updateNetwork(config);
    }

    @Override
    public boolean reconnect() {
        return wifiManager.reconnect();
    }

    @Override
    public boolean removeNetwork(int netId) {
        return wifiManager.removeNetwork(netId);
    }

    @Override
    public DhcpInfo getDhcpInfo() {
        return wifiManager.getDhcpInfo();
    }

    @Override
    public boolean isWifi5G() {
        // freq stays 0, read as not 5 GHz, when there is no connection info or no matching scan
        // result.
        int freq = 0;
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            // Above API 21 the frequency comes straight from WifiInfo; otherwise it is looked up
            // among the scan results by SSID.
            if (Build.VERSION.SDK_INT > 21) {
                freq = wifiInfo.getFrequency();
            } else {
                String ssid = wifiInfo.getSSID();
                // length > 2 guarantees at least one character remains after dropping the first
                // and last; a quoted SSID like "Home", six characters with its quotes, becomes
                // Home.
                if (ssid != null && ssid.length() > 2) {
                    // strip the surrounding quotes of the SSID
                    String ssidTemp = ssid.substring(1, ssid.length() - 1);
                    List<ScanResult> scanResults = wifiManager.getScanResults();
                    // Only the first scan result with that SSID counts, so with several access
                    // points of that name the band of the one listed first decides.
                    for (ScanResult scanResult : scanResults) {
                        if (scanResult.SSID.equals(ssidTemp)) {
                            freq = scanResult.frequency;
                            break;
                        }
                    }
                }
            }
        }
        // Both bounds are exclusive: 5180 MHz gives true, while 2437 MHz and 0 give false.
        return freq > 4900 && freq < 5900;
    }

    @Override
    public boolean isNetworkEnabled(WifiConfiguration config) {
        // From M on, asks the reflected selection status object whether the network is enabled; if
        // that object is null or reflection throws, falls back to the pre-M rule that any config
        // with a networkId other than -1 counts as enabled. A null config gives false.
        boolean enabled = false;
        LogEx.i(TAG, "config-:" + config);
        if (config != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    Object networkStatus = ReflectionUtil.invokeMethod(config,
                            "getNetworkSelectionStatus",
                            new Class[]{},
                            new Object[]{});
                    LogEx.i(TAG, "networkStatus-:" + networkStatus);
                    if (networkStatus != null) {
                        // Returns here so the networkId fallback below runs only when the status
                        // could not be read; a null result fails the unboxing cast, is caught and
                        // also reaches that fallback.
                        enabled = (boolean) ReflectionUtil.invokeMethod(networkStatus,
                                "isNetworkEnabled",
                                new Class[]{},
                                new Object[]{});
                        LogEx.i(TAG, "enabled-:" + enabled);
                        return enabled;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                enabled = config.networkId == -1 ? false : true;
            } else {
                enabled = config.networkId == -1 ? false : true;
            }
        }
        return enabled;
    }

    @Override
    public int getNetworkSelectionDisableReason(WifiConfiguration config) {
        LogEx.i(TAG, "config-:" + config);
        // Below M reads the older disableReason field through disableReason; from M on reads the
        // selection status through getNetworkStatus. Both yield -1 when nothing could be read.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? disableReason(config)
                : getNetworkStatus(config);
    }

    @Override
    public WifiConfiguration getMatchingWifiConfig(ScanResult scanResult) {
        LogEx.i(TAG, "connect----scanResult:" + scanResult);
        WifiConfiguration config = null;
        try {
            // config stays null if the reflective call throws.
            config = (WifiConfiguration) ReflectionUtil.invokeMethod(wifiManager,
                    "getMatchingWifiConfig",
                    new Class[]{ScanResult.class},
                    new Object[]{scanResult});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    @Override
    public int getNetworkPrefixLength(WifiConfiguration config) {
        // 24 is returned for a null config, a missing static IP configuration, a null address or
        // any reflection failure.
        int result = 24;
        try {
            if (config == null) {
                return result;
            }
            Object staticConfig = ReflectionUtil.invokeMethod(config, "getStaticIpConfiguration",
                    new Class[]{},
                    new Object[]{});
            LogEx.i(TAG, "staticConfig-:" + staticConfig);
            if (staticConfig != null) {
                // The address is read as a field and its prefix length through a method; a null or
                // non-int result fails the cast, is caught, and leaves 24.
                Object ipAddress = ReflectionUtil.getFieldValue(staticConfig, "ipAddress");
                LogEx.i(TAG, "ipAddress-:" + ipAddress);
                if (ipAddress != null) {
                    result = (int) ReflectionUtil.invokeMethod(ipAddress,
                            "getNetworkPrefixLength",
                            new Class[]{},
                            new Object[]{});
                    LogEx.i(TAG, "result-:" + result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Only configs whose status is DISABLED get a reason; CURRENT or ENABLED configs and null give
     * -1.
     */
    public int disableReason(WifiConfiguration config) {
        LogEx.i(TAG, "config-:" + config);
        int status = -1;
        if (config != null) {
            if (config.status == WifiConfiguration.Status.DISABLED) {
                try {
                    Object disableReason = ReflectionUtil.getFieldValue(config, "disableReason");
                    // If the field read or the cast fails, status stays -1.
                    status = (int) disableReason;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return status;
    }

    /**
     * Counterpart for M and later: reads the disable reason from the config's selection status
     * whatever the config's enabled state, giving -1 when config or status is null or reflection
     * fails.
     */
    public int getNetworkStatus(WifiConfiguration config) {
        LogEx.i(TAG, "config-:" + config);
        int status = -1;
        if (config != null) {
            try {
                Object networkStatus = ReflectionUtil.invokeMethod(config,
                        "getNetworkSelectionStatus",
                        new Class[]{},
                        new Object[]{});
                LogEx.i(TAG, "networkStatus-:" + networkStatus);
                if (networkStatus != null) {
                    status = (int) ReflectionUtil.invokeMethod(networkStatus,
                            "getNetworkSelectionDisableReason",
                            new Class[]{},
                            new Object[]{});
                    LogEx.i(TAG, "status-:" + status);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return status;
    }
}
