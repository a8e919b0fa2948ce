/*
 * Sends live and carousel playback analytics, PV, action, CDN and error reports, each by filling a
 * parameter builder and handing it to LiveReporter or ErrorReporter. A single shared instance
 * holds the common playback data, the page-source values stamped on errors, the VV start time and
 * a heartbeat counter. setReportCommonNeedData must come first, because most playback reports
 * return silently while that data is null. reportVV must precede reportCarouselStop to start the
 * watch-time clock. reset clears the per-play counters, and release also drops the common data.
 */
package com.cyvenor.tv.nunai.live.report;

import android.content.Context;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.nunai.live.player.LivePlayerData;
import com.cyvenor.tv.nunai.live.player.controller.IJobController;
import com.cyvenor.tv.nunai.live.report.data.CDNF1ReportNeedData;
import com.cyvenor.tv.nunai.live.report.data.ReportCommonNeedData;
import com.cyvenor.tv.nunai.live.report.data.SwitchCameraNeedInfo;
import com.cyvenor.tv.nunai.live.report.parameter.base.CarouselBaseReportPar;
import com.cyvenor.tv.nunai.live.report.parameter.base.LiveBaseReportPar;
import com.cyvenor.tv.nunai.live.report.parameter.bigdata.CarouselBufferReportPar;
import com.cyvenor.tv.nunai.live.report.parameter.bigdata.CarouselHeartBeatReportPar;
import com.cyvenor.tv.nunai.live.report.parameter.bigdata.CarouselStopReportPar;
import com.cyvenor.tv.nunai.live.report.parameter.bigdata.CarouselVVReportPar;
import com.cyvenor.tv.nunai.live.report.parameter.bigdata.LiveHeartBeatReportPar;
import com.cyvenor.tv.nunai.live.report.parameter.bigdata.LivePlayReportPar;
import com.cyvenor.tv.nunai.live.report.parameter.bigdata.LiveSwitchReportPar;
import com.cyvenor.tv.sdk.reporter.ErrorReporter;
import com.cyvenor.tv.sdk.reporter.ReportUtil;
import com.cyvenor.tv.sdk.reporter.data.ActionEventModel;
import com.cyvenor.tv.sdk.reporter.data.ActionEventModelProvider;
import com.cyvenor.tv.sdk.reporter.http.parameter.ActionEventReportParameter;
import com.cyvenor.tv.sdk.reporter.http.parameter.PVReportParameter;
import com.cyvenor.tv.sdk.reporter.player.cdn.CDNF1ReportParameter;
import com.cyvenor.tv.sdk.reporter.player.cdn.CDNF2ReportParameter;
import com.cyvenor.tv.sdk.reporter.player.cdn.PlayStep;
import com.cyvenor.tv.sdk.reporter.player.cdn.ReportType;
import com.cyvenor.tv.sdk.reporter.player.parameters.PlayerCPReportParameter;

public class LiveReportController implements IJobController {

    private static final String TAG = "LiveReportController";
    /**
     * Created lazily by getInstance on first use and then shared by every caller.
     */
    private static LiveReportController sInstance;

    /**
     * Playback data that every playback report reads; while it is null, the guarded report methods
     * return without sending. release sets it back to null.
     */
    private ReportCommonNeedData mReportCommonNeedData;
    /**
     * Wall-clock time of the last reportVV, which reportCarouselStop uses to compute watch time; 0
     * means no VV has been sent since the last reset.
     */
    private long mPlayStartTimeMills;

    /**
     * Shared by live and carousel heartbeats: each heartbeat sends the current value as idx and
     * then increments it. After reset, the first heartbeat sends "0" and the next sends "1".
     */
    private int mHeartBeatIndex;

    private LiveReportController() {
    }

    public static LiveReportController getInstance() {
        if (sInstance == null) {
            sInstance = new LiveReportController();
        }
        return sInstance;
    }

    public ReportCommonNeedData getReportCommonNeedData() {
        return mReportCommonNeedData;
    }

    public void setReportCommonNeedData(ReportCommonNeedData commonReportData) {
        this.mReportCommonNeedData = commonReportData;
    }

