/*
 * Bottom overlay that shows a channel's number, title, current program with its time range, the
 * current clock time and a progress bar. setData fills the views and computes the progress as a
 * percentage of the program's begin-to-end span. show makes the view visible, starts a progress
 * message that repeats every UPDATE_INTERVAL_TIME ms and, unless isTipShow is true, schedules an
 * auto-hide after DURATION_SHOW_TIME ms. hide and onDetachedFromWindow drop every pending message
 * on mHandler. As an ILivePopupView, it counts as the top view while visible, never consumes keys
 * and reports itself as affected by special keys.
 */
package com.cyvenor.tv.nunai.live.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.baseview.ScaleLinearLayout;
import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.nunai.live.data.constant.LiveModuleConstant;
import com.cyvenor.tv.nunai.live.data.model.VideoInfoModel;
import com.cyvenor.tv.nunai.live.ui.overlay.ILivePopupView;
import com.cyvenor.tv.nunai.live.utils.AnimHelper;
import com.cyvenor.tv.nunai.live.utils.DataUtils;

public class ChannelInfoView extends ScaleLinearLayout implements ILivePopupView {
    private static final String TAG = "ChannelInfoView";
    private static final int DURATION_SHOW_TIME = 3000;

    private TextView mChannelNumber;
    private TextView mChannelTitle;
    private TextView mCurrentTime;
    private TextView mPlayTips;
    private Context mContext;
    private TextView mChannelPlayPeriod;
    private ProgressBar mProgressBar;
    private ScaleLinearLayout mContentLL;

