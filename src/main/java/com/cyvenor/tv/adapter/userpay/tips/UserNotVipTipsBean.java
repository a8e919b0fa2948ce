/*
 * Holds the tip texts shown during trial viewing, in a Serializable bean that fastjson fills from
 * JSON. The @JSONField names map the snake_case keys, such as ott_tryseeplay_tip, onto the
 * camelCase fields. Objects come from JSON through the no-arg constructor and setters, or directly
 * from the four-argument constructor.
 */
package com.cyvenor.tv.adapter.userpay.tips;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 试看相关的提示文案信息
 */
@SuppressWarnings("WeakerAccess")
public class UserNotVipTipsBean implements Serializable {
    private String code;
    /**
     * 试看播放开始提示文案
     */
    @JSONField(name = "ott_tryseeplay_tip")
    private String ottTryseeplayTip;
    /**
     * 试看视频播放中提示文案
     */
    @JSONField(name = "ott_tryseewindow_tip")
    private String ottTryseewindowTip;
    /**
     * 试看点播过程清晰度切换提示
     */
    @JSONField(name = "defs_tip")
    private String defsTip;
    /**
     * 试看投放点小窗口播放中提示
     */
    @JSONField(name = "ott_headtop_tip")
    private String ottHeadtopTip;

    /**
     * Lets fastjson create an empty instance and then fill each field through the setters.
     */
    public UserNotVipTipsBean() {
    }

    /**
     * 构造方法
     * @param ottTryseeplayTip 试看播放开始提示文案
     * @param ottTryseewindowTip 试看视频播放中提示文案
     * @param definitionTip 试看点播过程清晰度切换提示
     * @param ottHeadtopTip 试看投放点小窗口播放中提示
     */
    public UserNotVipTipsBean(String ottTryseeplayTip, String ottTryseewindowTip,
                           String definitionTip, String ottHeadtopTip) {
        this.ottTryseeplayTip = ottTryseeplayTip;
        this.ottTryseewindowTip = ottTryseewindowTip;
        // The parameter named definitionTip lands in defsTip, so it is serialized under the key
        // defs_tip.
        this.defsTip = definitionTip;
        this.ottHeadtopTip = ottHeadtopTip;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOttTryseeplayTip() {
        return ottTryseeplayTip;
    }

    public void setOttTryseeplayTip(final String ottTryseeplayTip) {
        this.ottTryseeplayTip = ottTryseeplayTip;
    }

    public String getOttTryseewindowTip() {
        return ottTryseewindowTip;
    }

    public void setOttTryseewindowTip(final String ottTryseewindowTip) {
        this.ottTryseewindowTip = ottTryseewindowTip;
    }

    public String getDefsTip() {
        return defsTip;
    }

    public void setDefsTip(String defsTip) {
        this.defsTip = defsTip;
    }

    public String getOttHeadtopTip() {
        return ottHeadtopTip;
    }

    public void setOttHeadtopTip(final String ottHeadtopTip) {
        this.ottHeadtopTip = ottHeadtopTip;
    }
}
