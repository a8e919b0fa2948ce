package com.cyvenor.tv.nunai.live.data.model.barragemodel;

/** A call barrage: a avatar, n from name, tp to name. */
public class CallMsgBarrageModel {
    private String a;
    private String n;
    private String tp;

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }
}
