/*
 * Describes a floating ad: its screen rectangle, whether it may be closed, its carousel interval,
 * one or more image URLs and its click action. getImgUrls turns the stored image string into a
 * validated array of URLs. getFixedTime reads the fixed flag and time from the inherited base
 * bean.
 */
package com.cyvenor.tv.sdk.ad.parse.model;

import android.graphics.Rect;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.sdk.ad.parse.xml.BaseAdTab;
import com.cyvenor.tv.sdk.ad.utils.DataUtils;

import java.util.Arrays;

public class FloatAdModel extends BaseCommonAd {
    private Rect floatAdPos;
    private boolean floatAdCloseEnable;
    /**
     * Read back through getFloatAdRollTime, which never returns a negative value.
     */
    private int floatAdRollTime;  // 支持轮播时间

    private String imgUrl;

    private BaseAdTab baseAdTab;


    private String[] imgUrls;

    public BaseAdTab getBaseAdTab() {
        return baseAdTab;
    }

    public void setBaseAdTab(BaseAdTab baseAdTab) {
        this.baseAdTab = baseAdTab;
    }

    public void setFloatAdPos(Rect floatAdPos) {
        this.floatAdPos = floatAdPos;
    }

    public void setFloatAdCloseEnable(boolean floatAdCloseEnable) {
        this.floatAdCloseEnable = floatAdCloseEnable;
    }

    public void setFloatAdRollTime(int floatAdRollTime) {
        this.floatAdRollTime = floatAdRollTime;
    }

    public Rect getFloatAdPos() {
        return floatAdPos;
    }

    public boolean isFloatAdCloseEnable() {
        return floatAdCloseEnable;
    }

    /**
     * Clamps negative roll times to 0, so callers never see a negative interval; for example a
     * stored -5 returns 0 and a stored 8 returns 8.
     */
    public int getFloatAdRollTime() {
        return floatAdRollTime < 0 ? 0 : floatAdRollTime;
    }

    /**
     * An imgUrls array that is already set is returned as is. Otherwise imgUrl is split on the
     * literal separator |||, so a|||b gives {a, b}, and the method returns null if any part fails
     * DataUtils.checkImgAdValid. A single URL without the separator is checked the same way and
     * wrapped in a one-element array.
     */
    public String[] getImgUrls() {
        if (imgUrls != null) {
            return imgUrls;
        } else if (!StringUtils.equalsNull(imgUrl)) {
            if (imgUrl.contains("|||")) {
                imgUrls = imgUrl.split("\\|\\|\\|");
                if (imgUrls.length > 0) {
                    for (String url : imgUrls) {
                        if (!DataUtils.checkImgAdValid(url)) {
                            return null;
                        }
                    }
                }
                return imgUrls;
            } else {
                return DataUtils.checkImgAdValid(imgUrl) ? new String[]{imgUrl} : null;
            }
        } else {
            return null;
        }
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Returns -1 when the base bean is not marked fixed, otherwise the time stored on that bean.
     */
    public int getFixedTime() {
        return !getBaseAd().isFixed() ? -1 : getBaseAd().getTime();
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public String toString() {
        return "FloatAdModel{" +
                "floatAdPos=" + floatAdPos +
                ", floatAdCloseEnable=" + floatAdCloseEnable +
                ", floatAdRollTime=" + floatAdRollTime +
                ", imgUrl='" + imgUrl + '\'' +
                ", baseAdTab=" + baseAdTab +
                ", imgUrls=" + Arrays.toString(imgUrls) +
                '}';
    }
}
