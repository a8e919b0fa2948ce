package com.rallerel.media.report.entity;

/**
 * end 事件上报
 */
public class EndEntity {
    public String act = "end";
    public String endtp;
    public String cdtp;
    public String dectp;
    public String hddc;
    public String ptst;
    public String cip;
    public CommonEntity common;
}
