package com.cyvenor.tv.nunai.live.barrage.api;

import com.cyvenor.tv.nunai.live.data.model.barragemodel.LiveOptsModel;

/**
 * 提供弹幕内容，以及推送
 */
public interface IBarrageContentProvider {
    /**
     * 准备接收弹幕，建立连接，但不接收回调
     *
     * @param opts     小视频和直播的区分
     * @param listener 弹幕接收监听
     * @param helper   弹幕配置模型
     */
    void prepare(LiveOptsModel opts, OnGetBarrageListener listener,BarrageConfigHelper helper);

    /**
     * 开始获取弹幕
     */
    void start();

    /**
     * 暂停获取弹幕
     */
    void pause();

    /**
     * 停止获取弹幕，并终止连接
     */
    void stop();

    /**
     * 取消整个流程
     */
    void cancel();

}
