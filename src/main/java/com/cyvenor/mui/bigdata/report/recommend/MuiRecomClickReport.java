/*
 * Builds and sends a recommendation click event (id 8002). setRecomInterfaceInfo stores the
 * interface info (version, request id, rcdata, rc type), which is reused for every click until
 * replaced. Page and item info arrive with each buildData call, and reportData commits whatever
 * buildData last wrote into mProperties.
 */
package com.cyvenor.mui.bigdata.report.recommend;

import com.cyvenor.mui.bigdata.base.MuiDataReport;
import com.cyvenor.mui.bigdata.base.MuiUserTrack;

public class MuiRecomClickReport extends MuiDataReport {
    private static final String TAG = MuiRecomClickReport.class.getSimpleName();

    // -----Common Terminology-----
    // region:       影院频道(1)、综艺频道(2)、少儿频道(3)、电视剧频道(4)、媒资广场(5)、纪实频道(6)、VIP频道(7)、专区频道(8)、港剧台频道(9)
    // ver:          推荐接口的版本
    // reqid:        一次请求推荐接口的ID
    // rcType:       推荐接口的类型，web为"b"，api为"a"

    // -----PageInfo-----
    // --- Show page ---
    private String mAct;          // Action: camera; menu; rank
    private String mCid;          // 拍照、菜单页面的cid；排行榜不传此值
    private String mRegion;       // 区域(活动页面的cid) - 此数据只有C2上报新榜单时取得

    // -----RankingInfo-----
    // --- Click item ---
    private String mVideoId;    // 源视频ID
    private String mHitId;      // 命中的推荐视频的ID
    private String mPos;        // 点击图片所在的位置【1，2，3】格式，第一行1multiPadding，第二行第一个item2，第二行第二个item3，第三行第一个4，第三行第二个5
    private String mVidAuto;    // 源视频是否自动生成 auto：自动生成；非auto：其他源

    // -----Common Recommending Info-----
    // ---Interface Info---
    private String mVer;        // and_r_v7 (and代表安卓，r代表推荐，v7代表版本号)
    private String mReqId;      // 一次请求自增id: (passport+自增id+时间截)拼装对应到达的具体商品的唯一标识
    private String mRcdata;     // 推荐返回的rcdata字段（内容相关）
    private String mRcType;     // 推荐接口类型 b：web a：api
    /**
     * Constant platform value, sent as bid with each click.
     */
    private static final String mBid = "tvos";     // Device info：android/ios/tvos

    /**
     * buildData overwrites mAct with its own action argument, so this value is never sent on its
     * own.
     */
    public void setAction(String action) {
        mAct = action;
    }

    /**
     * Must run before buildData; otherwise ver, reqid, rcdata and rctype are passed as null.
     */
    public void setRecomInterfaceInfo(String ver, String reqId, String rcData, String rcType) {
        mVer = ver;
        mReqId = reqId;
        mRcdata = rcData;
        mRcType = rcType;
    }

    /**
     * Stores the per-click arguments and writes twelve keys: the seven arguments, the four
     * interface values and the fixed bid. pos follows the layout described at mPos; for example,
     * the second item of the second row is pos 3.
     */
    public void buildData(String action, String cid, String region, String videoId, String

            hitId, String pos, String vidAuto) {
        super.buildData();
        mAct = action;
        mCid = cid;
        mRegion = region;
        mVideoId = videoId;
        mHitId = hitId;
        mPos = pos;
        mVidAuto = vidAuto;

        mProperties.setProperty("act", mAct);
        mProperties.setProperty("bid", mBid);
        mProperties.setProperty("hitid", mHitId);
        mProperties.setProperty("rcdata", mRcdata);
        mProperties.setProperty("region", mRegion);
        mProperties.setProperty("reqid", mReqId);
        mProperties.setProperty("ver", mVer);
        mProperties.setProperty("pos", mPos);
        mProperties.setProperty("videoid", mVideoId);
        mProperties.setProperty("vidauto", mVidAuto);
        mProperties.setProperty("cid", mCid);
        mProperties.setProperty("rctype", mRcType);
    }

    @Override
    public void reportData() {
        MuiUserTrack.commitEvent("8002",mProperties);
    }
}
