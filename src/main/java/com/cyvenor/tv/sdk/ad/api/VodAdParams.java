/*
 * Mutable parameters for an on-demand or news ad request, set through setters and passed to
 * IVodAdEngine.requestAd. It carries the same fields as LiveAdParams except ptype and
 * startCarouselTime. Fields start at 0, false or null. The exception is url, which the constructor
 * sets so getUrl is non-null until setUrl(null).
 */
package com.cyvenor.tv.sdk.ad.api;

public class VodAdParams {
    private int subAssetId;             // 子id
    private int mainAssetId;            // 主id
    private String onDate;              // 子开始日期
    /**
     * Any int is accepted; no range check is applied.
     */
    private int clipType;               // 直播还是回看
    /**
     * Stored as given, with no unit or sign check.
     */
    private int duration;               // 子时长
    private boolean ispay;              // 是否付费
    private boolean ispreview;          // 是否预览
    private int categoryId;             // 分类id
    private int subid;
    private String url;
    /**
     * Stored as given, with no validation, like the other strings.
     */
    private String suuid;

    /**
     * Only url is initialised; every other field keeps its Java default.
     */
    public VodAdParams() {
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
     * The getter keeps the field's name, so it reads isIspay rather than isPay.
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

    public String getSuuid() {
        return suuid;
    }

    public void setSuuid(String suuid) {
        this.suuid = suuid;
    }
}
