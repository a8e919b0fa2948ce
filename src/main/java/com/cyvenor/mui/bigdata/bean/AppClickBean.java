/*
 * Holds five string values for a click record, all set together by the constructor and then read
 * or replaced one at a time; toString renders them all on one line.
 */
package com.cyvenor.mui.bigdata.bean;

public class AppClickBean {

    /**
     * Fields have package access, so classes in this package can change them without going through
     * the setters.
     */
    String art;
    String cpn;
    String cpid;
    String npn;
    String npid;

    /**
     * Arguments are stored as given with no checks; a null prints as 'null' inside the quotes in
     * toString, e.g. art='null'.
     */
    public AppClickBean(String art, String cpn, String cpid, String npn, String npid) {
        this.art = art;
        this.cpn = cpn;
        this.cpid = cpid;
        this.npn = npn;
        this.npid = npid;
    }

    public String getArt() {
        return art;
    }

    public void setArt(String art) {
        this.art = art;
    }

    public String getCpn() {
        return cpn;
    }

    public void setCpn(String cpn) {
        this.cpn = cpn;
    }

    public String getCpid() {
        return cpid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public String getNpn() {
        return npn;
    }

    public void setNpn(String npn) {
        this.npn = npn;
    }

    public String getNpid() {
        return npid;
    }

    public void setNpid(String npid) {
        this.npid = npid;
    }

    @Override
    public String toString() {
        return "AppClickBean{" +
                "art='" + art + '\'' +
                ", cpn='" + cpn + '\'' +
                ", cpid='" + cpid + '\'' +
                ", npn='" + npn + '\'' +
                ", npid='" + npid + '\'' +
                '}';
    }
}
