/*
 * Drives the playback seek bar. On construction it binds the bar and time labels inside the given
 * layout, sets the bar's range to the player's duration, and starts a handler loop that copies the
 * playback position onto the bar every second. Key-driven seeking goes through seekToLeftOrRight,
 * which halts that loop and moves the bar from its own progress, and updateProgress, which reports
 * the chosen position and restarts the loop. Each progress change updates the time label and a
 * floating tip placed over the thumb. Optional preview, head and tail markers are placed by time
 * along the bar, and positions past a positive preview time are refused with an event.
 */
package com.cyvenor.tv.sdk.playerframework.ui;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.lib.coreplayer.api.ICorePlayer;
import com.cyvenor.tv.sdk.playerframework.R;
import com.cyvenor.tv.sdk.playerframework.base.DataSaver;
import com.cyvenor.tv.sdk.playerframework.base.VideoViewEventListener;
import com.cyvenor.tv.sdk.playerframework.base.VideoViewEventType;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomInfoModel;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomResources;
import com.cyvenor.tv.sdk.playerframework.util.PlayerUtil;

/**
 * 播放器底部SeekBar的controller
 */
public class SeekBarController {
    private final String TAG = "SeekBarController";
    /**
     * Direction passed to setSeekProgress: left subtracts the offset from the bar's progress,
     * right adds it, and normal ignores the offset and takes the player's current position.
     */
    private final int TYPE_LEFT = 0;
    private final int TYPE_RIGHT = 1;
    private final int TYPE_NORMAL = 2;
    /**
     * 进度条的刷新间隔
     */
    private final int PROGRESS_REFRESH_INTERVAL = 200;
    /**
     * 进度条的自动刷新消息间隔时间
     */
    private final int PROGRESS_AUTO_REFRESH_INTERVAL = 1000;
    /**
     * 进度条的总时间
     */
    private final int PROGRESS_TOTAL_TIME = 8 * 1000;
    /**
     * 快进或者快退的时间间隔
     */
    private final int PROGRESS_KEY_INTERVAL = 50;
    private final int CONSTANT_2 = 2;
    private final int MSG_AUTO_REFRESH_PROGRESS = 1005;
    /**
     * Drag state. Only STATUS_START is tested, so the drag-start event is sent once per run of
     * seekToLeftOrRight calls, until updateProgress or reset changes the state.
     */
    private int STATUS_IDLE = 0;
    private int STATUS_START = 1;
    private int STATUS_END = 2;

    private int mSeekBarStatus = STATUS_IDLE;

