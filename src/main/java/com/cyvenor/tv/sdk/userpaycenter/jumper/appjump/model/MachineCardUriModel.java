/*
 * Adds a "machineDays" key to the base model and carries it, with the base fields, into a
 * MachineCardBindJumpParams.
 */
package com.cyvenor.tv.sdk.userpaycenter.jumper.appjump.model;

import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;
import com.cyvenor.tv.sdk.userpaycenter.jumper.params.MachineCardBindJumpParams;

public class MachineCardUriModel extends BaseUriModel {
    public static final String FILED_MACHINEDAYS = "machineDays";
    private String machineDays;

    public String getMachineDays() {
        return machineDays;
    }

    public void setMachineDays(String machineDays) {
        this.machineDays = machineDays;
    }

    @Override
    public void setValue(String key, String value) {
        // Any other key falls through to the base class, which also stores this one in the map.
        if (FILED_MACHINEDAYS.equals(key)) {
            machineDays = value;
        }
        super.setValue(key, value);
    }

    @Override
    public BaseJumpParams getBaseJumpParams() {
        MachineCardBindJumpParams params = new MachineCardBindJumpParams();
        params.setMachineDays(machineDays);
        // Base fields are copied after machineDays, onto the same params object.
        setBaseJumpParams(params);
        return params;
    }
}
