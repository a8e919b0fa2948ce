package com.cyvenor.tvos.bridge.user.bean;

import java.io.Serializable;

/**
 * 3A 请求的设备数据，转成json后作为参数发送
 */
public class DataFor3ABean implements Serializable {
    private String license;
    private String mac;
    private String ticket;
    private String type;
    private String ip;
    private String uuid;

    public DataFor3ABean(String license, String mac, String ticket, String type, String ip, String uuid) {
        this.license = license;
        this.mac = mac;
        this.ticket = ticket;
        this.type = type;
        this.ip = ip;
        this.uuid = uuid;
    }

    public String getLicense() {
        return license;
    }

    public String getMac() {
        return mac;
    }

    public String getTicket() {
        return ticket;
    }

    public String getType() {
        return type;
    }

    public String getIp() {
        return ip;
    }

    public String getUuid() {
        return uuid;
    }
}
