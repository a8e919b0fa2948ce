package com.cyvenor.tv.nunai.live.data.model.barragemodel;

/** A text barrage: c the content. */
public class TxtMsgBarrageModel {
    private String c;

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }
}
