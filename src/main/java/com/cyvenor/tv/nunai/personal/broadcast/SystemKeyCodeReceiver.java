/*
 * Reads a key code and a press flag from the broadcast's extras. It opens the role main page
 * through UriPageJumper only when the key code is 142, the event is a key-down, and
 * AdapterUserPayUtil reports the role code "default".
 */
package com.cyvenor.tv.nunai.personal.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.sdk.userpaycenter.jumper.UriPageJumper;

public class SystemKeyCodeReceiver extends BroadcastReceiver {

    public static final String HOTKEY = "hotkey";
    public static final String DOWN = "down";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing key extra becomes -1, which never matches. A missing down extra counts as a
        // press.
        int keyCode = intent.getIntExtra(HOTKEY, -1);
        boolean down = intent.getBooleanExtra(DOWN, true);
        MGLog.i("SystemKeyCodeReceiver","onReceive keyCode="+keyCode+"--down=" + down);
        // The literal comparison "default".equals(...) stays false when the role code is null, so
        // a null role never opens the page.
        if(keyCode == 142 && down
                && "default".equals(AdapterUserPayUtil.getInstance().getRoleCode())){
            UriPageJumper.gotoRoleMainActivity();
        }
    }
}
