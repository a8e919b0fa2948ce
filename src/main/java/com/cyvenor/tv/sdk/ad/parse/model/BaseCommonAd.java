/*
 * Base class for the banner, float and front ad models. It holds the parsed ad bean plus request
 * data common to them: the ad request timeout, suuid and vid. Subclasses reach the bean through
 * getBaseAd.
 */
package com.cyvenor.tv.sdk.ad.parse.model;

import com.cyvenor.tv.sdk.ad.parse.xml.BaseCommAdBean;

public class BaseCommonAd {

    private BaseCommAdBean baseAd;

    /**
     * 广告请求超时时间
     */
    private int adGetTimeout;

    private String suuid;

    private String vid;

    public void setBaseAd(BaseCommAdBean baseAd) {
        this.baseAd = baseAd;
    }

    /**
     * Creates an empty bean on the first call when none was set and keeps it for later calls. This
     * lets callers such as getId in the subclasses chain onto the bean without a null check.
     */
    public BaseCommAdBean getBaseAd() {
        if (baseAd == null) {
            baseAd = new BaseCommAdBean();
        }
        return baseAd;
    }

    public String getSuuid() {
        return suuid;
    }

    public void setSuuid(String suuid) {
        this.suuid = suuid;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public int getAdGetTimeout() {
        return adGetTimeout;
    }

    public void setAdGetTimeout(int adGetTimeout) {
        this.adGetTimeout = adGetTimeout;
    }

    @Override
    public String toString() {
        return "BaseCommonAd{" +
                "baseAd=" + baseAd +
                ", adGetTimeout=" + adGetTimeout +
                ", suuid='" + suuid + '\'' +
                ", vid='" + vid + '\'' +
                '}';
    }

}
