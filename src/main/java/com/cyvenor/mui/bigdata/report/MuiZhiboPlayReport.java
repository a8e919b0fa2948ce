/*
 * Builds and sends a live play-start event (id 1010). Every report field is static, so values set
 * through one instance, such as the device id or the live ids, are shared by all instances and
 * kept between reports until overwritten. Callers set the live, common and device info first.
 * buildData then stores its eight arguments and writes eighteen keys into mProperties, and
 * reportData commits them.
 */
package com.cyvenor.mui.bigdata.report;

import com.cyvenor.mui.bigdata.base.MuiDataReport;
import com.cyvenor.mui.bigdata.base.MuiUserTrack;

public class MuiZhiboPlayReport extends MuiDataReport {
    /**
     * Static, so it is shared by all instances of this class.
     */
    private static String mAp;//	 Y 视频播放方式：1 手动，0，自动，所有播放和拖动和切换播放，都是1
    /**
     * Starts as the empty string and nothing in this class assigns it again, so idx is always sent
     * as "".
     */
    private static String mIdx = "";// 	N idx 计数器：格式：块1-块2-块3-块4-块5-块6 块1: 点播/旧app/新app/TV版/直播/云视听 ，值固定：0 / 1 /2/ 3 / 4/ 5 块2：一级资源ID，点播时积累在这里 块3：直播时积累在这里 块4: 秒拍时 积累在这里 块5：暂无 块6：暂无
    private static String mDef;//	 Y 清晰度：标清 高清 
    private static String mSuuid;// 	Y 设备唯一ID 
    private static String mIsPay;// 	N  "点播时：付费校验，1：付费，0非付费"
    private static String mLsid;// 	N  直播时：直播流ID     点播时：为0
    private static String mPt;// 	Y 	"播放类型（1,2,3），1:点播，2直播，3:秒拍"
    /**
     * Like mIdx, it stays "" in this class, so ct is always sent empty.
     */
    private static String mCt = "";// 	N 播放内容类型，直播时：播放的直播ID（cid），其他：播放的视频一级id（clipid）
    private static String mTpt;// 	Y 	心跳类型（1,2），"播放心跳为2"
    private static String mCpid;// 	  N 	mgtv网站来源时：视频播放页内容id mgtv网站来源时：视频播放页内容标签
    private static String mCpn;// 	N 	mgtv网站来源时：视频播放列表ID
    private static String mFpn;// 	N 	mgtv网站来源时：视频播放列表名称  cp接口可获取
    private static String mLcid;// 	N 	 直播时：直播ID对应cid自增ID cp接口可获取
    private static String mFpid;// 	N	 mgtv网站播放，播放列表ID  cp接口可获取
    private static String mActiveId;// 	N mgtv网站播放，播放视频内容直播ID    cp接口可获取，前提是cp接口配置了对应的活动ID
    private static String mIsAd;// 	N 直播时：1 是广告轮播点播 为0    cp接口可获取

    private static final String mBid = "13.1.1.1";
    private static final String mAct = "play";

    public void setLiveInfo(String lcid, String lsid) {
        mLcid =lcid;
        mLsid = lsid;
    }


    public void setCommonInfo(String autoPlay, String isPay, String def) {
        mAp = autoPlay;
        mIsPay = isPay;
        mDef = def;
    }

    public void setAutoPlay(String autoPlay) {
        mAp = autoPlay;
    }

    public void setSUUID(String SUUID) {
        mSuuid = SUUID;
    }
    public String getmSuuid() {
        return mSuuid;
    }

    /**
     * The arguments go into the static fields before anything is written, so they replace values
     * left by an earlier report from any instance. Fields that were never set, such as mLcid
     * before setLiveInfo, are passed as null.
     */
    public void buildData(String pt, String tpt, String activeId, String isAd, String cpn, String cpid, String fpn, String fpid) {
        super.buildData();
        mPt = pt;
        mTpt = tpt;
        mCpn = cpn;
        mCpid = cpid;
        mFpn = fpn;
        mFpid = fpid;
        mActiveId = activeId;
        mIsAd = isAd;

        mProperties.setProperty("act", mAct);
        mProperties.setProperty("bid", mBid);
        mProperties.setProperty("def", mDef);
        mProperties.setProperty("ispay", mIsPay);
        mProperties.setProperty("lsid", mLsid);

        mProperties.setProperty("ap", mAp);
        mProperties.setProperty("ct", mCt);
        mProperties.setProperty("tpt", mTpt);
        mProperties.setProperty("lcid", mLcid);
        mProperties.setProperty("idx", mIdx);

        mProperties.setProperty("suuid", mSuuid);
        mProperties.setProperty("pt", mPt);
        mProperties.setProperty("fpn", mFpn);
        mProperties.setProperty("fpid", mFpid);
        mProperties.setProperty("cpn", mCpn);

        mProperties.setProperty("cpid", mCpid);
        mProperties.setProperty("activeid", mActiveId);
        mProperties.setProperty("isad", mIsAd);
    }

    @Override
    public void reportData() {
        MuiUserTrack.commitEvent("1010",mProperties);
    }
}
