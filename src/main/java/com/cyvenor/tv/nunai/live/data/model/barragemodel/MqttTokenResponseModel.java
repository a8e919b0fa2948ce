package com.cyvenor.tv.nunai.live.data.model.barragemodel;

/** MQTT broker login (provider/v1/token); ping and tryInterval in seconds. */
public class MqttTokenResponseModel {
    private String account;
    private String password;
    private String clientId;
    private String syringe_addr;
    private String syringe_port;
    private String topic;
    private int ping;
    private int tryInterval;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getSyringe_addr() {
        return syringe_addr;
    }

    public void setSyringe_addr(String syringe_addr) {
        this.syringe_addr = syringe_addr;
    }

    public String getSyringe_port() {
        return syringe_port;
    }

    public void setSyringe_port(String syringe_port) {
        this.syringe_port = syringe_port;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getPing() {
        return ping;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public int getTryInterval() {
        return tryInterval;
    }

    public void setTryInterval(int tryInterval) {
        this.tryInterval = tryInterval;
    }
}
