/*
 * Holds one parsed ad of a fixed Type. Linear entries go in videoInfos, non-linear items in
 * nonVideoAdInfo, and shared fields in baseAd, all filled through package-private setters.
 */
package com.cyvenor.tv.sdk.ad.parse.xml;

import java.util.List;

public class AdXmlBean {
    /**
     * 种类<br>
     * FRONT		: 前贴片
     * PAUSE		: 暂停广告
     * FLOAT		: 浮层广告
     * BANNER		: 焦点图广告
     */
    public enum Type {
        FRONT,
        MID,
        PAUSE,
        FLOAT,
        BANNER
    }

    /**
     * Set only by the constructor; AdXmlResult.setAdEnd branches on it to choose which model to
     * build.
     */
    private Type type;
    private List<VideoAdTab> videoInfos; // 前贴片的广告信息
    private NonVideoAdTab nonVideoAdInfo; // 其它广告信息
    private BaseCommAdBean baseAd;// 广告公共信息


    public AdXmlBean(Type type) {
        this.type = type;
    }

    void setBaseAd(BaseCommAdBean baseAd) {
        this.baseAd = baseAd;
    }

    void setVideoInfos(List<VideoAdTab> infos) {
        videoInfos = infos;
    }

    void setNonVideoInfos(NonVideoAdTab nonVideoAdInfos) {
        nonVideoAdInfo = nonVideoAdInfos;
    }

    public Type getType() {
        return type;
    }

    public List<VideoAdTab> getVideoInfos() {
        return videoInfos;
    }

    public NonVideoAdTab getNonVideoAdInfo() {
        return nonVideoAdInfo;
    }

    /**
     * Created lazily, so callers such as setErrUrl can write into it without a null check; later
     * calls return the same instance.
     */
    public BaseCommAdBean getBaseAd() {
        if (null == baseAd) {
            baseAd = new BaseCommAdBean();
        }
        return baseAd;
    }
}
