package com.cyvenor.tv.sdk.playerframework.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.cyvenor.tv.lib.coreplayer.api.ICorePlayer;
import com.cyvenor.tv.lib.coreplayer.util.AdjustType;
import com.cyvenor.tv.sdk.playerframework.base.VideoViewEventListener;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;

import java.util.List;

/**
 * @Title: IViewController.java
 * @Description: UI控制器接口
 */
public interface IViewController {

    // =====接口=======

    /**
     * 初始化
     *
     * @param player
     * @param screenRect 屏幕区域（大屏，小屏）
     * @param listener   视图操作事件监听器
     * @param context
     */
    public void init(ICorePlayer player, Rect screenRect, VideoViewEventListener listener, Context context);

    /**
     * 重置操作
     */
    public void reset();

    /**
     * 显示播放控制UI
     */
    public void showPlaybackView();

    /**
     * 隐藏播放控制UI
     */
    public void hidePlaybackView();

    /**
     * 设置播放窗口
     *
     * @param parentView
     */
    public void setParentView(ViewGroup parentView);

    /**
     * 播放时，调用
     */
    public void startAndShow();

    /**
     * 按控制条暂停时，调用
     */
    public void pauseAndShow();

    /**
     * 控制条 快进快退调用
     */
    public void seekByAndShow(boolean isForward, int time);

    /**
     * 控制条 快进快退调用
     */
    public void seekToAndShow(int time);

    /**
     * 调整界面
     * @param mCurAdjustType
     */
    public void adjust(AdjustType mCurAdjustType);

    /**
     * 显示loading菊花转圈
     */
    public void showLoadingView();

    /**
     * 隐藏loading菊花转圈
     */
    public void hideLoadingView();

    /**
     * 显示菜单
     */
    public void showMenu();

    /**
     * 隐藏菜单
     */
    public void hideMenu();

    /**
     * 是否显示菜单
     */
    public boolean isMenuShow();

    /**
     * 更新LoadingView标题
     *
     * @param title
     */
    public void updateLoadingTitle(String title);

    /**
     * 处理按键事件
     *
     * @param event
     */
    public boolean dispatchKeyEvent(KeyEvent event);


    /**
     * Head and tail positions are used for skipping the opening and ending.
     */
    public void setHeadPos(int i);

    public void setTailPos(int i);

    /**
     * 当前码流
     */
    public void setCurQuality(int i);

    /**
     * 设置码流
     */
    public void setQuality(List<QualityInfo> qualityList);

    /**
     * 设置进度预览
     */
    public void setPreviewPos(int i);
}
