/*
 * Mutable bag of parameters for a live ad request, filled through setters before being handed to
 * ILiveAdEngine.requestAd. No setter checks or converts its input. Numeric fields start at 0 and
 * the flags at false. String fields start at null, except url, which the constructor sets so
 * getUrl returns non-null until setUrl(null) is called.
 */
package com.cyvenor.tv.sdk.ad.api;

public class LiveAdParams {
    private int subAssetId;             // 子直播剧id
    private int mainAssetId;            // 主直播剧id
    /**
     * A plain String stored as given; no date format is checked.
     */
    private String onDate;              // 子直播剧开始日期
    /**
     * Any int is accepted, with no range check.
     */
    private int clipType;               // 直播还是回看
    private int duration;               // 子直播剧时长
    private boolean ispay;              // 是否付费
    private boolean ispreview;          // 是否预览
    private int categoryId;             // 分类id
    private int subid;
    private String url;
    private String ptype;
    private String suuid;

    /**
     * A long, unlike the int ids and duration; this class fixes no unit for it.
     */
    private long startCarouselTime;// 开始轮播时间

    /**
     * Only url is given an initial value; every other field keeps its Java default.
     */
    public LiveAdParams() {
        url = "";
    }

    public int getSubAssetId() {
        return subAssetId;
    }

    public void setSubAssetId(int subAssetId) {
        this.subAssetId = subAssetId;
    }

    public int getMainAssetId() {
        return mainAssetId;
    }

    public void setMainAssetId(int mainAssetId) {
        this.mainAssetId = mainAssetId;
    }

    public String getOnDate() {
        return onDate;
    }

    public void setOnDate(String onDate) {
        this.onDate = onDate;
    }

    public int getClipType() {
        return clipType;
    }

    public void setClipType(int clipType) {
        this.clipType = clipType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * The getter keeps the field's name, so it reads isIspay rather than isPay; isIspreview
     * follows the same pattern.
     */
    public boolean isIspay() {
        return ispay;
    }

    public void setIspay(boolean ispay) {
        this.ispay = ispay;
    }

    public boolean isIspreview() {
        return ispreview;
    }

    public void setIspreview(boolean ispreview) {
        this.ispreview = ispreview;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getSubid() {
        return subid;
    }

    public void setSubid(int subid) {
        this.subid = subid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public String getSuuid() {
        return suuid;
    }

    public void setSuuid(String suuid) {
        this.suuid = suuid;
    }

    public long getStartCarouselTime() {
        return startCarouselTime;
    }

    public void setStartCarouselTime(long startCarouselTime) {
        this.startCarouselTime = startCarouselTime;
    }
}
