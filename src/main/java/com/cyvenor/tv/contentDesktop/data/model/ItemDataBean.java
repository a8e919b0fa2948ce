/*
 * Describes one tile on the desktop, whether it is content from the JSON feed or a local app, and
 * is the element type of ModuleDataBean rows. Fastjson binds the fields, taking itemTitle and
 * itemSubTitle from videoTitle and videoSubTitle; the fields in the ignores list are left out of
 * serialization. originType marks the tile's source with the ORIGIN_ constants. getVideoInfo
 * lazily turns the trailerInfo JSON string into a TrailerInfoBean, and equals identifies a tile by
 * title, package name and jump kind. AppUpdateInfoBean overrides several of these getters.
 */
package com.cyvenor.tv.contentDesktop.data.model;

import android.graphics.drawable.Drawable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.cyvenor.tv.base.core.StringUtils;

/**
 * av item
 */
@JSONType(ignores = {"detailUrl", "originType", "drawable", "pkgName", "displayUpdate"})
public class ItemDataBean {

    /**
     * 默认数据类型
     */
    public static final int ORIGIN_TYPE_DEFAULT = -1;

    /**
     * 应用
     */
    public static final int ORIGIN_TYPE_APP = 1;

    /**
     * 全部应用
     */
    public static final int ORIGIN_TYPE_ALL_APP = 0;

    /**
     * 推荐应用
     */
    public static final int ORIGIN_TYPE_RECOMMEND_APP = 0x11;

    /**
     * 待更新应用
     */
    public static final int ORIGIN_TYPE_NEED_UPDATE = 0x101;

    /**
     * 最近使用应用
     */
    public static final int ORIGIN_RECENTLY_APP = 0x1001;

    /**
     * 图标标题
     */
    @JSONField(name = "videoTitle")
    private String itemTitle;

    /**
     * 标题2 (预留)
     */
    @JSONField(name = "videoSubTitle")
    private String itemSubTitle;

    /**
     * 右下角标
     */
    private CornerInfo rightBottomCorner;

    /**
     * 跳转类型
     * 5：原生应用
     * 10：更新应用
     */
    private String jumpKindValue;

    /**
     * 预留图地址
     */
    private String imageUrl1;

    /**
     * 预留图地址
     */
    private String imageUrl2;

    /**
     * 预留图地址
     */
    private String imageUrl3;

    /**
     * 历史记录id
     */
    private String historyId;

    /**
     * 内容更新信息
     */
    private String updateInfo;

    /**
     * 片花信息
     */
    private String trailerInfo;

    /**
     * av详情接口调用参数
     */
    private String detailParam;

    private String reportData;

    private String detailUrl;

    // Not serialized, because "drawable" is in the JSONType ignores list, along with detailUrl,
    // originType, pkgName and displayUpdate.
    private Drawable mDrawable;


    // Starts at ORIGIN_TYPE_DEFAULT (-1), so a tile whose source was never set is told apart from
    // ORIGIN_TYPE_ALL_APP, which is 0.
    private int originType = ORIGIN_TYPE_DEFAULT;

    @JSONField(name = "picTitle")
    private String picTitle;

    /**待升级应用的包名*/
    private String pkgName;

    /**应用小圆点标*/
    private boolean displayUpdate;

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getItemSubTitle() {
        return itemSubTitle;
    }

    public void setItemSubTitle(String itemSubTitle) {
        this.itemSubTitle = itemSubTitle;
    }

    public CornerInfo getRightBottomCorner() {
        return rightBottomCorner;
    }

    public void setRightBottomCorner(CornerInfo rightBottomCorner) {
        this.rightBottomCorner = rightBottomCorner;
    }

    public String getJumpKindValue() {
        return jumpKindValue;
    }

    public void setJumpKindValue(String jumpKindValue) {
        this.jumpKindValue = jumpKindValue;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }

    public void setImageUrl1(String imageUrl1) {
        this.imageUrl1 = imageUrl1;
    }

    public String getImageUrl2() {
        return imageUrl2;
    }

    public void setImageUrl2(String imageUrl2) {
        this.imageUrl2 = imageUrl2;
    }

    public String getImageUrl3() {
        return imageUrl3;
    }