    /**
     * Page-source values stamped onto every error object passed to reportCommonError and
     * reportPlayerError; they stay null until their setters are called.
     */
    private String mFpn;
    private String mFpa;
    private String mFpid;

    /**
     * 设置fpn
     *
     * @param fpn
     */
    public void setFpn(String fpn) {
        mFpn = fpn;
    }

    /*
     * 设置fpa
     */
    public void setFpa(String fpa) {
        mFpa = fpa;
    }

    public void setFpid(String fpid) {
        mFpid = fpid;
    }

    /**
     * 上报vv到（直播vv和轮播vv）到bigdata
     *
     * @param pageReportInfo 页面相关上报信息
     * @param position       当前播放位置
     * @param isAd           是否有广告
     * @param acp            是否自动播放
     */
    public void reportVV(LivePageReportInfo pageReportInfo, String position, boolean isAd,
            boolean acp) {
        if (!isAllDataPrepared()) {
            return;
        }
        MGLog.d(TAG, "reportVV");

        // Set before branching, so both live and carousel VVs start the watch-time clock that
        // reportCarouselStop reads.
        mPlayStartTimeMills = TimeUtils.getCurrentTime();

        // Types that LivePlayerData.isLiveByType accepts go to the live event endpoint; every
        // other type is reported as carousel.
        if (LivePlayerData.isLiveByType(mReportCommonNeedData.getType())) {
            reportLiveVV(pageReportInfo, position);
        } else {
            reportCarouselVV(pageReportInfo, position, isAd, acp);
        }
    }

    private void reportCarouselVV(LivePageReportInfo pageReportInfo, String position, boolean isAd,
            boolean acp) {
        CarouselVVReportPar.Builder vvParBuilder = new CarouselVVReportPar.Builder();

        buildCarouselCommonData(vvParBuilder);

        // Page fields are optional: with no page info, the VV is sent without pagename, fpid and
        // fpn. The page name fills both pagename and fpn.
        if (pageReportInfo != null) {
            vvParBuilder.setPagename(pageReportInfo.getPage());
            vvParBuilder.setFpid(pageReportInfo.getPageId());
            vvParBuilder.setFpn(pageReportInfo.getPage());
        }

        vvParBuilder.setCt(position);
        vvParBuilder.setPurl(mReportCommonNeedData.getPlayUrl());
        vvParBuilder.setIsad(isAd ? "1" : "0");
        vvParBuilder.setAcp(acp ? "1" : "0");

        LiveReporter.getInstance()
                .report("http://log-v2.report.example/dispatcher.do", vvParBuilder.build());
    }

    private void reportLiveVV(LivePageReportInfo pageReportInfo, String ct) {
        LivePlayReportPar.Builder vvParBuilder = new LivePlayReportPar.Builder();

        if (pageReportInfo != null) {
            vvParBuilder.setFpid(pageReportInfo.getPageId());
            vvParBuilder.setFpn(pageReportInfo.getPage());
        }
        buildLiveCommonData(vvParBuilder);
        vvParBuilder.setCt(ct);

        LiveReporter.getInstance()
                .report("http://event.report.example/dispatcher.do", vvParBuilder.build());
    }

    /**
     * 上报PV到点量分析
     *
     * @param currentPageInfo 当前页面相关数据
     * @param lastPageInfo    上个页面相关数据
     * @param residenceTime   当前页面停留时间
     * @param isFirstArrive   是否是第一次到达当前页面
     */
    public void reportPV(LivePageReportInfo currentPageInfo, LivePageReportInfo lastPageInfo,
            long residenceTime, boolean isFirstArrive) {
        // Unlike the playback reports, PV does not need the common playback data, so it is sent
        // even before setReportCommonNeedData or after release.
        MGLog.d(TAG, "reportPV");

        PVReportParameter.Builder builder = new PVReportParameter.Builder();

        if (currentPageInfo != null) {
            // 当前页面信息
            builder.setCpn(currentPageInfo.getPage());
            builder.setCpid(currentPageInfo.getPageId());
            builder.setPt(currentPageInfo.getPlayType());
        }

        if (lastPageInfo != null) { // 上个页面信息
            builder.setFpn(lastPageInfo.getPage());
            builder.setFpid(lastPageInfo.getPageId());
            builder.setFpt(lastPageInfo.getPlayType());
        } else {
            builder.setFpn("");
        }

        builder.setStaytime(String.valueOf(residenceTime));
        // lot is "1" on the first arrival at the page and "2" on a later return.
        builder.setLot(isFirstArrive ? "1" : "2");

        LiveReporter.getInstance()
                .report("http://ott-data.report.example/dispatcher.do", builder.build(), false);
    }

