/*
 * Passes the integer extra KEY_USERSERVICE from the broadcast on to UserMessengerService as a
 * start request. A missing extra is forwarded as -1.
 */
package com.cyvenor.tv.nunai.personal.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvenor.tv.nunai.personal.service.UserMessengerService;

public class UserOperationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int userAction = intent.getIntExtra("KEY_USERSERVICE", -1);
        Intent service = new Intent(context, UserMessengerService.class);
        service.putExtra("KEY_USERSERVICE", userAction);
        context.startService(service);
    }

}
