/*
 * Drives one video view that plays news clips. It creates the view, opens clips, passes player
 * events on to an IPlayState callback, and reports load, play, drag, buffer, heartbeat, CDN,
 * release and error statistics through OttNewsReportUtil, taking clip and session data from the
 * NewsPlayDataManager singleton. initPlayer must run before open or any control has an effect.
 * releasePlay clears the view, so initPlayer has to run again before resumePlay can reopen. The
 * event callbacks share the drag and buffer counters and the first-frame flags, and releasePlay
 * and the heartbeat handler reset them.
 */
package com.cyvenor.tv.ott.newsprj.controller;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyvenor.tv.base.core.DataParseUtils;
import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.coreplayer.api.EventListener;
import com.cyvenor.tv.lib.coreplayer.api.ICorePlayer;
import com.cyvenor.tv.lib.coreplayer.core.model.PlayerInfo;
import com.cyvenor.tv.lib.coreplayer.util.AdjustType;
import com.cyvenor.tv.lib.coreplayer.util.CommonConstants;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.ott.newsprj.bean.NewsPlayBean;
import com.cyvenor.tv.ott.newsprj.report.OttNewsReportUtil;
import com.cyvenor.tv.ott.newsprj.util.OttNewsPlayConfig;
import com.cyvenor.tv.sdk.playerframework.PlayerFactory;
import com.cyvenor.tv.sdk.playerframework.base.IPlayerVideoView;
import com.cyvenor.tv.sdk.playerframework.base.VideoViewEventListener;
import com.cyvenor.tv.sdk.playerframework.custom.CustomBinder;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomUI;
import com.cyvenor.tv.sdk.reporter.ErrorReporter;
import com.cyvenor.tv.sdk.reporter.player.cdn.CDNErrorCode;
import com.cyvenor.tv.sdk.reporter.player.cdn.PlayStep;
import com.cyvenor.tv.sdk.reporter.player.cdn.ReportType;

/**
 * Binds itself through CustomBinder as the custom UI and registers itself as every listener on the
 * view it creates; each build*View method returns null.
 */
