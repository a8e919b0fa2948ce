/*
 * Callback through which a loader hands back one result of type T.
 */
package com.cyvenor.lib.tv.imageloader.Interface;

/**
 * 说明：通用数据回调接口类
 *
 */
public interface ImageLoadListener<T> {

    void onResult(T bitmap);

}
