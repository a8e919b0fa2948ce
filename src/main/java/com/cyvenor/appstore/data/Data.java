/*
 * Holds the payload of an app detail response: identifiers, titles, images, text, counters,
 * version and checksum details for the newest build, authorization flags, download settings, and
 * two nested lists of AppRelateRanks and AppHistorys entries. Every field is set and read through
 * a plain setter and getter with no validation or conversion, so values reach callers exactly as
 * set, nulls included. DetailInfoJson wraps one instance, and AppDetailPagePresenter reports a
 * detail load as failed when that instance is null.
 */
package com.cyvenor.appstore.data;

import java.util.Date;
import java.util.List;

public class Data {

  private String uniAppId;
  private String uniCpId;
  private String importAppId;
  private String appTitle;
  private String appSubTitle;
  /**
   * The only date-typed field; every other scalar, including counts and scores, is kept as a
   * String.
   */
  private Date lastAppTime;
  private String appIcon;
  private String appImageBig;
  /**
   * A single String rather than a collection; any splitting into separate images is left to the
   * code that reads it.
   */
  private String appImageList;
  private String summary;
  private String packName;
  /**
   * Score and the counters below are Strings, so callers must parse them and handle null or
   * non-numeric text themselves.
   */
  private String score;
  private String downNum;
  private String controlTypeName;
  private String sysVer;
  private String author;
  private String praiseNum;
  private String demeanNum;
  private String newAppVer;
  /**
   * Version code, size and checksum of the newest build are likewise held as text, not numbers.
   */
  private String newAppCode;
  private String newAppSize;
  private String newAppMd5;
  private String newUpInfo;
  private String officialAuth;
  private String safeAuth;
  /**
   * Both lists are stored by reference: the setter keeps the caller's list and the getter returns
   * that same object, so changes made through either side are seen by the other. Either may be
   * null when never set.
   */
  private List<AppRelateRanks> appRelateRanks;
  private List<AppHistorys> appHistorys;
  /**
   * Define declares its download-type constants as Strings of the same kind, so matching this
   * field against them needs equals rather than ==.
   */
  private String downType;
  private String newDownUrl;
  private String downBackUrl;
  /**
   * Stored as text like downType; no value set here is checked against anything.
   */
  private String downJumpKindValue;

  public void setUniAppId(String uniAppId) {
    this.uniAppId = uniAppId;
  }

  public String getUniAppId() {
    return uniAppId;
  }

  public void setUniCpId(String uniCpId) {
    this.uniCpId = uniCpId;
  }

  public String getUniCpId() {
    return uniCpId;
  }

  public void setImportAppId(String importAppId) {
    this.importAppId = importAppId;
  }

  public String getImportAppId() {
    return importAppId;
  }

  public void setAppTitle(String appTitle) {
    this.appTitle = appTitle;
  }

  public String getAppTitle() {
    return appTitle;
  }

  public void setAppSubTitle(String appSubTitle) {
    this.appSubTitle = appSubTitle;
  }

  public String getAppSubTitle() {
    return appSubTitle;
  }

  public void setLastAppTime(Date lastAppTime) {
    this.lastAppTime = lastAppTime;
  }

  public Date getLastAppTime() {
    return lastAppTime;
  }

  public void setAppIcon(String appIcon) {
    this.appIcon = appIcon;
  }

  public String getAppIcon() {
    return appIcon;
  }

  public void setAppImageBig(String appImageBig) {
    this.appImageBig = appImageBig;
  }

  public String getAppImageBig() {
    return appImageBig;
  }

  public void setAppImageList(String appImageList) {
    this.appImageList = appImageList;
  }

  public String getAppImageList() {
    return appImageList;
  }

  public void setSummary(String summary) {
    this.summary = summary;
  }

  public String getSummary() {
    return summary;
  }

  public void setPackName(String packName) {
    this.packName = packName;
  }

  public String getPackName() {
    return packName;
  }

  public void setScore(String score) {
    this.score = score;
  }

  public String getScore() {
    return score;
  }

  public void setDownNum(String downNum) {
    this.downNum = downNum;
  }

  public String getDownNum() {
    return downNum;
  }

  public void setControlTypeName(String controlTypeName) {
    this.controlTypeName = controlTypeName;
  }

  public String getControlTypeName() {
    return controlTypeName;
  }

  public void setSysVer(String sysVer) {
    this.sysVer = sysVer;
  }

  public String getSysVer() {
    return sysVer;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public String getAuthor() {
    return author;
  }

  public void setPraiseNum(String praiseNum) {
    this.praiseNum = praiseNum;
  }

  public String getPraiseNum() {
    return praiseNum;
  }

  public void setDemeanNum(String demeanNum) {
    this.demeanNum = demeanNum;
  }

  public String getDemeanNum() {
    return demeanNum;
  }

  public void setNewAppVer(String newAppVer) {
    this.newAppVer = newAppVer;
  }

  public String getNewAppVer() {
    return newAppVer;
  }

  public void setNewAppCode(String newAppCode) {
    this.newAppCode = newAppCode;
  }

  public String getNewAppCode() {
    return newAppCode;
  }

  public void setNewAppSize(String newAppSize) {
    this.newAppSize = newAppSize;
  }

  public String getNewAppSize() {
    return newAppSize;
  }

  public void setNewUpInfo(String newUpInfo) {
    this.newUpInfo = newUpInfo;
  }

  public String getNewUpInfo() {
    return newUpInfo;
  }

  public void setOfficialAuth(String officialAuth) {
    this.officialAuth = officialAuth;
  }

  public String getOfficialAuth() {
    return officialAuth;
  }

  public void setSafeAuth(String safeAuth) {
    this.safeAuth = safeAuth;
  }

  public String getSafeAuth() {
    return safeAuth;
  }

  public void setAppRelateRanks(List<AppRelateRanks> appRelateRanks) {
    this.appRelateRanks = appRelateRanks;
  }

  public List<AppRelateRanks> getAppRelateRanks() {
    return appRelateRanks;
  }

  public void setAppHistorys(List<AppHistorys> appHistorys) {
    this.appHistorys = appHistorys;
  }

  public List<AppHistorys> getAppHistorys() {
    return appHistorys;
  }


  /**
   * Accessors from here on are written getter first, setter second, but behave like the pairs
   * above.
   */
  public String getNewAppMd5() {
    return newAppMd5;
  }

  public void setNewAppMd5(String newAppMd5) {
    this.newAppMd5 = newAppMd5;
  }

  public String getDownType() {
    return downType;
  }

  public void setDownType(String downType) {
    this.downType = downType;
  }

  public String getNewDownUrl() {
    return newDownUrl;
  }

  public void setNewDownUrl(String newDownUrl) {
    this.newDownUrl = newDownUrl;
  }

  public String getDownBackUrl() {
    return downBackUrl;
  }

  public void setDownBackUrl(String downBackUrl) {
    this.downBackUrl = downBackUrl;
  }

  public String getDownJumpKindValue() {
    return downJumpKindValue;
  }

  public void setDownJumpKindValue(String downJumpKindValue) {
    this.downJumpKindValue = downJumpKindValue;
  }
}
