package com.cyvenor.tv.sdk.burrow.tvapp.params;

/**
 * Parameters for the login page; the same fields as the user pay centre's login parameters.
 */
public class UserLoginJumpParams extends com.cyvenor.tv.sdk.userpaycenter.jumper.params.UserLoginJumpParams {
}
