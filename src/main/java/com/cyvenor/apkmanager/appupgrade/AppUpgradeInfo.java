/*
 * Serializable data holder for one app's upgrade description, with every field kept as a String
 * and exposed through plain getters and setters. AppUpgradeDataHelper builds it from the JSON
 * stored per package, and of its fields reads only the new version name and code. Numeric-looking
 * fields such as newAppCode and newAppSize stay text until a caller parses them. The type and mode
 * constants are Strings too, so they must be compared with equals rather than ==.
 */
package com.cyvenor.apkmanager.appupgrade;

import java.io.Serializable;

public class AppUpgradeInfo implements Serializable
{
    /** 通过Mgtv下载APK包 */
    public static final String UPGRADE_TYPE_MG_URL = "1";
    /** 通过Dandbei sdk升级 */
    public static final String UPGRADE_TYPE_DANDBEI_SDK = "2";
    /** 跳转到指定下载地址 */
    public static final String UPGRADE_TYPE_JUMP_URL = "3";
    /** 手动升级 */
    public static final String UPDATE_TYPE_MANUAL = "0";
    /** 自动升级 */
    public static final String UPDATE_TYPE_AUTO = "1";

    private String uniFuseAppId;
    /** APP编号 */
    private String uniAppId;
    /** APP包的唯一标识 */
    private String uniCpId;
    private String importAppId;
    /** 应用名称*/
    private String appTitle;
    private String appSubTitle;
    /*** 应用包名 */
    private String packName;
    /** 应用图标*/
    private String appIcon;
    private String imageLocal;
    /** 下载路径 */
    private String newDownUrl;
    /** 备用下载路径 */
    private String downBackUrl;
    private String lastAppTime;
    /** 新APP版本 */
    private String newAppVer;
    /** 新版本号*/
    private String newAppCode;
    /** 新APP大小 */
    private String newAppSize;
    /** 新APP信息概述 */
    private String newUpInfo;
    /** 新APP Md5 */
    private String newAppMd5;
    /** 下载方式 1为通过芒果下载APP包  2为Dandbei SDK下载 */
    private String downType;
    /** 跳转下载地址 */
    private String downJumpKindValue;
    /** 是否自动下载安装 */
    private String updateType;

    public String getUniFuseAppId()
    {
        return uniFuseAppId;
    }

    public void setUniFuseAppId(String uniFuseAppId)
    {
        this.uniFuseAppId = uniFuseAppId;
    }

    public String getUniAppId()
    {
        return uniAppId;
    }

    public void setUniAppId(String uniAppId)
    {
        this.uniAppId = uniAppId;
    }

    public String getUniCpId()
    {
        return uniCpId;
    }

    public void setUniCpId(String uniCpId)
    {
        this.uniCpId = uniCpId;
    }

    public String getImportAppId()
    {
        return importAppId;
    }

    public void setImportAppId(String importAppId)
    {
        this.importAppId = importAppId;
    }

    public String getAppTitle()
    {
        return appTitle;
    }

    public void setAppTitle(String appTitle)
    {
        this.appTitle = appTitle;
    }

    public String getAppSubTitle()
    {
        return appSubTitle;
    }

    public void setAppSubTitle(String appSubTitle)
    {
        this.appSubTitle = appSubTitle;
    }

    /**
     * AppUpgradeDataHelper keys its entries by the package name passed to updateList, not by this
     * field.
     */
    public String getPackName()
    {
        return packName;
    }

    public void setPackName(String packName)
    {
        this.packName = packName;
    }

    public String getAppIcon()
    {
        return appIcon;
    }

    public void setAppIcon(String appIcon)
    {
        this.appIcon = appIcon;
    }

    public String getImageLocal()
    {
        return imageLocal;
    }

    public void setImageLocal(String imageLocal)
    {
        this.imageLocal = imageLocal;
    }

    public String getNewDownUrl()
    {
        return newDownUrl;
    }

    public void setNewDownUrl(String newDownUrl)
    {
        this.newDownUrl = newDownUrl;
    }

    public String getDownBackUrl()
    {
        return downBackUrl;
    }

    public void setDownBackUrl(String downBackUrl)
    {
        this.downBackUrl = downBackUrl;
    }

    public String getLastAppTime()
    {
        return lastAppTime;
    }

    public void setLastAppTime(String lastAppTime)
    {
        this.lastAppTime = lastAppTime;
    }

    /**
     * checkAndRemoveByPkg compares version codes only when this value is non-empty.
     */
    public String getNewAppVer()
    {
        return newAppVer;
    }

    public void setNewAppVer(String newAppVer)
    {
        this.newAppVer = newAppVer;
    }

    /**
     * Parsed with Integer.valueOf in checkAndRemoveByPkg and compared with the installed version
     * code; a value that does not parse leaves the stored entry in place.
     */
    public String getNewAppCode()
    {
        return newAppCode;
    }

    public void setNewAppCode(String newAppCode)
    {
        this.newAppCode = newAppCode;
    }

    public String getNewAppSize()
    {
        return newAppSize;
    }

    public void setNewAppSize(String newAppSize)
    {
        this.newAppSize = newAppSize;
    }

    public String getNewUpInfo()
    {
        return newUpInfo;
    }

    public void setNewUpInfo(String newUpInfo)
    {
        this.newUpInfo = newUpInfo;
    }

    public String getNewAppMd5()
    {
        return newAppMd5;
    }

    public void setNewAppMd5(String newAppMd5)
    {
        this.newAppMd5 = newAppMd5;
    }

    /**
     * Per the field comment, "1" and "2" match UPGRADE_TYPE_MG_URL and UPGRADE_TYPE_DANDBEI_SDK;
     * UPGRADE_TYPE_JUMP_URL adds "3", which by its comment goes with downJumpKindValue.
     */
    public String getDownType()
    {
        return downType;
    }

    public void setDownType(String downType)
    {
        this.downType = downType;
    }

    public String getDownJumpKindValue()
    {
        return downJumpKindValue;
    }

    public void setDownJumpKindValue(String downJumpKindValue)
    {
        this.downJumpKindValue = downJumpKindValue;
    }

    /**
     * The field comment matches the UPDATE_TYPE_* constants, "0" for manual and "1" for auto;
     * compare with equals, since a null value matches neither.
     */
    public String getUpdateType()
    {
        return updateType;
    }

    public void setUpdateType(String updateType)
    {
        this.updateType = updateType;
    }
}
