/*
 * Carries the data that a jump dialog and its confirm action need: the dialog type, which selects
 * the text and the provider method, the package name and version code sent to the provider, and
 * the apk name shown in the message.
 */
package com.cyvenor.tv.sdk.userpaycenter.jumper.commonjump.model;

public class CommonJumpModel {
    private int dialogType;
    private String packageName;
    /**
     * Kept as a String; DefaultCommomJump puts it into the update Bundle with putString.
     */
    private String appVeCode;
    private String apkName;

    public CommonJumpModel(){

    }

    public CommonJumpModel(int dialogType, String packageName,String appVeCode,String apkName){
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
}
