/*
 * Carries the display details of a history item: a description text, large image URLs, a
 * background colour, awards, a provider icon, a show mode and a subtitle type. The mode and
 * subtitle type are string codes, read against the constants at the top of the class. fastjson
 * fills the fields through the getter and setter pairs, and binds info to the JSON key detailInfo.
 */
package com.cyvenor.nunai.history.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class HistoryInfoBean {
    /**
     * The codes are strings to match the String fields they describe; if a key is absent from the
     * JSON, its field stays null and equals none of these codes.
     */
    public static final String SHOW_MODE_FILME = "3";
    public static final String SUBTITLE_TYPE_DATE = "1";
    public static final String SUBTITLE_TYPE_NUM = "2";
    public static final String SUBTITLE_TYPE_DURATION = "3";
    public static final String SUBTITLE_TYPE_SERISE = "4";
    /**
     * fastjson maps the JSON key detailInfo onto this field, so getInfo returns that text under a
     * shorter name.
     */
    @JSONField(name = "detailInfo")
    private String info;
    private String imgurlBig;
    private String imgbgColor;
    private String awards;
    private String imgurlBigEffect;
    private String cpIcon;
    /**
     * 通过 SHOW_MODE_FILME判断是否是电影
     */
    private String showMode;

    /**
     * 通过SUBTITLE_TYPE区分
     * SUBTITLE_TYPE_DATE 显示日期
     * SUBTITLE_TYPE_NUM 显示播放量
     * SUBTITLE_TYPE_DURATION 显示时长
     * SUBTITLE_TYPE_SERISE 显示集数
     */
    private String subtitleType;

    public String getCpIcon() {
        return cpIcon;
    }

    public void setCpIcon(String cpIcon) {
        this.cpIcon = cpIcon;
    }


    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getImgurlBig() {
        return imgurlBig;
    }

    public void setImgurlBig(String imgurlBig) {
        this.imgurlBig = imgurlBig;
    }

    public String getImgbgColor() {
        return imgbgColor;
    }

    public void setImgbgColor(String imgbgColor) {
        this.imgbgColor = imgbgColor;
    }

    public String getAwards() {
        return awards;
    }

    public void setAwards(String awards) {
        this.awards = awards;
    }

    public String getImgurlBigEffect() {
        return imgurlBigEffect;
    }

    public void setImgurlBigEffect(String imgurlBigEffect) {
        this.imgurlBigEffect = imgurlBigEffect;
    }

    public String getShowMode() {
        return showMode;
    }

    public void setShowMode(String showMode) {
        this.showMode = showMode;
    }

    public String getSubtitleType() {
        return subtitleType;
    }

    public void setSubtitleType(String subtitleType) {
        this.subtitleType = subtitleType;
    }

    @Override
    public String toString() {
        // Debug text covering the image, colour, awards and icon fields and the info text;
        // showMode and subtitleType are not printed.
        return "InfoDataBean{" +
                "info='" + info + '\'' +
                ", imgurlBig='" + imgurlBig + '\'' +
                ", imgbgColor='" + imgbgColor + '\'' +
                ", awards='" + awards + '\'' +
                ", imgurlBigEffect='" + imgurlBigEffect + '\'' +
                ", cpIcon='" + cpIcon + '\'' +
                '}';
    }
}
