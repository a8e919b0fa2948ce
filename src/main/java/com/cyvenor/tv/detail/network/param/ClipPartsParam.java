/*
 * Builds the query parameters for a paged clip-parts request. The page index and next index come
 * from the PageInfo given to the constructor, and the page size is always 60.
 */
package com.cyvenor.tv.detail.network.param;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.detail.network.bean.clipParts.PageInfo;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

public class ClipPartsParam extends MgtvParameterWrapper {

    private PageInfo mPageInfo;

    public ClipPartsParam(PageInfo pageInfo) {
        this.mPageInfo = pageInfo;
    }

    @Override
    public MgtvBaseParameter combineParams() {

        // With a null PageInfo, only page_size is added before the parent's combineParams runs.
        if (mPageInfo != null) {
            put("page_index", mPageInfo.getPageIndex());
            put("next_index", mPageInfo.getNextIndex());
        }

        int pageSize = 60;
        put("page_size", pageSize);

        return super.combineParams();
    }
}
