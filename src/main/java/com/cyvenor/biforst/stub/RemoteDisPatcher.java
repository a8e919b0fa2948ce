package com.cyvenor.biforst.stub;

import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.cyvenor.biforst.aidl.Event;
import com.cyvenor.biforst.aidl.IMgtvDispatcher;
import com.cyvenor.biforst.aidl.IMgtvIPCCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * The dispatcher binder a service returns from onBind: each published event goes to the
 * service's IRequst, then to the callbacks registered for its topic.
 */
public class RemoteDisPatcher extends IMgtvDispatcher.Stub {
    private final IRequst mRequest;
    private final Map<String, RemoteCallbackList<IMgtvIPCCallBack>> mCallbacks = new HashMap<>();

    public RemoteDisPatcher(IRequst request) {
        mRequest = request;
    }

    @Override
    public void publish(Event event) throws RemoteException {
        if (mRequest != null) {
            mRequest.execute(event);
        }
        if (event == null) {
            return;
        }
        RemoteCallbackList<IMgtvIPCCallBack> list;
        synchronized (mCallbacks) {
            list = mCallbacks.get(event.getTopic());
        }
        if (list != null) {
            synchronized (list) {
                int n = list.beginBroadcast();
                for (int i = 0; i < n; i++) {
                    try {
                        list.getBroadcastItem(i).dispatchEvent(event);
                    } catch (RemoteException e) {
                        Log.e("Biforst", "dispatchEvent failed:" + e);
                    }
                }
                list.finishBroadcast();
            }
        }
    }

    @Override
    public void registerCallback(IMgtvIPCCallBack callBack, String topic) throws RemoteException {
        synchronized (mCallbacks) {
            RemoteCallbackList<IMgtvIPCCallBack> list = mCallbacks.get(topic);
            if (list == null) {
                list = new RemoteCallbackList<>();
                mCallbacks.put(topic, list);
            }
            list.register(callBack);
        }
    }

    @Override
    public void unregisterCallback(String topic) throws RemoteException {
        RemoteCallbackList<IMgtvIPCCallBack> list;
        synchronized (mCallbacks) {
            list = mCallbacks.remove(topic);
        }
        if (list != null) {
            list.kill();
        }
    }
}
