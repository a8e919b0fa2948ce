/*
 * Ad request body with four parts, each created in the constructor so none starts null. Builder
 * collects flat values, and build() spreads them into those parts: most go to m, vip status and
 * passport come from AdConstants into u, and extdata goes to ex. c is left as constructed.
 */
package com.cyvenor.tv.sdk.ad.http;

import com.cyvenor.tv.sdk.ad.utils.AdConstants;

/**
 * 广告构造数据
 */

public class ReAdInfoBean {
    /**
     * 广告位基础信息
     */
    private AdPosInfo m;
    /**
     * 用户信息
     */
    private AdUserInfo u;
    /**
     * 设备信息
     */
    private AdDeviceInfo c;
    /**
     * 额外数据
     */
    private AdEx ex;
    /**
     * Eager creation lets build() call setters on m, u and ex without null checks.
     */
    public ReAdInfoBean(){
        m = new AdPosInfo();
        u = new AdUserInfo();
        c = new AdDeviceInfo();
        ex = new AdEx();
    }

    public AdPosInfo getM() {
        return m;
    }

    public void setM(AdPosInfo m) {
        this.m = m;
    }

    public AdUserInfo getU() {
        return u;
    }

    public void setU(AdUserInfo u) {
        this.u = u;
    }

    public AdDeviceInfo getC() {
        return c;
    }

    public void setC(AdDeviceInfo c) {
        this.c = c;
    }

    public AdEx getEx() {
        return ex;
    }

    public void setEx(AdEx ex) {
        this.ex = ex;
    }

    /**
     * Setters return void, so calls can't be chained. Each build() makes a new ReAdInfoBean, so
     * one builder can produce several beans.
     */
    public static class Builder{
        /**
         * Unset fields keep their defaults: for example, id, p and time are 0, and ptype,
         * vip_report and extdata are null.
         */
        private int allowad = 0;
        private String vip_report;
        private long time;
        private int aid = 0;
        private String ptype;
        private int id;
        /**
         * aids默认为“0”
         */
        private String aids = "0";
        private int p;
        private String extdata;
        public void setP(int p){
            this.p = p;
        }

        public void setAllowad(int allowad){
            this.allowad = allowad;
        }

        public void setAid(int aid){
            this.aid = aid;
        }

        public void setAids(String aids){
            this.aids = aids;
        }

        public void setId(int id){
            this.id = id;
        }

        public void setPtype(String ptype){
            this.ptype = ptype;
        }

        public void setVip_report(String vip_report){
            this.vip_report = vip_report;
        }
        public void setTime(long time) {
            this.time = time;
        }

        public void setExtdata(String extdata){
            this.extdata = extdata;
        }

        public ReAdInfoBean build(){
            ReAdInfoBean reAdInfoBean = new ReAdInfoBean();
            reAdInfoBean.m.setAid(aid);
            reAdInfoBean.m.setAids(aids);
            reAdInfoBean.m.setAllowad(allowad);
            reAdInfoBean.m.setId(id);
            reAdInfoBean.m.setP(p);
            reAdInfoBean.m.setPtype(ptype);
            reAdInfoBean.m.setVip_report(vip_report);
            // Vip value and passport are read from AdConstants at build time, not through builder
            // setters, so they reflect its state when build() runs.
            reAdInfoBean.u.setVip(AdConstants.getVipValue());
            reAdInfoBean.u.setPassport(AdConstants.getUuid());
            reAdInfoBean.u.setTime(time);
            reAdInfoBean.ex.setExtdata(extdata);
            return reAdInfoBean;
        }
    }
}
