package com.cyvenor.tv.sdk.usercenter.jump;

/**
 * The machine card bind page's parameters, as the user pay centre's jumper sends them.
 */
public class MachineCardBindJumpParams extends com.cyvenor.tv.sdk.userpaycenter.jumper.params.MachineCardBindJumpParams {
}
