/*
 * Builds the query parameters for one search request from the key, the optional voice key, the
 * type filter, the page index and the page size. It adds the CP user-pay fields before the
 * wrapper's own combination.
 */
package com.cyvenor.tv.sdk.search.param;

import com.cyvenor.tv.adapter.userpay.CPUserPayInfoUtil;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

public class SearchParam extends MgtvParameterWrapper {
    private String mSearchKey;
    private String mSearchVoiceKey;
    private int mPageIndex;
    private String mUniTypeId;
    private int mPageSize;

    public SearchParam(String searchKey, String searchVoiceKey, int pageIndex, String uniTypeId, int pageSize){
        this.mSearchKey = searchKey;
        this.mSearchVoiceKey = searchVoiceKey;
        this.mPageIndex = pageIndex;
        this.mUniTypeId = uniTypeId;
        this.mPageSize = pageSize;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        // search_key and page_size are always put; the voice key and type id are put only when
        // StringUtils.equalsNull is false for them.
        put("search_key",mSearchKey);
        if (!StringUtils.equalsNull(mSearchVoiceKey)){
            put("voice_search_key",mSearchVoiceKey);
        }
        if (!StringUtils.equalsNull(mUniTypeId)){
            put("uni_type_id",mUniTypeId);
        }
        // A page index of 0 or less drops page_index entirely, as in the recommendation call that
        // passes 0.
        if (mPageIndex>0){
            put("page_index",mPageIndex);
        }
        put("page_size",mPageSize);
        putAll(CPUserPayInfoUtil.getCpInfoParam());
        return super.combineParams();
    }
}
