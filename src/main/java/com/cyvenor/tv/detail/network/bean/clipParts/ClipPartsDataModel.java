/*
 * Groups paging data, a related-play entry and a list of clip parts; each accessor pair only
 * stores or returns its field.
 */
package com.cyvenor.tv.detail.network.bean.clipParts;

import java.util.List;

public class ClipPartsDataModel {
    private PageInfo pageInfo;
    private RelatedPlayBean relatedPlay;
    /**
     * Starts null; getPartList returns the stored list object itself, so edits made by a caller
     * show up in this model.
     */
    private List<ClipPartsInfo> partList;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public RelatedPlayBean getRelatedPlay() {
        return relatedPlay;
    }

    public void setRelatedPlay(RelatedPlayBean relatedPlay) {
        this.relatedPlay = relatedPlay;
    }

    public List<ClipPartsInfo> getPartList() {
        return partList;
    }

    public void setPartList(List<ClipPartsInfo> partList) {
        this.partList = partList;
    }

}
