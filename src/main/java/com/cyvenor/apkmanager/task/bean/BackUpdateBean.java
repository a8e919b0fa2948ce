/*
 * Describes one app download entry: package, version code, a download URL with a backup URL, an
 * MD5 string and two mode flags. installType and updateType start as "0" and count as forced only
 * when they equal the matching "1" constant. Unlike the other beans, this class does not implement
 * Serializable.
 */
package com.cyvenor.apkmanager.task.bean;

public class BackUpdateBean {

    /**
     * Both constants hold "1", but each field is compared against its own constant, e.g.
     * INSTALL_TYPE_FORCE.equals(getInstallType()).
     */
    public static final String INSTALL_TYPE_FORCE = "1";//强制安装
    public static final String UPDATE_TYPE_FORCE = "1";//强制更新

    /**
     * Any value other than "1" counts as not forced when tested against the constant, and that
     * includes null after setInstallType(null).
     */
    private String installType = "0";//默认非强制安装
    private String updateType  = "0";//默认非强制更新

    public String getInstallType() {
        return installType;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setInstallType(String installType) {
        this.installType = installType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    private String appName;
    private String packName;
    /**
     * The version code is kept as a String, so comparing it with an int such as AppInfo.apkVc
     * needs parsing first.
     */
    private String appVerCode;
    private String downUrl;
    private String downBackUrl;
    private String apkmd5;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getAppVerCode() {
        return appVerCode;
    }

    public void setAppVerCode(String appVerCode) {
        this.appVerCode = appVerCode;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getDownBackUrl() {
        return downBackUrl;
    }

    public void setDownBackUrl(String downBackUrl) {
        this.downBackUrl = downBackUrl;
    }

    public String getApkmd5() {
        return apkmd5;
    }

    public void setApkmd5(String apkmd5) {
        this.apkmd5 = apkmd5;
    }

    /**
     * Leaves out installType and updateType, so the printed text does not show whether the entry
     * is forced.
     */
    @Override
    public String toString() {
        return "BackUpdateBean{" +
                "appName='" + appName + '\'' +
                ", packName='" + packName + '\'' +
                ", appVerCode='" + appVerCode + '\'' +
                ", downUrl='" + downUrl + '\'' +
                ", downBackUrl='" + downBackUrl + '\'' +
                ", apkmd5='" + apkmd5 + '\'' +
                '}';
    }
}
