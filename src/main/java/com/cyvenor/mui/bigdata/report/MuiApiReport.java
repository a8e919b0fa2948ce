/*
 * Builds records tagged act "pdl" and commits them as event "5001". buildData copies mLtp, and
 * buldExchangeData copies ap, so setLtp and setAp must run before the matching build call.
 * buildData calls super.buildData first. buldExchangeData does not, so it adds its keys to what
 * mProperties already holds and should follow buildData. reportData chooses direct or cached
 * commit.
 */
package com.cyvenor.mui.bigdata.report;

import android.text.TextUtils;

import com.cyvenor.mui.bigdata.base.MuiDataReport;
import com.cyvenor.mui.bigdata.base.MuiUserTrack;
import com.cyvenor.tvos.base.utils.LogEx;

import java.net.URLEncoder;

public class MuiApiReport extends MuiDataReport {
    private static final String TAG = MuiApiReport.class.getSimpleName();

    private static final String mAct = "pdl";

    private String mCpn;
    private String mMsg;
    private String mCpid;

    private String mLtp;

    public void setLtp(String ltp) {
        this.mLtp = ltp;
    }

    private String mLt;

    private String mHpcd;
    private String mRecd;

    private String ap;
    private String kt;
    private String srt;
    private String stt;
    private String kv;
    private String kvt;
    private String art;
    private String pict;
    private String aet;

    public void setAp(String ap) {
        this.ap = ap;
    }

    public void buildData(
            String cpn,
            String cpid,
            long lt,
            String hpcd,
            String recd,
            String msg){
        super.buildData();
        mProperties.setProperty("act", mAct);
        mProperties.setProperty("cpn", cpn);
        mProperties.setProperty("cpid", cpid);
        // lt is stored as decimal text, e.g. 1500 becomes "1500".
        mProperties.setProperty("lt", String.valueOf(lt));
        mProperties.setProperty("hpcd", hpcd);
        mProperties.setProperty("recd", recd);
        // msg is URL-encoded as UTF-8, so "a b" becomes "a+b". An empty or null msg, or any
        // exception while encoding, stores "".
        try{
            if(!TextUtils.isEmpty(msg)){
                mProperties.setProperty("msg", URLEncoder.encode(msg, "utf-8"));
            }
            else{
                mProperties.setProperty("msg", "");
            }
        }
        catch (Exception e){
            mProperties.setProperty("msg", "");
        }

        // Reads the field rather than an argument, so it holds whatever setLtp last stored.
        mProperties.setProperty("ltp", mLtp);
    }

    public void buldExchangeData(
            String fpn,
            String fpid,
            String kt,
            String srt,
            String stt,
            String kv,
            String kvt,
            String art,
            String aet,
            String plct

    ){
        // ap comes from setAp. The other values come from the parameters, which shadow the
        // same-named fields and leave those fields untouched.
        mProperties.setProperty("ap", ap);
        mProperties.setProperty("fpn", fpn);
        mProperties.setProperty("fpid", fpid);
        mProperties.setProperty("kt", kt);
        mProperties.setProperty("srt", srt);
        mProperties.setProperty("stt", stt);
        mProperties.setProperty("kv", kv);
        mProperties.setProperty("kvt", kvt);
        mProperties.setProperty("art", art);
        mProperties.setProperty("aet", aet);
        mProperties.setProperty("plct", plct);
    }


    /**
     * With cache false the event goes straight to commitEvent. Otherwise it goes through
     * commitEventIfNeedCache.
     */
    public void reportData(boolean cache) {
        if (!cache) {
            MuiUserTrack.commitEvent("5001", mProperties);
        } else {
            MuiUserTrack.commitEventIfNeedCache("5001", mProperties);
        }
    }

    @Override
    public String toString() {
        // Also logs the properties at info level each time it is called.
        LogEx.i(TAG, "mProperties:" + mProperties.toString());
        return "mProperties:" + mProperties.toString();
    }
}
