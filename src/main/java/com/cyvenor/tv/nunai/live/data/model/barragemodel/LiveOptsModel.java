/*
 * An immutable pair of a flag and a room id; LiveFlag holds two flag strings, but the constructor
 * accepts any string.
 */
package com.cyvenor.tv.nunai.live.data.model.barragemodel;

public final class LiveOptsModel {

    public final String flag;
    public final String roomId;

    public LiveOptsModel(String flag, String roomId) {
        this.flag = flag;
        this.roomId = roomId;
    }

    public static final class LiveFlag {
        public static final String LIVE = "live";
        public static final String LIVE_SHOW = "liveshow";
    }

}
