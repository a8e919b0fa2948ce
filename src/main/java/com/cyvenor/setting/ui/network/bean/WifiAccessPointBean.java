/*
 * Wraps a single AccessPoint as a settings list row whose subtitle is read live from the point's
 * summary. The row has click and long-click handlers that decide between reconnecting a saved
 * network, opening password entry and opening the Wi-Fi config screen. A click goes to
 * configListener when the point has a config, and to scanListener otherwise. The config path asks
 * WifiApi whether the network is enabled and why network selection was disabled, and branches on
 * that reason code. Most branches then call AccessPoint.update so the point refreshes from its
 * config or scan result. A bean made with the title/type constructor has no point until
 * updatePoint is called, and every handler and getSubBody read the point.
 */
package com.cyvenor.setting.ui.network.bean;

import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cyvenor.setting.common.api.ApiManager;
import com.cyvenor.setting.common.api.IWifiApi;
import com.cyvenor.setting.ui.R;
import com.cyvenor.setting.ui.UIApiManager;
import com.cyvenor.setting.ui.base.bean.SettingItemBean;
import com.cyvenor.setting.ui.network.wifi.AccessPoint;
import com.cyvenor.setting.ui.network.wifi.WiFiUtil;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tvos.base.utils.LogEx;

public class WifiAccessPointBean extends SettingItemBean {
    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    private AccessPoint mPoint;
    /**
     * Stored through setKey and read only for logging in configListener.
     */
    private String key;
    ScanResult mScanResult;

    /**
     * The title is the point's SSID as a string, with row type 4.
     */
    public WifiAccessPointBean(AccessPoint point) {
        super(point.getSsid().toString(), 4);
        this.mPoint = point;
    }

    /**
     * mPoint stays null here, so updatePoint must run before getSubBody, getOnClickListener or the
     * long-click handler are used.
     */
    public WifiAccessPointBean(String title, int type) {
        super(title, type);
    }

    public AccessPoint getPoint() {
        return mPoint;
    }

