package com.cyvenor.mx.network.sdk.config.model;

/**
 * One entry of the "_support" config: index i is supported when v is 1.
 */
public class SupportBean {
    private int i;
    private int v;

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
}