    public void reportCarouselBuffer(String position, String duration, boolean isFirstBuffer,
            int bufferCount) {
        if (!isAllDataPrepared()) {
            return;
        }
        MGLog.d(TAG, "reportCarouselBuffer");
        CarouselBufferReportPar.Builder bufferParBuilder = new CarouselBufferReportPar.Builder();

        buildCarouselCommonData(bufferParBuilder);

        bufferParBuilder.setIdx(String.valueOf(bufferCount));
        bufferParBuilder.setCt(position);
        // bftype separates the first buffer ("1") from later ones ("2"), while idx carries the
        // caller's running buffer count.
        bufferParBuilder.setBftype(isFirstBuffer ? "1" : "2");
        bufferParBuilder.setTd(duration); // duration: 缓冲时长

        LiveReporter.getInstance()
                .report("http://log-v2.report.example/dispatcher.do", bufferParBuilder.build());
    }

    /**
     * 播放器退出时上报时长等数据
     *
     * @param currPosition 当前播放位置
     */
    public void reportCarouselStop(String currPosition) {
        // Skipped when no VV has been reported since the last reset, because there is then no
        // start time to measure from.
        if (!isAllDataPrepared() || mPlayStartTimeMills == 0) {
            return;
        }
        MGLog.d(TAG, "reportCarouselStop");
        long playEndTime = TimeUtils.getCurrentTime();
        // Watch time is truncated to whole seconds: a start of 10000 ms and an end of 75500 ms
        // give "65". A clock reading earlier than the start gives "0" instead of a negative value.
        String watchTime = playEndTime < mPlayStartTimeMills ? "0"
                : String.valueOf((playEndTime - mPlayStartTimeMills) / 1000);

        CarouselStopReportPar.Builder stopParBuilder = new CarouselStopReportPar.Builder();

        buildCarouselCommonData(stopParBuilder);
        stopParBuilder.setCt(currPosition);
        stopParBuilder.setTd(watchTime);

        LiveReporter.getInstance()
                .report("http://log-v2.report.example/dispatcher.do", stopParBuilder.build());
    }

    /**
     * 处理心跳
     *
     * @param currPosition 当前位置
     */
    public void reportCarouselHeartBeat(int currPosition) {
        if (!isAllDataPrepared()) {
            return;
        }
        MGLog.d(TAG, "reportCarouselHeartBeat");
        CarouselHeartBeatReportPar.Builder builder = new CarouselHeartBeatReportPar.Builder();
        buildCarouselCommonData(builder);
        builder.setIdx(String.valueOf(mHeartBeatIndex));
        builder.setCt(String.valueOf(currPosition));

        CarouselHeartBeatReportPar carouselHBPar = builder.build();
        LiveReporter.getInstance()
                .report("http://log-v2.report.example/dispatcher.do", carouselHBPar);

        // Incremented only after the report is handed to LiveReporter, so the first heartbeat
        // after reset carries idx "0".
        mHeartBeatIndex++;
    }

    /**
     * 直播心跳
     *
     * @param currPosition 当前位置
     */
    public void reportLiveHeartBeat(int currPosition) {
        if (!isAllDataPrepared()) {
            return;
        }
        MGLog.d(TAG, "reportLiveHeartBeat");
        LiveHeartBeatReportPar.Builder builder = new LiveHeartBeatReportPar.Builder();

        buildLiveCommonData(builder);
        builder.setIdx(String.valueOf(mHeartBeatIndex));
        builder.setCt(String.valueOf(currPosition));

        LiveReporter.getInstance()
                .report("http://event.report.example/dispatcher.do", builder.build());

        // Uses the same counter as the carousel heartbeat; reset returns it to 0.
        mHeartBeatIndex++;
    }