    /**
     * Created with the no-argument Handler constructor, so refresh messages run on the looper of
     * the thread that builds the controller, where the views can be touched.
     */
    private final Handler mAbsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AUTO_REFRESH_PROGRESS:
                    autoUpdateProgress();
                    break;
                default:
                    break;
            }
        }
    };
    private final SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            updateTextCurTime();
        }
    };
    private ViewGroup mSeekLayout;
    private ICorePlayer mPlayer;
    private View mHeadView, mPreviewView, mTailView;
    private SeekBar mProgressSeekBar;
    private TextView mCurrentTimeView, mTotalTimeView, mCurrentTimeTip;
    private VideoViewEventListener mEventListener;
    private int mCurTipHalfWidth;
    private int mTotalSeekWidth;
    private int mBaseSeekLeft;
    private DataSaver mDataSaver;
    private ICustomInfoModel mCustomInfoModel;
    private ICustomResources mCustomRes;

    public SeekBarController(ICorePlayer player, ViewGroup seekLayout, ICustomInfoModel mediaInfo, ICustomResources customRes, DataSaver dataSaver) {
        this.mPlayer = player;
        this.mCustomInfoModel = mediaInfo;
        this.mCustomRes = customRes;
        this.mSeekLayout = seekLayout;
        this.mDataSaver = dataSaver;
        initView();
    }

    public void setListener(VideoViewEventListener listener) {
        this.mEventListener = listener;
    }

    /**
     * Seeks relative to the bar's progress, not the player's position, so repeated key presses
     * accumulate before the player is told anything.
     */
    public void seekToLeftOrRight(boolean isLeft, int moveOffset) {
        if (mSeekBarStatus != STATUS_START) {
            mSeekBarStatus = STATUS_START;
            onSeekBarEvent(VideoViewEventType.EVENT_TYPE_SEEK_BAR_DRAG_START, mPlayer.getCurrentPosition());
        }
        // Stops the one-second refresh, which would otherwise overwrite the bar with the playback
        // position between key presses.
        mAbsHandler.removeMessages(MSG_AUTO_REFRESH_PROGRESS);
        setSeekProgress(isLeft ? TYPE_LEFT : TYPE_RIGHT, moveOffset);
    }

    /**
     * Splits the duration into 160 steps (8000 / 50); for a 3,200,000 ms video each step is 20,000
     * ms. Integer division gives 0 for a duration under 160 ms.
     */
    public int getDefaultMoveOffSet() {
        return mPlayer.getDuration() / (PROGRESS_TOTAL_TIME / PROGRESS_KEY_INTERVAL);
    }

    /**
     * Ends a drag: the event carries the player's position and the bar's progress, which is the
     * chosen target, and auto refresh resumes after 200 ms.
     */
    public void updateProgress() {
        mSeekBarStatus = STATUS_END;
        onSeekBarEvent(VideoViewEventType.EVENT_TYPE_SEEK_BAR_DRAG_END, mPlayer.getCurrentPosition(), getProgress());
        sendMsgRefresh(PROGRESS_REFRESH_INTERVAL);
    }

    public int getProgress() {
        return mProgressSeekBar == null ? 0 : mProgressSeekBar.getProgress();
    }

    /**
     * Leaves the bar where it is. The refresh loop stays stopped until updateProgress, and the
     * next seekToLeftOrRight sends a fresh drag-start event.
     */
    public void reset() {
        mAbsHandler.removeMessages(MSG_AUTO_REFRESH_PROGRESS);
        mSeekBarStatus = STATUS_IDLE;
    }

    private void initView() {
        // Without a layout no views are bound and no refresh loop starts.
        if (mSeekLayout != null) {
            mHeadView = mSeekLayout.findViewById(R.id.sdkplayer_playback_head);
            mPreviewView = mSeekLayout.findViewById(R.id.sdkplayer_playback_preview);
            mProgressSeekBar = (SeekBar) mSeekLayout.findViewById(R.id.sdkplayer_playback_seek_bar);
            mTailView = mSeekLayout.findViewById(R.id.sdkplayer_playback_tail);
            mCurrentTimeView = (TextView) mSeekLayout.findViewById(R.id.sdkplayer_playback_cur_time_tv);
            mTotalTimeView = (TextView) mSeekLayout.findViewById(R.id.sdkplayer_playback_total_time_tv);
            if (mSeekBarChangeListener != null) {
                mProgressSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
            }
            initData();
            initPointView();
        }
    }

    /**
     * 初始化Seek条，不显示小点和当前位置的播放时间
     */
    private void initData() {
        int max = mPlayer.getDuration();
        // A negative duration skips setting the range and leaves the refresh loop unstarted.
        if (max >= 0) {
            if (mProgressSeekBar != null && mProgressSeekBar.getMax() != max) {
                mProgressSeekBar.setMax(max);
            }
            mTotalTimeView.setText(PlayerUtil.formatTime(max));
            //开始定时刷新进度条
            autoUpdateProgress();
        }
    }

    private void initPointView() {
        float max = mPlayer.getDuration();
        int preview = mDataSaver != null ? mDataSaver.getPreviewTime() : -1;
        int head = mDataSaver != null ? mDataSaver.getHeadTime() : -1;
        int tail = mDataSaver != null ? mDataSaver.getTailTime() : -1;
        MGLog.d(TAG, "initPointView, max:" + max + ", headTime:" + head + ", tailTime:" + tail);
        // Caches the bar's geometry before the markers are placed. The tip does not exist yet
        // here, so its half width is read later by adjustCurTipView.
        initCurTipSize();
        // Each marker shows only for a positive time and is placed by getLeftMarginToSeekBar; a
        // zero or missing value hides it.
        if (preview > 0) {
            mPreviewView.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mPreviewView
                    .getLayoutParams();
            marginLayoutParams.leftMargin = getLeftMarginToSeekBar(preview);
            mPreviewView.setLayoutParams(marginLayoutParams);
        } else {
            mPreviewView.setVisibility(View.GONE);
        }

        if (head > 0) {
            mHeadView.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mHeadView
                    .getLayoutParams();
            marginLayoutParams.leftMargin = getLeftMarginToSeekBar(head);
            mHeadView.setLayoutParams(marginLayoutParams);
        } else {
            mHeadView.setVisibility(View.GONE);
        }
        if (tail > 0) {
            mTailView.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mTailView
                    .getLayoutParams();
            marginLayoutParams.leftMargin = getLeftMarginToSeekBar(tail);
            mTailView.setLayoutParams(marginLayoutParams);
        } else {
            mTailView.setVisibility(View.GONE);
        }

    }

    private void initCurTipSize() {
        // Read from layout parameters rather than the measured size, so only a fixed positive
        // width enables proportional placement; a width of 0 is read again on the next call.
        if (mTotalSeekWidth == 0 && mProgressSeekBar != null) {
            final ViewGroup.MarginLayoutParams seekParams = (ViewGroup.MarginLayoutParams) mProgressSeekBar.getLayoutParams();
            if (seekParams != null) {
                mBaseSeekLeft = seekParams.leftMargin;
                mTotalSeekWidth = seekParams.width;
            }
        }
        if (mCurTipHalfWidth == 0 && mCurrentTimeTip != null) {
            final RelativeLayout.LayoutParams curParams = (RelativeLayout.LayoutParams) mCurrentTimeTip.getLayoutParams();
            if (curParams != null) {
                mCurTipHalfWidth = curParams.width / CONSTANT_2;
            }
        }
    }

    /**
     * Each tick reschedules itself, keeping one pending message. The loop stops only through
     * removeMessages in seekToLeftOrRight or reset.
     */
    private void autoUpdateProgress() {
        setSeekProgress(TYPE_NORMAL, getDefaultMoveOffSet());
        sendMsgRefresh(PROGRESS_AUTO_REFRESH_INTERVAL);
    }

    private void sendMsgRefresh(int delayMillis) {
        // Removing first keeps a single refresh message pending however often this is called.
        mAbsHandler.removeMessages(MSG_AUTO_REFRESH_PROGRESS);
        mAbsHandler.sendEmptyMessageDelayed(MSG_AUTO_REFRESH_PROGRESS, delayMillis);
    }

    /**
     * 返回将要Seek的时间
     */
    private int getSeekToTime(int type, int moveOffset) {
        int seekToTime = 0;
        if (type == TYPE_LEFT) {
            seekToTime = getProgress() - moveOffset;
            if (seekToTime < 0) {
                seekToTime = 0;
            }
        } else if (type == TYPE_RIGHT) {
            seekToTime = getProgress() + moveOffset;
        } else if (type == TYPE_NORMAL) {
            seekToTime = mPlayer.getCurrentPosition();
        }
        // Applies to every type, so once normal playback passes the preview time, each one-second
        // tick sends the preview event and the bar stops advancing.
        int preview = mDataSaver != null ? mDataSaver.getPreviewTime() : -1;
        if (preview > 0) {
            if (seekToTime > preview) {
                // -1 tells setSeekProgress to leave the bar unchanged.
                seekToTime = -1;
                onSeekBarEvent(VideoViewEventType.EVENT_TYPE_SEEK_BAR_TO_PREVIEW);
            }

        }
        return seekToTime;
    }

    private void setSeekProgress(int type, int moveOffset) {
        int seekToTime = getSeekToTime(type, moveOffset);
        if (seekToTime >= 0) {
            mProgressSeekBar.setProgress(seekToTime);
        }
    }

    private void updateTextCurTime() {
        int seekToTime = getProgress();
        if (seekToTime >= 0) {    // 播放已开始，更新视图
            mCurrentTimeView.setText(PlayerUtil.formatTime(seekToTime));
            // The tip is inflated on first use, from the custom layout if its id is nonzero and
            // otherwise from the default one, then added to the seek layout. It must inflate to a
            // ScaleTextView.
            if (mCurrentTimeTip == null) {
                int layout = 0;
                if (mCustomRes != null && mCustomRes.getPlaybackCurTimeTipViewId() != 0) {
                    layout = mCustomRes.getPlaybackCurTimeTipViewId();
                } else {
                    layout = R.layout.sdkplayer_playback_cur_tip_view;
                }
                mCurrentTimeTip = (ScaleTextView) LayoutInflater.from(ContextProvider
                        .getApplicationContext()).inflate(layout, mSeekLayout, false);
                mSeekLayout.addView(mCurrentTimeTip);
                PxScaleCalculator.getInstance().scaleView(mCurrentTimeTip);
            }
            adjustCurTipView(seekToTime);
            mCurrentTimeTip.setText(PlayerUtil.formatTime(seekToTime));
        }
    }

    private void adjustCurTipView(final int curTime) {
        initCurTipSize();
        final RelativeLayout.LayoutParams curParams = (RelativeLayout.LayoutParams) mCurrentTimeTip.getLayoutParams();
        // Centres the tip on the time's position. With a bar left margin of 100, width 1200,
        // duration 3,600,000 ms, time 900,000 ms and tip width 80, the margin is 100 + 300 - 40 =
        // 360.
        curParams.leftMargin = getLeftMarginToSeekBar(curTime) - mCurTipHalfWidth;
        mCurrentTimeTip.setLayoutParams(curParams);
    }

    private int getLeftMarginToSeekBar(int time) {
        final float max = mPlayer.getDuration();
        int leftMargin = mBaseSeekLeft;
        // With no duration or no positive width, every time maps to the bar's left edge.
        if (max > 0 && mTotalSeekWidth > 0) {
            // time / max is float division, giving a fraction of the bar's width.
            leftMargin = mBaseSeekLeft + (int) ((time / max) * mTotalSeekWidth);
        }

        return leftMargin;
    }

    private void onSeekBarEvent(VideoViewEventType type, Object... objs) {
        if (mEventListener != null) {
            mEventListener.onEvent(type, objs);
        }
    }
}
