/*
 * Mutable holder describing a jump to an app: a dialog type, a package name, a version code
 * string, an apk name and a combined package name string. It has only constructors and accessors,
 * and nothing in it checks or derives values.
 */
package com.cyvenor.tv.sdk.nunai.jumper.model;

public class CommonJumpModel {

    private int dialogType;
    private String packageName;
    private String appVeCode;
    private String apkName;
    private String allPackageNames;

    public CommonJumpModel() {
    }

    /**
     * Leaves allPackageNames null, so that field can only be filled through its setter.
     */
    public CommonJumpModel(int dialogType, String packageName, String appVeCode, String apkName) {
        this.dialogType = dialogType;
        this.packageName = packageName;
        this.appVeCode = appVeCode;
        this.apkName = apkName;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public String getAllPackageNames() {
        return allPackageNames;
    }

    public void setAllPackageNames(String allPackageNames) {
        this.allPackageNames = allPackageNames;
    }

    public int getDialogType() {
        return dialogType;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppVeCode() {
        return appVeCode;
    }

    public void setAppVeCode(String appVeCode) {
        this.appVeCode = appVeCode;
    }

    /**
     * Lists all five fields and quotes the string ones; a null field prints as null inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "CommonJumpModel{" +
                "dialogType=" + dialogType +
                ", packageName='" + packageName + '\'' +
                ", appVeCode='" + appVeCode + '\'' +
                ", apkName='" + apkName + '\'' +
                ", allPackageNames='" + allPackageNames + '\'' +
                '}';
    }
}
