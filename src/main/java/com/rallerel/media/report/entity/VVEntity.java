package com.rallerel.media.report.entity;

/**
 * vv 事件上报
 */
public class VVEntity {
    public String act = "vv";
    public String cdtp;
    public String ltst;
    public String dectp;
    public String hddc;
    public String mp;
    public String cip;
    public CommonEntity common;
}
