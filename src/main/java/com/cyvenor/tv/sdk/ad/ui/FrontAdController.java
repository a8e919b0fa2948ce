/*
 * Plays a queue of pre-roll video ads in a layout inflated into a caller-supplied parent, showing
 * a countdown of the total remaining ad time and reporting progress events. The caller runs
 * initPlayer first, which sets the context, inflates the views and creates the player, and then
 * dealFrontAd, which filters the ad list and starts index 0. Each completion or error moves the
 * index forward through dealNextVideoAd until the list runs out. At that point onFinish resets
 * everything and sends a completed event with a result type. A Handler message repeats every 500
 * ms to update the countdown and quartile reports, while an OK key press pauses the ad for payment
 * and a pay observer later finishes or resumes it.
 */
package com.cyvenor.tv.sdk.ad.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.adapter.userpay.userpayobserver.BaseObserver;
import com.cyvenor.tv.adapter.userpay.userpayobserver.PayResultInfo;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.ImageOperateUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.coreplayer.api.EventListener;
import com.cyvenor.tv.lib.coreplayer.api.ICorePlayer;
import com.cyvenor.tv.lib.coreplayer.api.IPlayConfig;
import com.cyvenor.tv.lib.coreplayer.config.DefaultPlayConfig;
import com.cyvenor.tv.lib.coreplayer.core.model.PlayerInfo;
import com.cyvenor.tv.lib.coreplayer.util.AdjustType;
import com.cyvenor.tv.lib.coreplayer.util.CommonConstants;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.lib.utils.SelfScaleViewTools;
import com.cyvenor.tv.lib.utils.SelfScaleViewUtils;
import com.cyvenor.tv.sdk.ad.R;
import com.cyvenor.tv.sdk.ad.api.AdEventListener;
import com.cyvenor.tv.sdk.ad.api.AdEventType;
import com.cyvenor.tv.sdk.ad.parse.model.FrontAdModel;
import com.cyvenor.tv.sdk.ad.parse.xml.VideoAdTab;
import com.cyvenor.tv.sdk.ad.report.AdReportEventListener;
import com.cyvenor.tv.sdk.ad.report.aderror.AdMonitorErrorCode;
import com.cyvenor.tv.sdk.ad.utils.AdConstants;
import com.cyvenor.tv.sdk.ad.utils.DataUtils;
import com.cyvenor.tv.sdk.ad.utils.JumperUtils;
import com.cyvenor.tv.sdk.playerframework.PlayerFactory;
import com.cyvenor.tv.sdk.playerframework.base.IPlayerVideoView;
import com.cyvenor.tv.sdk.playerframework.custom.CustomBinder;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomUI;
import com.cyvenor.tv.sdk.reporter.ErrorReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class FrontAdController {

    /**
     * Used both ways: it converts player milliseconds to whole seconds, and the ad timeout in
     * seconds to milliseconds.
     */
    private static final int TIME_UNIT = 1000; // 时间秒计量单位
    /**
     * Delay in milliseconds between two MSG_REFRESH_TIME messages.
     */
    private static final int REFRESH_TIME_INTERVAL = 500;//刷新界面时间间隔
    private static final int MSG_REFRESH_TIME = 100; //信息

    private ViewGroup mPlayerLayout;
    private ViewGroup mPlayerFloatLayout; //悬浮在播放器之上的层
    private ViewGroup mFrontLayout; //前贴片层
    private ViewGroup mAdFloatLayout; //贴片浮层
    private ViewGroup mParent;

    private TextView mTimeTv;

    private ImageView mQrcodeImg;

    private RelativeLayout mFrontPressDownTipLayout;
    private View mFrontPressOkTipLayout;

    private boolean mIsPressOkEnable;
    private boolean mIsPressDownTipsEnable;
    private boolean mPlayError;//用于判断播放是否出错
    private boolean mIsPausing;

    private IPlayerVideoView mPlayer;
    private Context mContext;
    private FrontAdModel mVideoFrontAds;

    /**
     * In seconds. autoTimeRefreshed skips its update until the player position passes this value,
     * so the countdown that startTimeRefreshed drew stays on screen until playback moves beyond
     * the start second.
     */
    private int startPlayedTime;// 存放自动刷新时间时，开始播放的时间点
    private AdEventListener listener;
    private AdReportEventListener mReportEventListener;
    private List<VideoAdTab> mVideoAdTabs;
    /**
     * Position of the playing ad in mVideoAdTabs; only dealNextVideoAd advances it, and
     * dealFrontAd sets it back to 0.
     */
    private int mVideoAdInfoIndex = 0;
    private final String TAG = "FrontAdController";
    /**
     * Set by dealFrontAd and cleared on the first rendered frame, so the first-frame event and the
     * float layout reveal happen once per ad list, not once per video.
     */
    private boolean mIsNeedNotifyFirstFrame;
    /**
     * Sum of the declared durations from the current ad to the end, recomputed in dealVideoAd.
     * With durations 15, 10 and 5 at index 1 it is 15, so 4 s into that video the countdown shows
     * 11.
     */
    private int mTotalVideoAdsTime = 0;
    private float[] mScale;

    private final SelfScaleViewTools mScaleTools;//控制缩放

    private final float DIVISOR_1 = 0.25f; //前贴片第一段定位浮点数，播放1/4长度
    private final float DIVISOR_2 = 0.50f; //前贴片第二段定位浮点数，播放1/2长度
    private final float DIVISOR_3 = 0.75f; //前贴片第三段定位浮点数，播放3/4长度
    /**
     * Steps 0.25, then 0.5, then 0.75, then 0. A value of 0 means every quartile of the current
     * video has been reported. startVideoPlay sets it back to DIVISOR_1.
     */
    private float mCurTargetDivisor = 0.0f; //前贴片当前定位浮点数
    /**
     * Player position in milliseconds saved by pauseAd; resumeAd passes it back as the seek target
     * and then clears it.
     */
    private int mPausedPos = 0; // 记录暂停播放的位置

    private int mAdEngineType;//广告引擎类型

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this controller,
     * so refresh messages run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_TIME:
                    autoTimeRefreshed();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * initConfig sets the press flags from the engine type before any view exists; initView
     * applies them later.
     */
    public FrontAdController(AdReportEventListener reportEventListener, int adEngineType) {
        mReportEventListener = reportEventListener;
        mAdEngineType = adEngineType;
        mScaleTools = new SelfScaleViewTools();
        initConfig();
    }

    /**
     * The player is resized only when a rect, a player and a parent all exist. The scale is
     * recomputed on every call and pushed to the scale tools.
     */
    public void updateViewSize(Rect rect) {
        if (rect != null && mPlayer != null && mParent != null) {
            mPlayer.adjust(new AdjustType(4, rect.width(), rect.height()));
        }
        mScale = SelfScaleViewUtils.getScaleByRect(rect);
        mScaleTools.updateViewSize(mScale);
    }

    /**
     * Order matters: initView needs mContext and mScale, and setParentView must receive the
     * inflated layouts before init. This must run before dealFrontAd, because doCheck returns null
     * while mContext is unset.
     */
    public void initPlayer(ViewGroup parent, final AdjustType adjustType) {
        mParent = parent;
        mContext = ContextProvider.getApplicationContext();
        mScale = SelfScaleViewUtils.getScaleByRect(adjustType != null ? adjustType.getRect() : null);
        initView();
        mPlayer = PlayerFactory.getInstance().createVideoView();
        // AdCustomUI returns null from every builder; it is bound before the video view is
        // initialised.
        CustomBinder.bindCustom(new AdCustomUI());
        IPlayConfig playConfig = new DefaultPlayConfig() {
            @Override
            public AdjustType getAdjustType() {
                return adjustType;
            }
        };
        mPlayer.setParentView(mPlayerLayout, mPlayerFloatLayout);
        mPlayer.init(playConfig, mContext);
    }

    /**
     * Acts only when OK handling is enabled and on key down. Enter, D-pad center and play/pause go
     * to dealOkKeyEvent. Any other key, or a disabled state, returns false so the caller handles
     * it.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isConsumeKey = false;
        if (mIsPressOkEnable && event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    isConsumeKey = dealOkKeyEvent();
                    break;
                default:
                    break;
            }
        }
        return isConsumeKey;
    }

    public void setPressDownTipVisibility(boolean visible) {
        if (mFrontPressDownTipLayout != null) {
            if (visible) {
                mFrontPressDownTipLayout.setVisibility(View.VISIBLE);
            } else {
                mFrontPressDownTipLayout.setVisibility(View.GONE);
            }
        }
    }

    private void setPressOkTipVisibility(boolean visible) {
        if (mFrontPressOkTipLayout != null) {
            if (visible) {
                mFrontPressOkTipLayout.setVisibility(View.VISIBLE);
            } else {
                mFrontPressOkTipLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the flag as well as applying it, because initView re-applies the stored flags, so
     * this can be called before the views are inflated.
     */
    public void setPressDownTipEnable(boolean enable) {
        mIsPressDownTipsEnable = enable;
        setPressDownTipVisibility(mIsPressDownTipsEnable);
    }

    public void setPressOkEnable(boolean enable) {
        mIsPressOkEnable = enable;
        setPressOkTipVisibility(mIsPressOkEnable);
    }

    public void setEventListener(AdEventListener l) {
        listener = l;
    }

    /**
     * A null, filtered-out or empty list finishes right away with the data-error type, which also
     * tears down the layout. Otherwise the playback state is cleared and the first ad starts from
     * position 0.
     */
    public void dealFrontAd(final FrontAdModel frontModel) {
        mVideoFrontAds = doCheck(frontModel);
        if (mVideoFrontAds == null || mVideoFrontAds.getVideoInfos() == null || mVideoFrontAds.getVideoInfos().size() <= 0) {
            MGLog.d(TAG, " no front ad.");
            onFinish(AdConstants.AD_FRONT_COMPLETED_TYPE_DATA_ERROR);
        } else {
            mVideoAdTabs = mVideoFrontAds.getVideoInfos();
            mVideoAdInfoIndex = 0;
            mPlayError = false;
            mIsNeedNotifyFirstFrame = true;
            dealVideoAd(0);
        }
    }

    /**
     * Drops the player reference after resetting it, so any later dealVideoAd fails its check and
     * finishes with the data-error type. Returns true only if the ad layout was actually removed
     * from its parent.
     */
    public boolean reset() {
        MGLog.d(TAG, "reset---> mPlayer: " + mPlayer + " , mParent: " + mParent
                + " , mFrontLayout: " + mFrontLayout);
        if (mPlayer != null) {
            mPlayer.resetPlay();
            mPlayer = null;
        }
        return resetData();
    }

    /**
     * Skips null entries and entries without a media file without reporting them. Entries whose
     * URL fails the validity check are reported as unsupported and dropped. The model's list is
     * replaced in place, while null data or a null list comes back unchanged.
     */
    private FrontAdModel doCheck(FrontAdModel data) {
        if (mContext == null) {
            return null;
        }
        if (data != null && data.getVideoInfos() != null) {
            String videoUrl;
            List<VideoAdTab> tempList = new ArrayList<VideoAdTab>();
            List<VideoAdTab> listInfos = data.getVideoInfos();
            for (VideoAdTab info : listInfos) {
                if (info == null || info.getMediaFile() == null) {
                    continue;
                }
                videoUrl = info.getMediaFile().getUrl();
                if (!DataUtils.checkVideoAdValid(videoUrl)) {
                    /**
                     * 影片类型不支持
                     */
                    String msg = mContext.getString(R.string.sdk_ad_video_error_not_support);
                    mReportEventListener.onFrontVideoError(data.getBaseAd().getErrorUrl(), AdMonitorErrorCode.VIDEO_NOT_SUPPORT, msg, videoUrl, data);
                } else {
                    tempList.add(info);
                }
            }
            data.setVideoInfos(tempList);
        }
        return data;
    }

    /**
     * Clearing mContext makes later onPlayError and updateTimeView calls no-ops. Removing all
     * handler messages stops the refresh loop. The ad list and the index are left as they are.
     */
    private boolean resetData() {
        boolean removeSuccess = false;
        if (mParent != null && mFrontLayout != null) {
            mParent.removeView(mFrontLayout);
            mFrontLayout = null;
            removeSuccess = true;
            mParent = null;
        }
        mIsPausing = false;
        mTotalVideoAdsTime = 0;
        mIsNeedNotifyFirstFrame = false;
        mContext = null;
        mHandler.removeCallbacksAndMessages(null);
        return removeSuccess;
    }

    /**
     * Does nothing unless the player is playing. The player is released rather than paused, so
     * resumeAd reopens the same URL and seeks to the saved millisecond position.
     */
    public void pauseAd() {
        boolean isPause = mPlayer != null
                && mPlayer.isPlaying();
        MGLog.d(TAG, "pauseAd: " + isPause);
        if (isPause) {
            mIsPausing = true;
            mPausedPos = mPlayer.getCurrentPosition();
            releasePlayer();
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Acts only after pauseAd. It replays the current index from the saved position, then clears
     * that position.
     */
    public void resumeAd() {
        MGLog.d(TAG, "resumeAd: " + mIsPausing);
        if (mIsPausing) {
            mIsPausing = false;
            dealVideoAd(mPausedPos);
            mPausedPos = 0;
        }
    }

    /**
     * The observer is registered before the jump to payment so the pay result can reach
     * payResultObserver. Nothing happens once the layout is gone after a reset.
     */
    private boolean dealOkKeyEvent() {
        boolean consume = false;

        if (mFrontLayout != null) {
            pauseAd();
            AdapterUserPayUtil.getInstance().addPayResultObserver(payResultObserver);
            JumperUtils.gotoPay(mVideoFrontAds == null ? null : mVideoFrontAds.getVid(), mAdEngineType);
            onEvent(AdEventType.EVENT_TYPE_AD_FRONT_PRESS_OK_KEY);
            consume = true;
        }
        return consume;
    }

    /**
     * seekTo is in milliseconds. A missing player or an index past the end ends the whole
     * sequence. A null entry or an invalid URL skips to the next ad instead.
     */
    private void dealVideoAd(int seekTo) {
        MGLog.d(TAG, "dealVideoAd---> index: " + mVideoAdInfoIndex + " ,seekTo:"
                + seekTo);
        if (mPlayer == null || mVideoAdTabs == null
                || mVideoAdTabs.size() <= mVideoAdInfoIndex) {
            MGLog.d(TAG, "dealVideoAd---> prepare error! index: " + mVideoAdInfoIndex);
            onFinish(AdConstants.AD_FRONT_COMPLETED_TYPE_DATA_ERROR);
            return;
        }

        // Computed before startTimeRefreshed, which subtracts the current position from it.
        mTotalVideoAdsTime = getTotalRemaindTime();
        VideoAdTab info = mVideoAdTabs.get(mVideoAdInfoIndex);
        if (info == null || info.getMediaFile() == null) {
            MGLog.w(TAG, " error get ad info: null. index: " + mVideoAdInfoIndex);
            dealNextVideoAd();
            return;
        }

        String url = info.getMediaFile().getUrl();
        if (!DataUtils.checkVideoAdValid(url)) {
            MGLog.w(TAG, " error get ad info: url not valid. url: " + url + " ,index: " + mVideoAdInfoIndex);
            dealNextVideoAd();
            return;
        }

        updateQrcodeView(info.getQrCodeUrl());//更新二维码view
        startVideoPlay(info.getMediaFile().getUrl(), seekTo);// 更新视频播放
        startTimeRefreshed(seekTo);//开始刷新界面时间
    }

    //计算剩余时间总长
    private int getTotalRemaindTime() {
        // Adds getDuration of each non-null entry from the current index to the end; returns 0
        // when the index is past the end.
        int totalTime = 0;
        if (mVideoAdTabs != null && mVideoAdTabs.size() > mVideoAdInfoIndex) {
            VideoAdTab info;
            for (int i = mVideoAdInfoIndex; i < mVideoAdTabs.size(); i++) {
                info = mVideoAdTabs.get(i);
                if (info != null) {
                    totalTime += info.getDuration();
                }
            }
        }
        return totalTime;
    }

    private void dealNextVideoAd() {
        if (mVideoAdTabs == null) {
            onFinish(AdConstants.AD_FRONT_COMPLETED_TYPE_DATA_ERROR);
            return;
        }

        // Pre-increments the index. With 2 ads at index 1 it becomes 2, equals the size, and the
        // sequence ends. mPlayError stays set for the whole list, so any single failed video gives
        // the play-error type.
        boolean isLastPos = (mVideoAdTabs.size() == ++mVideoAdInfoIndex);
        if (isLastPos) {
            if (mPlayError) {
                onFinish(AdConstants.AD_FRONT_COMPLETED_TYPE_PLAY_ERROR);
            } else {
                onFinish(AdConstants.AD_FRONT_COMPLETED_TYPE_SUCCESS);
            }
        } else {
            dealVideoAd(0);
        }
    }

    /**
     * Listeners are attached before open so events from this open reach them. A start position is
     * set only for a positive seek. The timeout is in seconds times 1000, so 10 becomes 10000.
     */
    private void startVideoPlay(String url, int seekTo) {
        MGLog.d(TAG, "startVideoAdPlay---> " + url);
        mIsPausing = false;
        initPlayerListener(url);
        PlayerInfo pi = new PlayerInfo();
        if (seekTo > 0) {
            pi.setStartPosition(seekTo);
        }
        pi.setVideoType(CommonConstants.VideoType.AD_PRE);
        pi.setPath(url);
        pi.setTimeout(mVideoFrontAds.getAdGetTimeout() * TIME_UNIT);
        mPlayer.open(pi);

        // Restarts the quartile sequence for every open, including reopening after a pause.
        mCurTargetDivisor = DIVISOR_1; //为当前前贴片定位浮点数赋初值，等待自动刷新时间中使用

        mReportEventListener.onFrontVideoSetUrl(mVideoFrontAds, mVideoAdInfoIndex);
    }

    /**
     * Each listener captures url so an error report names the video that failed. onError returns
     * false.
     */
    private void initPlayerListener(final String url) {
        // 设置完成事件
        mPlayer.setOnCompletionListener(new EventListener.OnCompletionListener() {
            @Override
            public void onCompletion(ICorePlayer player) {
                onPlayCompletion();
            }
        });

        // 设置播放第一帧事件
        mPlayer.setOnFirstFrameListener(new EventListener.OnFirstFrameListener() {
            @Override
            public void onFirstFrame() {
                onPlayFirstFrame();
            }
        });

        // 设置播放错误事件
        mPlayer.setOnErrorListener(new EventListener.OnErrorListener() {
            @Override
            public boolean onError(ICorePlayer mp, int errorType, String errorMsg) {
                onPlayError(url, errorType, errorMsg);
                return false;
            }
        });
    }

    /**
     * The player is released before the completion report and the advance, so dealVideoAd opens
     * the next URL on a released player.
     */
    private void onPlayCompletion() {
        MGLog.d(TAG, "onPlayCompletion---> " + mVideoAdInfoIndex);
        releasePlayer();
        mReportEventListener.onFrontVideoComplete(mVideoFrontAds, mVideoAdInfoIndex);
        dealNextVideoAd();
    }

    private void onPlayFirstFrame() {
        MGLog.d(TAG, "onPlayFirstFrame ,mVideoAdInfoIndex: " + mVideoAdInfoIndex);
        if (mIsNeedNotifyFirstFrame) {
            mIsNeedNotifyFirstFrame = false;
            onEvent(AdEventType.EVENT_TYPE_AD_FRONT_FIRST_VIDEO_FIRST_FRAME);
            if (mAdFloatLayout != null) {
                mAdFloatLayout.setVisibility(View.VISIBLE);
            }
        }
        mReportEventListener.onFrontVideoFirstFrame(mVideoFrontAds, mVideoAdInfoIndex);
    }

    /**
     * Both values are in seconds. The result goes negative once the position passes the summed
     * durations, and updateTimeView clamps that to 0.
     */
    private int getRemainTimeInSeconds(int curTime) {
        return mTotalVideoAdsTime - curTime;
    }

    /**
     * Integer division truncates, so 2999 ms reads as 2 s.
     */
    private int getCurTimeInSeconds() {
        if (mPlayer != null) {
            return mPlayer.getCurrentPosition() / TIME_UNIT;
        }
        return 0;
    }

    /**
     * Falls back to the declared duration of the current ad when the player reports no duration,
     * such as 0 before it has prepared.
     */
    private int getVideoTimeInSeconds() {
        int duration = 0;
        if (mPlayer != null) {
            duration = mPlayer.getDuration() / TIME_UNIT;
        }

        if (duration <= 0 && mVideoAdTabs != null
                && mVideoAdTabs.size() > mVideoAdInfoIndex
                && mVideoAdTabs.get(mVideoAdInfoIndex) != null) {
            duration = mVideoAdTabs.get(mVideoAdInfoIndex).getDuration();
        }
        return duration;
    }

    /**
     * Ignored entirely after resetData clears mContext. Otherwise the run is marked as failed, the
     * player is released and the error is reported, and playback advances so one bad video does
     * not stop the rest.
     */
    private void onPlayError(String url, int errorType, String errorMsg) {
        if (mContext != null) {
            mPlayError = true;
            String errorInfo = mContext.getString(R.string.sdk_ad_video_error_msg_front, String.valueOf(mAdEngineType),
                    String.valueOf(errorType), errorMsg);
            MGLog.e(TAG, "onPlayError---> " + errorInfo);
            releasePlayer();
            mReportEventListener.onFrontVideoError(getErrReportUrl(),
                    AdMonitorErrorCode.DEFAULT_PLAY_ERROR, errorInfo, url, mVideoFrontAds);
            // errorType 7002001 selects one report code and every other type selects the second.
            errorPlayReport(url, errorType == 7002001 ? "2010302" : "2010304", errorInfo);
            dealNextVideoAd();
        }
    }

    // 错误上报
    private void errorPlayReport(String videoUrl, String errorCode, String errorInfo) {
        ServerErrorObject.Builder builder = new ServerErrorObject.Builder();
        builder.buildRequestUrl(videoUrl);
        builder.buildErrorCode(errorCode);
        builder.buildErrorMessage(errorInfo);
        ErrorReporter.getInstance().reportErrorInfo("", null, builder.build());
    }

    /**
     * Requires mContext and mParent. The layout is inflated without attaching and then added
     * explicitly, and the float layout stays INVISIBLE until the first frame of the first video.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mFrontLayout = (ViewGroup) inflater.inflate(R.layout.sdk_ad_vod_front_ad_layout, mParent, false);
        mParent.addView(mFrontLayout);

        mPlayerLayout = (ViewGroup) mFrontLayout.findViewById(R.id.player_layout);
        mPlayerFloatLayout = (ViewGroup) mFrontLayout.findViewById(R.id.player_float_layout);
        mFrontPressDownTipLayout = (RelativeLayout) mFrontLayout.findViewById(R.id.press_down_tip_layout);
        mFrontPressOkTipLayout = mFrontLayout.findViewById(R.id.open_vip_tip_layout);
        mAdFloatLayout = (ViewGroup) mFrontLayout.findViewById(R.id.front_ad_float_layout);
        mScaleTools.initViewSize(mAdFloatLayout, mScale);
        mTimeTv = (TextView) mFrontLayout.findViewById(R.id.ad_remaind_time);
        mQrcodeImg = (ImageView) mFrontLayout.findViewById(R.id.ad_qrcode);

        setPressOkTipVisibility(mIsPressOkEnable);
        setPressDownTipVisibility(mIsPressDownTipsEnable);

        mAdFloatLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * A non-empty URL, as judged by StringUtils.equalsNull, is rendered as a QR code. Otherwise
     * the image goes INVISIBLE, which still keeps its layout space.
     */
    private void updateQrcodeView(String qrcodeUrl) {
        mQrcodeImg.setVisibility(View.VISIBLE);
        if (!StringUtils.equalsNull(qrcodeUrl)) {
            mQrcodeImg.setVisibility(View.VISIBLE);
            ImageOperateUtils.createAndBindQrcode(mQrcodeImg, qrcodeUrl);
        } else {
            mQrcodeImg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * On success it finishes with completion type 2. Otherwise it resumes, which only has an
     * effect if pauseAd actually paused playback.
     */
    private void dealOnPayCallback(boolean isPaySuccess) {
        MGLog.d(TAG, "dealOnPayCallback---> isSuccess:" + isPaySuccess + "," + mPausedPos);
        if (isPaySuccess) {
            onFinish(2);
        } else {
            resumeAd();
        }
    }

    /**
     * A result of 1 counts as success, and a null result counts as failure. The observer removes
     * itself after its first update, so one OK press yields one callback.
     */
    private BaseObserver<PayResultInfo> payResultObserver = new BaseObserver<PayResultInfo>() {
        @Override
        public void onUpdate(Observable o, PayResultInfo payResultInfo) {
            if (payResultInfo != null && 1 == payResultInfo.getPaySucResult()) {
                dealOnPayCallback(true);
            } else {
                dealOnPayCallback(false);
            }
            AdapterUserPayUtil.getInstance().deletePayResultObserver(payResultObserver);
        }
    };

    /**
     * 自动刷新播放界面
     */
    private void autoTimeRefreshed() {
        int curTime = getCurTimeInSeconds();
        if (curTime > startPlayedTime) {
            dealTimeRefreshed(curTime);
        }
        sendMsgDelayRefresh();
    }

    /**
     * Converts milliseconds to seconds: a seek of 7500 gives 7. It draws the countdown once right
     * away, then starts the loop.
     */
    private void startTimeRefreshed(int seekTo) {
        startPlayedTime = seekTo / TIME_UNIT;
        dealTimeRefreshed(startPlayedTime);
        sendMsgDelayRefresh();
    }

    /**
     * 分别在开始刷新界面和自动刷新界面的时候调用，刷新界面时间，并刷新上报时间
     * @param curTime 当前视频时间
     */
    private void dealTimeRefreshed(int curTime) {
        updateTimeView(getRemainTimeInSeconds(curTime));
        dealReportTimeEvent(curTime);
    }

    /**
     * 延时发送刷新界面时间的消息
     */
    private void sendMsgDelayRefresh() {
        // Removing the pending message first keeps at most one refresh queued, even when playback
        // restarts while a refresh is pending.
        mHandler.removeMessages(MSG_REFRESH_TIME);
        Message message = mHandler.obtainMessage();
        message.what = MSG_REFRESH_TIME;
        mHandler.sendMessageDelayed(message, REFRESH_TIME_INTERVAL);
    }

    /**
     * 上报时间埋点
     * @param curTime 当前视频时间
     */
    private void dealReportTimeEvent(int curTime) {
        // At most one quartile fires per call. For a 20 s video the first fires at 5 s and the
        // midpoint at the next tick at or past 10 s. A reopen that starts past several thresholds
        // fires them one per 500 ms tick. Exact == comparison works because mCurTargetDivisor is
        // only ever assigned from these constants or 0.
        int videoTime = getVideoTimeInSeconds();
        if (videoTime <= 0 || curTime <= 0 || mCurTargetDivisor <= 0) {
            return;
        }

        boolean matchedSet = (curTime >= videoTime * mCurTargetDivisor);
        if (matchedSet) {
            if (mCurTargetDivisor == DIVISOR_1) {
                mReportEventListener.onFrontVideoFirstQuartile(mVideoFrontAds, mVideoAdInfoIndex);
                mCurTargetDivisor = DIVISOR_2;//调整当前定位浮点数
            } else if (mCurTargetDivisor == DIVISOR_2) {
                mReportEventListener.onFrontVideoMidpoint(mVideoFrontAds, mVideoAdInfoIndex);
                mCurTargetDivisor = DIVISOR_3;
            } else if (mCurTargetDivisor == DIVISOR_3) {
                mReportEventListener.onFrontVideoThirdQuartile(mVideoFrontAds, mVideoAdInfoIndex);
                mCurTargetDivisor = 0;
            }

        }
    }

    /**
     * Does nothing after a reset, since mContext is null. The formatted string is parsed as HTML
     * so the resource text can carry markup.
     */
    private void updateTimeView(int timeSeconds) {
        if (mContext == null) {
            return;
        }
        if (timeSeconds < 0) {
            timeSeconds = 0;
        }
        String text = mContext.getResources().getString(R.string.sdk_ad_vod_front_remaind_time, String.valueOf(timeSeconds));
        mTimeTv.setText(Html.fromHtml(text));
    }

    /**
     * Resets before notifying, so the listener sees the layout removed and the player reference
     * cleared.
     */
    private void onFinish(int eventType) {
        reset();
        onEvent(AdEventType.EVENT_TYPE_AD_FRONT_COMPLETED, eventType);
    }

    /**
     * Forwards the extra arguments unchanged; without a listener the event is only logged.
     */
    private void onEvent(AdEventType eventType, Object... arg) {
        MGLog.d(TAG, "onEvent---> " + eventType.name());
        if (listener != null) {
            listener.onEvent(eventType, arg);
        }
    }

    /**
     * Keeps the mPlayer reference, unlike reset, so the same view can open the next URL.
     */
    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
        }
    }

    /**
     * Reads the error URL from the base ad of the current model; null when there is no model.
     */
    private String getErrReportUrl() {
        return mVideoFrontAds == null ? null : mVideoFrontAds.getBaseAd().getErrorUrl();
    }

    /**
     * Live disables both the tip and OK handling, VOD enables both, and any other type hides the
     * tip but keeps OK handling.
     */
    private void initConfig() {
        switch (mAdEngineType) {
            case AdConstants.AD_ENGINE_TYPE_LIVE:
                mIsPressDownTipsEnable = false;
                mIsPressOkEnable = false;
                break;
            case AdConstants.AD_ENGINE_TYPE_VOD:
                mIsPressDownTipsEnable = true; //默认展示提示
                mIsPressOkEnable = true; //默认支持点击
                break;
            default:
                mIsPressDownTipsEnable = false; //默认不展示提示
                mIsPressOkEnable = true; //默认支持点击
                break;
        }
    }

    /**
     * Every builder returns null; initPlayer binds an instance through CustomBinder before the
     * video view is initialised.
     */
    class AdCustomUI implements ICustomUI {

        @Override
        public View buildPlayBackView(RelativeLayout playbackView) {
            return null;
        }

        @Override
        public View buildLoadingView(RelativeLayout loadingView) {
            return null;
        }

        @Override
        public View buildBufferView(RelativeLayout bufferView) {
            return null;
        }

        @Override
        public View buildMenuView(RelativeLayout menuView) {
            return null;
        }
    }

}
