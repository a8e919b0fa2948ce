/*
 * Checks a WiFi password's length against the access point's security type and, when it passes,
 * starts a connection through WiFiUtil with a 120000 ms (two-minute) timeout, then asks the view
 * to close. Both connect overloads follow the same path: one takes a scan result and the other a
 * saved configuration. A null target does nothing and shows no error, and a failed check goes to
 * the view as a message through showPasswordError.
 */
package com.cyvenor.setting.ui.network.wifi.presenter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.cyvenor.setting.common.api.IWifiApi;
import com.cyvenor.setting.ui.network.wifi.WiFiUtil;
import com.cyvenor.setting.ui.network.wifi.contracts.WifiPasswordContract;

public class WifiPasswordPresenter implements WifiPasswordContract.Presenter {

    private static final String TAG = WifiPasswordPresenter.class.getSimpleName();
    private WifiPasswordContract.View view;
    private Context context;

    public WifiPasswordPresenter(WifiPasswordContract.View view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * 连接Wifi
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void connect(ScanResult curAccessPoint, String password, IWifiApi.ActionListener actionListener) {
        if (curAccessPoint != null) {
            // The security type read here picks which minimum length confirmPassword enforces.
            int securityType = WiFiUtil.getSecurity(curAccessPoint);
            if (confirmPassword(securityType, password)) {
                // 开始连接
                WiFiUtil.connect(curAccessPoint, password, 2 * 60 * 1000, new IWifiApi.ActionListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure(int reason) {

                    }
                });
                // The view closes right after the connect call is issued, without waiting for the
                // listener's callbacks.
                if (view != null) {
                    view.closeSelf();
                }
            }
        }
    }

    @Override
    public void connect(WifiConfiguration curWifiConfig, String password, IWifiApi.ActionListener actionListener) {
        if (curWifiConfig != null) {
            int securityType = WiFiUtil.getSecurity(curWifiConfig);
            if (confirmPassword(securityType, password)) {
                // 开始连接
                WiFiUtil.connect(curWifiConfig, password, 2 * 60 * 1000, new IWifiApi.ActionListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure(int reason) {

                    }
                });
                if (view != null) {
                    view.closeSelf();
                }
            }
        }
    }

    @Override
    public void disconnect(ScanResult curAccessPoint, IWifiApi.ActionListener actionListener) {

    }


    /**
     * 只做简单的长度校验：类型1的密码至少5位，其他类型至少8位。
     */
    private boolean confirmPassword(int securityType, String password) {
        // A null or empty password fails with the same message as a short one, since
        // TextUtils.isEmpty covers both. For example, a 4-character password with type 1 fails
        // with the 5-character message, and an 8-character one with any other type passes.
        boolean result;
        String msg = "";
        if (1 == securityType) {
            if (!TextUtils.isEmpty(password)) {
                if (password.length() < 5) {
                    msg = "密码长度不足5位，请重新输入";
                    result = false;
                } else {
                    result = true;
                }
            } else {
                msg = "密码长度不足5位，请重新输入";
                result = false;
            }
        } else {
            if (!TextUtils.isEmpty(password)) {
                if (password.length() < 8) {
                    msg = "密码长度不足8位，请重新输入";
                    result = false;
                } else {
                    result = true;
                }
            } else {
                msg = "密码长度不足8位，请重新输入";
                result = false;
            }
        }
        // Unlike the connect methods, this path calls the view without a null check, so a view
        // must be attached whenever a password can fail.
        if (!result) {
            view.showPasswordError(msg);
        }
        return result;
    }
}
