package com.rallerel.media.report.entity;

/**
 * pv 事件上报
 */
public class PVEntity {
    public String act = "pv";
    public CommonEntity common;
}
