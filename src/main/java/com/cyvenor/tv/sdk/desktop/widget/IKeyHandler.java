package com.cyvenor.tv.sdk.desktop.widget;

import android.view.KeyEvent;
import android.view.View;

/**
 * 按键回调接口
 */
public interface IKeyHandler<T> {

    /**
     * 处理按键
     * @param event
     */
    boolean onKeyProcess(View itemView, int position, KeyEvent event, T data);
}
