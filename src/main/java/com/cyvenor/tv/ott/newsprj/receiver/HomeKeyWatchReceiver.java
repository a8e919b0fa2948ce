/*
 * Finishes a news detail activity when the system Home key is pressed. The constructor registers
 * an inner receiver for close-system-dialogs broadcasts on the activity. That receiver finishes
 * the activity only when the broadcast's reason extra equals the Home key value. destory must be
 * called while the activity is still reachable so that the receiver is unregistered.
 */
package com.cyvenor.tv.ott.newsprj.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.cyvenor.tv.ott.newsprj.activity.OttNewsPrjDetailActivity;

import java.lang.ref.WeakReference;

/**
 * 用来监听系统Home键
 */

public class HomeKeyWatchReceiver {

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    /**
     * Held weakly so the registered receiver does not keep the activity alive; every use checks
     * that the referent is still present.
     */
    private WeakReference<OttNewsPrjDetailActivity> mActivity;

    private HomeReceiver homeReceiver;

    public HomeKeyWatchReceiver(OttNewsPrjDetailActivity activity) {
        // With a null activity nothing is registered and both fields stay null, so destory and
        // onReceive then do nothing.
        if (null != activity) {
            mActivity = new WeakReference<OttNewsPrjDetailActivity>(activity);
            homeReceiver = new HomeReceiver();
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            activity.registerReceiver(homeReceiver, intentFilter);
        }
    }

    /**
     * 销毁，反注册广播，注意生命周期
     */
    public void destory() {
        if (null != mActivity && null != mActivity.get() && null != homeReceiver) {
            mActivity.get().unregisterReceiver(homeReceiver);
            // Clearing the receiver makes any later call a no-op, so unregistering happens at most
            // once.
            homeReceiver = null;
        }
    }

    class HomeReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // Other reason values carried by the same broadcast are ignored; only the Home key
                // reason finishes the activity.
                if (TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_KEY, reason)) {
                    if (null != mActivity && null != mActivity.get()) {
                        mActivity.get().finishByHomeKey();
                    }
                }
            }
        }
    }
}
