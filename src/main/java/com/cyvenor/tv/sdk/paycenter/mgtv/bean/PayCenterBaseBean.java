package com.cyvenor.tv.sdk.paycenter.mgtv.bean;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import java.io.Serializable;

/**
 * 支付中心通用回参
 */
public class PayCenterBaseBean implements Serializable {
    private MgtvBaseParameter baseParameter;
    private String reportRequestUrl;
    private String reportTraceId;
    private String mgtvPayCenterErrorMsg;
    private String mgtvPayCenterErrorCode;

    public MgtvBaseParameter getBaseParameter() {
        return baseParameter;
    }

    public void setBaseParameter(MgtvBaseParameter baseParameter) {
        this.baseParameter = baseParameter;
    }

    public String getReportRequestUrl() {
        return reportRequestUrl;
    }

    public void setReportRequestUrl(String reportRequestUrl) {
        this.reportRequestUrl = reportRequestUrl;
    }

    public String getReportTraceId() {
        return reportTraceId;
    }

    public void setReportTraceId(String reportTraceId) {
        this.reportTraceId = reportTraceId;
    }

    public String getMgtvPayCenterErrorMsg() {
        return mgtvPayCenterErrorMsg;
    }

    public void setMgtvPayCenterErrorMsg(String mgtvPayCenterErrorMsg) {
        this.mgtvPayCenterErrorMsg = mgtvPayCenterErrorMsg;
    }

    public String getMgtvPayCenterErrorCode() {
        return mgtvPayCenterErrorCode;
    }

    public void setMgtvPayCenterErrorCode(String mgtvPayCenterErrorCode) {
        this.mgtvPayCenterErrorCode = mgtvPayCenterErrorCode;
    }
}
