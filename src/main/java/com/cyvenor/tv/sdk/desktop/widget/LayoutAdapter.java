package com.cyvenor.tv.sdk.desktop.widget;

/**
 * 适配Item类型和Item样式
 */
public interface LayoutAdapter<T> {

    /**
     * 返回item的布局类型
     */
    int getItemLayoutType(T data, int position);

    /**
     * 传入布局类型，返回对应的布局样式
     */
    int getItemLayoutResourcesByType(int type);

}
