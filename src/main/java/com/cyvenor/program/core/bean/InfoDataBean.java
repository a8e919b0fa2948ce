/*
 * Holds the display data nested in a DetailBean, mostly image addresses, a background colour and
 * corner-badge settings, read and written through plain getters and setters.
 */
package com.cyvenor.program.core.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 批量详情接口返回data数据格式
 */
public class InfoDataBean {

    /**
     * fastjson maps the JSON key detailInfo onto this field, so the key named info in JSON is not
     * what fills it; getInfo and setInfo still use the Java name.
     */
    @JSONField(name = "detailInfo")
    private String info;

    /*大图*/
    private String imgurlBig;

    /*静态背景色*/
    private String imgbgColor;

    /*角标URL*/
    private String awards;

    /*动图 URL*/
    private String imgurlBigEffect;

    /**
     * No comment in the response format describes this value; it is only stored and returned as a
     * string.
     */
    private String payTypeChannelIcon;

    /*角标显示模式*/
    private String showMode;

    /*角标类型*/
    private String subtitleType;

    public String getPayTypeChannelIcon() {
        return payTypeChannelIcon;
    }

    public void setPayTypeChannelIcon(String payTypeChannelIcon) {
        this.payTypeChannelIcon = payTypeChannelIcon;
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

    /**
     * Lists every field, including the detailInfo text under its Java name info, so logged output
     * matches the getters rather than the JSON keys.
     */
    @Override
    public String toString() {
        return "InfoDataBean{" +
                "info='" + info + '\'' +
                ", imgurlBig='" + imgurlBig + '\'' +
                ", imgbgColor='" + imgbgColor + '\'' +
                ", awards='" + awards + '\'' +
                ", imgurlBigEffect='" + imgurlBigEffect + '\'' +
                ", payTypeChannelIcon='" + payTypeChannelIcon + '\'' +
                ", showMode='" + showMode + '\'' +
                ", subtitleType='" + subtitleType + '\'' +
                '}';
    }
}
