/*
 * Turns connectivity broadcasts into Observer notifications carrying a Boolean that says whether
 * the network is available. The observable is static, so observers added through the static
 * methods hear from every receiver instance.
 */
package com.cyvenor.tv.contentDesktop.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvenor.tv.base.core.NetWorkUtils;

import java.util.Observable;
import java.util.Observer;

public final class NetStatusReceiver extends BroadcastReceiver {

    private static NetWorkObservable mNetStatusObservable = new NetWorkObservable();

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isConnected = NetWorkUtils.isNetAvailable(context);
        // 网络状态变化时通知观察者
        invokeNetWorkMessage(isConnected);
    }

    private void invokeNetWorkMessage(boolean isConnect) {
        // Observable notifies only after setChanged, so it is called before each notify; the
        // nested subclass overrides it so this class may call the protected method.
        mNetStatusObservable.setChanged();
        mNetStatusObservable.notifyObservers(isConnect);
    }

    public static void addObserver(Observer observer) {
        if (observer != null) {
            mNetStatusObservable.addObserver(observer);
        }
    }

    public static void deleteObserver(Observer observer) {
        if (observer != null) {
            mNetStatusObservable.deleteObserver(observer);
        }
    }

    static class NetWorkObservable extends Observable {
        @Override
        protected void setChanged() {
            super.setChanged();
        }
    }
}
