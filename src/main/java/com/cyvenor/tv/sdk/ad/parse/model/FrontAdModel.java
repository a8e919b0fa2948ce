/*
 * Pre-roll ad model that collects the video creatives of a front ad into one list. addVideoInfos
 * can grow that list over several calls.
 */
package com.cyvenor.tv.sdk.ad.parse.model;

import com.cyvenor.tv.sdk.ad.parse.xml.VideoAdTab;

import java.util.ArrayList;
import java.util.List;

/**
 * 前贴广告模型
 */
public class FrontAdModel extends BaseCommonAd {

    private List<VideoAdTab> videoInfos;

    /**
     * Creates the list on first use even when the input is null or empty. After any call here,
     * getVideoInfos therefore returns a list rather than null, unless setVideoInfos later replaces
     * it with null.
     */
    public void addVideoInfos(List<VideoAdTab> videoInfos) {
        if (this.videoInfos == null) {
            this.videoInfos = new ArrayList<>();
        }
        if (videoInfos != null && videoInfos.size() > 0) {
            this.videoInfos.addAll(videoInfos);
        }
    }

    public void setVideoInfos(List<VideoAdTab> videoInfos) {
        this.videoInfos = videoInfos;
    }

    public List<VideoAdTab> getVideoInfos() {
        return videoInfos;
    }

    @Override
    public String toString() {
        return "FrontAdModel{" +
                "videoInfos=" + videoInfos +
                '}';
    }

}
