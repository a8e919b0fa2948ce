/*
 * Holds one crash report as ten string fields. CrashHandler fills it and turns it into JSON for
 * storage, and CrashCollector passes one inside a Message Bundle to the upload code, which is why
 * it is Serializable.
 */
package com.cyvenor.mui.bigdata.crashdata.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class CrashReportBean implements Serializable {

  public String act;
  private String ec;
  private String ed;
  private String et;
  private String bid;
  private String did;
  private String av;
  private String sv;
  private String apN;
  private String pn;

  public String getPn() {
    return pn;
  }

  /**
   * Like every setter here, it ignores null or empty input and keeps the old value: setPn("")
   * after setPn("X") leaves "X", and on a new bean the field stays null.
   */
  public void setPn(String pn) {
    if (!TextUtils.isEmpty(pn))
      this.pn = pn;
  }

  public String getApN() {
    return apN;
  }

  public void setApN(String apN) {
    if (!TextUtils.isEmpty(apN))
      this.apN = apN;
  }

  public String getAct() {
    return act;
  }

  public void setAct(String act) {
    if (!TextUtils.isEmpty(act))
      this.act = act;
  }

  public String getEc() {
    return ec;
  }

  public void setEc(String ec) {
    if (!TextUtils.isEmpty(ec))
      this.ec = ec;
  }

  public String getEd() {
    return ed;
  }

  public void setEd(String ed) {
    if (!TextUtils.isEmpty(ed))
      this.ed = ed;
  }

  public String getEt() {
    return et;
  }

  public void setEt(String et) {
    if (!TextUtils.isEmpty(et))
      this.et = et;
  }

  public String getBid() {
    return bid;
  }

  public void setBid(String bid) {
    if (!TextUtils.isEmpty(bid))
      this.bid = bid;
  }

  public String getDid() {
    return did;
  }

  public void setDid(String did) {
    if (!TextUtils.isEmpty(did))
      this.did = did;
  }


  public String getAv() {
    return av;
  }

  public void setAv(String av) {
    if (!TextUtils.isEmpty(av))
      this.av = av;
  }


  public String getSv() {
    return sv;
  }

  public void setSv(String sv) {
    if (!TextUtils.isEmpty(sv))
      this.sv = sv;
  }

  /**
   * Used only for log output; the stored JSON comes from fastjson in CrashHandler, not from this
   * method.
   */
  @Override
  public String toString() {
    return "CrashReportBean{" +
        "act='" + act + '\'' +
        ", ec='" + ec + '\'' +
        ", ed='" + ed + '\'' +
        ", et='" + et + '\'' +
        ", bid='" + bid + '\'' +
        ", did='" + did + '\'' +
        ", av='" + av + '\'' +
        ", sv='" + sv + '\'' +
        ", apN='" + apN + '\'' +
        ", pn='" + pn + '\'' +
        '}';
  }
}
