/*
 * Maps nine user-area route strings to fully qualified activity class names. Each getJUriNames
 * call returns a fresh HashMap, so a caller's changes do not carry into later calls. Two keys use
 * the userpayapp/ prefix rather than user/. @Keep stops code shrinking from removing or renaming
 * the class.
 */
package com.cyvenor.tv.jumper.user;

import android.support.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public final class ActionNames$$JUMPER {
    public final Map<String, String> getJUriNames() {
        Map<String, String> uriMap = new HashMap<>();
        uriMap.put("user/bindphone", "com.cyvenor.tv.nunai.personal.activity.UserBindMobileActivity");
        uriMap.put("user/login", "com.cyvenor.tv.nunai.personal.activity.UserLoginActivity");
        uriMap.put("user/vipcardexchange", "com.cyvenor.tv.nunai.personal.activity.VipCardExchangeActivity");
        uriMap.put("user/ticketremain", "com.cyvenor.tv.nunai.personal.activity.TicketRemainActivity");
        uriMap.put("user/purchase", "com.cyvenor.tv.nunai.personal.activity.UserPurchaseActivity");
        uriMap.put("user/ticketrecord", "com.cyvenor.tv.nunai.personal.activity.TicketUsedRecordActivity");
        uriMap.put("userpayapp/userinfo", "com.cyvenor.tv.nunai.personal.activity.UserInfoActivity");
        uriMap.put("user/machinecardbind", "com.cyvenor.tv.nunai.personal.activity.MachineCardBindActivity");
        uriMap.put("userpayapp/selectRole", "com.cyvenor.tv.nunai.personal.activity.RoleMainActivity");
        return uriMap;
    }
}
