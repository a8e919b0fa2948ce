package com.cyvenor.mx.datareport.model;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.mx.datareport.DataReportManager;
import com.cyvenor.mx.datareport.constant.MuiTrackConstants;
import com.cyvenor.mx.datareport.util.DateUtils;
import com.cyvenor.mx.datareport.util.SmartUtils;

import java.util.Map;

/**
 * Description: 统计异常事件
 */

public class ErrorEventModel extends ReportBaseModel {
    private String act = "";//统计类别，apkETP
    private String ec = "";//错误码
    private String etp = "";//异常类型
    private String ed = "";//异常详情
    private String apN = "";//应用名称
    private String et = "";//异常发生时间
    private String pn = "";//页面名称 任意被访问的页面的名称（统一）
    private String did = "";
    private String av = "";
    private String sv = "";

    public ErrorEventModel() {

    }

    /**
     * Presets the category; the no-argument constructor leaves it empty.
     */
    public ErrorEventModel(String act) {
        this.act = act;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getEc() {
        return ec;
    }

    public void setEc(String ec) {
        this.ec = ec;
    }

    public String getEtp() {
        return etp;
    }

    public void setEtp(String etp) {
        this.etp = etp;
    }

    public String getEd() {
        return ed;
    }

    public void setEd(String ed) {
        this.ed = ed;
    }

    public String getApN() {
        return apN;
    }

    public void setApN(String apN) {
        this.apN = apN;
    }

    public String getEt() {
        return et;
    }

    /**
     * Stamps the current time in yyyyMMddHHmmss form, 14 digits from year down to second; et stays
     * empty until this is called.
     */
    public void updateEt() {
        this.et = DateUtils.getCurrentSystemTime("yyyyMMddHHmmss");
    }

    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public String getSv() {
        return sv;
    }

    public void setSv(String sv) {
        this.sv = sv;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getAv() {
        return av;
    }

    public void setAv(String av) {
        this.av = av;
    }

    @Override
    public Map<String, String> changeObject2Map(Context context) {
        Map<String, String> map = super.changeObject2Map(context);
        map.remove(MuiTrackConstants.SubmitDataSeg.AVER);
        map.remove(MuiTrackConstants.SubmitDataSeg.FPN);
        map.remove(MuiTrackConstants.SubmitDataSeg.FPID);
        map.remove(MuiTrackConstants.SubmitDataSeg.CPN);
        map.remove(MuiTrackConstants.SubmitDataSeg.CPID);
        map.put(MuiTrackConstants.SubmitDataSeg.BID, "43.13.20.1");
        map.put(MuiTrackConstants.SubmitDataSeg.ACT, act);
        map.put(MuiTrackConstants.SubmitDataSeg.EC, ec);
        map.put("etp", etp);
        // Only ed is passed through SmartUtils.base64Value before sending; toString still shows
        // the raw text.
        map.put("ed", SmartUtils.base64Value(ed));
        map.put("et", et);
        map.put("apN", apN);
        map.put("pn", pn);
        // Strips dashes and colons and uppercases the id, so aa:bb-cc becomes AABBCC. The result
        // is written back into the field, so a second conversion yields the same value; an empty
        // id is left as it is.
        if (!TextUtils.isEmpty(did)) did = did.replace("-", "");
        if (!TextUtils.isEmpty(did)) did = did.replace(":", "");
        if (!TextUtils.isEmpty(did)) did = did.toUpperCase();
        map.put(MuiTrackConstants.SubmitDataSeg.DID, did);
        // AV carries the same app version the base model had put under AVER, which was removed
        // above.
        map.put(MuiTrackConstants.SubmitDataSeg.AV, DataReportManager.getAppBusinessVersion());
        map.put(MuiTrackConstants.SubmitDataSeg.SV, sv);
        return map;
    }

    @Override
    public String toString() {
        // Lists only the first seven fields; did, av and sv are left out of the text.
        return "ErrorEventModel{" +
                "act='" + act + '\'' +
                ", ec='" + ec + '\'' +
                ", etp='" + etp + '\'' +
                ", ed='" + ed + '\'' +
                ", apN='" + apN + '\'' +
                ", et='" + et + '\'' +
                ", pn='" + pn + '\'' +
                '}';
    }
}
