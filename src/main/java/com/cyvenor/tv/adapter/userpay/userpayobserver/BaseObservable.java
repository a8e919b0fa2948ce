package com.cyvenor.tv.adapter.userpay.userpayobserver;

import java.util.Observable;

/**
 * 通过Observable和Observer实现观察者模式
 */
public class BaseObservable<T> extends Observable {

    /**
     * 状态变了，通知观察者数据改变
     */
    public void setResultChange(T data) {
        //先设置changed标记，后续才能通知所有observer
        setChanged();
        //通知所有订阅者状态更新
        notifyObservers(data);
    }
}