    /**
     * Sends both the previous and the new source, activity and camera ids from
     * switchCameraNeedInfo, on top of the common live fields that describe the current stream.
     */
    public void reportLiveSwitchCamera(SwitchCameraNeedInfo switchCameraNeedInfo, int currPosition) {
        if (!isAllDataPrepared()) {
            return;
        }
        MGLog.d(TAG, "reportLiveSwitchCamera");

        LiveSwitchReportPar.Builder builder = new LiveSwitchReportPar.Builder();
        buildLiveCommonData(builder);
        builder.setCt(String.valueOf(currPosition));

        builder.setPrelid(switchCameraNeedInfo.getPreSourceId())
                .setPreactiveid(switchCameraNeedInfo.getPreActivityId())
                .setPreliveid(switchCameraNeedInfo.getPreCameraId());

        builder.setSourceid(switchCameraNeedInfo.getSourceId())
                .setActiveid(switchCameraNeedInfo.getActivityId())
                .setLiveid(switchCameraNeedInfo.getCameraId());

        LiveReporter.getInstance().report("http://event.report.example/dispatcher.do", builder.build());
    }

    /**
     * Fills the fields shared by the carousel VV, buffer, stop and heartbeat reports. tpt and pt
     * are fixed to "3" and "2", and the part id is sent as both vid and ovid.
     */
    private void buildCarouselCommonData(CarouselBaseReportPar.Builder carouselBuilder) {
        if (!isAllDataPrepared()) {
            return;
        }
        carouselBuilder.setPay(mReportCommonNeedData.getPay())
                .setDef(mReportCommonNeedData.getPlayQuality())
                .setVid(mReportCommonNeedData.getPartId())
                .setVts(mReportCommonNeedData.getVideoDuration())
                .setTpt("3")
                .setPt("2")
                .setOvid(mReportCommonNeedData.getPartId())
                .setOplid(mReportCommonNeedData.getChannelId())
                .setCid(mReportCommonNeedData.getCategoryId())
                .setSuuid(mReportCommonNeedData.getSuuid()); // 透传suuid
    }

    /**
     * Fills the fields shared by the live play, heartbeat and switch reports. It reads
     * mReportCommonNeedData without checking it, relying on each caller having passed
     * isAllDataPrepared first. pt follows isLocaleLive, as in
     * ErrorReportHelper.getLiveErrorObject.
     */
    private void buildLiveCommonData(LiveBaseReportPar.Builder liveBuilder) {
        if (liveBuilder == null) {
            return;
        }
        liveBuilder.setPay(mReportCommonNeedData.getPay())
                .setDef(mReportCommonNeedData.getPlayQuality())
                .setTpt("2")// 应用类型 标识
                // 视频id
                .setSourceid(mReportCommonNeedData.getSourceId())
                .setActiveid(mReportCommonNeedData.getActivityId())
                .setLiveid(mReportCommonNeedData.getCameraId())
                .setSuuid(mReportCommonNeedData.getSuuid());

        if (mReportCommonNeedData.isLocaleLive()) {
            liveBuilder.setPt("4");
        } else {
            liveBuilder.setPt("1");
        }
    }

