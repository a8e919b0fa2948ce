/*
 * Plain holder for the fields of one voice recognition result, read and written only through
 * getters and setters. Every field starts as an empty string, so a field nobody set reads as ""
 * rather than null; only passing null to a setter makes it null. There is no custom constructor or
 * toString.
 */
package com.cyvenor.mui.bigdata.bean;

/**
 * Only the default no-argument constructor exists, so records are built empty and filled field by
 * field.
 */
public class VoiceBean {
    /**
     * 识别项的唯一id，方便跟服务器调试，可在后台通过该ID查到完整的识别过程.
     */
    private String voiceid = "";
    /**
     * 识别类型.
     */
    private String tp = "";
    /**
     * 识别结果类型.
     */
    private String res = "";
    /**
     * 识别的语音文本.
     */
    private String cont = "";
    /**
     * 识别结果类别.
     */
    private String otype = "";
    /**
     * 	识别结果子类型.
     */
    private String vtype = "";
    /**
     * 语音识别场景.
     */
    private String vs = "";
    /**
     * 语义引擎算法信息.
     */
    private String an = "";
    /**
     * 语义引擎算法信息展示.
     */
    private String apn = "";
    /**
     * 子场景.
     */
    private String sc = "";
    /**
     * 主内容项id，例如搜索词.
     */
    private String cpn = "";
    /**
     * 频道wid，番个guid，例如电台id.
     */
    private String fw = "";
    /**
     * 预留字段，其他附加补充信息.
     */
    private String ext1 = "";
    /**
     * 识别文本往返id，方便遥控器、盒子、后台排查问题.
     */
    private String sid = "";
    /**
     * Starts empty like the other fields and is reached only through getResc and setResc.
     */
    private String resc = "";

    public String getVoiceid() {
        return voiceid;
    }

    /**
     * Setters store the value as given with no length or format checks, null included.
     */
    public void setVoiceid(String voiceid) {
        this.voiceid = voiceid;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public String getCont() {
        return cont;
    }

    public void setCont(String cont) {
        this.cont = cont;
    }

    public String getOtype() {
        return otype;
    }

    public void setOtype(String otype) {
        this.otype = otype;
    }

    public String getVtype() {
        return vtype;
    }

    public void setVtype(String vtype) {
        this.vtype = vtype;
    }

    public String getVs() {
        return vs;
    }

    public void setVs(String vs) {
        this.vs = vs;
    }

    public String getAn() {
        return an;
    }

    public void setAn(String an) {
        this.an = an;
    }

    public String getApn() {
        return apn;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public String getSc() {
        return sc;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

    public String getCpn() {
        return cpn;
    }

    public void setCpn(String cpn) {
        this.cpn = cpn;
    }

    public String getFw() {
        return fw;
    }

    public void setFw(String fw) {
        this.fw = fw;
    }

    public String getExt1() {
        return ext1;
    }

    /**
     * ext1 takes any string; nothing here parses its content.
     */
    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * Returns "" until setResc is called.
     */
    public String getResc() {
        return resc;
    }

    /**
     * Passing null here makes getResc return null instead of the empty default.
     */
    public void setResc(String resc) {
        this.resc = resc;
    }
}
