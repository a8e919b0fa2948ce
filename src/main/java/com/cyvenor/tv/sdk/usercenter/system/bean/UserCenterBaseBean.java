/*
 * Base for the user-center response beans. Every subclass inherits the request's base parameters,
 * the request URL and trace id kept for reporting, and an error message and code. All of these are
 * plain get/set fields with no logic. Because the class is Serializable, any field a subclass adds
 * must also be serializable for the whole object to serialize.
 */
package com.cyvenor.tv.sdk.usercenter.system.bean;

import com.cyvenor.tv.base.network.MgtvBaseParameter;

import java.io.Serializable;

/**
 * 用户中心通用回参
 */
public class UserCenterBaseBean implements Serializable {
    /**
     * Protected, like the fields below, so subclasses can read it directly without the getters.
     */
    protected MgtvBaseParameter baseParameter;

    protected String reportRequestUrl;//上报：当前接口请求链接
    protected String reportTraceId;//上报：接口请求的追踪id

    /**
     * The error message and code are strings rather than numbers, and both stay null until their
     * setters are called.
     */
    protected String mgtvUserCenterErrorMsg;
    protected String mgtvUserCenterErrorCode;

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

    public String getMgtvUserCenterErrorMsg() {
        return mgtvUserCenterErrorMsg;
    }

    public void setMgtvUserCenterErrorMsg(String mgtvUserCenterErrorMsg) {
        this.mgtvUserCenterErrorMsg = mgtvUserCenterErrorMsg;
    }

    public String getMgtvUserCenterErrorCode() {
        return mgtvUserCenterErrorCode;
    }

    public void setMgtvUserCenterErrorCode(String mgtvUserCenterErrorCode) {
        this.mgtvUserCenterErrorCode = mgtvUserCenterErrorCode;
    }
}
