package com.cyvenor.tv.sdk.ad.base;

/**
 * NewsAdEngine
 */
public class NewsAdEngineImpl extends VodAdEngineImpl {

    @Override
    public int getAdEngineType() {
        return 3;
    }
}
