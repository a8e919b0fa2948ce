/*
 * Parsed form of the VIP info JSON that NewsPlayBean.setVipInfoOtt passes to fastjson. It holds
 * the list of VIP definitions, the preview flag and range, and a mark value.
 */
package com.cyvenor.tv.ott.newsprj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * vip信息
 */
public class NewsVipInfoOttBean implements Serializable {

    /**
     * The underscore names match the JSON keys vip_defs and p_range, which fastjson maps through
     * setVip_defs and setP_range.
     */
    private List<Integer> vip_defs;
    /**
     * Like preview and mark, this field is an int, so a key missing from the JSON leaves it at 0.
     */
    private int p_range;//可试看范围
    private int preview;//是否可试看
    private int mark;

    public List<Integer> getVip_defs() {
        return vip_defs;
    }

    public void setVip_defs(List<Integer> vipDefs) {
        this.vip_defs = vipDefs;
    }

    public int getP_range() {
        return p_range;
    }

    public void setP_range(int pRange) {
        this.p_range = pRange;
    }

    public int getPreview() {
        return preview;
    }

    public void setPreview(int preview) {
        this.preview = preview;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }
}
