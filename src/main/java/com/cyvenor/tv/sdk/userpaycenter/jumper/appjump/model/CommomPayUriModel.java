/*
 * Adds a "payData" key to the base model and carries it, together with the base fields, into a
 * CommonPayJumperParams.
 */
package com.cyvenor.tv.sdk.userpaycenter.jumper.appjump.model;

import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;
import com.cyvenor.tv.sdk.userpaycenter.jumper.params.CommonPayJumperParams;

public class CommomPayUriModel extends BaseUriModel {
    //服务端下发的payData，由ottapp支付相关的参数组成，需要交给收银台
    private String payData;

    public static final String FILED_PAYDATA = "payData";

    public String getPayData() {
        return payData;
    }

    public void setPayData(String payData) {
        this.payData = payData;
    }

    @Override
    public void setValue(String key, String value) {
        // The value is still passed on to the base class, so payData also lands in the map.
        if (FILED_PAYDATA.equals(key)) {
            payData = value;
        }
        super.setValue(key, value);
    }

    @Override
    public BaseJumpParams getBaseJumpParams() {
        CommonPayJumperParams params = new CommonPayJumperParams();
        params.setPayData(payData);
        params.setFrom(from);
        // Fills fpn, fpid, data and from on the same object after payData is set.
        setBaseJumpParams(params);
        return params;
    }
}