    private final int UPDATE_INTERVAL_TIME = 500;
    private final int MSG_CANCEL = 0;
    private final int MSG_UPDATE_PROGRESS = 1;
    private long mVideoMills;
    /**
     * Both message kinds run through dispatchMessage after the normal dispatch.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case MSG_CANCEL:
                    hide(true);
                    break;
                // MSG_UPDATE_PROGRESS re-posts itself after each run, so the loop continues until
                // show, hide or detach removes it.
                case MSG_UPDATE_PROGRESS:
                    // The check skips the division when no positive program length was computed by
                    // setChannelTimeAndProgress.
                    if (mVideoMills > 0) {
                        setProgress((int) (mProgressBar.getProgress() + UPDATE_INTERVAL_TIME / mVideoMills));
                    }
                    sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, UPDATE_INTERVAL_TIME);
                    break;
                default:
                    break;
            }
        }

    };

    public ChannelInfoView(Context context) {
        super(context);
        init();
    }

    public ChannelInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChannelInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mContext = getContext();
        LayoutInflater.from(mContext).inflate(R.layout.ottlive_decoration_channel_info, this, true);
        mChannelNumber = (TextView) findViewById(R.id.channel_number);
        mChannelTitle = (TextView) findViewById(R.id.channel_title);
        mCurrentTime = (TextView) findViewById(R.id.channel_current_play_time);
        mPlayTips = (TextView) findViewById(R.id.play_tips);
        mChannelPlayPeriod = (TextView) findViewById(R.id.play_period);
        mProgressBar = (ProgressBar) findViewById(R.id.play_progress);
        mContentLL = (ScaleLinearLayout) findViewById(R.id.content_bottom);

        setVisibility(GONE);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public void setData(VideoInfoModel model) {
        // Returns after logging if there is no model or the inflated views were not found, and
        // leaves the previous content on screen.
        if (model == null || mChannelNumber == null || mChannelTitle == null || mCurrentTime == null) {
            MGLog.d(TAG, "data error");
            return;
        }
        String channelNumber = model.getChannelNumber();
        // An empty channel number shows the localized live label instead. Otherwise the number
        // goes through formatStringAdd0 with DEFAULT_CHANNEL_NUMBER_LENGTH.
        if(StringUtils.equalsNull(channelNumber)){
            mChannelNumber.setText(mContext.getResources().getString(R.string.ottlive_live));
        }else{
            mChannelNumber.setText(DataUtils.nullToEmptyStr(DataUtils.formatStringAdd0(model.getChannelNumber(), LiveModuleConstant.DEFAULT_CHANNEL_NUMBER_LENGTH)));
        }
        mChannelTitle.setText(DataUtils.nullToEmptyStr(model.getMainTitle()));
        //ppa或媒资因为播放内容无法或空则隐藏节目信息
        String subTitle = model.getSubTitle();
        if (!StringUtils.equalsNull(subTitle)) {
            mContentLL.setVisibility(VISIBLE);
            // Resource templates take the subtitle, then the begin and end times reduced by
            // getHMDateStringFromHMS.
            String playingMould = mContext.getResources().getString(R.string.ottlive_playing_program);
            String playingProgram = String.format(playingMould, model.getSubTitle());
            mPlayTips.setText(playingProgram);
            String playingTimeMould = mContext.getResources().getString(R.string.ottlive_playing_time_with_div);
            mChannelPlayPeriod.setText(String.format(playingTimeMould
                    , DataUtils.getHMDateStringFromHMS(model.getBeginTime()),
                    DataUtils.getHMDateStringFromHMS(model.getEndTime())));
        } else {
            mContentLL.setVisibility(GONE);
        }
        setChannelTimeAndProgress(model);

    }

    private void setChannelTimeAndProgress(VideoInfoModel model) {
        if (model == null) {
            return;
        }
        // The clock time is formatted in full, cut to an HMS string, and then to an HM string for
        // display. The HMS string is reused below so the progress and the displayed time come from
        // the same instant.
        String currentTimeStr = TimeUtils.transformToString(TimeUtils.getCurrentTime(), "yyyy-MM-dd HH:mm:ss");
        currentTimeStr = DataUtils.getHMSDateString(currentTimeStr);
        String timeShowStr = DataUtils.getHMDateStringFromHMS(currentTimeStr);
        mCurrentTime.setText(DataUtils.nullToEmptyStr(timeShowStr));

        String beginTime = model.getBeginTime();
        String endTime = model.getEndTime();
        long beginMills = TimeUtils.transformToMillis(beginTime, "HH:mm:ss");
        long endMills = TimeUtils.transformToMillis(endTime, "HH:mm:ss");
        // For example, begin 10:00:00, end 11:00:00 and current 10:15:00 give mVideoMills =
        // 3,600,000 and a progress of (900,000 × 100) / 3,600,000 = 25. A zero or negative span,
        // such as an end time earlier than the begin time, leaves the bar unchanged.
        mVideoMills = endMills - beginMills;
        if (mVideoMills > 0) {
            long currentMills = TimeUtils.transformToMillis(currentTimeStr, "HH:mm:ss");
            long currentProgress = ((currentMills - beginMills) * 100L) / mVideoMills;
            setProgress((int) currentProgress);
        }
    }

    private void setProgress(int progress) {
        mProgressBar.setProgress(progress);
    }

    public void show(boolean isTipShow) {
        setVisibility(VISIBLE);
        mPlayTips.setSelected(true);
        // Pending messages are removed first so repeated show calls do not stack progress loops or
        // auto-hide timers.
        mHandler.removeMessages(MSG_UPDATE_PROGRESS);
        mHandler.removeMessages(MSG_CANCEL);
        mHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        // When isTipShow is true, no auto-hide is scheduled and the view stays until hide is
        // called.
        if (!isTipShow) {
            mHandler.sendEmptyMessageDelayed(MSG_CANCEL, DURATION_SHOW_TIME);
        }
        AnimHelper.startAlphaInAnim(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void hide(boolean showAnim) {
        // With animation, the view fades out and becomes GONE 200 ms later. That runnable is
        // posted on the view rather than mHandler, so the clearing below does not cancel it.
        if (showAnim) {
            AnimHelper.startAlphaOutAnim(this);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setVisibility(GONE);
                }
            }, 200L);
        } else {
            setVisibility(GONE);
        }
        // Clearing stops both the progress loop and any pending auto-hide.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this, the self-repeating progress message would keep running after the view
        // leaves the window.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isTopView() {
        return this.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isInterceptKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public boolean isAffectedBySpecialKeyEvent() {
        return true;
    }

    @Override
    public void refresh() {
    }

}
