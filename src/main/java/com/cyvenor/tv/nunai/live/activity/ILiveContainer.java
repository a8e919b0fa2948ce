package com.cyvenor.tv.nunai.live.activity;

/**
 * 直播容器：承载 TvFragment 的页面（桌面的 NunaiTabBaseFragment），控制头部区域显示/隐藏
 */
public interface ILiveContainer {

    /**
     * Shown again when the player returns to the small window.
     */
    void showHeadArea();

    /**
     * Hidden while the player is full screen.
     */
    void hideHeadArea();
}
