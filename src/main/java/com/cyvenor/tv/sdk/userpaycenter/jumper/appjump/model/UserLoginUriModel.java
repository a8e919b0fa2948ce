/*
 * Adds the "loginSucTarget" and "roleCode" keys to the base model and carries both, with the base
 * fields, into a UserLoginJumpParams.
 */
package com.cyvenor.tv.sdk.userpaycenter.jumper.appjump.model;

import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;
import com.cyvenor.tv.sdk.userpaycenter.jumper.params.UserLoginJumpParams;

public class UserLoginUriModel  extends BaseUriModel{
    private static final String LOGIN_SUC_TARGET = "loginSucTarget";
    private static final String ROLE_CODE = "roleCode";
    private String loginSucTarget ;
    private String roleCode ;

    public String getLoginSucTarget() {
        return loginSucTarget;
    }

    @Override
    public void setValue(String key, String value) {
        // Both keys are still passed on to the base class afterwards, so they also appear in the
        // map; roleCode has no getter here.
        if(LOGIN_SUC_TARGET.equals(key)){
            loginSucTarget = value;
        }else if(ROLE_CODE.equals(key)){
            roleCode = value;
        }
        super.setValue(key, value);
    }

    @Override
    public BaseJumpParams getBaseJumpParams() {
        // Either login field is null when its key was never set.
        UserLoginJumpParams params = new UserLoginJumpParams();
        params.setLoginSucTarget(loginSucTarget);
        params.setRoleCode(roleCode);
        // Shared base fields are copied last, onto the same params object.
        setBaseJumpParams(params);
        return params;
    }
}
