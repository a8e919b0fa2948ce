/*
 * Collects the device and app fields sent with every event and turns them into a key map. The
 * constructor reads each value once: system data from GetAppInfoUtil and NetworkUtil, and the rest
 * from static fields on NetworkHelper. Several of those fields fall back to
 * NetworkHelper.commonParams. getCommonParams then maps the fields to their KeysContants names for
 * subclasses such as AppStartBean to merge.
 */
package com.cyvenor.mui.data.sdk.core.bean;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.mui.data.sdk.core.constants.KeysContants;
import com.cyvenor.mui.data.sdk.core.utils.DateUtil;
import com.cyvenor.mui.data.sdk.core.utils.GetAppInfoUtil;
import com.cyvenor.mui.data.sdk.core.utils.NetworkUtil;
import com.cyvenor.mui.data.sdk.network.NetworkHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * BaseBean 上传的基本字段
 */
public class BaseBean {
    public String bid;
    public String sver;//系统版本
    public String time;//当前时间
    public String net;//网络类型
    public String mf;//厂商
    public String mod;//设备型号
    public String bdsv;//大数据SDK版本
    public String did;//设备did编号
    public String tst;//激活状态
    public String sessionid;
    public String aver;//应用版本
    public String uuid;//用户登录后获取到的uuid
    public String lics;//licsence
    public String uvip;//用户vip级别
    public String ot;//公司类型

    public BaseBean(Context context) {
        this.sver = GetAppInfoUtil.getRelease();
        // Time is fixed at construction, so a bean used later still reports its creation time.
        this.time = DateUtil.getTimeSFMNone(System.currentTimeMillis());
        this.net = NetworkUtil.getNetworkType(context);
        this.mf = GetAppInfoUtil.getManufacturer();
        // For mod, did, tst, aver and ot, a non-empty static value wins. Otherwise the
        // commonParams entry is used, and String.valueOf turns a missing entry into the text null.
        this.mod = !TextUtils.isEmpty(NetworkHelper.md) ? NetworkHelper.md : String.valueOf(NetworkHelper.commonParams.get(KeysContants.CommonParams.MOD.getValue()));
        this.bdsv = GetAppInfoUtil.getBigDataSdkVersion();
        this.did = !TextUtils.isEmpty(NetworkHelper.did) ? NetworkHelper.did : String.valueOf(NetworkHelper.commonParams.get(KeysContants.CommonParams.DID.getValue()));
        this.tst = !TextUtils.isEmpty(NetworkHelper.tst) ? NetworkHelper.tst : String.valueOf(NetworkHelper.commonParams.get(KeysContants.CommonParams.TST.getValue()));
        // sessionid, uuid, lics and uvip have no fallback and may stay null.
        this.sessionid = NetworkHelper.sessionid;
        this.uuid = NetworkHelper.uuid;
        this.aver = !TextUtils.isEmpty(NetworkHelper.aver) ? NetworkHelper.aver : String.valueOf(NetworkHelper.commonParams.get(KeysContants.CommonParams.AV.getValue()));
        this.lics = NetworkHelper.lics;
        this.uvip = NetworkHelper.uvip;
        this.ot = !TextUtils.isEmpty(NetworkHelper.ot) ? NetworkHelper.ot : String.valueOf(NetworkHelper.commonParams.get(KeysContants.CommonParams.OT.getValue()));
    }


    /**
     * Builds a new map of thirteen entries on each call; null fields are stored as null values,
     * which HashMap accepts.
     */
    public Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        params.put(KeysContants.CommonParams.SV.getValue(), sver);
        params.put(KeysContants.CommonParams.T.getValue(), time);
        params.put(KeysContants.CommonParams.NET.getValue(), net);
        params.put(KeysContants.CommonParams.MF.getValue(), mf);
        params.put(KeysContants.CommonParams.MOD.getValue(), mod);
        params.put(KeysContants.CommonParams.DID.getValue(), did);
        params.put(KeysContants.CommonParams.TST.getValue(), tst);
        params.put(KeysContants.CommonParams.AV.getValue(), aver);
        params.put(KeysContants.CommonParams.UUID.getValue(), uuid);
        params.put(KeysContants.CommonParams.SESSIONID.getValue(), sessionid);
        params.put(KeysContants.CommonParams.LICS.getValue(), lics);
        params.put(KeysContants.CommonParams.UIV.getValue(), uvip);
        params.put(KeysContants.CommonParams.OT.getValue(), ot);
        return params;
    }
}
