package com.cyvenor.program.core.callback;

/**
 * <p>网络加载接口回调</p>
 */
public interface ILoadView {
    /**
     * Callback hooks for showing loading, hiding it, and offering retry.
     */
    void onShowLoading();

    void onDismissLoading();

    void onShowRetry();
}
