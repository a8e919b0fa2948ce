/*
 * Holds the detail page's data, one DetailInfo plus a list of PlayCpClipsBean, through plain
 * getters and setters.
 */
package com.cyvenor.tv.detail.ui.model;

import com.cyvenor.tv.detail.network.bean.playDetail.DetailInfo;
import com.cyvenor.tv.detail.network.bean.playDetail.PlayCpClipsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * detail详情页面UI数据模型 <p>
 *
 */

public class DetailPageUIModel {

    private DetailInfo detailInfo;
    private List<PlayCpClipsBean> playCpClips;

    public DetailPageUIModel() {
        // Starting with an empty list keeps getPlayCpClips non-null unless a caller passes null to
        // setPlayCpClips.
        playCpClips = new ArrayList<>();
    }

    public DetailInfo getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(DetailInfo detailInfo) {
        this.detailInfo = detailInfo;
    }

    public List<PlayCpClipsBean> getPlayCpClips() {
        return playCpClips;
    }

    public void setPlayCpClips(List<PlayCpClipsBean> playCpClips) {
        this.playCpClips = playCpClips;
    }

}
