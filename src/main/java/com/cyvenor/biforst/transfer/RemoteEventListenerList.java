package com.cyvenor.biforst.transfer;

import com.cyvenor.biforst.aidl.Event;
import com.cyvenor.biforst.callback.IEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Local listeners of each topic.
 */
public class RemoteEventListenerList {
    private final Map<String, List<IEventListener>> mListeners = new HashMap<>();

    public synchronized void subscribeEventLocked(String topic, IEventListener listener) {
        List<IEventListener> list = mListeners.get(topic);
        if (list == null) {
            list = new ArrayList<>();
            mListeners.put(topic, list);
        }
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unsubscribeEventLocked(IEventListener listener) {
        for (List<IEventListener> list : mListeners.values()) {
            list.remove(listener);
        }
    }

    public synchronized boolean allEventListenerRemoved(String topic) {
        List<IEventListener> list = mListeners.get(topic);
        return list == null || list.isEmpty();
    }

    public void dispatchEventLocked(Event event) {
        if (event == null) {
            return;
        }
        List<IEventListener> list;
        synchronized (this) {
            list = mListeners.get(event.getTopic());
            list = list == null ? null : new ArrayList<>(list);
        }
        if (list != null) {
            for (IEventListener listener : list) {
                listener.onEvent(event);
            }
        }
    }

    public void dispatchErrorinfoLocked(String error) {
        List<IEventListener> all = new ArrayList<>();
        synchronized (this) {
            for (List<IEventListener> list : mListeners.values()) {
                all.addAll(list);
            }
        }
        for (IEventListener listener : all) {
            listener.onError(error);
        }
    }
}
