package com.cyvenor.tv.sdk.userpaycenter.jumper.params;

import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;

/**
 * Parameters for the machine card bind page: the machine card days, passed on as given.
 */
public class MachineCardBindJumpParams extends BaseJumpParams {
    private String machineDays;

    public String getMachineDays() {
        return machineDays;
    }

    public void setMachineDays(String machineDays) {
        this.machineDays = machineDays;
    }
}
