package com.cyvenor.tvos.bridge.user.bean;

/**
 * 小机开通资格：是否可开通和可开通天数
 */
public class MachineCardInfoBean extends UserCenterBaseBean {
    private String status;
    private String days;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }
}