    public void setImageUrl3(String imageUrl3) {
        this.imageUrl3 = imageUrl3;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public String getTrailerInfo() {
        return trailerInfo;
    }

    public void setTrailerInfo(String trailerInfo) {
        this.trailerInfo = trailerInfo;
    }

    public String getDetailParam() {
        return detailParam;
    }

    public void setDetailParam(String detailParam) {
        this.detailParam = detailParam;
    }

    public String getReportData() {
        return reportData;
    }

    public void setReportData(String reportData) {
        this.reportData = reportData;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String mDetailUrl) {
        this.detailUrl = mDetailUrl;
    }

    // AppUpdateInfoBean overrides this to always return ORIGIN_TYPE_NEED_UPDATE (0x101, which is
    // 257), whatever setOriginType stored.
    public int getOriginType() {
        return originType;
    }

    public void setOriginType(int originType) {
        this.originType = originType;
    }

    // AppUpdateInfoBean overrides both this and setDrawable to use its own field, so mDrawable
    // stays unused for those beans.
    public Drawable getDrawable() {
        return mDrawable;
    }

    public void setDrawable(Drawable mDrawable) {
        this.mDrawable = mDrawable;
    }

    public String getHistoryId() {
        return historyId;
    }

    public void setHistoryId(String mHistoryId) {
        this.historyId = mHistoryId;
    }

    public String getPicTitle() {
        return picTitle;
    }

    public void setPicTitle(String picTitle) {
        this.picTitle = picTitle;
    }

    // equals reads this getter on the other object, so when that object is an AppUpdateInfoBean
    // the value compared is its packName.
    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public boolean isDisplayUpdate() {
        return displayUpdate;
    }

    public void setDisplayUpdate(boolean displayUpdate) {
        this.displayUpdate = displayUpdate;
    }

    // Cache for the parsed trailerInfo; it stays null until getVideoInfo succeeds.
    private TrailerInfoBean videoInfo;

    public TrailerInfoBean getVideoInfo() {
        // The outer check lets calls skip the lock once a value is cached. The inner check, inside
        // the lock, keeps two threads from both parsing.
        if (videoInfo == null) {
            // The lock is the class object, so one lock is shared by every ItemDataBean instance
            // rather than one per tile.
            synchronized (ItemDataBean.class) {
                if (videoInfo == null) {
                    try {
                        // Once a value is cached, a later setTrailerInfo does not change what this
                        // method returns.
                        videoInfo = JSONObject.parseObject(trailerInfo, TrailerInfoBean.class);
                    } catch (Exception e) {
                        // A parse failure is only printed. videoInfo stays null, so the next call
                        // tries the parse again.
                        e.printStackTrace();
                    }
                }
            }
        }
        return videoInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ItemDataBean)) {
            return false;
        }
        // 三个字段都为空时不视为相等
        boolean result = false;
        // Each field is compared only when StringUtils.equalsNull does not flag this side's value,
        // and the other side is read through its getters. Any compared field that differs returns
        // false at once.
        if (!StringUtils.equalsNull(itemTitle)) {
            result = itemTitle.equals(((ItemDataBean) o).getItemTitle());
            if (!result) {
                return false;
            }
        }
        if (!StringUtils.equalsNull(pkgName)) {
            result = pkgName.equals(((ItemDataBean) o).getPkgName());
            if (!result) {
                return false;
            }
        }
        // Example: this tile has title "A", no package and jump kind "5". Another tile with title
        // "A", package "p" and jump kind "5" gives true, because the unset package is skipped.
        if (!StringUtils.equalsNull(jumpKindValue)) {
            result = jumpKindValue.equals(((ItemDataBean) o).getJumpKindValue());
            if (!result) {
                return false;
            }
        }
        // result is true only when at least one field was compared and every compared field
        // matched.
        return result;
    }

    @Override
    public String toString() {
        return "ItemBean{"
                + "itemTitle='" + itemTitle + '\''
                + ", itemSubTitle='" + itemSubTitle + '\''
                + ", rightTopCorner=" + rightBottomCorner
                + ", jumpKindValue='" + jumpKindValue + '\''
                + ", imageUrl1='" + imageUrl1 + '\''
                + ", imageUrl2='" + imageUrl2 + '\''
                + ", imageUrl3='" + imageUrl3 + '\''
                + ", updateInfo='" + updateInfo + '\''
                + ", trailerInfo='" + trailerInfo + '\''
                + ", detailParam='" + detailParam + '\''
                + '}';
    }
}
