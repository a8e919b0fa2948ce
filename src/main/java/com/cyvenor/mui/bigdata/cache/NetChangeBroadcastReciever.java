package com.cyvenor.mui.bigdata.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvenor.mui.bigdata.base.MuiUserTrack;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.base.utils.NetUtil;

/**
 * Registered by BigDataCache for connectivity changes: while offline, events go to the file cache;
 * once connected again, the cache is read back and the delayed events are sent.
 */
public class NetChangeBroadcastReciever extends BroadcastReceiver {
	private static final String TAG = NetChangeBroadcastReciever.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean connected = NetUtil.isNetConnected(context);
		LogEx.d(TAG, "net connected:" + connected);
		if (connected) {
			MuiUserTrack.triggerCacheStop();
			MuiUserTrack.commitDelayedEvent();
		} else {
			MuiUserTrack.triggerCacheStart();
		}
	}
}
