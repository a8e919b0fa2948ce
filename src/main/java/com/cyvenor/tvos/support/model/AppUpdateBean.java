/*
 * Mutable holder of nineteen String fields describing one update offer for a package: titles and
 * text, version code and name, size, time, checksum, download URLs, identifiers and kind values.
 * No field is parsed, validated or defaulted, so every value starts null. Numeric-looking fields
 * such as newAppCode and newAppSize stay text until a caller converts them. toString prints all
 * nineteen fields, in an order that differs from the declarations.
 */
package com.cyvenor.tvos.support.model;

public class AppUpdateBean {
    private String downJumpKindValue;

    private String newUpInfo;

    private String appSubTitle;

    private String importAppId;

    private String downType;

    /**
     * Kept as given; nothing here checks length or letter case, so comparing it with a computed
     * hex digest needs both sides in the same case.
     */
    private String newAppMd5;

    /**
     * A String rather than a long, so time arithmetic needs a parse step, which fails on null or
     * non-numeric text.
     */
    private String lastAppTime;

    private String uniAppId;

    private String imageLocal;

    /**
     * A second URL string alongside newDownUrl; nothing here decides which one a download uses.
     */
    private String downBackUrl;

    /**
     * A String, while AppModel.versionCode is an int. Comparing them needs Integer.parseInt, which
     * throws NumberFormatException on null or non-digit text: "12" parses to 12, but "1.2" throws.
     */
    private String newAppCode;

    /**
     * The only package identifier in this bean; it links to AppModel.getPackageName only through
     * string equality.
     */
    private String packName;

    private String uniCpId;

    /**
     * Size as text; this class fixes no unit for it.
     */
    private String newAppSize;

    /**
     * updateType and downType are free text, and no constants in this class restrict their values.
     */
    private String updateType;

    private String uniFuseAppId;

    /**
     * Version name as text, kept separate from newAppCode; nothing checks that the two agree.
     */
    private String newAppVer;

    private String appTitle;

    private String newDownUrl;

    public String getNewDownUrl() {
        return newDownUrl;
    }

    public void setNewDownUrl(String newDownUrl) {
        this.newDownUrl = newDownUrl;
    }

    public String getImportAppId() {
        return importAppId;
    }

    public void setImportAppId(String importAppId) {
        this.importAppId = importAppId;
    }

    public String getNewUpInfo() {
        return newUpInfo;
    }

    public void setNewUpInfo(String newUpInfo) {
        this.newUpInfo = newUpInfo;
    }

    public String getAppSubTitle() {
        return appSubTitle;
    }

    public void setAppSubTitle(String appSubTitle) {
        this.appSubTitle = appSubTitle;
    }

    public String getDownType() {
        return downType;
    }

    public void setDownType(String downType) {
        this.downType = downType;
    }

    public String getNewAppMd5() {
        return newAppMd5;
    }

    public void setNewAppMd5(String newAppMd5) {
        this.newAppMd5 = newAppMd5;
    }

    public String getLastAppTime() {
        return lastAppTime;
    }

    public void setLastAppTime(String lastAppTime) {
        this.lastAppTime = lastAppTime;
    }

    public String getUniAppId() {
        return uniAppId;
    }

    public void setUniAppId(String uniAppId) {
        this.uniAppId = uniAppId;
    }

    public String getImageLocal() {
        return imageLocal;
    }

    public void setImageLocal(String imageLocal) {
        this.imageLocal = imageLocal;
    }

    public String getDownBackUrl() {
        return downBackUrl;
    }

    public void setDownBackUrl(String downBackUrl) {
        this.downBackUrl = downBackUrl;
    }

    public String getNewAppCode() {
        return newAppCode;
    }

    public void setNewAppCode(String newAppCode) {
        this.newAppCode = newAppCode;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getDownJumpKindValue() {
        return downJumpKindValue;
    }

    public void setDownJumpKindValue(String downJumpKindValue) {
        this.downJumpKindValue = downJumpKindValue;
    }

    public String getUniCpId() {
        return uniCpId;
    }

    public void setUniCpId(String uniCpId) {
        this.uniCpId = uniCpId;
    }

    public String getNewAppSize() {
        return newAppSize;
    }

    public void setNewAppSize(String newAppSize) {
        this.newAppSize = newAppSize;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public String getUniFuseAppId() {
        return uniFuseAppId;
    }

    public void setUniFuseAppId(String uniFuseAppId) {
        this.uniFuseAppId = uniFuseAppId;
    }

    public String getNewAppVer() {
        return newAppVer;
    }

    public void setNewAppVer(String newAppVer) {
        this.newAppVer = newAppVer;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    /**
     * Null fields print as the word null, so a missing value looks the same as a literal "null"
     * string.
     */
    @Override
    public String toString() {
        return "AppUpdateBean{" +
                "importAppId='" + importAppId + '\'' +
                ", newUpInfo='" + newUpInfo + '\'' +
                ", appSubTitle='" + appSubTitle + '\'' +
                ", downType='" + downType + '\'' +
                ", newAppMd5='" + newAppMd5 + '\'' +
                ", lastAppTime='" + lastAppTime + '\'' +
                ", uniAppId='" + uniAppId + '\'' +
                ", imageLocal='" + imageLocal + '\'' +
                ", downBackUrl='" + downBackUrl + '\'' +
                ", newAppCode='" + newAppCode + '\'' +
                ", packName='" + packName + '\'' +
                ", downJumpKindValue='" + downJumpKindValue + '\'' +
                ", newDownUrl='" + newDownUrl + '\'' +
                ", uniCpId='" + uniCpId + '\'' +
                ", newAppSize='" + newAppSize + '\'' +
                ", updateType='" + updateType + '\'' +
                ", uniFuseAppId='" + uniFuseAppId + '\'' +
                ", newAppVer='" + newAppVer + '\'' +
                ", appTitle='" + appTitle + '\'' +
                '}';
    }
}
