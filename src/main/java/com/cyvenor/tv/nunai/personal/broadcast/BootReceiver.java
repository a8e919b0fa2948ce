/*
 * Logs every broadcast it receives and starts BootService in response, with no check of the
 * intent's action or extras.
 */
package com.cyvenor.tv.nunai.personal.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvenor.tv.base.core.AppUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.nunai.personal.service.BootService;

/**
 * 开机广播，启动 BootService
 *
 */

public class BootReceiver extends BroadcastReceiver {

    private static final String TAG = "UserPayBootReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        MGLog.i(TAG, "onReceive");

        Intent intentBootService = new Intent(context, BootService.class);
        // Limits the service intent to the package that AppUtils reports for this context.
        intentBootService.setPackage(AppUtils.getPackageName(context));
        context.startService(intentBootService);
    }
}
