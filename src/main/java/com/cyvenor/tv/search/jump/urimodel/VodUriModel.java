/*
 * Reads the pairs of a playback-page URI and turns them into a VodJumpParams. setValue parses the
 * numeric keys into int fields and keeps title and onDate as strings, then hands every pair to the
 * base class. onGetParams copies the fields into a new params object, while the getters expose the
 * same fields directly.
 */
package com.cyvenor.tv.search.jump.urimodel;

import android.support.annotation.NonNull;

import com.cyvenor.tv.lib.jumper.util.DataUtils;
import com.cyvenor.tv.search.jump.params.VodJumpParams;

/**
 * 播放页Uri解析Model
 *
 */
public class VodUriModel extends BaseUriModel<VodJumpParams> {

    public final static String KEY_PARTID = "partId";
    public final static String KEY_CLIPID = "clipId";
    public final static String KEY_PLID = "plId";
    public final static String KEY_BITSTREAM = "bitStream";
    public final static String KEY_PLAYTIME = "playTime";
    public final static String KEY_TYPE = "type";
    public final static String KEY_ONDATE = "onDate";
    public final static String KEY_TITLE = "title";

    /**
     * These ids stay -1 when their key never arrives.
     */
    private int partId = -1;
    private int clipId = -1;
    private int plId = -1;

    /**
     * Defaults kept when the URI lacks the matching key.
     */
    private int bitStream = -999;
    private int playTime = 0;
    private int type = 1;
    
    private String onDate;
    private String title;

    @Override
    public void setValue(String key, String value) {
        // Numeric keys go through DataUtils.parseInt, and a repeated key overwrites the earlier
        // value.
        if (KEY_PARTID.equals(key)) {
            partId = DataUtils.parseInt(value);
        } else if (KEY_CLIPID.equals(key)) {
            clipId = DataUtils.parseInt(value);
        } else if (KEY_PLID.equals(key)) {
            plId = DataUtils.parseInt(value);
        } else if (KEY_BITSTREAM.equals(key)) {
            bitStream = DataUtils.parseInt(value);
        } else if (KEY_PLAYTIME.equals(key)) {
            playTime = DataUtils.parseInt(value);
        } else if (KEY_TYPE.equals(key)) {
            type = DataUtils.parseInt(value);
        } else if (KEY_TITLE.equals(key)) {
        	title = value;
        } else if (KEY_ONDATE.equals(key)) {
        	onDate = value;
        }
        
        // Keys matched above and unknown keys alike still land in the base map, and from and data
        // are only handled there.
        super.setValue(key, value);
    }
    
    @Override
    @NonNull
    public VodJumpParams onGetParams() {
        // This object is built once by getParams, so it keeps the values from that moment. The
        // getters below go on returning the current fields even after later setValue calls.
        VodJumpParams params = new VodJumpParams();
        params.setPartId(partId);
        params.setClipId(clipId);
        params.setPllid(plId);
        params.setBitStream(bitStream);
        params.setPlayTime(playTime);
        params.setType(type);
        params.setOnDate(onDate);
        params.setTitile(title);
        return params;
    }

    public int getPartId() {
        return partId;
    }

    public int getClipId() {
        return clipId;
    }

    public int getPlId() {
        return plId;
    }

    public int getPlayTime() {
        return playTime;
    }

    public int getBitStream() {
        return bitStream;
    }

    public int getType() {
        return type;
    }
    
    public String getTitle() {
    	return title;
    }
    
    public String getOnDate() {
    	return onDate;
    }
}
