package com.rallerel.media.report.entity;

/**
 * err 事件上报
 */
public class ErrorEntity {
    public String act = "err";
    public String et;
    public String sc;
    public String exr;
    public String dsc;
    public String cdtp;
    public String dectp;
    public String hddc;
    public String ptst;
    public String cip;
    public CommonEntity common;
}
