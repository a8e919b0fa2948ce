/*
 * Builds the map for an NTP time-sync event: the page keys are removed, and act ntp, tp and st are
 * added on top of the remaining base keys.
 */
package com.cyvenor.mx.datareport.model;

import android.content.Context;

import com.cyvenor.mx.datareport.constant.MuiTrackConstants;

import java.util.Map;

/**
 * Description: NTP客户端对时事件上报事件
 */

public class NtpEventModel extends ReportBaseModel {
    private String act = "ntp";//统计类别，固定为ntp
    private String tp = "";//发送报文插入时间
    private String st = "";//接受端时间
    /**
     * The only constructor, so tp must be given up front; st stays empty until setSt is called,
     * and act has no setter.
     */
    public NtpEventModel(String tp) {
        this.tp = tp;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    @Override
    public Map<String, String> changeObject2Map(Context context) {
        Map<String, String> map = super.changeObject2Map(context);
        map.remove(MuiTrackConstants.SubmitDataSeg.FPN);
        map.remove(MuiTrackConstants.SubmitDataSeg.FPID);
        map.remove(MuiTrackConstants.SubmitDataSeg.CPN);
        map.remove(MuiTrackConstants.SubmitDataSeg.CPID);
        map.put(MuiTrackConstants.SubmitDataSeg.ACT, act);
        map.put(MuiTrackConstants.SubmitDataSeg.TP, tp);
        map.put(MuiTrackConstants.SubmitDataSeg.ST, st);
        return map;
    }
}
