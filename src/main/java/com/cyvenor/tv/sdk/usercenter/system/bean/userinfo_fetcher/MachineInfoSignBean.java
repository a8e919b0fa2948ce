/*
 * Holds device identity for a signing request. The setters store the device id and the MAC only in
 * encrypted form, so the getters return ciphertext or null, never the raw value. The ticket is
 * stored as given.
 */
package com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher;

import com.cyvenor.tv.base.core.EncryptTools;

/**
 * @Description: 电视基于设备相关信息签名请求参数
 */
public class MachineInfoSignBean {
    /**
     * Holds the encrypted value once setDeviceid succeeds, and null if encryption failed.
     */
    private String deviceid;//uuid，传入uuid或mac其中一个即可

    private String mac;// 传入uuid或mac其中一个即可

    private String ticket;

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        try {
            // Normalises the value before encrypting: colons become dashes and letters become
            // uppercase, so "ab:cd" is encrypted as "AB-CD".
            this.deviceid = EncryptTools.encrypt(deviceid.replace(':', '-').toUpperCase());
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including the NullPointerException thrown for a null argument, is
            // only printed and leaves the field null rather than propagating.
            this.deviceid = null;
        }
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        try {
            // Uses the same normalisation and the same null-on-failure rule as setDeviceid.
            this.mac = EncryptTools.encrypt(mac.replace(':', '-').toUpperCase());
        } catch (Exception e) {
            e.printStackTrace();
            this.mac = null;
        }
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    @Override
    public String toString() {
        // Prints the stored, already encrypted values, not the raw device id or MAC.
        return "MachineInfoSignBean{" +
                "deviceid='" + deviceid + '\'' +
                ", mac='" + mac + '\'' +
                ", ticket='" + ticket + '\'' +
                '}';
    }
}
