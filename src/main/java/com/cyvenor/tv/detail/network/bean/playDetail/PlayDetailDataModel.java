/*
 * Pairs one page-level DetailInfo with a list of per-provider PlayCpClipsBean entries.
 */
package com.cyvenor.tv.detail.network.bean.playDetail;

import java.util.List;

public class PlayDetailDataModel {
    private DetailInfo detailInfo;

    /**
     * Null until set, unlike the lists inside PlayCpClipsBean, so callers must check it before
     * iterating.
     */
    private List<PlayCpClipsBean> playCpClips;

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
