package com.cyvenor.tv.nunai.live.data.model.barragemodel;

/** The online count o. */
public class OnlineMsgBarrageModel {
    private int o;

    public int getO() {
        return o;
    }

    public void setO(int o) {
        this.o = o;
    }
}
