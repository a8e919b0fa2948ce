/*
 * Adds delivery of a fetched M3U8 to the start and error callbacks.
 */
package com.cyvenor.tv.videocache;

import com.cyvenor.tv.videocache.bean.M3U8;

/**
 * 获取文件接口
 */
public interface OnM3U8InfoListener extends BaseListener {
    void onSuccess(M3U8 m3u8);
}
