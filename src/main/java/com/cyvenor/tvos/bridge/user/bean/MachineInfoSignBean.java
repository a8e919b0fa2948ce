/*
 * Holds the device id, MAC and ticket that are serialized to JSON as machine info. The id and MAC
 * setters normalize and encrypt their input when they are called, so the getters and toString
 * return only the encrypted forms. The ticket passes through unchanged.
 */
package com.cyvenor.tvos.bridge.user.bean;

import com.cyvenor.tv.base.core.EncryptTools;

/**
 * 机器信息加密类
 *
 */
public class MachineInfoSignBean {
    /**
     * 唯一识别码
     */
    private String deviceid;

    /**
     * 设备 mac
     */
    private String mac;

    /**
     * 票据信息
     */
    private String ticket;

    /**
     * 获取加密后的唯一识别码
     * @return 唯一识别码
     */
    public String getDeviceid() {
        return deviceid;
    }

    /**
     * 设置唯一识别码，并加密
     * @param deviceid 唯一识别码
     */
    public void setDeviceid(String deviceid) {
        // Colons become dashes and letters are upper-cased before encryption, so "aa:bb" is
        // encrypted as "AA-BB". A null input or a failing encrypt leaves the field null.
        String deviceIdStr = null;
        try {
            deviceIdStr = EncryptTools.encrypt(deviceid.replace(':', '-').toUpperCase());
        } catch (Exception e) {
            // No need to handle exception
            e.printStackTrace();
        }
        this.deviceid = deviceIdStr;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        // Uses the same normalization and null-on-failure rule as setDeviceid.
        String macStr = null;
        try {
            macStr = EncryptTools.encrypt(mac.replace(':', '-').toUpperCase());
        } catch (Exception e) {
            // No need to handle exception
            e.printStackTrace();
        }
        this.mac = macStr;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {

        this.ticket = ticket;
    }

    @Override
    public String toString() {
        return "MachineInfoSignBean{" +
                "deviceid='" + deviceid + '\'' +
                ", mac='" + mac + '\'' +
                ", ticket='" + ticket + '\'' +
                '}';
    }
}
