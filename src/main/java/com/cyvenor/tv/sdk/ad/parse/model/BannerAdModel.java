/*
 * Holds the data for one banner ad: image and video URLs, the click action and the click-tracking
 * URLs. It also carries the shared request fields it inherits from BaseCommonAd.
 */
package com.cyvenor.tv.sdk.ad.parse.model;

import com.cyvenor.tv.sdk.ad.parse.xml.BaseAdTab;

import java.util.List;

public class BannerAdModel extends BaseCommonAd {
    private String imgUrl;

    private String videoUrl;

    /**
     * 点击事件
     */
    private BaseAdTab baseAdTab;

    /**
     * 点击监测
     */
    private List<String> clickTrackUrls;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public BaseAdTab getBaseAdTab() {
        return baseAdTab;
    }

    public void setBaseAdTab(BaseAdTab baseAdTab) {
        this.baseAdTab = baseAdTab;
    }

    /**
     * Reads the id from the shared base bean, which getBaseAd creates on first access when none
     * was set.
     */
    public int getId() {
        return getBaseAd() == null ? 0 : getBaseAd().getId();
    }

    /**
     * Returns the stored list itself, with no copy; it stays null until setClickTrackUrl is
     * called.
     */
    public List<String> getClickTrackUrl() {
        return clickTrackUrls;
    }

    public void setClickTrackUrl(List<String> clickTrackUrl) {
        this.clickTrackUrls = clickTrackUrl;
    }

    @Override
    public String toString() {
        return "VodBannerAd{" +
                "imgUrl='" + imgUrl + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                '}';
    }

}
