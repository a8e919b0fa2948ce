/*
 * Serializable record for one operator benefit entry, held in the list of UniServerListBean. Like
 * the card item it keeps only strings, but it carries an expiry and a marketing text in place of
 * the exchange type and input fields.
 */
package com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher;

import java.io.Serializable;

/**
 * 运营权益item实体类
 */
public class UniServerItemBean implements Serializable {

    /**
     * All fields are strings, so serviceId must be compared as text.
     */
    private String serviceId; //0:普通业务
    private String uniCpId;
    private String serviceName;
    /**
     * Kept as unparsed text, so callers must parse it themselves to compare it with the current
     * time.
     */
    private String expire;      //过期时间，格式为yyyyMMddHHmmss
    private String salesText;   //营销文案，例如：每月加赠免费流量28G，连续包76个月
    private String icon;
    private String jumpKindValue;

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getUniCpId() {
        return uniCpId;
    }

    public void setUniCpId(String uniCpId) {
        this.uniCpId = uniCpId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getSalesText() {
        return salesText;
    }

    public void setSalesText(String salesText) {
        this.salesText = salesText;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getJumpKindValue() {
        return jumpKindValue;
    }

    public void setJumpKindValue(String jumpKindValue) {
        this.jumpKindValue = jumpKindValue;
    }

}
