/*
 * Maps three pay route strings to fully qualified activity class names, building a new HashMap on
 * each getJUriNames call. @Keep stops code shrinking from removing or renaming the class.
 */
package com.cyvenor.tv.jumper.pay;

import android.support.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public final class ActionNames$$JUMPER {
    public final Map<String, String> getJUriNames() {
        Map<String, String> uriMap = new HashMap<>();
        uriMap.put("pay/commonpay", "com.cyvenor.tv.nunai.pay.activity.OttPayCommonActivity");
        uriMap.put("pay/cppay", "com.cyvenor.tv.nunai.pay.activity.OttNunaiCPVipPayActivity");
        uriMap.put("pay/qrcodepay", "com.cyvenor.tv.nunai.pay.activity.OttPayOpenVipActivity");
        return uriMap;
    }
}
