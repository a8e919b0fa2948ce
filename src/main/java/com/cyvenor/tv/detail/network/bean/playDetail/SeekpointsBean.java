package com.cyvenor.tv.detail.network.bean.playDetail;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.parser.Feature;

/**
 * One highlight of a part. The server sends it as a pair [position, label], e.g.
 * [30000,"..."], so it is read from an array in this field order.
 */
@JSONType(orders = {"position", "label"}, parseFeatures = Feature.SupportArrayToBean)
public class SeekpointsBean {
    private long position;
    private String label;

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
