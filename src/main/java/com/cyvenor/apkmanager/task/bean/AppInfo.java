/*
 * Serializable record of one app's identity and version: package name, display name, numeric
 * version code (0 until set), display version name and a hasChecked selection flag. toString
 * prints every field.
 */
package com.cyvenor.apkmanager.task.bean;

import java.io.Serializable;

public class AppInfo implements Serializable {
    public String id = "";
    public String pkgName; // 包名
    public String apkName; // 应用名
    public int apkVc = 0; // 应用的code
    public String apkVn; // 应用的显示vn
    //回退任务是否已经选中
    public boolean hasChecked;

    @Override
    public String toString() {
        return "AppInfo{" +
                "id='" + id + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", apkName='" + apkName + '\'' +
                ", apkVc=" + apkVc +
                ", apkVn='" + apkVn + '\'' +
                ", hasChecked=" + hasChecked +
                '}';
    }
}
