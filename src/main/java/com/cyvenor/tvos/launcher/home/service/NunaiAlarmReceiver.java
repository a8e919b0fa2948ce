/*
 * Turns each broadcast it receives into a start of NunaiAlarmManagerService carrying
 * NUNAI_ALARM_RECEIVER_MSG, which is what makes the service count a period and consider fetching.
 */
package com.cyvenor.tvos.launcher.home.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvenor.tvos.base.utils.LogEx;

/**
 * 查询各种异步返回数据是否需要update 查询
 */
public class NunaiAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogEx.i("NunaiAlarmReceiver", "onReceive.");
        //启动服务
        Intent service = new Intent();
        service.setClass(context, NunaiAlarmManagerService.class);
        service.putExtra(NunaiAlarmManagerService.NUNAI_ALARM_RECEIVER_MSG, "1");
        context.startService(service);
    }
}
