/*
 * Holds a list of per-clip DetailCpTip entries together with a uniFuseId string.
 */
package com.cyvenor.tv.detail.network.bean.detailAuth;

import java.util.ArrayList;
import java.util.List;

public class DetailAuthV2Data {

    /**
     * Starts as an empty list, so getCpClips returns a non-null list unless setCpClips is given
     * null.
     */
    private List<DetailCpTip> cpClips = new ArrayList<>();
    private String uniFuseId;

    public List<DetailCpTip> getCpClips() {
        return cpClips;
    }

    public void setCpClips(List<DetailCpTip> cpClips) {
        this.cpClips = cpClips;
    }

    public String getUniFuseId() {
        return uniFuseId;
    }

    public void setUniFuseId(String uniFuseId) {
        this.uniFuseId = uniFuseId;
    }
}
