/*
 * Pairs one permission name with an int status, read and written only through its accessors; the
 * name starts null and the status 0 until set.
 */
package com.cyvenor.myapp.model;

public class AppPermissionModel {

    private String permissionName;
    private int permissionStatue;

    public String getPermissionName() {
        return permissionName;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }

    public int getPermissionStatue() {
        return permissionStatue;
    }

    public void setPermissionStatue(int permissionStatue) {
        this.permissionStatue = permissionStatue;
    }
}
