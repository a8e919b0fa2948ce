package com.cyvenor.tv.nunai.live.data.model.barragemodel;

/** A room entrance: a avatar, n name. */
public class EntranceMsgBarrageModel {
    private String a;
    private String n;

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
}
