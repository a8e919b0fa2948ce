/*
 * Builds parameters for the carousel category channel list; it takes no input and reads the media
 * asset id from ServerSideConfigs each time combineParams runs.
 */
package com.cyvenor.tv.nunai.live.http.parameter;

import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

public class CategoryChannelListParameter extends MgtvParameterWrapper {
    
    private final String ASSET_ID = "media_asset_id";
    
    public CategoryChannelListParameter() {}
    
    @Override
    public MgtvBaseParameter combineParams() {
        put(ASSET_ID, ServerSideConfigs.getCarouselMediaId());
        return super.combineParams();
    }
}
