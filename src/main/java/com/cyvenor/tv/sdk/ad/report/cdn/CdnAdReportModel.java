/*
 * Holds the fields of one CDN ad statistics report and flattens them into request parameters.
 * CdnAdDataReporter creates a fresh instance for each event, sets the event fields, lets its
 * report method add device and app details, then passes the model to ReportRequest. combineParams
 * copies every field into the parent parameter set under a short key of the same name, then hands
 * over to MgtvBaseParameter. Because the copy happens inside combineParams, values set after an
 * earlier call are still picked up by the next call.
 */
package com.cyvenor.tv.sdk.ad.report.cdn;

import com.cyvenor.tv.base.network.MgtvBaseParameter;

public class CdnAdReportModel extends MgtvBaseParameter {
    private String aver;
    private String c;
    private String ch;
    /**
     * Error message; CdnAdDataReporter sets it only for failed ad fetches, together with e.
     */
    private String d;
    private String did;
    /**
     * Error code for a failed ad fetch.
     */
    private String e;
    /**
     * Outcome flag: "0" for success, "-1" for failure; left unset for events such as preload
     * start.
     */
    private String f;
    /**
     * Host of l, derived by ReportUtil.getHost; empty when l is empty or malformed.
     */
    private String h;
    private String m;
    private String mf;
    private String mod;
    private String net;
    /**
     * Access stage: "1" for preload-result events and "3" for playback events.
     */
    private String s;
    /**
     * sv and sver both receive the OS version from SystemUtil.
     */
    private String sv;
    private String v;
    /**
     * CdnAdDataReporter sets "1" here for every event it reports.
     */
    private String z;
    /**
     * Either the preload request URL or the ad play URL, depending on the event.
     */
    private String l;
    /**
     * Play type: "4" for online, "8" or "9" for offline. This is the only public field, and
     * CdnAdDataReporter fills in "4" when it is left empty.
     */
    public String t;
    private String sver;
    private String suuid;//此次登录唯一标识
    /**
     * Event type code. For example, "3" is used both for the first frame and for play errors, and
     * the two are told apart by f being "-1".
     */
    private String type;//ad type
    private String ip;
    private String vid; //ad vid
    private String from;
    private String time;

    private final String KEY_AVER = "aver";
    private final String KEY_C = "c";
    private final String KEY_CH = "ch";
    private final String KEY_D = "d";
    private final String KEY_DID = "did";
    private final String KEY_E = "e";
    private final String KEY_F = "f";
    private final String KEY_H = "h";
    private final String KEY_L = "l";
    private final String KEY_M = "m";
    private final String KEY_MF = "mf";
    private final String KEY_MOD = "mod";
    private final String KEY_NET = "net";
    private final String KEY_S = "s";
    private final String KEY_SV = "sv";
    private final String KEY_SVER = "sver";
    private final String KEY_SUUID = "suuid";
    private final String KEY_T = "t";
    private final String KEY_TIME = "time";
    private final String KEY_TYPE = "type";
    private final String KEY_V = "v";
    private final String KEY_VID = "vid";
    private final String KEY_Z = "z";
    private final String KEY_IP = "ip";
    private final String KEY_FROM = "from";


    public void setE(String e) {
        this.e = e;
    }

    public void setF(String f) {
        this.f = f;
    }

    public void setH(String h) {
        this.h = h;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setMf(String mf) {
        this.mf = mf;
    }

    public void setMod(String mod) {
        this.mod = mod;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setS(String s) {
        this.s = s;
    }

    public void setSv(String sv) {
        this.sv = sv;
    }

    public void setV(String v) {
        this.v = v;
    }

    public void setZ(String z) {
        this.z = z;
    }

    public void setL(String l) {
        this.l = l;
    }

    public void setT(String t) {
        this.t = t;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setAver(String aver) {
        this.aver = aver;
    }

    public void setSver(String sver) {
        this.sver = sver;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public void setSuuid(String suuid) {
        this.suuid = suuid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setD(String d) {
        this.d = d;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getE() {
        return e;
    }

    public String getF() {
        return f;
    }

    public String getH() {
        return h;
    }

    public String getM() {
        return m;
    }

    public String getMf() {
        return mf;
    }

    public String getMod() {
        return mod;
    }

    public String getNet() {
        return net;
    }

    public String getS() {
        return s;
    }

    public String getSv() {
        return sv;
    }

    public String getV() {
        return v;
    }

    public String getZ() {
        return z;
    }

    public String getL() {
        return l;
    }

    public String getT() {
        return t;
    }

    public String getDid() {
        return did;
    }

    public String getAver() {
        return aver;
    }

    public String getSver() {
        return sver;
    }

    public String getCh() {
        return ch;
    }

    public String getSuuid() {
        return suuid;
    }

    public String getTime() {
        return time;
    }

    public String getC() {
        return c;
    }

    public String getD() {
        return d;
    }

    public String getVid() {
        return vid;
    }

    public String getType() {
        return type;
    }

    public String getIp() {
        return ip;
    }

    public String getFrom() {
        return from;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        //设置全局参数
        putParams();
        return super.combineParams();
    }

    /**
     * Fields that were never set are passed to put as null; how they appear in the request depends
     * on MgtvBaseParameter.put.
     */
    private void putParams() {
        put(KEY_AVER, aver);
        put(KEY_C, c);
        put(KEY_CH, ch);
        put(KEY_D, d);
        put(KEY_DID, did);
        put(KEY_E, e);
        put(KEY_F, f);
        put(KEY_FROM, from);
        put(KEY_H, h);
        put(KEY_IP, ip);
        put(KEY_L, l);
        put(KEY_M, m);
        put(KEY_MF, mf);
        put(KEY_MOD, mod);
        put(KEY_NET, net);
        put(KEY_S, s);
        put(KEY_SUUID, suuid);
        put(KEY_SV, sv);
        put(KEY_SVER, sver);
        put(KEY_T, t);
        put(KEY_TIME, time);
        put(KEY_TYPE, type);
        put(KEY_V, v);
        put(KEY_VID, vid);
        put(KEY_Z, z);
    }
}
