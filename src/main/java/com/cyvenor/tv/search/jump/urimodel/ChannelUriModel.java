/*
 * Reads the vclassId, pageType and title pairs of a channel-page URI and copies them into a
 * ChannelJumpParams.
 */
package com.cyvenor.tv.search.jump.urimodel;

import android.support.annotation.NonNull;

import com.cyvenor.tv.search.jump.params.ChannelJumpParams;

/**
 * 频道页Uri解析Model
 */
public class ChannelUriModel extends BaseUriModel<ChannelJumpParams> {

    public final static String KEY_V_CLASS_ID = "vclassId";
    public final static String KEY_PAGE_TYPE = "pageType";
    public final static String KEY_TITLE = "title";

    private String vclassId;
    private String pageType;
    private String title;

    @Override
    public void setValue(String key, String value) {
        if (KEY_V_CLASS_ID.equals(key)) {
            vclassId = value;
        } else if (KEY_PAGE_TYPE.equals(key)) {
            pageType = value;
        } else if (KEY_TITLE.equals(key)) {
            title = value;
        }
        // Every key, including the three above, is passed on so the base class still records it
        // and picks up from and data.
        super.setValue(key, value);
    }

    @Override
    @NonNull
    public ChannelJumpParams onGetParams() {
        // Runs once, from the first getParams call, so only values set before that call are
        // copied.
        ChannelJumpParams params = new ChannelJumpParams();
        params.setVclassId(vclassId);
        params.setPageType(pageType);
        params.setTitle(title);
        return params;
    }
}
