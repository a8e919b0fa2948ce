/*
 * Top-level detail response: an error code, a message, the server time and the Data payload; the
 * presenter treats a null payload as a failed load even when the request succeeds.
 */
package com.cyvenor.appstore.data;

public class DetailInfoJson {

  private String errno;
  private String msg;
  private long serverTime;
  private Data data;

  public void setErrno(String errno) {
    this.errno = errno;
  }

  public String getErrno() {
    return errno;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public String getMsg() {
    return msg;
  }

  public void setServerTime(long serverTime) {
    this.serverTime = serverTime;
  }

  public long getServerTime() {
    return serverTime;
  }

  public void setData(Data data) {
    this.data = data;
  }

  public Data getData() {
    return data;
  }

}
