/*
 * Router params for the login page, adding a role code and a login-success target to the base
 * params.
 */
package com.cyvenor.tv.sdk.usercenter.jump;

import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;

public class UserLoginJumpParams extends BaseJumpParams {

    private String from;
    private String roleCode;
    private String loginSucTarget;


    /**
     * Both accessors are overridden onto this class's own from field, so the value set here is
     * what getFrom returns.
     */
    @Override
    public String getFrom() {
        return from;
    }

    @Override
    public void setFrom(String from) {
        this.from = from;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public String getLoginSucTarget() {
        return loginSucTarget;
    }

    public void setLoginSucTarget(String loginSucTarget) {
        this.loginSucTarget = loginSucTarget;
    }
}
