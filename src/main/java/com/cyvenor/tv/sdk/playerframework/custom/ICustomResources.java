package com.cyvenor.tv.sdk.playerframework.custom;

/**
 * 定制资源：返回0或null时使用默认资源
 */
public abstract class ICustomResources {

    public int getLoadingViewId() {
        return 0;
    }

    public int getBufferViewId() {
        return 0;
    }

    public int getPlaybackCurTimeTipViewId() {
        return 0;
    }

    public int getPauseId() {
        return 0;
    }

    public int getForwardId() {
        return 0;
    }

    public int getRewindId() {
        return 0;
    }

    public int getMenuItemViewIds() {
        return 0;
    }

    public int getMenuTabViewIds() {
        return 0;
    }

    /**
     * @return {获得焦点时的选中图标, 未获得焦点时的选中图标}
     */
    public int[] getMenuItemSelectIconIds() {
        return null;
    }

    /**
     * @return {获得焦点时的文字颜色, 未获得焦点时的文字颜色}
     */
    public int[] getMenuItemTextColorIds() {
        return null;
    }
}
