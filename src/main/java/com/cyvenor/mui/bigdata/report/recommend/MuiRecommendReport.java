/*
 * Coordinates the show and click reports for one recommendation list. Only one show is reported
 * per recommendation request. setRecomInterfaceInfo re-arms the flag, and the first
 * reportRecomShow sends the event and caches cid, region and video id; later shows are dropped.
 * Clicks are always sent and reuse the cached values.
 */
package com.cyvenor.mui.bigdata.report.recommend;

public class MuiRecommendReport {
    private static final String TAG = MuiRecommendReport.class.getSimpleName();

    private MuiRecomShowReport mRecomShowReport;    // 推荐展出统计
    private MuiRecomClickReport mRankClickReport;   // 榜单点击统计

    /**
     * Starts true, so the first show after construction is reported.
     */
    private boolean isFirstShown = true; // 只上报首次出现
    private String mCid;         // 拍照、菜单页面的cid；排行榜不传此值
    private String mVideoId;
    private String mRegion;

    public MuiRecommendReport() {
        mRecomShowReport = new MuiRecomShowReport();
        mRankClickReport = new MuiRecomClickReport();
    }

    // 新的一次推荐接口请求时更新接口信息，并重新允许上报展示
    public void setRecomInterfaceInfo(String ver, String reqId, String rcData, String rcType) {
        mRecomShowReport.setRecomInterfaceInfo(ver, reqId, rcData, rcType);
        mRankClickReport.setRecomInterfaceInfo(ver, reqId, rcData, rcType);
        isFirstShown = true;
    }

    // 推荐榜单展示，只上报首次
    public void reportRecomShow(String action, String cid, String region, String videoId, String vidAuto) {
        // Example: after setRecomInterfaceInfo, a show with cid A is sent, a show with cid B is
        // ignored, and a later click reports cid A.
        if (isFirstShown) {
            mCid = cid;
            mVideoId = videoId;
            mRegion = region;
            mRecomShowReport.buildData(action, cid, region, videoId, vidAuto);
            mRecomShowReport.reportData();

            isFirstShown = false;
        }
    }

    // 推荐榜单点击
    // cid、region、videoId 取自最近一次展示上报
    public void reportRecomClick(String action, String hitId, String pos, String vidAuto) {
        // If no show has been reported yet, the cached cid, region and video id are still null.
        mRankClickReport.buildData(action, mCid, mRegion, mVideoId, hitId, pos, vidAuto);
        mRankClickReport.reportData();
    }
}
