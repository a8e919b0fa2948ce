package com.cyvenor.tv.adapter.config.net.model;

/**
 * 能力支持位：i为位置，v为取值；useDefaultVaule为true时使用v，否则取终端能力集中的对应位
 */
public class SupportBean {
    private int i;
    private int v;
    private boolean useDefaultVaule;

    public int getI() {
        return i;
    }

    public void setI(int i) {
        this.i = i;
    }

    public int getV() {
        return v;
    }

    public void setV(int v) {
        this.v = v;
    }

    public boolean getUseDefaultVaule() {
        return useDefaultVaule;
    }

    public void setUseDefaultVaule(boolean useDefaultVaule) {
        this.useDefaultVaule = useDefaultVaule;
    }
}