public class OttNewsPlayController implements ICustomUI, VideoViewEventListener.OnSeekBarEventListener,
        EventListener.OnBufferListener, EventListener.OnCompletionListener, EventListener.OnFirstFrameListener,
        EventListener.OnPreparedListener, EventListener.OnErrorListener {

    private static final String TAG = "OttNewsPlayController";

    /**
     * Null until initPlayer creates it and again after releasePlay, so every public method checks
     * it before use.
     */
    private IPlayerVideoView mVideoView;
    /**
     * May be null; each callback checks it before forwarding an event.
     */
    private IPlayState playState;

    public OttNewsPlayController(IPlayState playState) {
        this.playState = playState;

    }
    /**
     * Does nothing when surfaceContainer is null. The view gets its parent layers before init, and
     * the listeners are attached only after init.
     */
    public void initPlayer(int playWidth, int playHeight, ViewGroup surfaceContainer, ViewGroup floatLayer) {
        if (surfaceContainer != null) {
            mVideoView = PlayerFactory.getInstance().createVideoView();
            OttNewsPlayConfig ottNewsPlayConfig = new OttNewsPlayConfig(playWidth, playHeight);
            CustomBinder.bindCustom(this);
            mVideoView.setParentView(surfaceContainer, floatLayer);
            mVideoView.init(ottNewsPlayConfig, surfaceContainer.getContext());
            setPlayListener();
        }
    }

    /**
     * Sets mIsFristFrame back to true before the load report, so each open counts as a first
     * start, and errors after it map their CDN code from the player's what/extra.
     */
    public void open(NewsPlayBean playBean, int position) {
        if (mVideoView != null && playBean != null) {
            mIsFristFrame = true;
            OttNewsReportUtil.reportLoadPV(NewsPlayDataManager.getInstance().getNewsTopicInfoBean(),NewsPlayDataManager.getInstance().getTopicPlayBean(),mIsFristFrame);
            PlayerInfo playerInfo = new PlayerInfo();
            playerInfo.setStartPosition(position);
            playerInfo.setDrmCid(playBean.getDrmCid());
            playerInfo.setDrmFlag(playBean.getDrmFlag());
            playerInfo.setVideoType(CommonConstants.VideoType.VOD);
            playerInfo.setPath(playBean.getUrl());
            playerInfo.setCaseType(CommonConstants.CaseType.NORMAL);
            /**
             * 获取当前的suuid
             */
            playerInfo.setSuuid(NewsPlayDataManager.getInstance().getSelfPlayerSsuid());

            mVideoView.open(playerInfo);
        }
    }


    /**
     * Returns 0 with no view, which also happens after releasePlay.
     */
    public long getPosition() {
        return mVideoView != null ? mVideoView.getCurrentPosition() : 0;
    }


    /**
     * Drag state: 1 while a drag is active (set by onDragStart()), 2 after onDragEnd(int), and 0
     * after releasePlay; the value 1 blocks repeated drag starts.
     */
    private int mSeekBarStatus = 0;

    @Override
    public void onSeekBarToTail() {
    }

    @Override
    public void onSeekBarToPreview() {
    }

    private long mDragStartTimeStamp; // 拖拽开始时的时间戳，决定拖动时长
    private long mDragStartPos; // 拖拽起始位置，决定快进长度
    private int mDragCount; // 拖拽次数

    @Override
    public void onDragStart(long currentPlayPos) {
        mDragStartPos = currentPlayPos;
        mDragStartTimeStamp = TimeUtils.getCurrentTime();
        MGLog.d(TAG, "onDragStart currentPlayPos : " + currentPlayPos + ", mDragStartTimeStamp =" + mDragStartTimeStamp);
    }

    /**
     * Reports only when mDragStartPos is not negative, then sets it to -1, so a second end without
     * a new start is ignored. The reported duration is the current time minus the start timestamp,
     * and mDragCount grows by one per reported drag.
     */
    @Override
    public void onDragEnd(long currentPlayPos, long targetPlayPos) {
        MGLog.d(TAG, "onDragEnd currentPlayPos: " + currentPlayPos + ", targetPlayPos: " + targetPlayPos);

        if (mDragStartPos >= 0) {
            long draggedEndTime = TimeUtils.getCurrentTime();
            mDragCount++;
            OttNewsReportUtil.reportDrag(draggedEndTime - mDragStartTimeStamp, mDragCount, mDragStartPos, targetPlayPos,
                    getPosition(), NewsPlayDataManager.getInstance().getSsuid(),NewsPlayDataManager.getInstance().getNewsPlayBean(),NewsPlayDataManager.getInstance().getTopicPlayBean(),NewsPlayDataManager.getInstance().getClipId(),max);
            mDragStartPos = -1;
        }
    }

    private long mBufferStartTimeStamp;
    private int mBufferCount;
    /**
     * Holds the percent value received at buffering start and is later reported as the buffer
     * type.
     */
    private int bufferType;

    /**
     * The CDN buffer report fires only when mBufferCount reaches 1. The count is cleared by the
     * heartbeat and by reportRelease, so after each reset only the first buffering is reported
     * here.
     */
    @Override
    public void onBufferingStart(int percent) {
        bufferType = percent;
        mBufferStartTimeStamp = TimeUtils.getCurrentTime();
        MGLog.d(TAG, "onBufferingStart : percent = " + percent + ", mBufferStartTimeStamp = " + mBufferStartTimeStamp);
        mBufferCount++;

        if (mBufferCount == 1) {
            long nowTimeStamp = getPosition();
            OttNewsReportUtil.reportCDNDowlad(mBufferCount, nowTimeStamp, ReportType.BUFFER_REPORT, "200",NewsPlayDataManager.getInstance().getNewsPlayBean(), NewsPlayDataManager.getInstance().getSsuid());
        }

        if (playState != null) {
            playState.onBufferStart(percent);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    /**
     * The duration runs from the most recent onBufferingStart, and the report includes the drag
     * count so far.
     */
    @Override
    public void onBufferingEnd() {
        long endTime = TimeUtils.getCurrentTime();
        long curposition = getPosition();
        MGLog.d(TAG, "onBufferingEnd : endTime = " + endTime + ", curposition = " + curposition);
        OttNewsReportUtil.reportBuffer(endTime - mBufferStartTimeStamp, bufferType, mDragCount, curposition,
                NewsPlayDataManager.getInstance().getSsuid(),NewsPlayDataManager.getInstance().getNewsPlayBean(),NewsPlayDataManager.getInstance().getTopicPlayBean(),NewsPlayDataManager.getInstance().getClipId(),max);
        if (playState != null) {
            playState.onBufferEnd();
        }
    }

    /**
     * Handled as a play error with type "2010302", so before the first frame it can trigger a
     * retry; the boolean result is dropped.
     */
    @Override
    public void onBufferingTimeout(ICorePlayer CorePlayer, int what, int extra) {
        MGLog.d(TAG, "onBufferingTimeout : what = " + what + ", extra = " + extra);
        if (playState != null) {
            playState.onBufferTimeOut();
        }
        onPlayError("2010302", "" + what , "" + extra ,CorePlayer == null ? 0 : CorePlayer.getCurrentPosition());
    }

    /**
     * Only forwards the event; the heartbeat keeps running until releasePlay.
     */
    @Override
    public void onCompletion(ICorePlayer CorePlayer) {
        MGLog.i(TAG, "onCompletion");
        if (playState != null) {
            playState.onCompletion();
        }
    }


    /**
     * Only the first call after the flag is cleared records mFirstFrameBeginTimeStamp, which
     * reportRelease uses to measure play time. The VV and both CDN step reports still go out on
     * every call.
     */
    @Override
    public void onFirstFrame() {
        MGLog.i(TAG, "onFirstFrame" + "--time=" + System.currentTimeMillis());

        if (!mOnFirstFrameStart) {
            mOnFirstFrameStart = true;
            mFirstFrameBeginTimeStamp = TimeUtils.getCurrentTime();
        }

        if (playState != null) {
            playState.onFirstFrame();
        }

        OttNewsReportUtil.reportVV(NewsPlayDataManager.getInstance().getFpid(),
                "NI", 0, max, NewsPlayDataManager.getInstance().getSsuid(),NewsPlayDataManager.getInstance().getNewsPlayBean(),NewsPlayDataManager.getInstance().getTopicPlayBean(),NewsPlayDataManager.getInstance().getClipId());
        OttNewsReportUtil.reportCDNF1(true,true,NewsPlayDataManager.getInstance().getPlayUrl(),0,PlayStep.ACCESS_CMS_ADSERVER,"200",NewsPlayDataManager.getInstance().getSsuid());
        OttNewsReportUtil.reportCDNF1(true,true,NewsPlayDataManager.getInstance().getPlayUrl(),0,PlayStep.ACCESS_CACHE,"200",NewsPlayDataManager.getInstance().getSsuid());

        /**
         * 5分钟上报一次心跳
         */
        mHeartBeatHandler.removeCallbacksAndMessages(null);
        mHeartBeatHandler.sendEmptyMessageDelayed(0, 5 * 60 * 1000);

    }


    /**
     * Each message reports a heartbeat, schedules the next one 300000 ms later, sends a timer CDN
     * report with the buffer count and resets that count. The no-argument Handler constructor
     * binds to the Looper of the thread that builds the controller, so the controller has to be
     * created on a thread with a Looper.
     */
    private class VodHeartBeatHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            long currentPosition = getPosition();
            MGLog.d(TAG, "VodHeartBeatHandler report mDragCount = " + mDragCount + ", currentPosition: "
                    + currentPosition);
            OttNewsReportUtil.reportHeartBeat(mDragCount, currentPosition, NewsPlayDataManager.getInstance()
                    .getSsuid(),NewsPlayDataManager.getInstance().getNewsPlayBean(),NewsPlayDataManager.getInstance().getTopicPlayBean(),NewsPlayDataManager.getInstance().getClipId(),max);
            sendEmptyMessageDelayed(0, 5 * 60 * 1000);
            OttNewsReportUtil.reportCDNDowlad(mBufferCount,0, ReportType.TIMER_REPORT, "200",NewsPlayDataManager.getInstance().getNewsPlayBean(), NewsPlayDataManager.getInstance().getSsuid());
            mBufferCount = 0;
        }
    }

    private VodHeartBeatHandler mHeartBeatHandler = new VodHeartBeatHandler();
    /**
     * Duration set in onPrepared, 0 before that. forwardTo and forwardBy use it as the upper
     * limit, and most reports include it.
     */
    private int max;

    @Override
    public void onPrepared(ICorePlayer corePlayer) {
        MGLog.d(TAG, "onPrepared");
        if (corePlayer != null) {
            max = corePlayer.getDuration();
            if(playState!=null){
                playState.onPrepared(max);
            }
        }
    }

    /**
     * Returns true when the error was final and the view was released, and false when a retry was
     * requested from playState.
     */
    @Override
    public boolean onError(ICorePlayer mp, int what, String extra) {
        MGLog.e(TAG, "VodOnErrorListener onError what : " + what + ", extra : " + extra);
        return onPlayError("2010304", "" + what, extra, mp == null ? 0 : mp.getCurrentPosition());
    }

    /**
     * Stays false until a frame is shown, so errors before the first frame go to the retry branch
     * of onPlayError.
     */
    private boolean mOnFirstFrameStart = false;
    private long mFirstFrameBeginTimeStamp;
    private boolean mIsFristFrame = true; // 是否是第一次起播
    /**
     * Counts retries; the shown code never resets it.
     */
    private int mOnErrorRetryTime = 0;

    private void setPlayListener() {
        mVideoView.setOnSeekBarEventListener(this);
        mVideoView.setOnBufferListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnFirstFrameListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnErrorListener(this);
    }


    /**
     * Before the first frame, the first three errors (count 0, 1, 2) only increment the count and
     * call onPlayErrorRetry; the fourth, and any error after the first frame, goes to the final
     * branch. The server error object always carries "2010304", whatever errorType is. releasePlay
     * runs before playState.onPlayError, so the callback sees a released controller. The CDN code
     * is "302000" unless mIsFristFrame is still set.
     */
    private boolean onPlayError(String errorType, String what, String extra, int curPosition) {
        boolean isSwitch = false;
        if (!mOnFirstFrameStart && mOnErrorRetryTime < 3) {
            mOnErrorRetryTime++;
            if(playState!=null){
                playState.onPlayErrorRetry();
            }
            // 外部控制重试逻辑，播放失败的时候让新新闻重新open
            isSwitch = false;
        } else {
            String msg = String.format("what:%s&extra:%s", what, extra);
            ServerErrorObject serverErrorObject = OttNewsReportUtil.getServerErrorObject(null, msg, null,NewsPlayDataManager.getInstance().getPlayUrl(), null, "2010304");
            ErrorReporter.getInstance().reportErrorInfo("NI", null, serverErrorObject, OttNewsReportUtil.getVodErrorObject(NewsPlayDataManager.getInstance().getTopicPlayBean(),NewsPlayDataManager.getInstance().getClipId(),curPosition,max));
            isSwitch = true;
            releasePlay();
            if(playState!=null){
                playState.onPlayError(errorType);
            }
            String errorCode = "302000";
            if (mIsFristFrame) {
                errorCode = CDNErrorCode.getPlayerError("" + what, extra);
            }
            OttNewsReportUtil.reportCDNF1(false, true, NewsPlayDataManager.getInstance().getPlayUrl(), 0,
                    PlayStep.ACCESS_CACHE, errorCode, NewsPlayDataManager.getInstance().getSsuid());
            // The view was already released above, so getPosition() here returns 0.
            OttNewsReportUtil.reportCDNDowlad(mBufferCount,getPosition(), ReportType.BUFFER_REPORT, errorCode,NewsPlayDataManager.getInstance().getNewsPlayBean(), NewsPlayDataManager.getInstance().getSsuid());

        }
        return isSwitch;
    }


    /**
     * The play-time report needs a recorded first-frame timestamp, and clearing it prevents a
     * second report. The complete CDN report, the counter resets and the heartbeat stop run on
     * every call.
     */
    private void reportRelease() {
        if (mFirstFrameBeginTimeStamp > 0) {
            long endTime = TimeUtils.getCurrentTime();
            long ctTime = getPosition();
            MGLog.d(TAG, "reportStop ctTime = " + ctTime);
            OttNewsReportUtil.reportPlayRelease(endTime - mFirstFrameBeginTimeStamp, mDragCount, ctTime,
                    NewsPlayDataManager.getInstance().getSsuid(),NewsPlayDataManager.getInstance().getNewsPlayBean(),NewsPlayDataManager.getInstance().getTopicPlayBean(),NewsPlayDataManager.getInstance().getClipId(),max);
        }
        mFirstFrameBeginTimeStamp = 0;
        OttNewsReportUtil.reportCDNDowlad(mBufferCount,getPosition(),ReportType.COMPLETE_REPORT,"200",NewsPlayDataManager.getInstance().getNewsPlayBean(),NewsPlayDataManager.getInstance().getSsuid());
        mDragCount = 0;
        mBufferCount = 0;
        mHeartBeatHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Position saved by releasePlay so that resumePlay can restart from it.
     */
    private int lastPlayPos;
    private boolean isPlayInit = false;


    /**
     * The position is read before reportRelease and resetPlay, because afterwards the view is
     * gone. After this call, initPlayer must create a new view.
     */
    public void releasePlay() {
        isPlayInit = false;
        if (mVideoView != null) {
            lastPlayPos= mVideoView.getCurrentPosition();
            reportRelease();
            mSeekBarStatus = 0;
            mVideoView.resetPlay();
            mVideoView=null;
        }
    }


    /**
     * True only when the view is prepared, a first frame has been seen and playback is stopped, so
     * a clip that has not started yet does not count as paused.
     */
    public boolean isPause() {
        return mVideoView != null && mVideoView.isPrepared() && mOnFirstFrameStart && !mVideoView.isPlaying();
    }

    public boolean isPlaying() {
        return mVideoView != null ? mVideoView.isPlaying() : false;
    }

    public void start() {
        if (mVideoView != null) {
            MGLog.d(TAG, "start");
            mVideoView.start();
        }
    }

    /**
     * Skips the call when nothing is playing.
     */
    public void pause() {
        if (mVideoView != null && mVideoView.isPlaying()) {
            MGLog.d(TAG, "pause");
            mVideoView.pause();
        }
    }

    /**
     * After this, a final error reports "302000" instead of a code mapped from the player error.
     */
    public void onStop() {
        MGLog.d(TAG, "onStop");
        mIsFristFrame = false;
    }

    public int getCurPos() {
        return mVideoView != null ? mVideoView.getCurrentPosition() : 0;
    }

    public int getCurDuration() {
        return mVideoView != null ? mVideoView.getDuration() : 0;
    }


    /**
     * The parameters become the rect's left and top, plus the extents added to them: (100, 50,
     * 1280, 720) gives Rect(100, 50, 1380, 770).
     */
    public void changePlayMode(int mWidth, int mHeight, int marginLeft, int margintop) {
        if (mVideoView != null) {
            Rect JJYPlayerRect = new Rect(mWidth, mHeight, (mWidth + marginLeft), (mHeight + margintop));
            AdjustType adjustTypeMiddle = new AdjustType(4, JJYPlayerRect);
            mVideoView.adjust(adjustTypeMiddle);
        }
    }

    public boolean isFirstFrameStart() {
        return mOnFirstFrameStart;
    }


    /**
     * Clearing the flag lets the next first frame restart play timing and puts errors back on the
     * retry path.
     */
    public void setOnFirstFrameStart(boolean onFirstFrameStart) {
        mOnFirstFrameStart = onFirstFrameStart;
    }

    public void seekToPos(int position) {
        if (mVideoView != null) {
            mVideoView.seekTo(position);
        }
    }

    /**
     * Marks the drag as ended and reports it from the view's current position to the target
     * position.
     */
    public void onDragEnd(int position) {
        if (mVideoView != null) {
            mSeekBarStatus = 2;
            onDragEnd(mVideoView.getCurrentPosition(), position);
        }
    }


    /**
     * The status check ensures that repeated start events during one drag record only the first
     * position.
     */
    public void onDragStart() {
        if (mVideoView != null && mSeekBarStatus != 1) {
            mSeekBarStatus = 1;
            onDragStart(mVideoView.getCurrentPosition());
        }
    }

    public boolean isPlayInit() {
        return isPlayInit;
    }

    public void setIsPlayInit(boolean isPlayInit) {
        this.isPlayInit = isPlayInit;
    }

    /**
     * vp+快进至
     *
     * @param forwardTime 快进至时间，单位秒
     */
    public boolean forwardTo(String forwardTime) {
        boolean isSeek = false;
        if (mVideoView != null && mVideoView.isPrepared()) {
            // Seconds become milliseconds: "90" gives 90000, which seeks only if it is at most
            // max. Unparseable text gives 0.
            int targetTime = DataParseUtils.parseInt(forwardTime, 0) * 1000;
            if (targetTime <= max) {
                seekToPos(targetTime);
                isSeek = true;
            }
        }
        return isSeek;
    }

    /**
     * vp+后退至
     *
     * @param backTime 后退至时间，单位秒
     */
    public boolean backwardTo(String backTime) {
        boolean isSeek = false;
        if (mVideoView != null && mVideoView.isPrepared()) {
            // Only a negative target is rejected; the target is not compared with max here.
            int targetTime = DataParseUtils.parseInt(backTime, 0) * 1000;
            if (targetTime >= 0) {  //目标时间不得小于0
                seekToPos(targetTime);
                isSeek = true;
            }
        }
        return isSeek;
    }

    /**
     * vp+快进
     *
     * @param forwardTime 快进时间，单位秒
     */
    public boolean forwardBy(String forwardTime) {
        boolean isSeek = false;
        if (mVideoView != null && mVideoView.isPrepared()) {
            // Example: at 30000 ms, "15" gives a target of 45000. A non-positive distance, or a
            // target beyond max, makes no seek and returns false.
            int unitTime = DataParseUtils.parseInt(forwardTime, 0) * 1000;
            if (unitTime > 0) { //快进距离必须大于0
                int targetTime = mVideoView.getCurrentPosition() + unitTime;
                if (targetTime <= max) { // 目标时间不得大于片源总时长
                    seekToPos(targetTime);
                    isSeek = true;
                }
            }
        }
        return isSeek;
    }

    /**
     * vp+后退
     *
     * @param backTime 后退时间，单位秒
     */
    public boolean backwardBy(String backTime) {
        boolean isSeek = false;
        if (mVideoView != null && mVideoView.isPrepared()) {
            // Example: at 10000 ms, "15" gives -5000, which is rejected rather than clamped to 0,
            // so no seek happens.
            int unitTime = DataParseUtils.parseInt(backTime, 0) * 1000;
            if (unitTime > 0) {  //后退距离需大于0
                int targetTime = mVideoView.getCurrentPosition() - unitTime;
                if (targetTime >= 0) {  //目标时间不得小于0
                    seekToPos(targetTime);
                    isSeek = true;
                }
            }
        }
        return isSeek;
    }

    /**
     * Reopens the current bean at the position saved by releasePlay. open needs a view, so nothing
     * plays unless initPlayer ran after the release.
     */
    public void resumePlay() {
        isPlayInit = true;
        open(NewsPlayDataManager.getInstance().getNewsPlayBean(),lastPlayPos);
    }

    /**
     * All four build methods return null and add no custom views.
     */
    @Override
    public View buildPlayBackView(RelativeLayout relativeLayout) {
        return null;
    }

    @Override
    public View buildLoadingView(RelativeLayout relativeLayout) {
        return null;
    }

    @Override
    public View buildBufferView(RelativeLayout relativeLayout) {
        return null;
    }

    @Override
    public View buildMenuView(RelativeLayout relativeLayout) {
        return null;
    }
}
