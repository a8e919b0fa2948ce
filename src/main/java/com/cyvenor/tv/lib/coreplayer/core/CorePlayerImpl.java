/*
 * Wraps one interchangeable internal player behind a single facade: init wraps the config, then
 * open builds an internal play request, picks a concrete player from the config's player type, and
 * routes the source through a DRM proxy, a P2P task or straight to the player. Control calls are
 * forwarded to that player. Events from the player, the DRM manager and P2P all reach one internal
 * listener, which calls the matching single callback and then every added EventListener. A
 * main-looper handler runs a 500 ms polling loop for target-time notices and a one-shot
 * first-frame timeout. On a player error it retries once on the same player, then swaps between
 * system and self player once, and only then reports the error; init must precede open because
 * open reads the config that init creates.
 */
package com.cyvenor.tv.lib.coreplayer.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.ThreadUtils;
import com.cyvenor.tv.base.core.activity.manager.BaseActivity;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.coreplayer.api.EventListener;
import com.cyvenor.tv.lib.coreplayer.api.EventType;
import com.cyvenor.tv.lib.coreplayer.api.ICorePlayer;
import com.cyvenor.tv.lib.coreplayer.api.IInternalPlayer;
import com.cyvenor.tv.lib.coreplayer.api.IPlayConfig;
import com.cyvenor.tv.lib.coreplayer.config.DefaultPlayConfig;
import com.cyvenor.tv.lib.coreplayer.config.ProxyPlayConfig;
import com.cyvenor.tv.lib.coreplayer.core.model.InternalPlayerInfo;
import com.cyvenor.tv.lib.coreplayer.core.model.PlayerInfo;
import com.cyvenor.tv.lib.coreplayer.core.model.ProxyType;
import com.cyvenor.tv.lib.coreplayer.drm.ContentTypes;
import com.cyvenor.tv.lib.coreplayer.drm.DrmManager;
import com.cyvenor.tv.lib.coreplayer.p2p.YfP2pManager;
import com.cyvenor.tv.lib.coreplayer.util.AdjustType;
import com.cyvenor.tv.lib.coreplayer.util.CommonConstants;
import com.cyvenor.tv.lib.coreplayer.util.CorePlayerException;
import com.cyvenor.tv.lib.coreplayer.util.DataUtils;
import com.cyvenor.tv.lib.coreplayer.util.SharePreferTools;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CorePlayerImpl implements ICorePlayer {
    private final String TAG = "CorePlayerImpl";
    /**
     * Message codes for the main-looper handler: one drives the repeating target-time poll, the
     * other fires once when no first frame arrives in time.
     */
    private final static int MSG_REFRESH_TIME = 100;
    private final static int MSG_FIRST_FRAME_TIMEOUT = 101;
    private final static int REFRESH_TIME_INTERVAL = 500;

    /**
     * doRetryPath lets mRetryIndex go from 0 to 1 only, so each open, and each player swap, gets a
     * single same-player retry.
     */
    private final int MAX_RETRY_INDEX = 1;
    private int mRetryIndex = 0;
    /**
     * Counts every openWithPlayer call since an open whose PlayerInfo retry index was 0; the value
     * is read before it is incremented, so the first attempt reports 0, a retry reports 1, and so
     * on.
     */
    private int mTotalReportRetryIndex = 0;
    /**
     * Set true on each open and cleared on the first player swap, so doRetryChangePlayer runs at
     * most once per open.
     */
    private boolean mCanRetryChangePlayer;

    private ViewGroup mParentView;

    private Context mContext;

    private IInternalPlayer mPlayer;
    private ProxyPlayConfig mPlayConfig;
    /**
     * Built from the PlayerInfo in open; its path may later be replaced by the DRM proxy URL or
     * the P2P task URL, and is put back to mPlayUrl after a P2P error.
     */
    private InternalPlayerInfo mInternalInfo;
    private List<TargetTimeBean> mTimeList; // 用于记录对时任务

    private boolean mIsUseDrm;
    private boolean mIsUseP2p;
    private EventListener.OnDrmEventListener mDrmErrorListener;
    /**
     * The caller's original path, kept so a P2P failure can be retried against it and so the P2P
     * manager can be told the duration for it.
     */
    private String mPlayUrl;
    /**
     * Read from the config in open, flipped between system and self by doRetryChangePlayer, and
     * used by getPlayerPt; null after resetPlay.
     */
    private IPlayConfig.PlayerType mPlayerType;
    private List<EventListener> mListeners;// 事件上报

    private EventListener.OnStartListener mOnStartListener;
    private EventListener.OnFirstFrameListener mOnFirstFrameListener;
    private EventListener.OnPreparedListener mOnPreparedListener;
    private EventListener.OnInfoListener mOnInfoListener;
    private EventListener.OnErrorListener mOnErrorListener;
    private EventListener.OnCompletionListener mOnCompletionListener;
    private EventListener.OnSeekCompleteListener mOnSeekCompleteListener;
    private EventListener.OnBufferListener mOnBufferListener;
    private EventListener.SurfaceHolderListener mSurfaceHolderListener;
    private EventListener.OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private EventListener.OnSwitchSourceListener mOnSwitchSourceListener;
    private EventListener.OnPauseListener mOnPauseListener;
    private List<EventListener.OnPlayToTargetTimeListener> mOnPlayToTargetTimeListeners;

    /**
     * In milliseconds, since it is passed as the delay to sendEmptyMessageDelayed; it is also
     * reported as the extra text of the timeout error.
     */
    private long mFirstFrameTimeout;

    /**
     * Bound to the main looper, so the timers and every runnable posted back from the DRM thread
     * or the P2P callbacks run on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_TIME:
                    dealTimeRefreshed();
                    break;
                case MSG_FIRST_FRAME_TIMEOUT:
                    dealFirstFrameTimeout();
                    break;
                default:
                    break;
            }
        }
    };

    public CorePlayerImpl() {

    }

    @Override
    public void setParentView(ViewGroup view) {
        mParentView = view;
    }

    @Override
    public void init(Context context) {
        // A null config makes initConfig fall back to DefaultPlayConfig.
        init(null, context);
    }

    @Override
    public void init(IPlayConfig config, Context context) {
        // The context may be null; initPlayer then uses the application context instead.
        initConfig(config);
        mContext = context;
    }

    @Override
    public void open(String path) {
        open(path, 0);
    }

    @Override
    public void open(String path, int startPosition) {
        PlayerInfo info = new PlayerInfo();
        info.setPath(path);
        info.setStartPosition(startPosition);
        open(info);
    }

    @Override
    public void open(PlayerInfo info) {
        // Opens with auto-start on; setVideoPath takes the same path with it off, and the flag is
        // handed to DataUtils.transInternalInfo.
        open(info, true);
    }

    @Override
    public void setVideoPath(String path) {
        setVideoPath(path, 0);
    }


    @Override
    public void setVideoPath(String path, int startPosition) {
        PlayerInfo info = new PlayerInfo();
        info.setPath(path);
        info.setStartPosition(startPosition);
        open(info, false);
    }

    @Override
    public void start() {
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    @Override
    public void release() {
        // Unlike resetPlay, this keeps the mPlayer reference and the config, so a later open
        // reuses the same internal player and its type instead of building a new one.
        if (mPlayer != null) {
            mPlayer.release();
        }
        releaseData();
    }


    @Override
    public void forward(int rate) {
        if (mPlayer != null) {
            mPlayer.forward(rate);
        }
    }


    @Override
    public void rewind(int rate) {
        if (mPlayer != null) {
            mPlayer.rewind(rate);
        }
    }

    @Override
    public void resetPlay() {
        resetPlay(null);
    }

    @Override
    public void resetPlay(CommonConstants.EndType endType) {
        if (mPlayer != null) {
            mPlayer.resetPlay(endType);
            mPlayer = null;
        }
        // Dropping the config and type means init must run again before the next open; until then
        // getPlayerPt reports PT_UNKNOWN.
        releaseData();
        mPlayConfig = null;
        mPlayerType = null;
    }

    @Override
    public void adjust(AdjustType type) {
        // Before a player exists the adjust type is kept in the config, which initPlayer later
        // hands to the new player through setPlayConfig.
        if (mPlayer == null) {
            if (mPlayConfig != null) {
                mPlayConfig.setAdjustType(type);
            }
        } else {
            mPlayer.adjust(type);
        }
    }

    @Override
    public void seekTo(int position) {
        if (mPlayer != null) {
            mPlayer.seekTo(position);
            // Re-arms target-time notices for the new position: with targets 10000 and 30000,
            // seekTo(20000) disarms the first and arms the second, so going back below a target
            // lets it fire again.
            dealTimesNotifyStatus(position);
        }
    }

    @Override
    public boolean isPlayerInited() {
        return mPlayer == null ? false : mPlayer.isPlayerInited();
    }

    @Override
    public boolean isPlaying() {
        return mPlayer == null ? false : mPlayer.isPlaying();
    }

    @Override
    public boolean isPrepared() {
        return mPlayer == null ? false : mPlayer.isPrepared();
    }

    @Override
    public int getDuration() {
        // Returns -1 when no player exists; getCurrentPosition does the same, which the
        // target-time checks rely on.
        return mPlayer == null ? -1 : mPlayer.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return mPlayer == null ? -1 : mPlayer.getCurrentPosition();
    }

    @Override
    public boolean isInPlaybackState() {
        return mPlayer == null ? false : mPlayer.isInPlaybackState();
    }

    @Override
    public String getPath() {
        return mInternalInfo == null ? null : mInternalInfo.getPath();
    }

    @Override
    public int getPlayerPt() {
        // P2P takes precedence over the player type, because a P2P stream is reported as P2P
        // whichever player plays it.
        ProxyType pt;
        if (mIsUseP2p) {
            pt = ProxyType.PT_P2P;
        } else if (IPlayConfig.PlayerType.PLAYER_TYPE_SELF.equals(mPlayerType)) {
            pt = ProxyType.PT_OTT_SELF;
        } else if (IPlayConfig.PlayerType.PLAYER_TYPE_SYSTEM.equals(mPlayerType)) {
            pt = ProxyType.PT_ORIGINAL;
        } else {
            pt = ProxyType.PT_UNKNOWN;
        }
        return pt.getValue();
    }

    @Override
    public void addListener(EventListener eventListener) {
        // Created lazily as a CopyOnWriteArrayList, so the dispatch loop in the internal listener
        // iterates a snapshot while listeners are added or removed.
        if (mListeners == null) {
            mListeners = new CopyOnWriteArrayList<>();
        }
        // Duplicates are kept: a listener added twice gets each event twice, and each rmListener
        // call removes only one copy.
        mListeners.add(eventListener);
    }

    @Override
    public void rmListener(EventListener eventListener) {
        if ((mListeners != null) && mListeners.contains(eventListener)) {
            mListeners.remove(eventListener);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mPlayer != null) {
            mPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public void addPlayToTargetTime(int tag, int targetTime) {
        if (mTimeList == null) {
            mTimeList = new CopyOnWriteArrayList<>();
        }
        TargetTimeBean bean = new TargetTimeBean(tag, targetTime);
        // A target is armed only when it lies ahead of the current position; with no player the
        // position is -1, so any target of 0 or more starts armed, while at 5000 a target of 3000
        // stays silent until a seek goes below it.
        int curPos = getCurrentPosition();
        if (curPos < bean.targetTime) {
            bean.needNotify = true;
        }
        mTimeList.add(bean);
    }

    @Override
    public void rmPlayToTargetTime(int tag, int targetTime) {
        if (mTimeList != null) {
            // Removes only the first bean matching both tag and time; the loop runs over a
            // snapshot of the CopyOnWriteArrayList, so removing inside it does not disturb
            // iteration.
            for (TargetTimeBean bean : mTimeList) {
                if ((bean.tag == tag) && (bean.targetTime == targetTime)) {
                    mTimeList.remove(bean);
                    break;
                }
            }
        }
    }

    @Override
    public void setOnCompletionListener(EventListener.OnCompletionListener onCompletionListener) {
        mOnCompletionListener = onCompletionListener;
    }

    @Override
    public void setOnPreparedListener(EventListener.OnPreparedListener onPreparedListener) {
        mOnPreparedListener = onPreparedListener;
    }

    @Override
    public void setOnBufferListener(EventListener.OnBufferListener onBufferListener) {
        mOnBufferListener = onBufferListener;
    }

    @Override
    public void setOnInfoListener(EventListener.OnInfoListener onInfoListener) {
        mOnInfoListener = onInfoListener;
    }

    @Override
    public void setOnErrorListener(EventListener.OnErrorListener onErrorListener) {
        mOnErrorListener = onErrorListener;
    }

    @Override
    public void setOnSeekCompleteListener(EventListener.OnSeekCompleteListener onSeekCompleteListener) {
        mOnSeekCompleteListener = onSeekCompleteListener;
    }

    @Override
    public void setSurfaceHolderListener(EventListener.SurfaceHolderListener surfaceHolderListener) {
        mSurfaceHolderListener = surfaceHolderListener;
    }

    @Override
    public void setOnStartListener(EventListener.OnStartListener onStartListener) {
        mOnStartListener = onStartListener;
    }

    @Override
    public void setOnPauseListener(EventListener.OnPauseListener onPauseListener) {
        mOnPauseListener = onPauseListener;
    }

    @Override
    public void setOnFirstFrameListener(EventListener.OnFirstFrameListener onFirstFrameListener) {
        mOnFirstFrameListener = onFirstFrameListener;
    }

    @Override
    public void setmOnSwitchSourceListener(EventListener.OnSwitchSourceListener onSwitchSourceListener) {
        mOnSwitchSourceListener = onSwitchSourceListener;
    }

    @Override
    public void setOnVideoSizeChangedListener(EventListener.OnVideoSizeChangedListener onVideoSizeChangedListener) {
        mOnVideoSizeChangedListener = onVideoSizeChangedListener;
    }

    @Override
    public void setOnDrmEventListener(EventListener.OnDrmEventListener onDrmEventListener) {
        this.mDrmErrorListener = onDrmEventListener;
    }

    @Override
    public void addOnPlayToTargetTimeListener(EventListener.OnPlayToTargetTimeListener listener) {
        if (mOnPlayToTargetTimeListeners == null) {
            mOnPlayToTargetTimeListeners = new CopyOnWriteArrayList<>();
        }
        mOnPlayToTargetTimeListeners.add(listener);
    }

    @Override
    public void rmOnPlayToTargetTimeListener(EventListener.OnPlayToTargetTimeListener listener) {
        if ((mOnPlayToTargetTimeListeners != null) && (mOnPlayToTargetTimeListeners.contains(listener))) {
            mOnPlayToTargetTimeListeners.remove(listener);
        }
    }

    private void open(PlayerInfo info, boolean isAutoStart) {
        if (info != null) {
            // A new player is built only when none exists, so the config's player info and type
            // are refreshed only then; a player kept after release() is reused as is.
            if (mPlayer == null) {
                mPlayConfig.setPlayerInfo(info);
                try {
                    // getPlayerType may throw; the error then goes through notifyError, which
                    // releases, and nothing is opened.
                    mPlayerType = mPlayConfig.getPlayerType();
                } catch (CorePlayerException e) {
                    notifyError(e.getCode(), e.getMsg());
                    return;
                }
                initPlayer(mContext, false);
            }
            if (mPlayer != null) {
                MGLog.i(TAG, "-----> PlayerInfo:" + info.toString());
                // Per-open retry state is reset here so each new request gets its own same-player
                // retry and its own player swap.
                mRetryIndex = 0;
                mCanRetryChangePlayer = true;
                mIsUseP2p = false;
                mPlayUrl = info.getPath();
                // A retry index of 0 marks a fresh request and restarts the report counter; any
                // other value keeps counting across caller-driven retries.
                if (info.getRetryIndex() == 0) {
                    mTotalReportRetryIndex = 0;
                }
                mInternalInfo = DataUtils.transInternalInfo(info, isAutoStart);
                if ((mInternalInfo != null) && (mPlayConfig != null)) {
                    // The config's player timeout overrides whatever transInternalInfo put into
                    // the internal info.
                    mInternalInfo.setTimeout(mPlayConfig.getPlayerTimeout());
                }
                mIsUseDrm = isUseDrm(info);
                MGLog.i(TAG, "-----> isUseDrm:" + mIsUseDrm);
                // DRM is checked first; when it is used P2P is never considered and mIsUseP2p
                // stays false.
                if (mIsUseDrm) {
                    openByDrm(info.getDrmToken(), info.getDrmCid(), mInternalInfo);
                } else {
                    mIsUseP2p = isUseP2P(info);
                    MGLog.i(TAG, "-----> isUseP2p: " + mIsUseP2p);
                    if (mIsUseP2p) {
                        openByP2p(mInternalInfo);
                    } else {
                        openWithPlayer(mInternalInfo);
                    }
                }
                // Timers left from an earlier open are cleared before rearming, so only one
                // polling loop and one first-frame timeout run at a time.
                mHandler.removeMessages(MSG_REFRESH_TIME);
                mHandler.removeMessages(MSG_FIRST_FRAME_TIMEOUT);
                // Arms each target relative to the start position rather than to wherever the
                // earlier stream was.
                dealTimesNotifyStatus(info.getStartPosition());
                // Runs the first check at once; dealTimeRefreshed then keeps rescheduling itself
                // every 500 ms.
                dealTimeRefreshed();
                // Takes the timeout from the caller's PlayerInfo, not the config value set on
                // mInternalInfo above.
                setTimeoutMsg(info.getTimeout());
            }
        }
    }

    private void initConfig(IPlayConfig config) {
        // Whichever config is used, it is wrapped in ProxyPlayConfig, which is the type the rest
        // of the class holds.
        IPlayConfig actualConfig = (config == null) ? new DefaultPlayConfig() : config;
        mPlayConfig = new ProxyPlayConfig(actualConfig);
    }

    private void initPlayer(Context context, boolean isResume) {
        Context playerContext = context == null ? ContextProvider.getApplicationContext() : context;

        // mPlayerType must already be set, since getPlayer switches on it; the resume flag and
        // config are given before init, then the listener and parent view are attached. isResume
        // is true only when called from doRetryChangePlayer.
        mPlayer = getPlayer();
        mPlayer.setIsResumePlayer(isResume);
        mPlayer.setPlayConfig(mPlayConfig);
        mPlayer.init(playerContext);
        mPlayer.setListener(mInternalListener);
        mPlayer.initPlayView(mParentView);
    }

    private IInternalPlayer getPlayer() {
        MGLog.i(TAG, "getPlayer-----> PlayerType:" + mPlayerType);
        BaseInternalPlayer player;
        // Any type other than self, the system type included, gets CommonCorePlayer.
        switch (mPlayerType) {
            case PLAYER_TYPE_SELF:
                player = new MgtvSelfCorePlayer();
                break;
            case PLAYER_TYPE_SYSTEM:
                player = new CommonCorePlayer();
                break;
            default:
                player = new CommonCorePlayer();
                break;
        }
        return player;
    }

    private boolean isUseDrm(PlayerInfo info) {
        boolean isSupportDrm = (mPlayConfig != null) && mPlayConfig.isUseDrm();
        MGLog.i(TAG, "-----> isSupportDrm:" + isSupportDrm + " ,isDrm video: " + info.isDrm());
        // Both the config and the video must allow DRM; either one alone leaves the stream on the
        // P2P or direct path.
        return isSupportDrm && info.isDrm();
    }

    private void openByDrm(final String drmToken, final String drmCid, final InternalPlayerInfo internalInfo) {
        // Passes the internal listener to the DRM manager, so its events reach the same dispatcher
        // as player events.
        DrmManager.getInstance().createPlaylistProxy(mInternalListener);
        // The proxy URL is fetched on a worker thread; the path swap and the open are posted back
        // to the main-looper handler.
        ThreadUtils.startRunInThread(new Runnable() {
            @Override
            public void run() {
                final String drmPath = DrmManager.getInstance().getDrmProxyUrl(drmToken, drmCid, internalInfo.getPath(), ContentTypes.HLS);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MGLog.e(TAG, "--->drmPath:" + drmPath);
                        internalInfo.setPath(drmPath);
                        openWithPlayer(internalInfo);
                    }
                });
            }
        });
    }


    private boolean isUseP2P(PlayerInfo info) {
        String p2pFlag = info.getP2pFlag();
        boolean isSupportP2P = (mPlayConfig != null) && mPlayConfig.isUseP2p();
        MGLog.i(TAG, "-----> isSupportP2P:" + isSupportP2P + " ,p2pFlag:" + p2pFlag);
        // "1" forces p2p on, "0" forces it off, anything else follows the config
        if ("1".equals(p2pFlag)) {
            return true;
        } else if ("0".equals(p2pFlag)) {
            return false;
        }
        return isSupportP2P;
    }

    private void openByP2p(final InternalPlayerInfo info) {
        // Both outcomes are posted to the main thread: success plays the task URL, error falls
        // back to the unchanged original path.
        YfP2pManager.getInstance().createP2pTask(info.getPath(), new YfP2pManager.ICreateP2pTaskListener() {

            @Override
            public void onError(String msg) {
                MGLog.e(TAG, "---> p2p onError " + msg);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is cleared before opening so the report parameters and later
                        // error and prepared handling treat this as direct play.
                        mIsUseP2p = false;
                        openWithPlayer(info);
                    }
                });
            }

            @Override
            public void onSuccess(final String url) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        info.setPath(url);
                        openWithPlayer(info);
                    }
                });
            }
        });
    }

    private void openWithPlayer(InternalPlayerInfo info) {
        if (info == null || mPlayer == null) {
            return;
        }
        // Report parameters are rebuilt on every attempt from the current DRM and P2P flags and
        // the running attempt count, so a retry after a P2P failure reports direct play.
        info.setReportParams(DataUtils.transProxyType(mIsUseDrm, mIsUseP2p, mTotalReportRetryIndex, info.getReportParams()));
        mTotalReportRetryIndex++;
        mPlayer.open(info);
    }

    private void setP2pVideoDuration() {
        if (mPlayer != null) {
            // Tells the P2P manager the player's duration, keyed by the original URL rather than
            // the task URL being played.
            YfP2pManager.getInstance().setVideoDuration(mPlayUrl, mPlayer.getDuration());
        }
    }

    private void stopCurP2pTask() {
        YfP2pManager.getInstance().pauseP2pTask();
    }

    private void setTimeoutMsg(long timeout) {
        // A positive stored setting overrides the per-request timeout: with a setting of 0 and a
        // request timeout of 15000 the wait is 15000 ms; if both are 0 or less no timeout is
        // scheduled.
        int playSettingValue = SharePreferTools.getTotalTimeout();
        if (playSettingValue > 0) {
            mFirstFrameTimeout = playSettingValue;
        } else {
            mFirstFrameTimeout = timeout;
        }
        if (mFirstFrameTimeout > 0) {
            mHandler.sendEmptyMessageDelayed(MSG_FIRST_FRAME_TIMEOUT, mFirstFrameTimeout);
        }
    }

    private void dealFirstFrameTimeout() {
        // Reached only if dealFirstFrame has not removed the message; reports a fixed code with
        // the timeout in milliseconds as extra, and notifyError releases the player.
        notifyError(7002001, String.valueOf(mFirstFrameTimeout));
    }

    /**
     * Each armed bean fires once when the position reaches it and is then disarmed: for a target
     * of 10000, polls at 9800 and 10300 fire it on the second. The poll reschedules itself on
     * every run, so it keeps going until releaseData or the next open removes the message.
     */
    private void dealTimeRefreshed() {
        if (mTimeList != null) {
            int curPos = getCurrentPosition();
            for (TargetTimeBean bean : mTimeList) {
                if (bean.needNotify && (curPos >= bean.targetTime)) {
                    bean.needNotify = false;
                    notifyPlayToTarget(bean);
                }
            }
        }
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_REFRESH_TIME;
        mHandler.sendMessageDelayed(msg, REFRESH_TIME_INTERVAL);
    }

    private void dealTimesNotifyStatus(int position) {
        if (mTimeList != null) {
            for (TargetTimeBean bean : mTimeList) {
                // Sets every bean in one pass, both arming and disarming, unlike
                // addPlayToTargetTime which only ever arms.
                bean.needNotify = (position < bean.targetTime);
            }
        }
    }

    private void notifyPlayToTarget(TargetTimeBean bean) {
        // Goes through the internal listener so both the target-time listeners and every general
        // listener receive it.
        mInternalListener.onEvent(EventType.EVENT_TYPE_ON_PLAY_TO_TARGET_TIME, bean.tag, bean.targetTime);
    }

    private void releaseData() {
        // The P2P and DRM flags are read before they are cleared below, so the matching stop or
        // reset runs first.
        if (mIsUseP2p) {
            stopCurP2pTask();
        }
        if (mIsUseDrm) {
            DrmManager.getInstance().reset();
        }
        if (mTimeList != null) {
            // Beans are removed, not just disarmed, so targets must be added again for the next
            // stream.
            mTimeList.clear();
        }
        // A null token removes every message and posted runnable, which cancels the poll, the
        // timeout and any pending DRM or P2P open result.
        mHandler.removeCallbacksAndMessages(null);
        mIsUseP2p = false;
        mIsUseDrm = false;
        mFirstFrameTimeout = 0L;
        // With the context gone, a later initPlayer from open falls back to the application
        // context.
        mContext = null;
        mInternalInfo = null;
    }

    private void dealFirstFrame() {
        // A first frame cancels the pending timeout so no error fires for this stream.
        mHandler.removeMessages(MSG_FIRST_FRAME_TIMEOUT);
        if (mOnFirstFrameListener != null) {
            mOnFirstFrameListener.onFirstFrame();
        }
    }

    private void dealError(int what, String extra) {
        String retryPath = null;
        // A P2P failure is reported to the P2P manager and the task stopped, then the retry uses
        // the caller's original URL; a DRM failure resets the DRM manager and reports a DRM error,
        // but retries with the current path.
        if (mIsUseP2p) {
            YfP2pManager.getInstance().notifyPlayError(YfP2pManager.P2P_PLAY_ERR_CODE);
            mIsUseP2p = false;
            stopCurP2pTask();
            retryPath = mPlayUrl;
            if (mInternalInfo != null) {
                mInternalInfo.setPath(retryPath);
            }
        } else if (mIsUseDrm) {
            String msg = "player error--> what:" + what + ", extra:" + extra;
            DrmManager.getInstance().reset();
            DrmManager.getInstance().onPlayDrmError(2010304, msg);
        }
        // Otherwise the retry uses the internal info's current path, which is null once released,
        // and a null path means no retry.
        if (retryPath == null) {
            retryPath = getPath();
        }
        // The error listener is told only when neither a same-player retry nor a player swap was
        // started.
        if (!doRetry(retryPath)) {
            notifyError(what, extra);
        }
    }

    private void notifyError(int what, String extra) {
        MGLog.w(TAG, "notify play onError! what: " + what + " ,extra: " + extra);
        // The player is released and all timers cancelled before the error listener is called.
        release();
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(this, what, extra);
        }
    }

    private boolean doRetry(String retryPath) {
        boolean result = false;
        // Same-player retry is tried first and the player swap only when it is refused, both only
        // if StringUtils.equalsNull accepts the path.
        if (!StringUtils.equalsNull(retryPath)) {
            if (doRetryPath(retryPath)) {
                result = true;
            } else if (doRetryChangePlayer()) {
                result = true;
            }
        }
        return result;
    }

    private boolean doRetryPath(String path) {
        boolean result = false;
        // Requires a player that is not the self type, not yet prepared, and under the retry
        // limit, so a self player never retries in place and goes straight to a swap.
        if (mPlayer != null && (mPlayerType != IPlayConfig.PlayerType.PLAYER_TYPE_SELF) && !isPrepared() && mRetryIndex < MAX_RETRY_INDEX) {
            mRetryIndex++;
            MGLog.w(TAG, "doRetryPath ,mRetryIndex: " + mRetryIndex);
            mInternalInfo.setPath(path);
            mPlayer.release();
            openWithPlayer(mInternalInfo);
            result = true;
        }
        return result;
    }

    private boolean doRetryChangePlayer() {
        boolean result = false;
        // A null config still allows the swap; otherwise the config must permit it, and the stream
        // must not be prepared yet.
        if ((mPlayConfig == null || mPlayConfig.canUseChangePlayer()) && !isPrepared() && mCanRetryChangePlayer) {
            // Resetting the index gives the new player its own retry: a system player error
            // retries the path, a second error swaps to self, and a third error, with no retry and
            // no swap left, reaches notifyError.
            mRetryIndex = 0;
            mCanRetryChangePlayer = false;
            if (mPlayer != null) {
                mPlayer.resetPlay(CommonConstants.EndType.MEDIA_STOP);
                mPlayer = null;
            }
            // Swaps system to self; self or a null type becomes system.
            if (mPlayerType != null && mPlayerType == IPlayConfig.PlayerType.PLAYER_TYPE_SYSTEM) {
                mPlayerType = IPlayConfig.PlayerType.PLAYER_TYPE_SELF;
            } else {
                mPlayerType = IPlayConfig.PlayerType.PLAYER_TYPE_SYSTEM;
            }
            MGLog.w(TAG, "doRetryChangePlayer" + mPlayerType);
            // Uses the application context rather than mContext, and marks the new player as a
            // resumed one.
            initPlayer(ContextProvider.getApplicationContext(), true);
            openWithPlayer(mInternalInfo);
            result = true;
        }
        return result;
    }

    private final EventListener mInternalListener = new EventListener() {
        @Override
        public void onEvent(EventType type, Object... params) {
            switch (type) {
                case EVENT_TYPE_START:
                    if (mOnStartListener != null) {
                        mOnStartListener.onStart();
                    }
                    break;
                case EVENT_TYPE_PREPARED:
                    // The duration is handed to the P2P manager once the stream is prepared, only
                    // while P2P is in use.
                    if (mIsUseP2p) {
                        setP2pVideoDuration();
                    }
                    if (mOnPreparedListener != null) {
                        mOnPreparedListener.onPrepared(CorePlayerImpl.this);
                    }
                    break;
                case EVENT_TYPE_VIDEO_SIZE_CHANGED:
                    if (mOnVideoSizeChangedListener != null) {
                        mOnVideoSizeChangedListener.onVideoSizeChanged(CorePlayerImpl.this, (Integer) params[0], (Integer) params[1]);
                    }
                    break;
                case EVENT_TYPE_SURFACE_CREATED:
                    if (mSurfaceHolderListener != null) {
                        mSurfaceHolderListener.surfaceCreated();
                    }
                    break;
                case EVENT_TYPE_SURFACE_DESTROYED:
                    if (mSurfaceHolderListener != null) {
                        mSurfaceHolderListener.surfaceDestroyed();
                    }
                    break;
                case EVENT_TYPE_SURFACE_CHANGED:
                    if (mSurfaceHolderListener != null) {
                        mSurfaceHolderListener.surfaceChanged();
                    }
                    break;
                case EVENT_TYPE_BUFFERING_START:
                    // While P2P is in use, buffering starts and buffering timeouts are also
                    // reported to the P2P manager before the buffer listener is called.
                    if (mIsUseP2p) {
                        YfP2pManager.getInstance().notifyPlayBuffer();
                    }
                    if (mOnBufferListener != null) {
                        mOnBufferListener.onBufferingStart((Integer) params[0]);
                    }
                    break;
                case EVENT_TYPE_BUFFERING_END:
                    if (mOnBufferListener != null) {
                        mOnBufferListener.onBufferingEnd();
                    }
                    break;
                case EVENT_TYPE_BUFFERING_UPDATE:
                    if (mOnBufferListener != null) {
                        mOnBufferListener.onBufferingUpdate((Integer) params[0]);
                    }
                    break;
                case EVENT_TYPE_BUFFERING_TIMEOUT:
                    if (mIsUseP2p) {
                        YfP2pManager.getInstance().notifyPlayError(YfP2pManager.P2P_PLAY_TIMEOUT_CODE);
                    }
                    if (mOnBufferListener != null) {
                        mOnBufferListener.onBufferingTimeout(CorePlayerImpl.this, (Integer) params[0], (Integer) params[1]);
                    }
                    break;
                case EVENT_TYPE_SEEK_COMPLETED:
                    if (mOnSeekCompleteListener != null) {
                        mOnSeekCompleteListener.onSeekComplete(CorePlayerImpl.this);
                    }
                    break;
                case EVENT_TYPE_FIRST_FRAME:
                    // Cancels the first-frame timeout before the first-frame listener is called.
                    dealFirstFrame();
                    break;
                case EVENT_TYPE_SWITCH_SOURCE_START:
                    if (mOnSwitchSourceListener != null) {
                        mOnSwitchSourceListener.onSwitchSourceStart((String) params[0], (Integer) params[1], (Integer) params[2]);
                    }
                    break;
                case EVENT_TYPE_SWITCH_SOURCE_COMPLETED:
                    if (mOnSwitchSourceListener != null) {
                        mOnSwitchSourceListener.onSwitchSourceComplete((String) params[0], (Integer) params[1], (Integer) params[2]);
                    }
                    break;
                case EVENT_TYPE_SWITCH_SOURCE_FAILED:
                    if (mOnSwitchSourceListener != null) {
                        mOnSwitchSourceListener.onSwitchSourceFailed((String) params[0], (Integer) params[1], (Integer) params[2]);
                    }
                    break;
                case EVENT_TYPE_PAUSE:
                    if (mOnPauseListener != null) {
                        mOnPauseListener.onPause();
                    }
                    break;
                case EVENT_TYPE_COMPLETED:
                    if (mOnCompletionListener != null) {
                        mOnCompletionListener.onCompletion(CorePlayerImpl.this);
                    }
                    break;
                case EVENT_TYPE_ONINFO:
                    if (mOnInfoListener != null) {
                        mOnInfoListener.onInfo(CorePlayerImpl.this, (Integer) params[0], (Integer) params[1]);
                    }
                    break;
                case EVENT_TYPE_ERROR:
                    // Player errors go through the retry logic instead of straight to the error
                    // listener.
                    dealError((Integer) params[0], (String) params[1]);
                    break;
                case EVENT_TYPE_ON_PLAY_TO_TARGET_TIME:
                    if (mOnPlayToTargetTimeListeners != null) {
                        for (EventListener.OnPlayToTargetTimeListener listener : mOnPlayToTargetTimeListeners) {
                            listener.onTime(CorePlayerImpl.this, (Integer) params[0], (Integer) params[1]);
                        }
                    }
                    break;
                case EVENT_TYPE_DRM_ERROR:
                    // Handled on the main thread; two specific codes show a dialog on the top
                    // activity instead of reporting an error, and every other code goes to
                    // notifyError, which releases the player.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            int errCode = (Integer) params[0];
                            String errMsg = (String) params[1];
                            if (errCode == -100626 || errCode == -100627) {
                                DrmManager.getInstance().showRootDialog(BaseActivity.getTopActivity());
                            } else {
                                notifyError(errCode, errMsg);
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
            // Every event type reaches the general listeners, including errors that a retry later
            // recovers from, and DRM errors before the posted handling above has run.
            if (mListeners != null && mListeners.size() > 0) {
                for (EventListener e : mListeners) {
                    e.onEvent(type, params);
                }
            }
        }
    };

    /**
     * One target-time request: needNotify is true while the position is still below targetTime and
     * turns false once the notice has fired.
     */
    private class TargetTimeBean {
        int tag;
        int targetTime;
        boolean needNotify;

        TargetTimeBean(int tag, int targetTime) {
            this.tag = tag;
            this.targetTime = targetTime;
        }
    }
}
