/*
 * Reuses the on-demand request flow unchanged and only reports the news engine type.
 */
package com.cyvenor.tv.sdk.ad.base;

import com.cyvenor.tv.sdk.ad.utils.AdConstants;

/**
 * NewsAdEngine
 */
public class NewsAdEngineImpl extends VodAdEngineImpl {

    @Override
    public int getAdEngineType() {
        return AdConstants.AD_ENGINE_TYPE_NEWS;
    }
}
