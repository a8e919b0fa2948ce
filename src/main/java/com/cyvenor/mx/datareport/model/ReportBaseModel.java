/*
 * Base for every report model. changeObject2Map builds a fresh HashMap on each call with the page
 * keys, an empty asid, the app package name, and the session, license, A/B test and version values
 * read from DataReportManager. Subclasses call it first and then remove or add keys on the
 * returned map, so a change here reaches every event type.
 */
package com.cyvenor.mx.datareport.model;

import android.content.Context;

import com.cyvenor.mx.datareport.DataReportManager;
import com.cyvenor.mx.datareport.constant.MuiTrackConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 所有请求数据结构的基类
 */
public class ReportBaseModel {
    // 当前页面名称
    private String fpn;
    // 当前页面ID
    private String fpid;
    private String cpn;
    private String cpid;
    // 默认值为：1
    private String ot = "1";
    private String abt = "";

    // 是否立即执行上报
    private boolean reportNow = true;

    public String getFpn() {
        return fpn;
    }

    public void setFpn(String fpn) {
        this.fpn = fpn;
    }

    public String getFpid() {
        return fpid;
    }

    public void setFpid(String fpid) {
        this.fpid = fpid;
    }

    public String getCpn() {
        return cpn;
    }

    public void setCpn(String cpn) {
        this.cpn = cpn;
    }

    public String getCpid() {
        return cpid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    /**
     * 是否立即将数据发送到服务器
     */
    public boolean isReportNow() {
        return reportNow;
    }

    /***
     * 设置是否立即将数据发送到服务器
     */
    public void setReportNow(boolean reportNow) {
        this.reportNow = reportNow;
    }

    /**
     * context must be non-null, since getPackageName is called on it; unset page fields are stored
     * as null values.
     */
    public Map<String, String> changeObject2Map(Context context) {
        // A new map is created on each call, so edits a subclass makes to the returned map never
        // carry over between conversions.
        Map<String, String> map = new HashMap<String, String>();
        if (map != null) {
            map.put(MuiTrackConstants.SubmitDataSeg.FPN, fpn);
            map.put(MuiTrackConstants.SubmitDataSeg.FPID, fpid);
            map.put(MuiTrackConstants.SubmitDataSeg.CPN, cpn);
            map.put(MuiTrackConstants.SubmitDataSeg.CPID, cpid);
            map.put(MuiTrackConstants.SubmitDataSeg.ASID, "");
            map.put("package", context.getPackageName());
            map.put(MuiTrackConstants.SubmitDataSeg.SESSIONID, DataReportManager.getSessionID());
            map.put(MuiTrackConstants.SubmitDataSeg.LICS, DataReportManager.getLicense());
            map.put(MuiTrackConstants.SubmitDataSeg.ABT, DataReportManager.getAbTest());
            map.put(MuiTrackConstants.SubmitDataSeg.AVER, DataReportManager.getAppBusinessVersion());
        }
        return map;
    }
}
