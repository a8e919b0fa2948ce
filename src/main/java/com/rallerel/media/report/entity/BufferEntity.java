package com.rallerel.media.report.entity;

/**
 * buffer 事件上报
 */
public class BufferEntity {
    public String act = "buffer";
    public String buffer_type;
    public String buffer_kind;
    public CommonEntity common;
}
