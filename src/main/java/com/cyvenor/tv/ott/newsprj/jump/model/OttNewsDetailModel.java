/*
 * Turns jump URI parameters into an OttNewsDetailJumpParams. setValue is called once per parameter
 * name and value and stores the four known keys in fields; onGetParams then copies those fields
 * into a new params object. Values set after onGetParams has run do not reach an object it has
 * already returned, so all setValue calls need to come first.
 */
package com.cyvenor.tv.ott.newsprj.jump.model;

import android.support.annotation.NonNull;

import com.cyvenor.tv.lib.jumper.util.DataUtils;
import com.cyvenor.tv.ott.newsprj.jump.params.OttNewsDetailJumpParams;
import com.cyvenor.tv.sdk.nunai.jumper.jump.model.NunaiBaseUriModel;

public class OttNewsDetailModel extends NunaiBaseUriModel<OttNewsDetailJumpParams> {
    public static final String KEY_CHANNELID = "channelId";
    public static final String KEY_UNI_TOPIC_ID = "uniTopicId";
    public static final String KEY_UNI_PLAY_ID = "uniPlayId";
    public static final String KEY_IS_FULL_MODE = "isFullMode";
    private String channelId;
    private String uniTopicId;
    private String uniPlayId;
    private boolean isFullModeIn;

    /**
     * Keys are matched exactly and case-sensitively, and a repeated key overwrites the earlier
     * value. A null or unknown name stores nothing here but is still forwarded to the base model,
     * as is every known key.
     */
    @Override
    public void setValue(String param, String paramValue) {
        if (KEY_CHANNELID.equals(param)) {
            channelId = paramValue;
        } else if (KEY_UNI_TOPIC_ID.equals(param)) {
            uniTopicId = paramValue;
        } else if (KEY_UNI_PLAY_ID.equals(param)) {
            uniPlayId = paramValue;
        } else if (KEY_IS_FULL_MODE.equals(param)) {
            isFullModeIn = DataUtils.parseBoolean(paramValue);
        }
        super.setValue(param, paramValue);
    }

    @NonNull
    @Override
    public OttNewsDetailJumpParams onGetParams() {
        // Fields never set stay null, and the full-mode flag stays false, so a URI without
        // isFullMode yields a params object with fullModeIn false.
        OttNewsDetailJumpParams jumpParams = new OttNewsDetailJumpParams();
        jumpParams.setChannelId(channelId);
        jumpParams.setFullModeIn(isFullModeIn);
        jumpParams.setUniTopicId(uniTopicId);
        jumpParams.setUniPlayId(uniPlayId);
        return jumpParams;
    }
}
