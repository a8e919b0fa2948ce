/*
 * Captures video-on-demand URI keys and copies them into a VodJumpParams. partId, clipId, plId,
 * playTime, bitStream and type become ints, while title, bitStreamName and onDate stay strings.
 * Int setters convert the value to a string and go through setValue, which parses it back, so the
 * base map holds the text form. Fields keep their defaults until a key arrives, and those defaults
 * pass into the params unchanged.
 */
package com.cyvenor.tv.sdk.burrow.tvapp.urimodel;

import android.support.annotation.NonNull;

import com.cyvenor.tv.lib.jumper.util.DataUtils;
import com.cyvenor.tv.sdk.burrow.tvapp.params.VodJumpParams;

/**
 * VodUri类
 * 
 */

public class VodUriModel extends BaseUriModel<VodJumpParams> {

    public static final String KEY_PARTID = "partId";
    public static final String KEY_CLIPID = "clipId";
    public static final String KEY_PLAYTIME = "playTime";
    public static final String KEY_BITSTREAM = "bitStream";
    public static final String KEY_BITSTREAM_NAME = "bitStreamName";
    public static final String KEY_PLID = "plId";
    public static final String KEY_TYPE = "type";
    public static final String KEY_TITLE = "title";
    public static final String KEY_ONDATE = "onDate";

    private String title;
    /**
     * These defaults stand until the matching key is set: -1 for the ids and play time, -999 for
     * bitStream and 1 for type. onGetParams forwards them as they are.
     */
    private int partId = -1;
    private int clipId = -1;
    private int plId = -1;// list ID
    private int playTime = -1;// 开始播放时间
    private int bitStream = -999;
    private String bitStreamName;
    private int type = 1;
    private String onDate;

    public int getPartId() {
        return partId;
    }

    /**
     * For example, setPartId(12) stores "12" under "partId" in the map and 12 in the field.
     */
    public void setPartId(int partId) {
        this.setValue(KEY_PARTID, String.valueOf(partId));
    }

    public int getClipId() {
        return clipId;
    }

    public void setClipId(int clipId) {
        this.setValue(KEY_CLIPID, String.valueOf(clipId));
    }

    public int getPlId() {
        return plId;
    }

    public void setPlId(int plId) {
        this.setValue(KEY_PLID, String.valueOf(plId));
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.setValue(KEY_PLAYTIME, String.valueOf(playTime));
    }

    public int getBitStream() {
        return bitStream;
    }

    public void setBitStream(int bitStream) {
        this.setValue(KEY_BITSTREAM, String.valueOf(bitStream));
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.setValue(KEY_TYPE, String.valueOf(type));
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.setValue(KEY_TITLE, title);
    }

    public String getOnDate() {
        return onDate;
    }

    public void setOnDate(String onDate) {
        this.setValue(KEY_ONDATE, onDate);
    }

    @Override
    public void setValue(String key, String value) {
        if (KEY_PARTID.equals(key)) {
            // The int conversion is left to DataUtils.parseInt; the raw string still goes into the
            // map below, whatever it parses to.
            this.partId = DataUtils.parseInt(value);
        } else if (KEY_CLIPID.equals(key)) {
            this.clipId = DataUtils.parseInt(value);
        } else if (KEY_PLID.equals(key)) {
            this.plId = DataUtils.parseInt(value);
        } else if (KEY_BITSTREAM.equals(key)) {
            this.bitStream = DataUtils.parseInt(value);
        } else if (KEY_BITSTREAM_NAME.equals(key)) {
            // bitStreamName has no setter, so this branch is the only way to set it.
            this.bitStreamName = value;
        } else if (KEY_PLAYTIME.equals(key)) {
            this.playTime = DataUtils.parseInt(value);
        } else if (KEY_TYPE.equals(key)) {
            this.type = DataUtils.parseInt(value);
        } else if (KEY_TITLE.equals(key)) {
            this.title = value;
        } else if (KEY_ONDATE.equals(key)) {
            this.onDate = value;
        }
        super.setValue(key, value);
    }

    @NonNull
    @Override
    VodJumpParams onGetParams() {
        VodJumpParams params = new VodJumpParams();
        params.setPartId(partId);
        params.setClipId(clipId);
        params.setPllid(plId);
        // The stream id and its name are passed together in one call.
        params.setBitStream(bitStream, bitStreamName);
        params.setPlayTime(playTime);
        params.setType(type);
        params.setOnDate(onDate);
        // Data and from are added later by BaseUriModel.getParams, which also caches this object
        // after the first build.
        params.setTitile(title);
        return params;
    }
}
