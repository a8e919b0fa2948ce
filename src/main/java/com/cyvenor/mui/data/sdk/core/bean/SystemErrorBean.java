/*
 * Describes a system error report with the fixed act crash, error code -1001 and bid SE_BID, plus
 * the error text, time, package, model and device values. The constructor reads all values once,
 * and getSystemErrorParams then maps them to crash and common keys for sending.
 */
package com.cyvenor.mui.data.sdk.core.bean;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.mui.data.sdk.core.constants.KeysContants;
import com.cyvenor.mui.data.sdk.core.utils.DateUtil;
import com.cyvenor.mui.data.sdk.core.utils.GetAppInfoUtil;
import com.cyvenor.mui.data.sdk.network.NetworkHelper;

import java.util.HashMap;
import java.util.Map;

public class SystemErrorBean {
    public String act;//crash
    public String ec;//-1001
    public String ed;//string系统抛出的错误
    public String et;//时间
    public String bid;//43.13.20.1
    public String apN;//tvos_包名
    public String pn;//设备型号
    public String did;//did编号
    public String av;//版本号
    public String sv;//系统版本号

    public static final String SE_BID = "43.13.20.1";
    public SystemErrorBean(String ed, Context context) {
        this.act = "crash";
        this.ec = "-1001" ;
        this.ed = ed;
        // The timestamp is taken at construction, not when the params are built.
        this.et = DateUtil.getTimeSFMNone(System.currentTimeMillis());
        this.bid = SE_BID;
        // A package name of com.demo.tv gives tvos_com.demo.tv; an empty or null name gives an
        // empty string.
        this.apN = TextUtils.isEmpty(GetAppInfoUtil.getPackageName(context)) ? "" : "tvos_"+GetAppInfoUtil.getPackageName(context);
        this.pn = GetAppInfoUtil.getModel();
        // A non-empty NetworkHelper value is preferred; otherwise the commonParams entry is used,
        // which becomes the text null if absent.
        this.did = !TextUtils.isEmpty(NetworkHelper.did) ? NetworkHelper.did : String.valueOf(NetworkHelper.commonParams.get(KeysContants.CommonParams.DID.getValue()));
        this.av = !TextUtils.isEmpty(NetworkHelper.aver) ? NetworkHelper.aver : String.valueOf(NetworkHelper.commonParams.get(KeysContants.CommonParams.AV.getValue()));
        this.sv = !TextUtils.isEmpty(NetworkHelper.sver) ? NetworkHelper.sver : String.valueOf(NetworkHelper.commonParams.get(KeysContants.CommonParams.SV.getValue()));
    }

    /**
     * Returns a new map of ten entries; did, av and sv use the common key names, while the rest
     * use crash keys.
     */
    public Map<String, String> getSystemErrorParams() {
        Map<String, String> params = new HashMap<>();
        params.put(KeysContants.Crash.ACT.getValue(), act);
        params.put(KeysContants.Crash.EC.getValue(), ec);
        params.put(KeysContants.Crash.ET.getValue(), et);
        params.put(KeysContants.Crash.BID.getValue(), bid);
        params.put(KeysContants.Crash.APN.getValue(), apN);
        params.put(KeysContants.Crash.PN.getValue(), pn);
        params.put(KeysContants.CommonParams.AV.getValue(), av);
        params.put(KeysContants.CommonParams.SV.getValue(), sv);
        params.put(KeysContants.CommonParams.DID.getValue(), did);
        params.put(KeysContants.Crash.ED.getValue(), ed);
        return params;
    }
}
