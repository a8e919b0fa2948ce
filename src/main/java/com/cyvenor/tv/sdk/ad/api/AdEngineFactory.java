/*
 * Single lazily created factory that hands out ad engines: a live engine, or a VOD-typed engine
 * for on-demand or news playback.
 */
package com.cyvenor.tv.sdk.ad.api;

import com.cyvenor.tv.sdk.ad.base.LiveAdEngineImpl;
import com.cyvenor.tv.sdk.ad.base.NewsAdEngineImpl;
import com.cyvenor.tv.sdk.ad.base.VodAdEngineImpl;

/**
 * AdEngineFactory.java
 *
 * @Description: 广告引擎工程类，由此可以获取到广告引擎对象
 */
public class AdEngineFactory {

    private static AdEngineFactory sAdEngineFactory;

    private AdEngineFactory() {

    }

    /**
     * Builds the factory on the first call and returns that same object on later calls.
     */
    public static AdEngineFactory getInstance() {
        if (sAdEngineFactory == null) {
            sAdEngineFactory = new AdEngineFactory();
        }
        return sAdEngineFactory;
    }

    /**
     * Each call builds a new engine rather than returning a shared one.
     */
    public ILiveAdEngine createLiveAdEngine() {
        return new LiveAdEngineImpl();
    }

    public IVodAdEngine createVodAdEngine() {
        return new VodAdEngineImpl();
    }

    /**
     * The news engine is returned as IVodAdEngine, so its requestAd takes VodAdParams.
     */
    public IVodAdEngine createNewsAdEngine() {
        return new NewsAdEngineImpl();
    }
}
