/*
 * Holds one record of a batch app-install run and converts it into the report map under act
 * abinstall and bid 3.1.34. Unlike the app, error and system models, it keeps the base page keys
 * fpn, fpid, cpn and cpid. Every field is a plain string copied unchanged, so unset fields appear
 * as null values. didx indexes the data set within a batch, and iidx indexes the app within that
 * data set.
 */
package com.cyvenor.mx.datareport.model;

import android.content.Context;

import com.cyvenor.mx.datareport.constant.MuiTrackConstants;

import java.util.Map;

/**
 * Description: 批量更新上报数据结构
 */

public class BatchUpdateEventModel extends ReportBaseModel {

    /**
     * Shared by all instances and exposed through the static getmAct, so the category is fixed per
     * class rather than per event.
     */
    private static final String mAct = "abinstall";

    private String upid;//设备 ID
    private String bdid;//批量升级数据唯一标识（同一批次的数据 bdid 相同）
    private String didx;//当存在多个批量升级数据时，数据的索引
    private String iidx;//数据内升级应用的索引
    private String res;//请求结果
    private String rstart;
    private String upt;//当前时间戳
    private String uact;//行为标识
    private String ed;//详细
    private String srv;//平台名称
    private String body;

    public BatchUpdateEventModel(){

    }

    public static String getmAct() {
        return mAct;
    }

    public String getUpid() {
        return upid;
    }

    public String getBdid() {
        return bdid;
    }

    public String getDidx() {
        return didx;
    }

    public String getIidx() {
        return iidx;
    }

    public String getRes() {
        return res;
    }

    public String getRstart() {
        return rstart;
    }

    public String getUpt() {
        return upt;
    }

    public String getUact() {
        return uact;
    }

    public String getEd() {
        return ed;
    }

    public String getSrv() {
        return srv;
    }

    public String getBody() {
        return body;
    }

    public void setUpid(String upid) {
        this.upid = upid;
    }

    public void setBdid(String bdid) {
        this.bdid = bdid;
    }

    public void setDidx(String didx) {
        this.didx = didx;
    }

    public void setIidx(String iidx) {
        this.iidx = iidx;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public void setRstart(String rstart) {
        this.rstart = rstart;
    }

    public void setUpt(String upt) {
        this.upt = upt;
    }

    public void setUact(String uact) {
        this.uact = uact;
    }

    public void setEd(String ed) {
        this.ed = ed;
    }

    public void setSrv(String srv) {
        this.srv = srv;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public Map<String, String> changeObject2Map(Context context) {
        Map<String, String> map = super.changeObject2Map(context);
        map.put(MuiTrackConstants.SubmitDataSeg.ACT, mAct);
        map.put(MuiTrackConstants.SubmitDataSeg.BID, "3.1.34");
        // bdid is the only field here written through a SubmitDataSeg constant; the others use
        // literal keys whose spelling must match exactly.
        map.put(MuiTrackConstants.SubmitDataSeg.BDID, bdid);
        map.put("didx", didx);
        map.put("iidx", iidx);
        map.put("upid", upid);
        map.put("res", res);
        map.put("rstart", rstart);
        map.put("upt", upt);
        map.put("uact", uact);
        map.put("ed", ed);
        map.put("srv", srv);
        // body is sent exactly as set, with no JSON encoding in this method; the upgrade model, by
        // contrast, serialises a JSONArray.
        map.put("body", body);
        return map;
    }
}
