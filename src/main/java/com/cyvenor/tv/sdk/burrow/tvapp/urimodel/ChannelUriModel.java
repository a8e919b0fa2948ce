/*
 * Captures the vclassId, pageType and title URI keys into fields and copies them into a
 * ChannelJumpParams when the base class first asks for params. The setters write through setValue,
 * so each value lands both in its field and in the base map.
 */
package com.cyvenor.tv.sdk.burrow.tvapp.urimodel;

import android.support.annotation.NonNull;

import com.cyvenor.tv.sdk.burrow.tvapp.params.ChannelJumpParams;

/**
 * ChannelUri类
 * 
 */

public class ChannelUriModel extends BaseUriModel<ChannelJumpParams> {

    public static final String KEY_PAGE_TYPE = "pageType";
    public static final String KEY_TITLE = "title";
    public static final String KEY_V_CLASS_ID = "vclassId";

    private String vclassId;// 筛选频道ID
    private String pageType;// 筛选频道类型
    private String title;// 标题

    public String getVclassId() {
        return vclassId;
    }

    public void setVclassId(String vclassId) {
        this.setValue(KEY_V_CLASS_ID, vclassId);
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.setValue(KEY_PAGE_TYPE, pageType);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.setValue(KEY_TITLE, title);
    }

    @Override
    public void setValue(String key, String value) {
        // Keys are matched case-sensitively; any other key, such as "from", goes only to the base
        // class.
        if (KEY_V_CLASS_ID.equals(key)) {
            this.vclassId = value;
        } else if (KEY_PAGE_TYPE.equals(key)) {
            this.pageType = value;
        } else if (KEY_TITLE.equals(key)) {
            this.title = value;
        }
        super.setValue(key, value);
    }

    @NonNull
    @Override
    ChannelJumpParams onGetParams() {
        // Data and from are not set here; BaseUriModel.getParams adds them after this returns.
        ChannelJumpParams channelJumpParams = new ChannelJumpParams();
        channelJumpParams.setVclassId(vclassId);
        channelJumpParams.setPageType(pageType);
        channelJumpParams.setTitle(title);
        return channelJumpParams;
    }
}
