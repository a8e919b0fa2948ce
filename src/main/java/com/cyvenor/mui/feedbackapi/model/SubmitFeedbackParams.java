package com.cyvenor.mui.feedbackapi.model;

import java.io.File;

/**
 * What a feedback report sends to the feedback host: device, versions, problem, contact and the
 * zip of logs.
 */
public class SubmitFeedbackParams {
    private String deviceId;
    private String appVersion;
    private String osVersion;
    private String platformVersion;
    private String platformType;
    private String account;
    private String uid;
    private String cpuInfo;
    private String model;
    private String networkType;
    private String playHistory;
    private String questionDesc;
    private String questionInfo;
    private String uptime;
    private String guid;
    private String contactInfo;
    private File appLog;
    private String mac;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getPlatformVersion() {
        return platformVersion;
    }

    public void setPlatformVersion(String platformVersion) {
        this.platformVersion = platformVersion;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCpuInfo() {
        return cpuInfo;
    }

    public void setCpuInfo(String cpuInfo) {
        this.cpuInfo = cpuInfo;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getPlayHistory() {
        return playHistory;
    }

    public void setPlayHistory(String playHistory) {
        this.playHistory = playHistory;
    }

    public String getQuestionDesc() {
        return questionDesc;
    }

    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }

    public String getQuestionInfo() {
        return questionInfo;
    }

    public void setQuestionInfo(String questionInfo) {
        this.questionInfo = questionInfo;
    }

    public String getUptime() {
        return uptime;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public File getAppLog() {
        return appLog;
    }

    public void setAppLog(File appLog) {
        this.appLog = appLog;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
