/*
 * Collects buffer-event state through setters, writes it into mProperties in buildData, and
 * commits it as event "1006". setDianboInfo, setLunboInfo and setLiveInfo each set one pair of ids
 * and blank the other two pairs to "", so only the pair from the last of these calls is non-empty.
 * buildData calls super.buildData and writes fixed act and ch values plus the stored fields, then
 * passes the rest to buildCommonData and buildPlayInfo, which copy their arguments into
 * mProperties. Set the state first, then call buildData, then reportData.
 */
package com.cyvenor.mui.bigdata.report;

import com.cyvenor.mui.bigdata.base.MuiDataReport;
import com.cyvenor.mui.bigdata.base.MuiUserTrack;

public class MuiBufferReport extends MuiDataReport {

    private static final String TAG = MuiBufferReport.class.getSimpleName();

    private String mIdx;
    private String mCh;
    private String mCid;
    private String mSuuid;
    private String mTd;
    private String mVid;
    private String mBdid;
    private String mPt;
    private String mBfType;
    private String mCt;
    private String mVts;
    private String mCtp;
    private String mAutoPlay;
    private String mPlid;
    private String mBsid;
    private String mLbcid;
    private String mLbt;
    private String mLcid;
    private String mLsid;
    private String mIsPay;
    private String mDef;
    private String mCpt;
    private String mIsTry;

    /**
     * Both this and setCommonInfo write mAutoPlay. The later call wins, and the value is stored
     * under the key "ap".
     */
    public void setAutoPlay(String autoPlay) {
        mAutoPlay = autoPlay;
    }

    public String getIndex(){
        return mIdx;
    }

    public void setIndex(String index){
        mIdx = index;
    }

    public void setVid(String vid){
        mVid = vid;
    }

    public void setSUUID(String suuid){
        mSuuid  =suuid;
    }

    public void setTD(String td){
        mTd = td;
    }

    public void setBufferType(String bufferType){
        mBfType = bufferType;
    }

    public String getCpt() {
        return mCpt;
    }

    public void setCpt(String cpt){
        mCpt = cpt;
    }

    /**
     * Example: setLiveInfo("c1", "s1") followed by setDianboInfo("p1", "b1") leaves plid=p1 and
     * bsid=b1, with lcid and lsid set to "".
     */
    public void setDianboInfo(String plid, String bsid){
        mPlid = plid;
        mBsid = bsid;

        mLbcid = "";
        mLbt = "";
        mLcid = "";
        mLsid = "";
    }

    public void setLunboInfo(String lbcid, String lbt){
        mPlid = "";
        mBsid = "";

        mLbcid = lbcid;
        mLbt = lbt;

        mLcid = "";
        mLsid = "";
    }

    public void setLiveInfo(String lcid, String lsid){
        mPlid = "";
        mBsid = "";

        mLbcid = "";
        mLbt = "";

        mLcid = lcid;
        mLsid =lsid;
    }

    /**
     * pt is not stored here; it is passed to buildData instead.
     */
    public void setCommonInfo(String vid, String bdid, String ap, String isPay, String def, String isTry, String ctp){
        mVid = vid;
        mBdid = bdid;
        mAutoPlay = ap;
        mIsPay = isPay;
        mDef = def;
        mIsTry = isTry;
        mCtp = ctp;
    }

    /**
     * Writes seven keys from its arguments. vts comes from the caller rather than from a stored
     * field.
     */
    public void buildPlayInfo(String plid, String bsid, String vts, String lbcid, String lbt, String lcid, String lsid){
        mProperties.setProperty("plid", plid);
        mProperties.setProperty("bsid", bsid);
        mProperties.setProperty("vts", vts);

        mProperties.setProperty("lbcid", lbcid);
        mProperties.setProperty("lbt", lbt);

        mProperties.setProperty("lcid", lcid);
        mProperties.setProperty("lsid", lsid);
    }

    public void buildData(
            String pt,
            String vts,
            String ct){
        // Runs before the keys below, which are then written on top of it.
        super.buildData();
        mProperties.setProperty("act", "buffer");
        mProperties.setProperty("ch", "mgtv");
        mProperties.setProperty("suuid", mSuuid);
        mProperties.setProperty("td", mTd);
        mProperties.setProperty("idx", mIdx);

        mProperties.setProperty("ct", ct);
        mProperties.setProperty("bftype", mBfType);
        mProperties.setProperty("cpt", mCpt);

        // Passes the stored fields, so any field no setter has assigned goes in as null.
        buildCommonData(mVid, mBdid, mAutoPlay, pt, mIsPay, mDef, mIsTry, mCtp);
        buildPlayInfo(mPlid, mBsid, vts, mLbcid, mLbt, mLcid, mLsid);
    }

    /**
     * Writes eight keys from its arguments. The key "ap" receives the autoplay value.
     */
    public void buildCommonData(
            String vid,
            String bdid,
            String ap,
            String pt,
            String isPay,
            String def,
            String isTry,
            String ctp){
        mProperties.setProperty("vid", vid);
        mProperties.setProperty("bdid", bdid);
        mProperties.setProperty("ap", ap);
        mProperties.setProperty("pt", pt);

        mProperties.setProperty("ispay", isPay);
        mProperties.setProperty("def", def);
        mProperties.setProperty("istry", isTry);

        mProperties.setProperty("ctp", ctp);
    }

    @Override
    public void reportData() {
        // Sends the properties as the last build call left them.
        MuiUserTrack.commitEvent("1006", mProperties);
    }
}
