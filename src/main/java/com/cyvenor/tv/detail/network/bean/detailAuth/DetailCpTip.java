/*
 * Pairs a clip identifier with its DetailAuthTips, so a caller can match an entry in
 * DetailAuthV2Data's list to a clip by uniClipId.
 */
package com.cyvenor.tv.detail.network.bean.detailAuth;

public class DetailCpTip {
    private String uniClipId;
    private DetailAuthTips tips;

    public String getUniClipId() {
        return uniClipId;
    }

    public void setUniClipId(String uniClipId) {
        this.uniClipId = uniClipId;
    }

    public DetailAuthTips getTips() {
        return tips;
    }

    public void setTips(DetailAuthTips tips) {
        this.tips = tips;
    }
}