    public void reportCDNF1(CDNF1ReportNeedData CDNF1ReportNeedData,
            int playerParamPt) {
        if (mReportCommonNeedData == null || CDNF1ReportNeedData == null) {
            return;
        }
        boolean isSuccess = CDNF1ReportNeedData.isSuccess();
        boolean isFinalInvoke = CDNF1ReportNeedData.isFinalInvoke();
        String errCode = CDNF1ReportNeedData.getErrorCode();
        PlayStep playStep = CDNF1ReportNeedData.getPlayStep();
        long rt = CDNF1ReportNeedData.getConsumeTime();
        MGLog.d(TAG, "reportCDNF1");

        String requestUrl = CDNF1ReportNeedData.getRequestUrl();

        String playType = mReportCommonNeedData.getType();

        // At the ACCESS_CMS_ADSERVER step, the suuid is renewed before the parameter is built, so
        // this report and every later one carry the new suuid. The player-side suuid is renewed
        // too, unless the step belongs to a quality change.
        if (PlayStep.ACCESS_CMS_ADSERVER == playStep) { // 第一step时需要更新suuid
            mReportCommonNeedData.updateSuuid();

            if (!CDNF1ReportNeedData.isChangeQuality()) { // 同码率的时候通知打点方更新suuid
                mReportCommonNeedData.updateSelfPlayerSuuid();
            }
        }

        CDNF1ReportParameter.Builder builder = new CDNF1ReportParameter.Builder();
        builder.setChangeCodeRate(CDNF1ReportNeedData.isChangeQuality() ? "1" : "0");
        builder.setF(isSuccess ? "0" : "-1");
        builder.setErrorCode(errCode);
        builder.setFinalInvoke(isFinalInvoke ? "1" : "0");

        // The host is taken from the same request URL by ReportUtil.getHost.
        builder.setUrl(requestUrl).setHost(ReportUtil.getHost(requestUrl));

        // Play type is "2" for carousel, "7" for activity live and "1" for any other type;
        // reportCDNF2 uses the same mapping.
        if (LivePlayerData.isCarousel(playType)) {
            builder.setPlayType("2");
        } else if (LivePlayerData.isActivityLiveByType(playType)) {
            builder.setPlayType("7");
        } else {
            builder.setPlayType("1");
        }

        builder.setPlayStep(String.valueOf(playStep.getValue()));
        builder.setProxyType(String.valueOf(playerParamPt));
        builder.setQuality(mReportCommonNeedData.getPlayQuality());
        builder.setRt(String.valueOf(rt));
        builder.setSuuid(mReportCommonNeedData.getSuuid());
        LiveReporter.getInstance()
                .report("http://cdn-f1.report.example/info.php", builder.build(), false);
    }

    /**
     * 上报cdn2数据到点量
     *
     * @param reportType  上报数据类型
     * @param position    播放位置
     * @param bufferCount 缓冲次数
     * @param playerPt    播放pt
     */
    public void reportCDNF2(ReportType reportType, int position, int bufferCount,
            int playerPt) {
        if (mReportCommonNeedData == null) {
            return;
        }
        MGLog.d(TAG, "reportCDNF2");
        // F2 reports describe the current play URL from the common data, not a per-request URL as
        // F1 does.
        String url = mReportCommonNeedData.getPlayUrl();

        CDNF2ReportParameter.Builder parBuilder = new CDNF2ReportParameter.Builder();
        parBuilder.setUrl(url);
        parBuilder.setQuality(mReportCommonNeedData.getPlayQuality());
        parBuilder.setHost(ReportUtil.getHost(url));
        parBuilder.setProxyType(String.valueOf(playerPt));
        parBuilder.setSuuid(mReportCommonNeedData.getSuuid());

        String playType = mReportCommonNeedData.getType();
        if (LivePlayerData.isCarousel(playType)) {
            parBuilder.setPlayType("2");
        } else if (LivePlayerData.isActivityLiveByType(playType)) {
            parBuilder.setPlayType("7");
        } else {
            parBuilder.setPlayType("1");
        }

        // r carries the report type's value, f the buffer count and o the position.
        parBuilder.setR(String.valueOf(reportType.getValue()));
        parBuilder.setF(String.valueOf(bufferCount));
        parBuilder.setO(String.valueOf(position));

        LiveReporter.getInstance()
                .report("http://cdn-f2.report.example/info.php", parBuilder.build(), false);
    }


    /**
     * 行为数据的上报，组装数据在controller调用
     *
     * @param type 行为类型
     */
    public void reportActionEvent(ActionEventModelProvider.ActionType type) {
        // Returns without sending when the provider has no model for the type; no common playback
        // data is needed.
        ActionEventModel model = ActionEventModelProvider.provideActionEventModel(type);
        if (model == null) {
            return;
        }
        MGLog.d(TAG, "reportActionEvent");
        ActionEventReportParameter.Builder parBuilder = new ActionEventReportParameter.Builder();
        parBuilder.setAct(model.getAction()).setPos(model.getPos()).setValue(model.getValue());

        LiveReporter.getInstance()
                .report("http://ott-data.report.example/dispatcher.do", parBuilder.build(), false);
    }

