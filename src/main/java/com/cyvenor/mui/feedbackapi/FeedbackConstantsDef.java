/*
 * String keys for the fields of a feedback report, kept as shared constants so every caller spells
 * each key the same way. They cover device identity (mac, deviceId, model, cpuInfo), OS, app and
 * platform versions, network type, account and uid/guid identifiers, the user's question and
 * contact details, and attached log and play history.
 */
package com.cyvenor.mui.feedbackapi;

public class FeedbackConstantsDef {
    public static final String MAC = "mac";
    public static final String OS_VERSION = "osVersion";
    public static final String APP_VSRSION = "appVersion";
    public static final String QUESTION_DESC = "questionDesc";
    public static final String CONTACT_INFO = "contactInfo";
    public static final String APP_LOG = "appLog";
    public static final String PLAY_HISTORY = "playHistory";
    public static final String MODEL = "model";
    public static final String ACCOUNT = "account";
    public static final String NETWORK_TYPE = "networkType";
    public static final String CPU_INFO = "cpuInfo";
    public static final String PLATFORM_TYPE="platformType";
    public static final String PLATFORM_VERISON="platformVersion";
    public static final String DEVICE_ID="deviceId";
    public static final String UP_TIME="uptime";
    public static final String UID="uid";
    public static final String GUID="guid";

    public static final String QUESTION_INFO = "questionInfo";
}
