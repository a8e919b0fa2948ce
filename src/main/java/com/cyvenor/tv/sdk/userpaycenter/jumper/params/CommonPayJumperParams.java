package com.cyvenor.tv.sdk.userpaycenter.jumper.params;

import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;

/**
 * Parameters for the common pay page: the server's payData JSON, handed to the cashier as is.
 */
public class CommonPayJumperParams extends BaseJumpParams {
    private String payData;

    public String getPayData() {
        return payData;
    }

    public void setPayData(String payData) {
        this.payData = payData;
    }
}
