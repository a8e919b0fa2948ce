/*
 * Adds success and failure results of a delete task to the start and error callbacks.
 */
package com.cyvenor.tv.videocache;

/**
 * 删除任务的接口
 */
public interface OnDeleteTaskListener extends BaseListener {
    void onSuccess();

    void onFail();
}
