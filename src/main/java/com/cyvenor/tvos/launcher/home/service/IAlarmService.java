package com.cyvenor.tvos.launcher.home.service;

import com.cyvenor.tvos.bridge.model.ChannelTabs;

import java.util.List;

/**
 * Service-side view of the listener registry, used by the alarm service.
 */
public interface IAlarmService {
    /**
     * @return 返回存储注册到service中的wigit对象
     */
    List<DataNotifyListener> getDataNotifyListenerList();

    /**
     * 将数据告知对应的listener
     *
     * @param msgId       消息id
     * @param channelTabs 数据帧体
     */
    void notifyChannelData(int msgId, ChannelTabs channelTabs);
}
