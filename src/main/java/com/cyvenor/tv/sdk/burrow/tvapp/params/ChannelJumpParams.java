package com.cyvenor.tv.sdk.burrow.tvapp.params;

import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;

/**
 * Parameters for a channel page: the filter channel id, its type and the title.
 */
public class ChannelJumpParams extends BaseJumpParams {
    private String vclassId;
    private String pageType;
    private String title;

    public String getVclassId() {
        return vclassId;
    }

    public void setVclassId(String vclassId) {
        this.vclassId = vclassId;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
