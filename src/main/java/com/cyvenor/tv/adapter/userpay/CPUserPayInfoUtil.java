/*
 * Builds the cp_vip value from the VIP state cached in AdapterUserPayUtil. For cp id "0" the value
 * is the id, a pipe, and then "1" if isAllVip() is true or "0" otherwise. getCpInfoParam puts that
 * value under "cp_vip" in one static map and returns the map itself.
 */
package com.cyvenor.tv.adapter.userpay;

import com.cyvenor.tv.base.core.StringUtils;

import java.util.HashMap;

/**
 * 处理cp相关用户功能的工具类
 */
public class CPUserPayInfoUtil {
    private static final String AND_STR = "|";
    private static final String PARAM_CP_VIP = "cp_vip";
    /**
     * Shared by all calls and returned directly, so every caller sees the same map. Each call to
     * getCpInfoParam overwrites the "cp_vip" entry.
     */
    private static HashMap<String, String> mMap = new HashMap<>();

    private static final String CP_COMMON = "0";
    private static final String CP_VIP = "1";

    /**
     * cp key定义
     */
    public class CpId {
        /**
         * Equal to CP_COMMON, so getCpVipString(CpId.MGTV) takes the same branch as the
         * no-argument overload.
         */
        public static final String MGTV = "0";
    }


    /**
     * Desc: 获取需要透传的cp vip字段,当前芒果TV
     *
     */
    public static String getCpVipString() {
        return getCpVipString(CP_COMMON);
    }

    /**
     * Example: an all-VIP user gives "0|1" and any other state gives "0|0". An unknown id yields
     * "" from the empty builder, and an id rejected by equalsNull yields null.
     */
    public static String getCpVipString(String cpId) {
        String str = null;
        if (!StringUtils.equalsNull(cpId)) {
            StringBuilder builder = new StringBuilder();

            switch (cpId) {
                case CP_COMMON:
                    String isVip = AdapterUserPayUtil.getInstance().isAllVip() ? CP_VIP : CP_COMMON;
                    builder.append(CP_COMMON).append(AND_STR).append(isVip);
                    break;

                default:
                    break;
            }
            str = builder.toString();
        }
        return str;
    }

    public static HashMap<String, String> getCpInfoParam(){
        mMap.put(PARAM_CP_VIP, getCpVipString());
        return mMap;
    }

}
