package com.cyvenor.biforst.callback;

import com.cyvenor.biforst.aidl.Event;

/**
 * Subscriber of a topic: gets each event of the topic, and the transfer's error messages.
 */
public interface IEventListener {
    void onEvent(Event event);

    void onError(String error);
}
