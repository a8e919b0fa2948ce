/*
 * Persistable role record stored in the USER_ROLE table and serializable, so it can also be passed
 * between components. RoleInfoDao reads and replaces the whole set of these rows.
 */
package com.cyvenor.tv.sdk.usercenter.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cyvenor.tv.sdk.usercenter.database.BaseTabColumn;

import java.io.Serializable;

@DatabaseTable(tableName = BaseTabColumn.USER_ROLE_TABLE_NAME)
public class RoleInfoBean implements Serializable {

    @DatabaseField
    private String roleUuid;

    @DatabaseField
    private String roleIcon;

    /**
     * roleCode is the primary key. Two roles with the same code cannot both be stored, and the
     * code must be set before a row is saved.
     */
    @DatabaseField(id = true)
    private String roleCode;

    @DatabaseField
    private String roleName;

    /**
     * Stored as an int column rather than a boolean. This class does not restrict which values it
     * may hold.
     */
    @DatabaseField
    private int isCurRole;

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
}
