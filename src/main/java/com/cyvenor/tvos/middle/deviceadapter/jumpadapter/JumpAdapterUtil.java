/*
 * Two static helpers launch an intent, one as an activity and one as a broadcast, and log it. Each
 * turns a null intent or any thrown exception into false.
 */
package com.cyvenor.tvos.middle.deviceadapter.jumpadapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class JumpAdapterUtil {
    /**
     * 启动一个intent跳转
     */
    public static boolean startByIntent(Context context, Intent intent) {
        if (intent != null) {
            Log.i("JumpAdapterUtil", "startByIntent:" + intent.toString());
            try {
                // context must be non-null; a null context throws here, and the catch turns that
                // into false.
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                Log.e("JumpAdapterUtil", "Exception:" + e.toString());
            }
        }
        return false;
    }

    /**
     * 发送一个广播
     */
    public static boolean sendBrocast(Context context, Intent intent) {
        if (intent != null) {
            Log.i("JumpAdapterUtil", "sendBrocast:" + intent.toString());
            try {
                // True here only means the broadcast was sent, not that any receiver handled it.
                context.sendBroadcast(intent);
                return true;
            } catch (Exception e) {
                Log.e("JumpAdapterUtil", "Exception:" + e.toString());
            }
        }
        return false;
    }
}
