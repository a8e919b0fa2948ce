/*
 * Builds and sends a live-play heartbeat event (id 1008) from fields filled in by the setters.
 * Callers set the device id, the idx counter and the common playback info. They then choose either
 * carousel info through setLunboInfo or live-stream info through setLiveInfo, and only after that
 * call buildData, which copies those fields and its own arguments into mProperties. reportData
 * then commits the result. Because buildData reads the fields when it runs, setters called after
 * it change nothing until buildData runs again.
 */
package com.cyvenor.mui.bigdata.report;

import com.cyvenor.mui.bigdata.base.MuiDataReport;
import com.cyvenor.mui.bigdata.base.MuiUserTrack;

public class MuiZhiboHBReport extends MuiDataReport {
    private static final String TAG = MuiZhiboHBReport.class.getSimpleName();
    private String mAutoPlay;//	 Y 视频播放方式：1 手动，0 自动
    private String mIdx;// 	N idx 计数器：格式：块1-块2-块3-块4-块5-块6 块1: 点播/旧app/新app/TV版/直播/云视听 ，值固定：0 / 1 /2/ 3 / 4/ 5 块2：一级资源ID，点播时积累在这里 块3：直播时积累在这里 块4: 秒拍时 积累在这里 块5：暂无 块6：暂无
    private String mDef;//	 Y 清晰度：标清 高清
    private String mSuuid;// 	Y 设备唯一ID

    private String mPt;// 	Y 	"播放类型（1,2,3），1:点播，2直播，3:秒拍"
    private String mCt;// 	N 播放内容类型，直播时：播放的直播ID（cid），其他：播放的视频一级id（clipid）
    private String mTpt;// 	Y 	心跳类型（1,2），"播放心跳为2"
    private String mFpid;//	 N mgtv网站播放，播放列表ID
    private String mFpn;// 	N mgtv网站播放，播放列表名称
    private String mHt;// 	Y 	心跳频率单位为s，如：30或10
    private String mIsPay;// 	N  "播放内容是否付费：1 ，是付费内容，0，非付费内容"

    private String mLbcid;// 	N  直播部份：回看为直播ID(cpid)
    private String mLbt;// 	N  直播部份：0= 自营直播，1=跨平台直播-新版，2=跨平台直播-旧版  3=广告轮播点播 4=电影轮播点播（新）5= 广告轮播点播 》兼容跨平台 6= 光线广告轮播点播 7=跨平台直播-另起的一类 8=跨平台视频轮播 9=跨平台回看
    private String mLcid;// 	N  直播部份：直播ID 该值只有直播时才有意义
    private String mLsid;// 	N  直播部份：直播序列ID，直播时是直播的播放流ID，非直播时该值按档期11为点播    注意：8和9两类访问时，该值是播放的视频ID，不报送此值则统计不上

    /**
     * Fixed bid and act values, written into every heartbeat by buildData.
     */
    private final String mBid = "13.1.1.1";
    private final String mAct = "hb";

    public void setFpid(String fpid) {
        mFpid = fpid;
    }

    public void setFpn(String fpn) {
        mFpn = fpn;
    }

    public void setAutoPlay(String autoPlay) {
        mAutoPlay = autoPlay;
    }

    public String getIndex() {
        return mIdx;
    }

    public void setIndex(String idx) {
        mIdx = idx;
    }

    public void setSUUID(String SUUID) {
        mSuuid = SUUID;
    }

    public String getmSuuid() {
        return mSuuid;
    }

    /**
     * Carousel info and live info exclude each other: this blanks lcid and lsid to empty strings,
     * so the next buildData sends lbcid and lbt with empty live fields. Until either setter runs,
     * all four fields stay null.
     */
    public void setLunboInfo(String lbcid, String lbt) {
        mLbcid = lbcid;
        mLbt = lbt;
        mLcid = "";
        mLsid = "";
    }

    /**
     * Mirror of setLunboInfo: it clears the carousel fields so only the live id and the stream id
     * are sent.
     */
    public void setLiveInfo(String lcid, String lsid) {
        mLbcid = "";
        mLbt = "";
        mLcid = lcid;
        mLsid = lsid;
    }

    public void setCommonInfo(String autoPlay, String isPlay, String def) {
        mAutoPlay = autoPlay;
        mIsPay = isPlay;
        mDef = def;
    }

    /**
     * buildData also calls this with the stored fields; calling it directly afterwards overwrites
     * those four keys.
     */
    public void buildPlayInfo(String lbcid, String lbt, String lcid, String lsid) {
        mProperties.setProperty("lbcid", lbcid);
        mProperties.setProperty("lbt", lbt);
        mProperties.setProperty("lcid", lcid);
        mProperties.setProperty("lsid", lsid);
    }

    public void buildCommonData(String autoPlay, String pt, String isPlay, String def) {
        mProperties.setProperty("ap", autoPlay);
        mProperties.setProperty("pt", pt);
        mProperties.setProperty("ispay", isPlay);
        mProperties.setProperty("def", def);
    }

    /**
     * The fpid and fpn arguments overwrite whatever setFpid and setFpn stored earlier.
     */
    public void buildData(String pt, String ct, String tpt, String fpid, String fpn, String ht) {
        super.buildData();
        mPt = pt;
        mCt = ct;
        mTpt = tpt;
        mFpid = fpid;
        mFpn = fpn;
        mHt = ht;

        mProperties.setProperty("act", mAct);
        mProperties.setProperty("bid", mBid);
        mProperties.setProperty("suuid", mSuuid);
        mProperties.setProperty("idx", mIdx);

        mProperties.setProperty("ct", mCt);
        mProperties.setProperty("tpt", mTpt);
        mProperties.setProperty("fpid", mFpid);
        mProperties.setProperty("fpn", mFpn);
        // Writes the argument ht, which is the same value just assigned to mHt.
        mProperties.setProperty("ht", ht);

        // Both helpers run last, so ap, pt, ispay, def and the four play-info keys come from the
        // stored fields. For example, after setLiveInfo("c1","s1"), lcid is "c1" and lbcid is "".
        buildCommonData(mAutoPlay, mPt, mIsPay, mDef);
        buildPlayInfo(mLbcid, mLbt, mLcid, mLsid);
    }

    @Override
    public void reportData() {
        MuiUserTrack.commitEvent("1008", mProperties);
    }
}
