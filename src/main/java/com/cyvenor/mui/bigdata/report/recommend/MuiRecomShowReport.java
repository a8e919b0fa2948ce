/*
 * Builds and sends a recommendation list display event (id 8001). It works like the click report:
 * interface info is set once per recommendation request, page info is passed to buildData, and
 * reportData commits mProperties.
 */
package com.cyvenor.mui.bigdata.report.recommend;

import com.cyvenor.mui.bigdata.base.MuiDataReport;
import com.cyvenor.mui.bigdata.base.MuiUserTrack;

public class MuiRecomShowReport extends MuiDataReport {
    private static final String TAG = MuiRecomShowReport.class.getSimpleName();

    // -----Common Terminology-----
    // region:       影院频道(1)、综艺频道(2)、少儿频道(3)、电视剧频道(4)、媒资广场(5)、纪实频道(6)、VIP频道(7)、专区频道(8)、港剧台频道(9)
    // reqid:        推荐结果请求的ID

    // -----PageInfo-----
    // --- Show page ---
    private String mAct;      // Action: camera; menu; rank
    private String mCid;      // 拍照、菜单页面的cid；排行榜不传此值
    private String mRegion;   // 区域(活动页面的cid) - 此数据只有C2上报新榜单时取得

    // -----RankingInfo-----
    // --- Top item---
    private String mVideoId;  // 源视频ID
    private String mVidAuto;  // 源视频是否自动生成 auto：自动生成；非auto：其他源

    // -----Common Recommending Info-----
    // ---Interface Info---
    private String mVer;      // and_r_v7 (and代表安卓，r代表推荐，v7代表版本号)
    private String mReqId;    // 一次请求自增id: (passport+自增id+时间截)拼装对应到达的具体商品的唯一标识
    private String mRcdata;   // 推荐返回的rcdata字段（内容相关）
    private String mRcType;   // 推荐接口类型 b：web a：api
    private static final String mBid = "tvos";   // Device info：android/ios/tvos

    /**
     * As in the click report, buildData replaces this value with its action argument.
     */
    public void setAction(String action) {
        mAct = action;
    }

    /**
     * Call this before buildData so the four interface keys are not null.
     */
    public void setRecomInterfaceInfo(String ver, String reqId, String rcData, String rcType) {
        mVer = ver;
        mReqId = reqId;
        mRcdata = rcData;
        mRcType = rcType;
    }

    /**
     * Writes ten keys: the five arguments, the four interface values and the fixed bid. Unlike the
     * click report, it sends no hit id or position.
     */
    public void buildData(String action, String cid, String region, String videoId, String vidAuto) {
        super.buildData();
        mAct = action;
        mCid = cid;
        mRegion = region;
        mVideoId = videoId;
        mVidAuto = vidAuto;

        mProperties.setProperty("act", mAct);
        mProperties.setProperty("bid", mBid);
        mProperties.setProperty("ver", mVer);
        mProperties.setProperty("reqid", mReqId);
        mProperties.setProperty("region", mRegion);
        mProperties.setProperty("rcdata", mRcdata);

        mProperties.setProperty("videoid", mVideoId);
        mProperties.setProperty("vidauto", mVidAuto);

        mProperties.setProperty("cid", mCid);
        mProperties.setProperty("rctype", mRcType);
    }

    @Override
    public void reportData() {
        MuiUserTrack.commitEvent("8001", mProperties);
    }
}
