package com.cyvenor.biforst.transfer;

import android.content.Context;
import android.content.Intent;

import com.cyvenor.biforst.aidl.Event;
import com.cyvenor.biforst.callback.IEventListener;

public interface IEventTransfer {
    void init(Context context, Intent bindIntent);

    void subscribeEvent(String topic, IEventListener listener);

    void unSubscribeEvent(String topic, IEventListener listener);

    void publish(Event event);

    void onDestroy();
}
