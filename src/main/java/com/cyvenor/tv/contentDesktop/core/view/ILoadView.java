package com.cyvenor.tv.contentDesktop.core.view;

/**
 * Lets a caller show or hide a view's loading indicator and its retry prompt.
 */
public interface ILoadView {
    void onShowLoading();

    void onDismissLoading();

    void onShowRetry();
}
