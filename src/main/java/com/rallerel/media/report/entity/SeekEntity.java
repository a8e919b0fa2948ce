package com.rallerel.media.report.entity;

/**
 * seek 事件上报
 */
public class SeekEntity {
    public String act = "seek";
    public String seek_type;
    public CommonEntity common;
}
