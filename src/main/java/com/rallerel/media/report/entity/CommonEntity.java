package com.rallerel.media.report.entity;

import java.util.HashMap;

/**
 * 各类上报共用字段
 */
public class CommonEntity {
    public String psuuid;
    public String suuid;
    public String mf;
    public String mod;
    public String aver;
    public String sver;
    public String psdkv;
    public String logver;
    public String time;
    public String did;
    public String net;
    public String appgn;
    public String prottp;
    public String vtp;
    public String sctp;
    public String ptp;
    public String renvtp;
    public String dnst;
    public String s2;
    public String retry;
    public String reschg;
    public String proxy;
    public String snum1;
    public String vid;
    public String url;
    public String chash;
    public HashMap<String, String> exCommonFields;
}
