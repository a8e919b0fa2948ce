package com.cyvenor.tv.sdk.usercenter.jump;

/**
 * The common pay page's parameters, as the user pay centre's jumper sends them.
 */
public class CommonPayJumperParams extends com.cyvenor.tv.sdk.userpaycenter.jumper.params.CommonPayJumperParams {
}
