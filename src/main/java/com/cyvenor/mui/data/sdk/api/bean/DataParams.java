/*
 * Options passed with each event: an offline caching flag and a retry count.
 */
package com.cyvenor.mui.data.sdk.api.bean;

public class DataParams {

    public boolean isNotNetworkCache;
    public int retryCount;

}
