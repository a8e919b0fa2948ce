/*
 * Holds the descriptive part of a detail view: text, a large image and its effect variant,
 * background color, awards, provider icon, display mode and subtitle kind. It is filled either
 * from JSON or by RecommendAppInfo.transfromModel, which sets only the image and the text. Its
 * string constants give the known subtitleType and showMode values.
 */
package com.cyvenor.tv.contentDesktop.data.model;

import com.alibaba.fastjson.annotation.JSONField;

public class InfoDataBean {
    /**
     * cp 图标
     */
    private String cpIcon;

    /**
     * 简介
     */
    @JSONField(name = "detailInfo")
    private String info;

    /**
     * 图片
     */
    private String imgurlBig;

    /**
     * 背景色
     */
    private String imgbgColor;

    /**
     * 奖项
     */
    private String awards;

    private String imgurlBigEffect;

    /**
     * 显示模式
     */
    private String showMode;

    /**
     * 标签类型
     */
    private String subtitleType;

    /**
     * 视频类型所属图标
     */
    private String payTypeChannelIcon;

    /**
     * 日期
     */
    public static final String SUBTITLE_TYPE_DATE = "1";

    /**
     * 集数
     */
    public static final String SUBTITLE_TYPE_NUM = "2";

    /**
     * 时长
     */
    public static final String SUBTITLE_TYPE_DURATION = "3";

    /**
     * 系列个数
     */
    public static final String SUBTITLE_TYPE_SERISE = "4";

    /**
     * 电影
     */
    public static final String SHOW_MODE_FILME = "3";

    public String getCpIcon() {
        return cpIcon;
    }

    public void setCpIcon(String mCpIcon) {
        this.cpIcon = mCpIcon;
    }

    /**
     * The text comes from the JSON key detailInfo. When RecommendAppInfo builds this bean, it is
     * the formatted line of download count, app type, control label and summary.
     */
    public String getInfo() {
        return info;
    }

    public void setInfo(String mInfo) {
        this.info = mInfo;
    }

    public String getImgurlBig() {
        return imgurlBig;
    }

    public void setImgurlBig(String mImgurlBig) {
        this.imgurlBig = mImgurlBig;
    }

    public String getImgbgColor() {
        return imgbgColor;
    }

    public void setImgbgColor(String mImgbgColor) {
        this.imgbgColor = mImgbgColor;
    }

    public String getAwards() {
        return awards;
    }

    public void setAwards(String mAwards) {
        this.awards = mAwards;
    }

    public String getImgurlBigEffect() {
        return imgurlBigEffect;
    }

    public void setImgurlBigEffect(String mImgurlBigEffect) {
        this.imgurlBigEffect = mImgurlBigEffect;
    }

    /**
     * Compare it against SHOW_MODE_FILME, the only show-mode constant defined here, using equals
     * since both are Strings.
     */
    public String getShowMode() {
        return showMode;
    }

    public void setShowMode(String showMode) {
        this.showMode = showMode;
    }

    /**
     * Expected to be one of the SUBTITLE_TYPE_ constants "1" to "4" (date, episode count,
     * duration, series count); no other value has a constant here.
     */
    public String getSubtitleType() {
        return subtitleType;
    }

    public void setSubtitleType(String subtitleType) {
        this.subtitleType = subtitleType;
    }

    public String getPayTypeChannelIcon() {
        return payTypeChannelIcon;
    }

    public void setPayTypeChannelIcon(String payTypeChannelIcon) {
        this.payTypeChannelIcon = payTypeChannelIcon;
    }

    /**
     * Leaves out showMode, subtitleType and payTypeChannelIcon, so logs do not show them.
     */
    @Override
    public String toString() {
        return "InfoDataBean{"
                + "info='" + info + '\''
                + ", imgurlBig='" + imgurlBig + '\''
                + ", imgbgColor='" + imgbgColor + '\''
                + ", awards='" + awards + '\''
                + ", imgurlBigEffect='" + imgurlBigEffect + '\''
                + ", cpIcon='" + cpIcon + '\''
                + '}';
    }
}
