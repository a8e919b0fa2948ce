/*
 * Fetches startup-ad data and delivers it asynchronously through the given callback.
 */
package com.cyvenor.tv.sdk.ad.boot;

public interface IBootAdModel {
    void requestData(ResultCallback callback);
}
