/*
 * Builds parameters for fetching live control config: the artist id is sent as is, and a single
 * room value is built from two constructor strings.
 */
package com.cyvenor.tv.nunai.live.http.parameter;

import com.cyvenor.tv.base.network.MgtvBaseParameter;

public class LiveControlConfigFetchParameter extends MgtvBaseParameter {
    private final String ARTISTID = "artistId";
    private final String ROOM = "room";
    private String mArtistId;
    private String mRoomFlag;
    private String mRoomKey;
    
    public LiveControlConfigFetchParameter(String artistId, String roomFlag, String roomKey) {
        mArtistId = artistId;
        mRoomFlag = roomFlag;
        mRoomKey = roomKey;
    }
    
    @Override
    public MgtvBaseParameter combineParams() {
        put(ARTISTID, mArtistId);
        // Joins flag and key with a hyphen, so flag "a" and key "7" give "a-7"; a null part
        // becomes the text "null".
        put(ROOM, mRoomFlag + "-" +mRoomKey);
        return super.combineParams();
    }
}
