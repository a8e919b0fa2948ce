package com.cyvenor.mui.bigdata.report;

import com.cyvenor.mui.bigdata.base.MuiDataReport;
import com.cyvenor.mui.bigdata.base.MuiUserTrack;

public class MuiDianboHBReport extends MuiDataReport {
    private static final String TAG = MuiDianboHBReport.class.getSimpleName();

    private final String mAct = "hb";

    private String mSuuid;

    private final String mCh = "mgtv";

    private String mIdx;
    private String mCt;

    private String mCid;

    private String mVid;
    private String mBdid;
    private String mAutoPlay;
    private String mPt;
    private String mIsPay;
    private String mDef;
    private String mIsTry;
    private String mCf;
    private String mCpt = "";

    private String mPlid;
    private String mBsid;
    private String mVts;

    private String mLbt;
    private String mLbcid;

    public String getIndex() {
        return mIdx;
    }

    public void setIndex(String idx) {
        this.mIdx = idx;
    }

    public void setVid(String vid) {
        this.mVid = vid;
    }

    public void setCid(String cid) {
        this.mCid = cid;
    }

    public void setSUUID(String suuid) {
        this.mSuuid = suuid;
    }

    public String getmSuuid() {
        return mSuuid;
    }

    public String getCpt() {
        return mCpt;
    }

    public void setCpt(String cpt) {
        this.mCpt = cpt;
    }

    /**
     * Play info on demand and carousel play info are exclusive: setting one clears the other's
     * fields to "", so a report never carries both.
     */
    public void setDianboInfo(String plid, String bsid) {
        this.mPlid = plid;
        this.mBsid = bsid;
        this.mLbcid = "";
        this.mLbt = "";
    }

    public void setLunboInfo(String lbcid, String lbt) {
        this.mPlid = "";
        this.mBsid = "";
        this.mLbcid = lbcid;
        this.mLbt = lbt;
    }

    /**
     * The argument named pt is stored as mAutoPlay and later sent as "ap". The "pt" key comes from
     * buildData's own pt argument.
     */
    public void setCommonInfo(String vid, String bdid, String pt, String isPay, String def, String isTry,
                              String cf) {
        this.mVid = vid;
        this.mBdid = bdid;
        this.mAutoPlay = pt;
        this.mIsPay = isPay;
        this.mDef = def;
        this.mIsTry = isTry;
        this.mCf = cf;
    }

    public void buildPlayInfo(String plid, String bsid, String vts, String lbcid, String lbt) {
        mProperties.setProperty("plid", plid);      //电播期id
        mProperties.setProperty("bsid", bsid);      //电播时段id
        mProperties.setProperty("vts",vts);      //当前播放时间点 比如播放50%，就是0.5 100%就是1
        mProperties.setProperty("lbcid", lbcid);    //轮播分集id
        mProperties.setProperty("lbt", lbt); 		 // 轮播类型 1：精华轮播 2：切片 3：插件
    }

    /**
     * The base fields are set first, then the heartbeat keys. vid, bdid and the other common
     * values come from the last setCommonInfo call.
     */
    public void buildData(String pt, String vts, String ct, String ht) {
        super.buildData();
        mProperties.setProperty("act", mAct);
        mProperties.setProperty("ch", mCh);
        mProperties.setProperty("suuid", mSuuid);
        mProperties.setProperty("idx",mIdx);	// 当前播放片数(已经播放的个数)
        mProperties.setProperty("ct",ct);	// 当前切片id
        mProperties.setProperty("ht",ht);	// 0:正常播放，1:暂停，4:后台，5：录播周播多播

        mProperties.setProperty("cid",mCid);
        mProperties.setProperty("cpt",mCpt );	// 正常点播 0:内嵌 1：单点
        buildCommonData(mVid, mBdid, mAutoPlay, pt, mIsPay, mDef, mIsTry, mCf);
        // Plid, bsid, lbcid and lbt come from the last setDianboInfo or setLunboInfo call. vts is
        // the played fraction, for example 0.5 at half-way.
        buildPlayInfo(mPlid,mBsid,vts,mLbcid,mLbt);
    }

    public void buildCommonData(String vid, String bdid, String ap, String pt, String isPay, String def, String isTry,
                                String cf) {
        mProperties.setProperty("vid",vid);	// 视频ID
        mProperties.setProperty("bdid",bdid);	// 站内bdid
        mProperties.setProperty("ap", ap);	// 1：连播，2：轮播 3：电播 4：直播
        mProperties.setProperty("pt",pt);	// 参考: 1 自动播放 0 点击播放 12 退出播放器重新进入继续播放
        mProperties.setProperty("ispay",isPay);	// 是否收费节目1是0否
        mProperties.setProperty("def",def);	// 清晰度  def=0 ==> SD; def=1 ==> HD def=2 ==> 超清hd2
        mProperties.setProperty("istry",isTry);	// 是否试看 0全片1试看
        mProperties.setProperty("cf",cf);	// 点播包 传递给js的 cms_feature
    }

    @Override
    public void reportData() {
        // This commits under event 1005 whatever mProperties held after the last buildData.
        MuiUserTrack.commitEvent("1005",mProperties);
    }
}