    /**
     * Swaps the wrapped point without changing the title, so the title keeps whatever was set at
     * construction.
     */
    public void updatePoint(AccessPoint oldPoint){
        this.mPoint=oldPoint;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Reads the summary from the point on every call instead of storing it in the bean, so the row
     * reflects the point's latest state.
     */
    @Override
    public String getSubBody() {
        return mPoint.getSummary();
    }

    /**
     * When the point is CONNECTED, the click opens the config screen, passing networkId and the
     * config when a config exists. When it is not connected and has a config, the handler branches
     * on whether WifiApi reports the network enabled. With no config and no connection, the click
     * does nothing.
     */
    private View.OnClickListener configListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LogEx.i(TAG,"config onClick --ssid:"+getKey());
            LogEx.i(TAG,"config onClick --state:"+getPoint().getDetailedState());
            LogEx.i(TAG,"config onClick --getPoint().getConfig():"+getPoint().getConfig());
            if (NetworkInfo.DetailedState.CONNECTED == getPoint().getDetailedState()) {
                if (getPoint().getConfig() != null) {
                    int savedId = getPoint().getConfig().networkId;
                    Intent intent = new Intent();
                    intent.putExtra("networkId", savedId);
                    intent.putExtra("WifiConfig", getPoint().getConfig());
                    UIApiManager.startWifiConfigActivity(ContextProvider.getApplicationContext(), intent);
                } else {
                    UIApiManager.startWifiConfigActivity(ContextProvider.getApplicationContext(), null);
                }
            } else{
                if(getPoint().getConfig()!=null){
                    // The disable reason is read once and used by both the disabled and enabled
                    // branches.
                    int mReason = ApiManager.WifiApi().getNetworkSelectionDisableReason(getPoint().getConfig());
                    LogEx.i(TAG,"getPoint().getConfig() mReason："+mReason+",!isNetworkEnabled:"+!ApiManager.WifiApi().isNetworkEnabled(getPoint().getConfig()));
                    if(!ApiManager.WifiApi().isNetworkEnabled(getPoint().getConfig())){
                        ScanResult scanResult;
                        // Prefers the live scan result and falls back to the cached one for the
                        // password screen.
                        if (getPoint().getScanResult() != null) {
                            scanResult = getPoint().getScanResult();
                        } else {
                            scanResult = getPoint().getCacheScanResult();
                        }
                        // branch on the network selection disable reason
                        switch (mReason) {
                            // For reason 2, a saved point reconnects by networkId and an unsaved
                            // one opens password entry; either way the point is then updated from
                            // its config.
                            case 2:
                                if(getPoint().isSaved()){
                                    ApiManager.WifiApi().connect(getPoint().getConfig().networkId, new IWifiApi.ActionListener() {
                                        @Override
                                        public void onSuccess() {
                                            LogEx.i(TAG, "onSuccess:");
                                        }

                                        @Override
                                        public void onFailure(int reason) {
                                            LogEx.i(TAG,"reason:"+reason);
                                        }
                                    });
                                } else{
                                    Intent wifiIntent=new Intent();
                                    Bundle bundle=new Bundle();
                                    bundle.putParcelable("scan",scanResult);
                                    wifiIntent.putExtras(bundle);
                                    UIApiManager.startInputPasswordActivity(ContextProvider.getApplicationContext(), wifiIntent);
                                }
                                getPoint().update(getPoint().getConfig());
                                break;
                            case 3:
                            // Reasons 3 and 12 always ask for a password and do not call update.
                            case 12: {
                                Intent wifiIntent=new Intent();
                                Bundle bundle=new Bundle();
                                bundle.putParcelable("scan",scanResult);
                                wifiIntent.putExtras(bundle);
                                UIApiManager.startInputPasswordActivity(ContextProvider.getApplicationContext(), wifiIntent);

                                break;
                            }
                            case 4:
                            case 5:
                                // For reasons 4 and 5, only the reconnect path updates the point;
                                // the password path does not.
                                if(getPoint().isSaved()){
                                    ApiManager.WifiApi().connect(getPoint().getConfig().networkId, new IWifiApi.ActionListener() {
                                        @Override
                                        public void onSuccess() {
                                            LogEx.i(TAG, "onSuccess:");
                                        }

                                        @Override
                                        public void onFailure(int reason) {
                                            LogEx.i(TAG,"reason:"+reason);
                                        }
                                    });
                                    getPoint().update(getPoint().getConfig());

                                } else {
                                    Intent wifiIntent1=new Intent();
                                    Bundle bundle1=new Bundle();
                                    bundle1.putParcelable("scan",scanResult);
                                    wifiIntent1.putExtras(bundle1);
                                    UIApiManager.startInputPasswordActivity(ContextProvider.getApplicationContext(), wifiIntent1);

                                }
                                break;
                            // Any other reason behaves like reason 2.
                            default:
                                if(getPoint().isSaved()){
                                    ApiManager.WifiApi().connect(getPoint().getConfig().networkId, new IWifiApi.ActionListener() {
                                        @Override
                                        public void onSuccess() {
                                            LogEx.i(TAG, "onSuccess:");
                                        }

                                        @Override
                                        public void onFailure(int reason) {
                                            LogEx.i(TAG,"reason:"+reason);
                                        }
                                    });
                                } else {
                                    Intent wifiIntent=new Intent();
                                    Bundle bundle=new Bundle();
                                    bundle.putParcelable("scan",scanResult);
                                    wifiIntent.putExtras(bundle);
                                    UIApiManager.startInputPasswordActivity(ContextProvider.getApplicationContext(), wifiIntent);
                                }
                                getPoint().update(getPoint().getConfig());
                                break;
                        }
                    } else {
                        LogEx.i(TAG,"getPoint.isSaved:"+getPoint().isSaved());
                        // When the network is enabled, a saved point with reason 12 or 3 opens
                        // password entry with the config under "config" instead of a scan result
                        // under "scan". Any other saved point reconnects, and an unsaved point
                        // also opens password entry with the config.
                        if(getPoint().isSaved()){
                            if(mReason==12
                                    ||mReason==3 ){
                                Intent wifiIntent=new Intent();
                                Bundle bundle=new Bundle();
                                bundle.putParcelable("config",getPoint().getConfig());
                                wifiIntent.putExtras(bundle);
                                UIApiManager.startInputPasswordActivity(ContextProvider.getApplicationContext(), wifiIntent);
                            } else{
                                ApiManager.WifiApi().connect(getPoint().getConfig().networkId, new IWifiApi.ActionListener() {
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
                        } else {
                            Intent wifiIntent=new Intent();
                            Bundle bundle=new Bundle();
                            bundle.putParcelable("config",getPoint().getConfig());
                            wifiIntent.putExtras(bundle);
                            UIApiManager.startInputPasswordActivity(ContextProvider.getApplicationContext(), wifiIntent);
                        }
                        // The enabled branch always refreshes the point from its config after
                        // choosing an action.
                        getPoint().update(getPoint().getConfig());
                    }
                }

            }

        }
    };

    /**
     * Used when the point has no config. An empty title does nothing. An open network, meaning
     * security value 0, connects with an empty password, empty callbacks and timeout value 120000,
     * and then updates the point from that scan result. Not-in-range rows and other non-connected
     * rows open password entry under "scan".
     */
    private View.OnClickListener scanListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LogEx.i(TAG,"scan onClick --ssid:"+getTitle());
            LogEx.i(TAG,"scan onClick --state:"+getPoint().getDetailedState());
            if (!TextUtils.isEmpty(getTitle())) {
                // Prefers the live scan result and falls back to the cached one, as in
                // configListener.
                ScanResult scanResult;
                if (getPoint().getScanResult() != null) {
                    scanResult = getPoint().getScanResult();
                } else {
                    scanResult = getPoint().getCacheScanResult();
                }
                // open network: connect directly without a password
                if(WiFiUtil.getSecurity(scanResult)== 0){
                    WiFiUtil.connect(scanResult, "" , 120000, new IWifiApi.ActionListener() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailure(int reason) {

                        }
                    });
                    getPoint().update(scanResult);
                } else if (getTitle().equals(ContextProvider.getApplicationContext().getString(R.string.wifi_not_in_range))) {
                    Intent wifiIntent=new Intent();
                    Bundle bundle=new Bundle();
                    bundle.putParcelable("scan",scanResult);
                    wifiIntent.putExtras(bundle);
                    UIApiManager.startInputPasswordActivity(ContextProvider.getApplicationContext(), wifiIntent);
                } else if (NetworkInfo.DetailedState.CONNECTED == getPoint().getDetailedState()) {
                    // A connected point passes its networkId and config to the config screen when
                    // a config exists, and otherwise opens the screen with no intent.
                    if (getPoint().getConfig() != null) {
                        int savedId = getPoint().getConfig().networkId;
                        Intent intent = new Intent();
                        intent.putExtra("networkId", savedId);
                        intent.putExtra("WifiConfig", getPoint().getConfig());
                        UIApiManager.startWifiConfigActivity(ContextProvider.getApplicationContext(), intent);
                    } else {
                        UIApiManager.startWifiConfigActivity(ContextProvider.getApplicationContext(),null);
                    }
                } else {
                    Intent wifiIntent=new Intent();
                    Bundle bundle=new Bundle();
                    bundle.putParcelable("scan",scanResult);
                    wifiIntent.putExtras(bundle);
                    UIApiManager.startInputPasswordActivity(ContextProvider.getApplicationContext(), wifiIntent);
                }
            }

        }
    };

    @Override
    public View.OnClickListener getOnClickListener() {
        // Decided on each call, so the listener changes once the point gains or loses a config.
        if (getPoint().getConfig() != null) {
            return configListener;
        }
        return scanListener;
    }

    /**
     * Opens the config screen with networkId and the config only for a non-null, saved point.
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (getPoint() != null && getPoint().isSaved()) {
                if (getPoint().getConfig() != null) {
                    int savedId = getPoint().getConfig().networkId;
                    Intent intent = new Intent();
                    intent.putExtra("networkId", savedId);
                    intent.putExtra("WifiConfig", getPoint().getConfig());
                    UIApiManager.startWifiConfigActivity(ContextProvider.getApplicationContext(), intent);
                } else {
                    int savedId = getPoint().getConfig().networkId;
                    Intent intent = new Intent();
                    intent.putExtra("networkId", savedId);
                    intent.putExtra("WifiConfig", getPoint().getConfig());
                    UIApiManager.startWifiConfigActivity(ContextProvider.getApplicationContext(), intent);
                }
            }

            // Returns true in every case, so the long press counts as handled even when nothing
            // was opened.
            return true;
        }
    };

    @Override
    public View.OnLongClickListener getOnLongClickListener() {
        return longClickListener;
    }
}
