package com.cyvenor.tv.sdk.playerframework.custom;

/**
 * 定制操作：上一个/下一个按键
 */
public interface ICustomAction {
    void switchToNext();

    void switchToPrevious();
}
