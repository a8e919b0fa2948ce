/*
 * Shared contract for data-fetch controllers: context access and cancellation.
 */
package com.cyvenor.tv.nunai.live.player.controller;

import android.content.Context;

/**
 * 拉取数据总控 接口
 */
public interface IJobController {
    Context getContext();

    boolean isCancelled();

    void cancel();
}
