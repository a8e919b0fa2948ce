package com.cyvenor.tv.sdk.userpaycenter.jumper.params;

import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;

/**
 * Parameters for the login page: the page to open after login and the role to select.
 */
public class UserLoginJumpParams extends BaseJumpParams {
    private String loginSucTarget;
    private String roleCode;

    public String getLoginSucTarget() {
        return loginSucTarget;
    }

    public void setLoginSucTarget(String loginSucTarget) {
        this.loginSucTarget = loginSucTarget;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }
}
