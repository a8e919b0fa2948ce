/*
 * Binder handed to clients of the alarm service, with every page-facing and data-delivery hook
 * left empty; DataBinderImpl overrides them with the real listener bookkeeping. It also registers
 * itself as its own death recipient, so binderDied is the point where listeners would be told the
 * service is gone.
 */
package com.cyvenor.tvos.launcher.home.service;

import android.os.Binder;
import android.os.IBinder;

import com.cyvenor.tvos.bridge.model.ChannelTabs;

import java.util.List;

public class DataBinder extends Binder implements IDataBinder, IAlarmService, IBinder.DeathRecipient {
    private String TAG = DataBinder.class.getSimpleName();

    public DataBinder() {
        linkToDeath(this, 1);
    }

    /**
     * 注册监听数据刷新功能
     */
    @Override
    public void registerDataNotifyListener(DataNotifyListener l) {
        //subclass实现
    }

    /**
     * 取消监听数据刷新功能
     */
    @Override
    public void unregisterDataNotifyListener(DataNotifyListener l) {
        //subclass实现
    }

    /**
     * 页面进入后台时，由各个页面调用
     */
    @Override
    public void notifyOnStop(int flag) {
        //subclass实现
    }

    /**
     * 页面恢复时，由各个页面调用
     */
    @Override
    public void notifyOnRestart(int flag) {
        //subclass实现
    }

    /**
     * 将数据告知对应的listener，IAlarmService接口实现
     *
     * @param msgId       消息id
     * @param channelTabs 数据帧体
     */
    @Override
    public void notifyChannelData(int msgId, ChannelTabs channelTabs) {
        //subclass实现
    }

    /**
     * Returning null makes the alarm service's periodic check log and stop.
     */
    @Override
    public List<DataNotifyListener> getDataNotifyListenerList() {
        //subclass实现
        return null;
    }

    /**
     * Binder死亡回调
     */
    @Override
    public void binderDied() {
        //subclass实现
    }
}
