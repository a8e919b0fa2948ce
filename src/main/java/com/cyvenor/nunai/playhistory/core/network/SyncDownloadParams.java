/*
 * Supplies fixed parameters for fetching play history: each combineParams call adds watch_type 2,
 * play_from 5 and is_filter 1 after the base parameters, and nothing depends on outside input.
 */
package com.cyvenor.nunai.playhistory.core.network;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

/**
 *
 * Synchronize watch history parameters
 */
public class SyncDownloadParams extends MgtvParameterWrapper {

    /**
     * None of these strings is ever reassigned, so every instance sends identical pairs.
     */
    private String PARAMS_WATCH_TYPE = "watch_type";
    private String PARAMS_PLAY_FROM = "play_from";
    private String PARAMS_IS_FILTER = "is_filter";
    private String VALUE_WATCH_TYPE = "2";
    private String VALUE_PLAY_FROM = "5";
    private String VALUE_IS_FILTER = "1";

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();

        put(PARAMS_WATCH_TYPE, VALUE_WATCH_TYPE);
        put(PARAMS_PLAY_FROM, VALUE_PLAY_FROM);
        put(PARAMS_IS_FILTER, VALUE_IS_FILTER);
        return this;
    }
}
