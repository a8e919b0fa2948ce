/*
 * Serializable record for one operator card entry, held in the list of UniCardsListBean. It stores
 * only strings through get/set pairs and contains no logic, so any meaning given to a value is
 * applied by callers.
 */
package com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher;

import java.io.Serializable;

/**
 * 运营卡项item实体类
 */
public class UniCardsItemBean implements Serializable {

    /**
     * Every field here is a String, including the numeric-looking serviceId, so a code must be
     * compared as text ("0", not 0).
     */
    private String serviceId; //0:普通业务
    private String uniCpId;
    private String serviceName;
    /**
     * Stored as raw text. Nothing here checks it against the listed types, so an unknown value
     * passes through unchanged.
     */
    private String exchangeType; //兑换类型 TICKET: 卡片兑换 PAY: 支付后兑换 NORMAL: 普通业务
    /**
     * Holds only the identifier of the input to collect, never the input itself.
     */
    private String inputText; //入参标识，需APP传入给CP 例如：卡密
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

    public String getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(String exchangeType) {
        this.exchangeType = exchangeType;
    }

    public String getInputText() {
        return inputText;
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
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
