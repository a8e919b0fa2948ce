/*
 * Records one OTA download or upgrade outcome and converts it into the report map under act
 * downup. It keeps the base page keys and adds srv, upid, ut, utp, uact, res, ed and body with
 * literal keys. Fields left unset become null values, except srv, which starts empty.
 */
package com.cyvenor.mx.datareport.model;

import android.content.Context;

import com.cyvenor.mx.datareport.constant.MuiTrackConstants;

import java.util.Map;

/**
 * Description: OTA事件数据结构
 */
public class OTAModel extends ReportBaseModel {

    /**
     * Static and final, so the category is the same for every instance; getmAct exposes it without
     * needing an object.
     */
    private static final String mAct = "downup";

    private String srv = "";// 服务器，utv或gvod
    private String upid;// 设备ID
    private String ut;// 时间戳
    private String utp;// 上报类型，可以给服务器对数据分类
    private String uact;// 上报事件；下载：dl；升级： up
    private String res;// 结果，根据uact的值来读取
    private String ed;// utp、uact、res的详细说明
    private String body;

    private String mAvUp;//更新版本号
    private String mUrlUp;//升级地址
    /**
     * Defaults to "0", so getIdx returns a value before setIdx is ever called.
     */
    private String mIdx = "0";

    public String getSrv() {
        return srv;
    }

    public void setSrv(String srv) {
        this.srv = srv;
    }

    public static String getmAct() {
        return mAct;
    }

    public String getUpid() {
        return upid;
    }

    public String getUt() {
        return ut;
    }

    public String getUtp() {
        return utp;
    }

    public String getUact() {
        return uact;
    }

    public String getRes() {
        return res;
    }

    public String getEd() {
        return ed;
    }

    public String getBody() {
        return body;
    }

    public void setUpid(String upid) {
        this.upid = upid;
    }

    public void setUt(String ut) {
        this.ut = ut;
    }

    public void setUtp(String utp) {
        this.utp = utp;
    }

    public void setUact(String uact) {
        this.uact = uact;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public void setEd(String ed) {
        this.ed = ed;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getAvUp() {
        return mAvUp;
    }

    public void setAvUp(String avUp) {
        mAvUp = avUp;
    }

    public String getUrlUp() {
        return mUrlUp;
    }

    public void setUrlUp(String urlUp) {
        mUrlUp = urlUp;
    }

    public String getIdx() {
        return mIdx;
    }

    public void setIdx(String idx) {
        mIdx = idx;
    }

    @Override
    public Map<String, String> changeObject2Map(Context context) {
        Map<String, String> map = super.changeObject2Map(context);
        // Set after the base map is built; the base model does not add act, so nothing is
        // overwritten.
        map.put(MuiTrackConstants.SubmitDataSeg.ACT, mAct);
        map.put("srv", srv);
        map.put("upid", upid);
        map.put("ut", ut);
        map.put("utp", utp);
        map.put("uact", uact);
        map.put("res", res);
        map.put("ed", ed);
        // body goes out exactly as set, with no encoding in this method.
        map.put("body", body);
        return map;
    }
}
