/*
 * Plain mutable holder of seven string fields with paired setters and getters, kept as a list in
 * Data's appRelateRanks; setters store values as given, with no checks, so any field may be null.
 */
package com.cyvenor.appstore.data;

public class AppRelateRanks {

  private String uniAppId;
  private String uniCpId;
  private String importAppId;
  private String appTitle;
  private String appSubTitle;
  private String appIcon;
  /**
   * The only field here without a same-named field in Data; the other six share names with Data's
   * identifier, title and icon fields.
   */
  private String imageH;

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

  public void setAppIcon(String appIcon) {
    this.appIcon = appIcon;
  }

  public String getAppIcon() {
    return appIcon;
  }

  public void setImageH(String imageH) {
    this.imageH = imageH;
  }

  public String getImageH() {
    return imageH;
  }

}
