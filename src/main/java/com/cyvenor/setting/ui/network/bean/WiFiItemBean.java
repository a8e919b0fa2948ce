/*
 * Models one Wi-Fi list row whose fields are filled from either a saved WifiConfiguration
 * (setConfig) or a ScanResult (setScanResult), and rebuilds the row's subtitle through
 * modelStatusInfo whenever the config, scan result or connection state changes. Both loaders write
 * the same bssid, security, networkId and mRssi fields, so whichever is called last wins. A click
 * goes to configListener when a config is set and to scanListener otherwise; these connect, open
 * the Wi-Fi config screen or open the password screen. Sorting puts rows with a WifiInfo first,
 * then rows with a real signal reading, then stronger signal, then title. Equality and hashing use
 * the title alone.
 */
package com.cyvenor.setting.ui.network.bean;

import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cyvenor.setting.common.api.ApiManager;
import com.cyvenor.setting.common.api.IWifiApi;
import com.cyvenor.setting.ui.R;
import com.cyvenor.setting.ui.UIApiManager;
import com.cyvenor.setting.ui.base.bean.SettingItemBean;
import com.cyvenor.setting.ui.network.wifi.WiFiUtil;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tvos.base.utils.LogEx;

import java.io.Serializable;

public class WiFiItemBean extends SettingItemBean implements Comparable<SettingItemBean>, Serializable {
    private static final String TAG = "WiFiItemBean";
    private int level;
    /**
     * Connection state; setState recomputes the subtitle because modelStatusInfo reads it.
     */
    private NetworkInfo.DetailedState state;
    private WifiConfiguration config;
    private String bssid;
    public int security;
    public int networkId;
    ScanResult mScanResult;
    private WifiInfo mInfo;
    /**
     * Integer.MAX_VALUE here means there is no signal reading; loadConfig sets it, and compareTo
     * and modelStatusInfo test for it.
     */
    private int mRssi;
    boolean wpsAvailable = false;
    WiFiUtil.PskType pskType = WiFiUtil.PskType.UNKNOWN;

    public WiFiItemBean(String title, int type) {
        super(title, type);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public NetworkInfo.DetailedState getState() {
        return state;
    }

    public void setState(NetworkInfo.DetailedState state) {
        this.state = state;
        modelStatusInfo();
    }

    public WifiConfiguration getConfig() {
        return config;
    }

    /**
     * Because config stays non-null after this call, getOnClickListener returns configListener
     * from then on, even if setScanResult is called later.
     */
    public void setConfig(WifiConfiguration config) {
        this.config = config;
        loadConfig(config);
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public int getSecurity() {
        return security;
    }

    public void setSecurity(int security) {
        this.security = security;
    }

    public int getNetworkId() {
        return networkId;
    }

    public void setNetworkId(int networkId) {
        this.networkId = networkId;
    }

    public boolean isWpsAvailable() {
        return wpsAvailable;
    }

    public void setWpsAvailable(boolean wpsAvailable) {
        this.wpsAvailable = wpsAvailable;
    }

    public WiFiUtil.PskType getPskType() {
        return pskType;
    }

    public void setPskType(WiFiUtil.PskType pskType) {
        this.pskType = pskType;
    }

    public ScanResult getScanResult() {
        return mScanResult;
    }

    public void setScanResult(ScanResult scanResult) {
        this.mScanResult = scanResult;
        loadResult(scanResult);
    }

    public WifiInfo getInfo() {
        return mInfo;
    }

    public void setInfo(WifiInfo mInfo) {
        this.mInfo = mInfo;
    }

    public int getRssi() {
        return mRssi;
    }

    public void setRssi(int mRssi) {
        this.mRssi = mRssi;
    }


    private void loadConfig(WifiConfiguration config) {
        bssid = config.BSSID;
        security = WiFiUtil.getSecurity(config);
        networkId = config.networkId;
        // Config-only rows get the MAX_VALUE sentinel, so compareTo sorts them after rows with a
        // scanned signal, and modelStatusInfo may show the not-in-range text.
        mRssi = Integer.MAX_VALUE;
        modelStatusInfo();
    }
    private void loadResult(ScanResult result) {
        bssid = result.BSSID;
        security = WiFiUtil.getSecurity(result);
        // WPS is offered only when the security value is anything other than 3 and the
        // capabilities string contains "WPS".
        wpsAvailable = security != 3
                && result.capabilities.contains("WPS");
        // pskType is recomputed only for security value 2; for other values it keeps its previous
        // value, which starts as UNKNOWN.
        if (security == 2) {
            pskType = WiFiUtil.getPskType(result);
        }
        // A scan result carries no saved network id, so the id is reset to -1.
        networkId = -1;
        mRssi = result.level;
        mScanResult = result;
        // level and mRssi both take the scan level; mRssi drives sorting, while level only appears
        // in getLevel and toString.
        level = result.level;
        modelStatusInfo();
    }


    /**
     * Used for rows that have a saved config. When the row is CONNECTED, the click opens the
     * config screen with no intent. Otherwise it asks WifiApi to connect by the config's
     * networkId, and both callbacks only log.
     */
    private View.OnClickListener configListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LogEx.i(TAG,"config onClick --ssid:"+getTitle());
            LogEx.i(TAG,"config onClick --state:"+String.valueOf(state));
            if (NetworkInfo.DetailedState.CONNECTED == state) {
                UIApiManager.startWifiConfigActivity(ContextProvider.getApplicationContext(),null);
            } else{
                if(config!=null){
                    ApiManager.WifiApi().connect(config.networkId, new IWifiApi.ActionListener() {
                        @Override
                        public void onSuccess() {
                            LogEx.i(TAG, "onSuccess:");
                        }

                        @Override
                        public void onFailure(int reason) {
                            LogEx.i(TAG,"reason:"+reason);
                        }
                    });
                }

            }

        }
    };

