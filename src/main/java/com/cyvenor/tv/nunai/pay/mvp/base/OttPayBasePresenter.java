/*
 * Base presenter that holds the view reference which subclasses call back into. Subclasses check
 * that reference for null before each callback, because onFinish clears it.
 */
package com.cyvenor.tv.nunai.pay.mvp.base;

import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.sdk.usercenter.system.util.UserLoginConstant;

import java.util.HashMap;

public class OttPayBasePresenter {

    protected IOttPayBaseView ottPayBaseView;

    public void onFinish(){
        if (ottPayBaseView != null) {
            ottPayBaseView=null;
        }
    }




    /**
     * 兼容没有用户信息情况下请求二维码
     */
    protected HashMap<String, String> changeGetQrCodeParams(HashMap<String, String> params) {
        // A null map is returned as it is. Otherwise the same map is changed in place: the ticket
        // is blanked and the uuid is replaced with one built by getUnLoginUuid from the device MAC
        // string.
        if (params != null) {
            params.put("ticket", "");
            params.put("uuid", UserLoginConstant.getUnLoginUuid(SystemUtil.getMacWithNoDefAndStrigula()));
        }
        return params;
    }
}
