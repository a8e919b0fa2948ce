/*
 * Common control surface for the player ad engines. The caller supplies a parent view, a listener,
 * a player and display settings. It then shows or hides front, pause and float ads and forwards
 * key events. The live and VOD engines add only their own requestAd.
 */
package com.cyvenor.tv.sdk.ad.api;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.cyvenor.tv.lib.coreplayer.api.ICorePlayer;
import com.cyvenor.tv.lib.coreplayer.util.AdjustType;

public interface ICoreAdEngine {
    /**
     * 初始化广告父容器
     */
    void initView(ViewGroup parentView);

    /**
     * 添加广告监听
     */
    void addListener(AdEventListener listener);

    // 设置显示比例
    void setAdjustType(AdjustType adjustType);

    // 视图尺寸变化
    void updateViewSize(Rect rect);

    // 设置操作播放器对象
    void setPlayer(ICorePlayer player);

    // 设置片头是否允许提示
    void setFrontTipsEnable(boolean isEnable);

    // 设置是否响应片头广告过程中OK键，点击跳转广告的h5
    void setFrontPressOkEnable(boolean isEnable);

    /**
     * Marked deprecated, so new callers should not depend on it.
     */
    @Deprecated
    void hideFrontTips(); // 隐藏广告中提示


    // 是否是片头广告在播放过程中
    boolean isInFrontAdProcess();


    // 暂停广告
    boolean showPauseAd();

    // 隐藏暂停广告
    boolean hidePauseAd();

    /**
     * Sets whether a press-down tip is visible.
     */
    void setPressDownTipVisible(boolean visible);

    // 显示浮层广告
    void showFloatAd();

    // 隐藏浮层广告
    void hideFloatAd();

    /**
     * 是否有错误提示显示
     * @param show 显示或隐藏
     */
    void dealChangePauseTipView(boolean show);

    /**
     * Pauses the front ad; resumeFrontAd below is its counterpart.
     */
    void pauseFrontAd();

    void resumeFrontAd();

    /**
     * Ends the engine's work, after which it should not be used to show ads.
     */
    void release();

    /**
     * 键盘事件分发
     */
    boolean dispatchKeyEvent(KeyEvent event);
}
