/*
 * Builds the parameter map for the app start event, marking it with act dhb on top of the common
 * fields.
 */
package com.cyvenor.mui.data.sdk.core.bean;

import android.content.Context;

import com.cyvenor.mui.data.sdk.core.constants.KeysContants;

import java.util.HashMap;
import java.util.Map;

public class AppStartBean extends BaseBean{

    public String act;//dhb
    public String idx;//1开机 2唤起
    public String ht;//固定值 01
    public String an;//UI入口 页面
    public String aid;//广告id
    public String atp;//1-静态 2-动态


    public static String ACT = "dhb";//数据类型

    public AppStartBean(Context context) {
        super(context);
        this.act = ACT;
    }

    /**
     * Later puts override earlier ones, so caller entries replace both common fields and act when
     * keys collide.
     */
    public Map<String, String> getAppStartParams(HashMap<String, String> paras) {
        Map<String, String> params = new HashMap<>();
        params.put(KeysContants.Dhb.ACT.getValue(), act);
        params.putAll(getCommonParams());
        params.putAll(paras);
        return params;
    }
}
