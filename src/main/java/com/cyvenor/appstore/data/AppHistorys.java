/*
 * Holds one version entry for an app: its version string, a download address and a Date; Data
 * keeps a list of these in appHistorys.
 */
package com.cyvenor.appstore.data;

import java.util.Date;

public class AppHistorys {

  private String appVer;
  private String downUrl;
  private Date appTime;

  public void setAppVer(String appVer) {
    this.appVer = appVer;
  }

  public String getAppVer() {
    return appVer;
  }

  public void setDownUrl(String downUrl) {
    this.downUrl = downUrl;
  }

  public String getDownUrl() {
    return downUrl;
  }

  public void setAppTime(Date appTime) {
    this.appTime = appTime;
  }

  public Date getAppTime() {
    return appTime;
  }


}
