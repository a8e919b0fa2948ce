package com.cyvenor.tv.adapter.userpay.userpayobserver;

import java.util.Observable;
import java.util.Observer;

/**
 * 观察者基类，把BaseObservable通知的数据按类型交给onUpdate
 */
public abstract class BaseObserver<T> implements Observer {

    @SuppressWarnings("unchecked")
    @Override
    public void update(Observable o, Object arg) {
        onUpdate(o, (T) arg);
    }

    public abstract void onUpdate(Observable observable, T obj);
}