    /**
     * Used for rows built from scan results. An empty title does nothing. An open network, meaning
     * security value 0, connects with an empty password, and its callbacks do nothing. A CONNECTED
     * row opens the config screen. Every other row, including the not-in-range one, opens password
     * entry with the scan result under "scan".
     */
    private View.OnClickListener scanListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LogEx.i(TAG,"scan onClick --ssid:"+getTitle());
            LogEx.i(TAG,"scan onClick --state:"+String.valueOf(state));
            if (!TextUtils.isEmpty(getTitle())) {
                // open network: connect directly without a password
                if(WiFiUtil.getSecurity(mScanResult)== 0){
                    WiFiUtil.connect(mScanResult, "" , 120000, new IWifiApi.ActionListener() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailure(int reason) {

                        }
                    });
                } else if (getTitle().equals(ContextProvider.getApplicationContext().getString(R.string.wifi_not_in_range))) {
                    Intent wifiIntent=new Intent();
                    Bundle bundle=new Bundle();
                    bundle.putParcelable("scan",mScanResult);
                    wifiIntent.putExtras(bundle);
                    UIApiManager.startInputPasswordActivity(ContextProvider.getApplicationContext(), wifiIntent);
                } else if (NetworkInfo.DetailedState.CONNECTED == state) {
                    UIApiManager.startWifiConfigActivity(ContextProvider.getApplicationContext(), null);
                } else {
                    Intent wifiIntent=new Intent();
                    Bundle bundle=new Bundle();
                    bundle.putParcelable("scan",mScanResult);
                    wifiIntent.putExtras(bundle);
                    UIApiManager.startInputPasswordActivity(ContextProvider.getApplicationContext(), wifiIntent);
                }
            }

        }
    };

    /**
     * The listener is chosen on each call, so a config set after construction switches the
     * behaviour.
     */
    @Override
    public View.OnClickListener getOnClickListener() {
        if (config != null) {
            return configListener;
        }
        return scanListener;
    }

    /**
     * Two rows with the same title are equal even if their bssid or security differ, so duplicate
     * SSIDs collapse in equality-based collections.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof WiFiItemBean) {
            WiFiItemBean otherAp = (WiFiItemBean) other;
            if (getTitle().equals(otherAp.getTitle())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int compareTo(SettingItemBean other) {
        int result = 1;
        if (other instanceof WiFiItemBean) {
            WiFiItemBean otherAp = (WiFiItemBean) other;
            if (mInfo != null && otherAp.mInfo == null) {
                result = -1;
            } else if (mInfo == null && otherAp.mInfo != null) {
                result = 1;
            } else if (mRssi != Integer.MAX_VALUE && otherAp.mRssi == Integer.MAX_VALUE) {
                result = -1;
            } else if (mRssi == Integer.MAX_VALUE && otherAp.mRssi != Integer.MAX_VALUE) {
                result = 1;
            } else {
                result = WifiManager.compareSignalLevel(otherAp.mRssi, mRssi);
                if (result == 0) {
                    result = getTitle().compareToIgnoreCase(other.getTitle());
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Built from the title only, which matches equals.
        int result = 0;
        result += 29 * getTitle().hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "WifiBean{" +
                "wifiName='" + getTitle() + '\'' +
                ", level='" + level + '\'' +
                ", state='" + state + '\'' +
                ", security='" + security + '\'' +
                '}';
    }
    /**
     * Picks the subtitle in this priority: a DISABLED config, a CURRENT config, an ENABLED config,
     * then a missing signal reading (not in range), then a known state, and otherwise a summary of
     * remembered/secured.
     */
    private void modelStatusInfo() {
        if (config != null &&config.status==WifiConfiguration.Status.DISABLED){
            String[] formats = ContextProvider.getApplicationContext().getResources().getStringArray(R.array.wifi_status);
            if(state!=null){
                // The state's enum ordinal indexes the wifi_status string array, so that array's
                // order must follow DetailedState's declaration order.
                int index = state.ordinal();
                // An index past the array end or an empty entry gives an empty subtitle rather
                // than an exception.
                if (index < formats.length && formats[index].length() != 0) {
                    setSubBody(formats[index]);
                } else {
                    setSubBody("");
                }
                // SCANNING replaces the looked-up text with "remembered".
                if(NetworkInfo.DetailedState.SCANNING==state){
                    setSubBody(ContextProvider.getApplicationContext().getString(R.string.wifi_remembered));
                }
            } else {
                // A disabled config with no known state shows "remembered".
                setSubBody(ContextProvider.getApplicationContext().getString(R.string.wifi_remembered));
            }

        } else if(config != null && config.status == WifiConfiguration.Status.CURRENT){
            String[] formats = ContextProvider.getApplicationContext().getResources().getStringArray(R.array.wifi_status);
            // Unlike the DISABLED branch, a null state leaves the previous subtitle unchanged
            // here.
            if(state!=null){
                int index = state.ordinal();
                if (index < formats.length && formats[index].length() != 0) {
                    setSubBody(formats[index]);
                } else {
                    setSubBody("");
                }
                if(NetworkInfo.DetailedState.SCANNING==state){
                    setSubBody(ContextProvider.getApplicationContext().getString(R.string.wifi_remembered));
                }
            }
        }else if(config!=null && config.status==WifiConfiguration.Status.ENABLED){
            setSubBody(ContextProvider.getApplicationContext().getString(R.string.wifi_remembered));
        } else if (mRssi == Integer.MAX_VALUE) {
            setSubBody(ContextProvider.getApplicationContext().getString(R.string.wifi_not_in_range));
        } else if(state != null){
            String[] formats = ContextProvider.getApplicationContext().getResources().getStringArray(R.array.wifi_status);
            int index = state.ordinal();
            if (index < formats.length && formats[index].length() != 0) {
                setSubBody(formats[index]);
            }else{
                setSubBody("");
            }
        }else {
            StringBuilder summary = new StringBuilder();
            if (config != null) {
                summary.append(ContextProvider.getApplicationContext().getString(R.string.wifi_remembered));
            }
            // "Secured" is shown for any non-zero security value, unless "remembered" was already
            // added.
            if (security != 0 && summary.length() == 0) {
                summary.append(ContextProvider.getApplicationContext().getString(R.string.wifi_secured_first_item));
            }
            // With no config, WPS alone also yields the secured text when nothing else was added.
            if (config == null && wpsAvailable && summary.length() == 0) {
                summary.append(ContextProvider.getApplicationContext().getString(R.string.wifi_secured_first_item));
            }
            setSubBody(summary.toString());
        }
        LogEx.d(TAG,"subBody:"+getSubBody());
    }

}
