package com.cyvenor.biforst.callback;

import com.cyvenor.biforst.aidl.Event;
import com.cyvenor.biforst.aidl.IMgtvIPCCallBack;

/**
 * Binder callback a subscriber hands to the dispatcher; subclasses receive the topic's events.
 */
public abstract class AbstractIPCCallBack extends IMgtvIPCCallBack.Stub {

    @Override
    public abstract void dispatchEvent(Event event);
}
