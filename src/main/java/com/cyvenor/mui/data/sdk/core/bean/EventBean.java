/*
 * Row shape for an event stored in the local table, with status starting at 0.
 */
package com.cyvenor.mui.data.sdk.core.bean;

/**
 * DB  数据上传的基本字段
 */
public class EventBean  {
    public String eventId;
    public String bid;
    public String params;
    public String url;
    public String method;
    public String create_time;
    public int status = 0;
}