    /**
     * @param error             error
     * @param serverErrorObject serverError
     */
    public void reportCommonError(ErrorObject error, ServerErrorObject serverErrorObject) {
        // Stamps the stored fpa, fpid and fpn onto whichever error objects are non-null and sends
        // them under the current page name. Unlike reportPlayerError, it works without common
        // playback data.
        MGLog.d(TAG, "reportCommonError");
        if (error != null) {
            error.setFpa(mFpa);
            error.setFpid(mFpid);
            error.setFpn(mFpn);
        }

        if (serverErrorObject != null) {
            serverErrorObject.setFpa(mFpa);
            serverErrorObject.setFpid(mFpid);
            serverErrorObject.setFpn(mFpn);
        }

        ErrorReporter.getInstance().reportErrorInfo(getCurPageName(), error, serverErrorObject);
    }

    /**
     * Passes position 0, so a carousel error reports ct "0".
     */
    public void reportPlayerError(ErrorObject error, ServerErrorObject serverErrorObject) {
        reportPlayerError(error, serverErrorObject, 0L);
    }

    /**
     * Requires common data. After the page-source fields are stamped, live types attach a live
     * error object, and all other types attach a carousel one built with the given position in
     * milliseconds.
     */
    public void reportPlayerError(ErrorObject error, ServerErrorObject serverErrorObject,
            long position) {
        if (!isAllDataPrepared()) {
            return;
        }

        if (error != null) {
            error.setFpa(mFpa);
            error.setFpid(mFpid);
            error.setFpn(mFpn);
        }

        if (serverErrorObject != null) {
            serverErrorObject.setFpa(mFpa);
            serverErrorObject.setFpid(mFpid);
            serverErrorObject.setFpn(mFpn);
        }

        if (LivePlayerData.isLiveByType(mReportCommonNeedData.getType())) {
            MGLog.d(TAG, "reportLivePlayerError");
            ErrorReporter.getInstance()
                    .reportErrorInfo(getCurPageName(), error, serverErrorObject, ErrorReportHelper
                            .getLiveErrorObject(mReportCommonNeedData));
        } else {
            MGLog.d(TAG, "reportCarouselPlayerError");
            ErrorReporter.getInstance()
                    .reportErrorInfo(getCurPageName(), error, serverErrorObject, ErrorReportHelper
                            .getCarouselErrorObject(mReportCommonNeedData, position));
        }
    }

    /**
     * CP reports always send idx "0", unlike heartbeats, which count up.
     */
    private final String VALUE_CP_IDX = "0";

    public void reportCP() {
        if (!isAllDataPrepared()) {
            return;
        }
        MGLog.d(TAG, "reportCP");
        PlayerCPReportParameter.Builder parBuilder = new PlayerCPReportParameter.Builder();
        parBuilder.setIdx(VALUE_CP_IDX);
        parBuilder.setSuuid(mReportCommonNeedData.getSuuid());

        LiveReporter.getInstance()
                .report("http://ott-data.report.example/dispatcher.do", parBuilder.build(), false);
    }

    /**
     * Falls back to "IAX" when there is no common data or StringUtils.equalsNull holds for its
     * current page name.
     */
    private String getCurPageName() {
        if (mReportCommonNeedData == null || StringUtils
                .equalsNull(mReportCommonNeedData.getCurrentPageName())) {
            return "IAX";
        }
        return mReportCommonNeedData.getCurrentPageName();
    }

    /**
     * The only readiness condition is that common data has been set; playback reports test it
     * before reading that data.
     */
    private boolean isAllDataPrepared() {
        return mReportCommonNeedData != null;
    }

    /**
     * Implements IJobController without a context or cancellation: getContext returns null,
     * isCancelled is always false and cancel does nothing.
     */
    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public void cancel() {

    }

    /**
     * Clears the per-play counters but keeps the common data and page-source values. The next
     * reportCarouselStop is skipped until reportVV runs again.
     */
    public void reset() {
        mPlayStartTimeMills = 0;
        mHeartBeatIndex = 0;
    }

    /**
     * After release, every method guarded by isAllDataPrepared, plus both CDN reports, sends
     * nothing until setReportCommonNeedData is called again. reportPV, reportActionEvent and
     * reportCommonError still send.
     */
    public void release() {
        reset();
        mReportCommonNeedData = null;
    }
}
