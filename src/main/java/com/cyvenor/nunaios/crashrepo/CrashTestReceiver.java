/*
 * Throws a deliberate NullPointerException from onReceive when a broadcast carries the test
 * action, a pkg extra equal to this app's package name and an mmdd extra equal to today's date;
 * every other broadcast is logged and dropped.
 */
package com.cyvenor.nunaios.crashrepo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description: 测试广播，pkg 与当前包名、mmdd 与当天日期一致时抛出异常，用于验证崩溃上报
 */
public class CrashTestReceiver extends BroadcastReceiver {
    private String TAG = CrashTestReceiver.class.getSimpleName();
    /**
     * Only intents whose action equals this string are examined further.
     */
    private final String action = "com.cyvenor.nunaios.crashrepo.test";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "onReceive:" + intent);
        if (intent != null) {
            Log.i(TAG, "onReceive action:" + intent.getAction() + "," + intent.getExtras());
            if (action.equals(intent.getAction())) {
                String pkg = intent.getStringExtra("pkg");
                String mmdd = intent.getStringExtra("mmdd");
                String content = intent.getStringExtra("content");
                Log.i(TAG, "onReceive pkg:" + pkg + ",mmdd:" + mmdd + ",content:" + (TextUtils.isEmpty(content) ? "-" : content));

                // Formats the device's current local date as two-digit month then day, so on 5
                // March curDay is "0305" and the sender must send exactly that string.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMdd");
                Date curDate = new Date(System.currentTimeMillis());
                String curDay = simpleDateFormat.format(curDate);
                String curpkg = context.getPackageName();
                Log.i(TAG, "cur pkg:" + curpkg + ",cur mmdd:" + curDay);
                if (TextUtils.isEmpty(curDay) || TextUtils.isEmpty(curpkg)) {
                    return;
                }
                // equals is called on the current values, so a missing pkg or mmdd extra never
                // matches and the event is ignored.
                if (curpkg.equals(pkg) && curDay.equals(mmdd)) {
                    // A missing content extra appears as "null" in the exception message.
                    NullPointerException exception = new NullPointerException(pkg + "," + mmdd + ",crash report check test:" + content);
                    throw exception;
                } else {
                    Log.i(TAG, "ignore this event.");
                }
            }
        }
    }
}
