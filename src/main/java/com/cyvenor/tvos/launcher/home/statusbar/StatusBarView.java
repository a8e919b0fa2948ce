/*
 * Top status bar of the launcher home screen. It inflates four focusable icon items (quit, user,
 * settings, network) and a clock, and passes clicks on the items to an IStatusBarActionListener.
 * While attached to a window it listens for time and Wi-Fi RSSI broadcasts: the clock is redrawn
 * on time events, and the network icon on RSSI events, when the window becomes visible, and when
 * onNetChange is called. The user icon shows a remote avatar when updateUserName finds one;
 * otherwise it is reset to the default drawable after a one-second delay.
 */
package com.cyvenor.tvos.launcher.home.statusbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.adapter.userpay.userpayobserver.UserInfo;
import com.cyvenor.tv.lib.baseview.ScaleLinearLayout;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.base.utils.NetUtil;
import com.cyvenor.tvos.bridge.utils.ChannelFlavor;
import com.cyvenor.tvos.launcher.home.R;
import com.cyvenor.tvos.share.utils.ViewCompactUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StatusBarView extends ScaleLinearLayout implements View.OnClickListener {
    /**
     * Receives the click callbacks. It stays null until setStatusActionListener is called, and
     * until then clicks are ignored.
     */
    private IStatusBarActionListener listener;
    private FocusStatusBarItemView mQuitView;
    private FocusStatusBarItemView mUserView;
    private FocusStatusBarItemView mSettingView;
    private FocusStatusBarItemView mNetWorkView;
    private TextView timeTv;

    private final String TAG = StatusBarView.class.getSimpleName();

    private View rootView;
    private boolean isLogin = false;
    /**
     * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow, so updates arrive
     * only while the bar is in a window. ACTION_TIME_TICK fires once a minute and is delivered
     * only to receivers registered in code, like this one.
     */
    private BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(Intent.ACTION_TIME_CHANGED.equals(intent.getAction())
                    ||Intent.ACTION_TIME_TICK.equals(intent.getAction())
                    ||Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())
            ){
                LogEx.i(TAG, "onReceive:" +intent.getAction());
                setTime();
            }else if(WifiManager.RSSI_CHANGED_ACTION.equals(intent.getAction())) {
                LogEx.i(TAG, "onReceive :" + intent.getAction());
                setWifiStatus();
            }
        }
    };

    /**
     * Restores the default user drawable. clearUserImgDirectly posts it with a delay instead of
     * running it directly.
     */
    private Runnable userViewRunnable = new Runnable() {
        @Override
        public void run() {
            if(mUserView != null){
                mUserView.setContentBackgroud(ViewCompactUtils.getDrawable(getContext(), R.drawable.tab_icon_user));
            }
        }
    };

    public StatusBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Formats the current time as 24-hour hours and minutes in the default time zone, e.g. 14:05
     * in the afternoon. If the text view was not found, it only logs.
     */
    private void setTime(){
        Date curDate = new Date(System.currentTimeMillis());
        String time =new SimpleDateFormat("HH:mm").format(curDate);
        if(timeTv!=null){
            LogEx.i(TAG, "setTime:" +time);
           timeTv.setText(time);
        }else{
            LogEx.i(TAG, "not setTime:" +time);
        }
    }

    public StatusBarView(Context context) {
        this(context, null);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setStatusActionListener(IStatusBarActionListener actionListener) {
        listener = actionListener;
    }

    /**
     * Inflates the layout with this view as root, so the items become its children. The four item
     * lookups are used without null checks, so the layout must contain those ids. D-pad left from
     * the bar moves focus to home_tabbar_view, and children may draw outside the bar's bounds.
     */
    private void init() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_top_status_view, this);
        mQuitView = rootView.findViewById(R.id.home_tab_quit_view);
        mUserView = rootView.findViewById(R.id.home_tab_user_view);
        mSettingView = rootView.findViewById(R.id.home_tab_setting_view);
        mNetWorkView = rootView.findViewById(R.id.home_tab_net_view);
        timeTv = rootView.findViewById(R.id.home_tab_time_view);
        mQuitView.setOnClickListener(this);
        mUserView.setOnClickListener(this);
        mSettingView.setOnClickListener(this);
        mNetWorkView.setOnClickListener(this);
        setClipChildren(false);
        setNextFocusLeftId(R.id.home_tabbar_view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The Wi-Fi icon and clock are drawn once before registering, because the receiver only
        // reports later changes. Any failure is logged rather than thrown.
        IntentFilter intent = new IntentFilter();
        intent.addAction(Intent.ACTION_TIME_TICK);
        intent.addAction(Intent.ACTION_TIME_CHANGED);
        intent.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        intent.addAction(WifiManager.RSSI_CHANGED_ACTION);
        try {
            setWifiStatus();
            setTime();
            getContext().registerReceiver(broadcastReceiver,intent);
            LogEx.i(TAG, "onAttachedToWindow registerReceiver" );
        }
        catch (Exception e){
            LogEx.e(TAG, "onAttachedToWindow registerReceiver:" +e.toString());
        }
    }

    /**
     * Maps the network state code from NetUtil to an icon: the code treats 1 as Wi-Fi, 0 as wired
     * and -1 as an error. Any other code leaves the current icon unchanged.
     */
    private void setWifiStatus() {
        if(mNetWorkView == null){
            return ;
        }

        final int net_status = NetUtil.getNetWorkState(getContext());
        LogEx.i(TAG, "getWifiStatus net_status:" + net_status);
        switch (net_status) {
            case 1://wifi 直接显示信号
                final int mWifiSignalLevel = getWifiLevel();
                LogEx.i(TAG, "getWifiStatus mWifiSignalLevel:" + mWifiSignalLevel);
                // The level runs from 0 to 4, as produced by calculateSignalLevel. 0 selects
                // tab_icon_signal_4, 1 selects signal_3 and 2 selects signal_2, while 3 and 4 both
                // use signal_1.
                switch (mWifiSignalLevel) {
                    case 0:
                        mNetWorkView.setContentBackgroud(ViewCompactUtils.getDrawable(getContext(), R.drawable.tab_icon_signal_4));
                        break;
                    case 1:
                        mNetWorkView.setContentBackgroud(ViewCompactUtils.getDrawable(getContext(), R.drawable.tab_icon_signal_3));
                        break;
                    case 2:
                        mNetWorkView.setContentBackgroud(ViewCompactUtils.getDrawable(getContext(), R.drawable.tab_icon_signal_2));
                        break;
                    case 3:
                    case 4:
                        mNetWorkView.setContentBackgroud(ViewCompactUtils.getDrawable(getContext(), R.drawable.tab_icon_signal_1));
                        break;
                    default:
                        break;
                }
                break;
            case 0://有线连接
                mNetWorkView.setContentBackgroud(ViewCompactUtils.getDrawable(getContext(), R.drawable.tab_icon_wired));
                break;
            case -1://连接错误
                mNetWorkView.setContentBackgroud(ViewCompactUtils.getDrawable(getContext(), R.drawable.tab_icon_wifi_error));
                break;
            default:
                break;
        }

    }
    /**
     * Returns a Wi-Fi level from 0 to 4 by bucketing an RSSI in dBm into five levels. On the
     * flavor checked by ChannelFlavor.isIMGOFlavor, the RSSI comes from the scan result whose SSID
     * matches the connected network. Elsewhere it comes straight from the connection info.
     */
    private int getWifiLevel() {
        WifiManager wifiManager = (WifiManager)getContext().getSystemService(Context.WIFI_SERVICE);
        int strength;
        if (ChannelFlavor.isIMGOFlavor(getContext())) {
            LogEx.i(TAG, "getWifiLevel from CVX10H platform." + Build.PRODUCT);
            WifiInfo info = wifiManager.getConnectionInfo();
            // startScan only requests a new scan. getScanResults returns whatever results the
            // system already holds, which may come from an earlier scan.
            wifiManager.startScan();
            List<ScanResult> results = wifiManager.getScanResults();
            // Stays 0 when no scan result matches the connected SSID, and that 0 is then passed to
            // calculateSignalLevel as the RSSI.
            int resultLevel = 0;
            if (results != null) {
                LogEx.i(TAG, "getWifiLevel ScanResult size=" + results.size());
                for (ScanResult result : results) {
                    // getSSID wraps a UTF-8 SSID in double quotes while ScanResult.SSID has none,
                    // so the quotes are stripped before comparing. The first match wins.
                    if (result.SSID.equals(info.getSSID().replace("\"",""))) {
                        resultLevel = result.level;
                        break;
                    }
                }
                LogEx.i(TAG, "getWifiLevel resultLevel : " + resultLevel);
                strength = WifiManager.calculateSignalLevel(resultLevel, 5);
                LogEx.i(TAG, "getWifiLevel strength : " + strength);
                return strength;
            } else {
                // With no scan results at all the level is 0, which setWifiStatus shows as
                // tab_icon_signal_4.
                strength = 0;
            }

        } else {
            WifiInfo info = wifiManager.getConnectionInfo();
            int resultLevel = info.getRssi();
            LogEx.i(TAG, "getWifiLevel from box platform.");
            strength = WifiManager.calculateSignalLevel(resultLevel, 5);
        }
        return strength;
    }


    @Override
    protected void onDetachedFromWindow() {
        // Mirrors the registration in onAttachedToWindow. Unregistering a receiver that was never
        // registered throws, and that exception is caught and logged here.
        super.onDetachedFromWindow();
        try {
            getContext().unregisterReceiver(broadcastReceiver);
            LogEx.i(TAG, "onDetachedFromWindow unregisterReceiver" );
        }
        catch (Exception e){
            LogEx.e(TAG, "onDetachedFromWindow unregisterReceiver:" +e.toString());
        }
    }
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // Only the network icon is refreshed when the window becomes visible; the clock relies on
        // the broadcasts.
        super.onWindowVisibilityChanged(visibility);
        LogEx.d(TAG, "onWindowVisibilityChanged:" + visibility);
        if (visibility == VISIBLE) {
            setWifiStatus();
        }
    }

    /**
     * Uses GONE, so the quit item also gives up its layout space.
     */
    public void goneQuitView() {
        if (mQuitView != null) {
            mQuitView.setVisibility(GONE);
        }
    }

    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id, with each item mapped to its own listener callback. If no
        // listener is set, the click does nothing.
        if (R.id.home_tab_setting_view == view.getId()) {
            if (listener != null) {
                listener.settingActivity();
            }
        } else if (R.id.home_tab_user_view == view.getId()) {
            if (listener != null) {
                listener.usercenterActivity();
            }
        } else if (R.id.home_tab_quit_view == view.getId()) {
            if (listener != null) {
                listener.quitHomeActivity();
            }
        } else if (R.id.home_tab_net_view == view.getId()) {
            if (listener != null) {
                listener.setNetWorkActivity();
            }
        }

    }

    /**
     * topview 主容器是否有焦点
     */
    public boolean isTopViewFocused() {
        // True if any of the four items, or a descendant of one, holds focus. The clock is not
        // counted.
        return mUserView.hasFocus() ||
                mSettingView.hasFocus() ||
                mQuitView.hasFocus() ||
                mNetWorkView.hasFocus();
    }

    public boolean isSubView(View mView) {
        // Checks only the id, so any view carrying one of the four item ids counts, whether or not
        // it belongs to this bar. A null view gives false.
        if (mView != null && ((R.id.home_tab_user_view == mView.getId() ||
                R.id.home_tab_setting_view == mView.getId() ||
                R.id.home_tab_net_view == mView.getId() ||
                R.id.home_tab_quit_view == mView.getId()))) {
            return true;
        }
        return false;
    }

    public void onNetChange() {
        setWifiStatus();
    }

    public void updateUserName(String userName) {
        LogEx.i(TAG, "updateUserName:" + userName);

        // A null or empty name, a missing UserInfo or an empty avatar URL each reset the icon
        // through clearUserImgDirectly. Only a non-empty name with a non-empty avatar loads the
        // avatar as a circle image, passing the default user drawable to the loader.
        if (TextUtils.isEmpty(userName)) {
            isLogin = false;
            clearUserImgDirectly();
        } else {
            UserInfo userinfo = AdapterUserPayUtil.getInstance().getUserInfo();
            if(userinfo != null) {
                String userIcon = userinfo.getAvatar();

                LogEx.i(TAG, "updateUserName userIcon=" + userIcon);
                if (userIcon != null && !"".equalsIgnoreCase(userIcon)) {
                    isLogin = true;
                    if (mUserView != null) {
                        ImageLoader.get().loadCircleImage(getContext(), userIcon, mUserView.getContentImageView(),
                                R.drawable.tab_icon_user, R.drawable.tab_icon_user);
                    }
                } else {
                    isLogin = false;
                    clearUserImgDirectly();
                }
            }else{
                isLogin = false;
                clearUserImgDirectly();
            }
        }

    }

    private void clearUserImgDirectly(){
        // Removing any pending reset before posting collapses repeated calls into a single reset,
        // one second after the last call.
        removeCallbacks(userViewRunnable);
        postDelayed(userViewRunnable,1000);
    }
}
