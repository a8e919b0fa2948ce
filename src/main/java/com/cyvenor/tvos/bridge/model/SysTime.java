package com.cyvenor.tvos.bridge.model;

import com.cyvenor.tvos.bridge.request.base.BaseModel;

/**
 * 服务器时间，单位秒
 */
public class SysTime extends BaseModel {
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "SysTime{" +
                "time='" + time + '\'' +
                '}';
    }
}
