/*
 * Builds gift request parameters by adding the constructor's artist id under artistId; it extends
 * MgtvBaseParameter directly rather than the wrapper class.
 */
package com.cyvenor.tv.nunai.live.http.parameter;

import com.cyvenor.tv.base.network.MgtvBaseParameter;

public class GiftParameter extends MgtvBaseParameter {
    private final String ARTIST_ID = "artistId";
    private String mArtistId;
    
    public GiftParameter(String artistId){
        mArtistId = artistId;
    }
    
    @Override
    public MgtvBaseParameter combineParams() {
        put(ARTIST_ID, mArtistId);
        return super.combineParams();
    }
}
