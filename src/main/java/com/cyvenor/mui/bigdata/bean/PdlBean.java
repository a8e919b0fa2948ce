/*
 * Holds one playback stall record: eight values passed to the constructor in field order, then
 * read or replaced through getters and setters. Only mLt is numeric; the rest are kept as strings
 * with no format checks, so a value such as mLtp is stored exactly as given.
 */
package com.cyvenor.mui.bigdata.bean;

public class PdlBean {
    private String mCpn;//播放项Id
    private String mCpid;//源项目Id
    private long mLt;//卡顿时刻
    private String mHpcd;//硬解码码流，值为P或H或["P","H"]
    private String mRecd;//重编码码流，值为P或H或["P","H"]
    private String mMsg;//卡顿报错内容
    private String mLtp;//卡顿启播时间之后的时刻，点，格式为"秒.百分秒"，例如"10", "10.1", "10.11"
    private String plct;//开始播放到卡顿的累计时间

    /**
     * Argument order matches the fields; hpcd and recd are both strings, so swapping them still
     * compiles.
     */
    public PdlBean(String cpn, String cpid, long lt, String hpcd, String recd, String msg, String ltp, String plct) {
        this.mCpn = cpn;
        this.mCpid = cpid;
        this.mLt = lt;
        this.mHpcd = hpcd;
        this.mRecd = recd;
        this.mMsg = msg;
        this.mLtp = ltp;
        this.plct = plct;
    }

    /**
     * Accessor names keep the field's m prefix, such as getmCpn; plct has none, so its pair is
     * getPlct and setPlct.
     */
    public String getmCpn() {
        return mCpn;
    }

    public void setmCpn(String mCpn) {
        this.mCpn = mCpn;
    }

    public String getmCpid() {
        return mCpid;
    }

    public void setmCpid(String mCpid) {
        this.mCpid = mCpid;
    }

    public long getmLt() {
        return mLt;
    }

    public void setmLt(long mLt) {
        this.mLt = mLt;
    }

    public String getmHpcd() {
        return mHpcd;
    }

    public void setmHpcd(String mHpcd) {
        this.mHpcd = mHpcd;
    }

    public String getmRecd() {
        return mRecd;
    }

    public void setmRecd(String mRecd) {
        this.mRecd = mRecd;
    }

    public String getmMsg() {
        return mMsg;
    }

    public void setmMsg(String mMsg) {
        this.mMsg = mMsg;
    }

    public String getmLtp() {
        return mLtp;
    }

    public void setmLtp(String mLtp) {
        this.mLtp = mLtp;
    }

    public String getPlct() {
        return plct;
    }

    public void setPlct(String plct) {
        this.plct = plct;
    }

    /**
     * mLt is printed without quotes as a number, e.g. mLt=1500, while every other value is quoted.
     */
    @Override
    public String toString() {
        return "PdlBean{" +
                "mCpn='" + mCpn + '\'' +
                ", mCpid='" + mCpid + '\'' +
                ", mLt=" + mLt +
                ", mHpcd='" + mHpcd + '\'' +
                ", mRecd='" + mRecd + '\'' +
                ", mMsg='" + mMsg + '\'' +
                ", mLtp='" + mLtp + '\'' +
                ", plct='" + plct + '\'' +
                '}';
    }
}
