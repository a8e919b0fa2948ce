/*
 * Holds one switchable role's data as a Serializable bean: a current-role flag plus uuid, icon,
 * code and name strings. There is no logic beyond the getters and setters.
 */
package com.cyvenor.tv.adapter.userpay.userpayobserver;

import java.io.Serializable;

/**
 * 切换角色信息
 */
public class UserRoleInfo implements Serializable {

    /**
     * An int rather than a boolean, defaulting to 0; which value marks the current role is left to
     * the code that sets it.
     */
    private int isCurRole; //是否当前角色
    private String roleUuid; //角色uuid
    private String roleIcon; //角色头像
    private String roleCode; //角色编码
    private String roleName; //角色名称

    //region public method
    public int getIsCurRole() {
        return isCurRole;
    }

    public void setIsCurRole(int isCurRole) {
        this.isCurRole = isCurRole;
    }

    public String getRoleUuid() {
        return roleUuid;
    }

    public void setRoleUuid(String roleUuid) {
        this.roleUuid = roleUuid;
    }

    public String getRoleIcon() {
        return roleIcon;
    }

    public void setRoleIcon(String roleIcon) {
        this.roleIcon = roleIcon;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
      //endregion
}
