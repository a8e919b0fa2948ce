/*
 * Builds the flat map for a general app event. The base map supplies the session, license and
 * version keys; the four page keys are then removed, act is fixed to apkAct, and each field of
 * this class is added under its own key. Fields left unset are stored as null values, which
 * HashMap accepts.
 */
package com.cyvenor.mx.datareport.model;

import android.content.Context;

import com.cyvenor.mx.datareport.constant.MuiTrackConstants;

import java.util.Map;

/**
 * Description: app 事件通用模型
 */
public class AppEventModel extends ReportBaseModel{
    private String aid;//设备 ID
    private String an;//应用唯一标识
    private String at;//分发号
    private String iav;//安装包 version
    private String wt;//网络类型(WIFI/OTHER)
    private String tp;//播放类型(VOD 点播 LIVE 直播)
    private String ptp;//APP 终播类型
    private String res;//响应（成功:1 失败:0）
    private String dt;//设备类型(phone、stb、tv)
    private String du;//设备更新版本
    private String st;
    private String pa;//广告位
    private String att;//尝试重连次数

    /**
     * Only pa gets a default here, so it is the one field that starts as an empty string rather
     * than null, unless setPa(null) is called.
     */
    public AppEventModel() {
        this.pa = "";
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getAn() {
        return an;
    }

    public void setAn(String an) {
        this.an = an;
    }

    public String getAt() {
        return at;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public String getIav() {
        return iav;
    }

    public void setIav(String iav) {
        this.iav = iav;
    }

    public String getWt() {
        return wt;
    }

    public void setWt(String wt) {
        this.wt = wt;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getPtp() {
        return ptp;
    }

    public void setPtp(String ptp) {
        this.ptp = ptp;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getDu() {
        return du;
    }

    public void setDu(String du) {
        this.du = du;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public String getPa() {
        return pa;
    }

    public void setPa(String pa) {
        this.pa = pa;
    }

    public String getAtt() {
        return att;
    }

    public void setAtt(String att) {
        this.att = att;
    }

    @Override
    public Map<String, String> changeObject2Map(Context context) {
        Map<String, String> map = super.changeObject2Map(context);
        // Drops the four page keys from the base map; map.remove on an absent key does nothing, so
        // these calls are harmless if the base stops adding them.
        map.remove(MuiTrackConstants.SubmitDataSeg.FPN);
        map.remove(MuiTrackConstants.SubmitDataSeg.FPID);
        map.remove(MuiTrackConstants.SubmitDataSeg.CPN);
        map.remove(MuiTrackConstants.SubmitDataSeg.CPID);
        // Written after the base map is built, so this fixed category replaces anything stored
        // under act before it.
        map.put(MuiTrackConstants.SubmitDataSeg.ACT, "apkAct");
        // aid, ptp, res, dt, du, pa and att are written with literal keys because SubmitDataSeg
        // has no constants for them; the spelling must match exactly, since keys are compared as
        // strings.
        map.put("aid", aid);
        map.put(MuiTrackConstants.SubmitDataSeg.AN, an);
        map.put(MuiTrackConstants.SubmitDataSeg.AT, at);
        map.put(MuiTrackConstants.SubmitDataSeg.IAV, iav);
        map.put(MuiTrackConstants.SubmitDataSeg.WT, wt);
        map.put(MuiTrackConstants.SubmitDataSeg.TP, tp);
        map.put("ptp", ptp);
        map.put("res", res);
        map.put("dt", dt);
        map.put("du", du);
        map.put(MuiTrackConstants.SubmitDataSeg.ST, st);
        map.put("pa", pa);
        map.put("att", att);
        return map;
    }
}
