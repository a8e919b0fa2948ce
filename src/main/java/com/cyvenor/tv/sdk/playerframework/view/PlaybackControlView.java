/*
 * Turns TV remote key presses into playback actions and keeps the on-screen state icon, seek bar,
 * title and clock in step with the player. Seek keys move the SeekBarController's position on each
 * key-down and show a forward or rewind icon; releasing the key seeks the player to that position
 * and re-reads the play state one second later. Play and pause keys go through a ControlDispatcher
 * and update the pause icon, and next/previous go to the ICustomAction. The view must be inflated
 * and then init called before keys have any effect. init also starts a 30-second clock refresh on
 * the supplied Handler, which detaching from the window cancels.
 */
package com.cyvenor.tv.sdk.playerframework.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.baseview.ScaleRelativeLayout;
import com.cyvenor.tv.lib.coreplayer.api.ICorePlayer;
import com.cyvenor.tv.sdk.playerframework.R;
import com.cyvenor.tv.sdk.playerframework.base.DataSaver;
import com.cyvenor.tv.sdk.playerframework.base.VideoViewEventListener;
import com.cyvenor.tv.sdk.playerframework.base.VideoViewEventType;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomAction;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomInfoModel;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomResources;
import com.cyvenor.tv.sdk.playerframework.ui.SeekBarController;
import com.cyvenor.tv.sdk.playerframework.ui.StateViewController;

/**
 * 播放控制栏
 */
public class PlaybackControlView extends ScaleRelativeLayout {

    private final String TAG = "PlaybackControlView";

    private static final String TIME_STYLE = "HH:mm";
    /**
     * Clock refresh period in milliseconds (30 000); also the delay used to re-post
     * mClockRunnable.
     */
    private int TIME_INTERVAL_30S = 30 * 1000;
    // 延迟更新暂停状态/拖动播放时间的时间
    private int DELAY_UPDATE_PAUSE_STATE_TIME = 1000;

    private ICorePlayer mPlayer;
    private ICustomAction mCustomAction;
    private ICustomResources mCustomRes;
    /**
     * Built in each constructor; every player start, pause and seek made by this view goes through
     * it.
     */
    private final ControlDispatcher mControlDispatcher;

    private SeekBarController mSeekBarController;
    private StateViewController mStateController;

    private TextView mClockTv;
    private TextView mPlayTitleTv;

    private Handler mHandler;
    private VideoViewEventListener mListener;

    public PlaybackControlView(Context context) {
        super(context);
        // Returns false and leaves the player alone when it is already in the requested state, for
        // example play requested while isPlaying() is true; callers in this view ignore the
        // result.
        mControlDispatcher = new ControlDispatcher() {

            @Override
            public boolean dispatchSwitchPlay(ICorePlayer player, boolean play) {
                if (play) {
                    if (!player.isPlaying()) {
                        player.start();
                    } else {
                        return false;
                    }
                } else {
                    if (player.isPlaying()) {
                        player.pause();
                    } else {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public boolean dispatchSeekTo(ICorePlayer player, int seekTime) {
                player.seekTo(seekTime);
                return true;
            }
        };
    }

    public PlaybackControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same dispatcher logic as the single-argument constructor.
        mControlDispatcher = new ControlDispatcher() {

            @Override
            public boolean dispatchSwitchPlay(ICorePlayer player, boolean play) {
                if (play) {
                    if (!player.isPlaying()) {
                        player.start();
                    } else {
                        return false;
                    }
                } else {
                    if (player.isPlaying()) {
                        player.pause();
                    } else {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public boolean dispatchSeekTo(ICorePlayer player, int seekTime) {
                player.seekTo(seekTime);
                return true;
            }
        };
    }

    public PlaybackControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Same dispatcher logic as the single-argument constructor.
        mControlDispatcher = new ControlDispatcher() {

            @Override
            public boolean dispatchSwitchPlay(ICorePlayer player, boolean play) {
                if (play) {
                    if (!player.isPlaying()) {
                        player.start();
                    } else {
                        return false;
                    }
                } else {
                    if (player.isPlaying()) {
                        player.pause();
                    } else {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public boolean dispatchSeekTo(ICorePlayer player, int seekTime) {
                player.seekTo(seekTime);
                return true;
            }
        };
    }

    /**
     * Must run after inflation because it looks up child views by id. player may be null: both
     * controllers are still built with it, but the initial icon is skipped. If handler is null the
     * clock is drawn once and never refreshed.
     */
    public void init(
            ICorePlayer player,
            ICustomAction customAction,
            ICustomInfoModel customInfo,
            ICustomResources customRes,
            DataSaver dataSaver,
            Handler handler) {
        mHandler = handler;
        this.mPlayer = player;
        this.mCustomAction = customAction;
        this.mCustomRes = customRes;
        // 时间文字
        mClockTv = findViewById(R.id.sdkplayer_title_clock);
        mPlayTitleTv = findViewById(R.id.sdkplayer_playback_title);
        ViewGroup seekLayout = findViewById(R.id.sdkplayer_playback_seek_layout);
        mSeekBarController =
                new SeekBarController(mPlayer, seekLayout, customInfo, customRes, dataSaver);
        View stateView = findViewById(R.id.sdkplayer_playback_state_iv);
        mStateController = new StateViewController(mCustomRes, mPlayer, stateView);
        // 初始状态图标处理
        if (mPlayer != null) {
            // Shows the pause icon when the player is stopped and hides it when playing. No state
            // event reaches a listener if setOnEventListener has not run yet.
            dealPauseView(mPlayer.isPlaying());
        }
        updateClock();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing both runnables stops the self-re-posting clock loop and any pending icon
        // re-sync from running against a detached view.
        if (mSeekBarController != null) {
            mSeekBarController.reset();
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mClockRunnable);
            mHandler.removeCallbacks(mPauseViewUpdateRunnable);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event goes to the media handler instead of super, so child views do not
        // receive keys through this view. Keys the handler does not consume return false.
        return dispatchMediaKeyEvent(event);
    }

    /**
     * The controllers exist only after init, so calling this earlier stores the listener here but
     * never passes it to them.
     */
    public void setOnEventListener(VideoViewEventListener listener) {
        if (mSeekBarController != null) {
            mSeekBarController.setListener(listener);
        }
        if (mStateController != null) {
            mStateController.setListener(listener);
        }
        mListener = listener;
    }

    /**
     * 更新控制栏标题
     */
    public void updateTitle(String title) {
        // The title is updated only while its view is visible; a null title is shown as empty
        // text.
        if (null != mPlayTitleTv && mPlayTitleTv.getVisibility() == View.VISIBLE) {
            mPlayTitleTv.setText(StringUtils.nullToEmptyStr(title));
        }
    }

    private boolean dispatchMediaKeyEvent(KeyEvent event) {
        boolean handled = false;
        int keyCode = event.getKeyCode();
        MGLog.d(
                TAG,
                "dispatchMediaKeyEvent======="
                        + keyCode
                        + ","
                        + event.getAction()
                        + ","
                        + mPlayer);
        // Without a player, no key is consumed and the method returns false.
        if (mPlayer != null) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Seek keys act on every ACTION_DOWN, including auto-repeats, so holding a key
                // keeps stepping the position. The other keys below act only on the first press,
                // when the repeat count is 0.
                if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
                        || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // 快进
                    fastForward();
                    handled = true;
                } else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND
                        || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // 快退
                    rewind();
                    handled = true;
                } else if (event.getRepeatCount() == 0) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE: {
                            // 暂停/播放
                            switchPlay(!mPlayer.isPlaying());
                            handled = true;
                            break;
                        }
                        case KeyEvent.KEYCODE_MEDIA_PLAY: {
                            // 播放
                            switchPlay(true);
                            handled = true;
                            break;
                        }
                        case KeyEvent.KEYCODE_MEDIA_PAUSE: {
                            // 暂停
                            switchPlay(false);
                            handled = true;
                            break;
                        }
                        case KeyEvent.KEYCODE_MEDIA_NEXT: {
                            // 下一个
                            next();
                            handled = true;
                            break;
                        }
                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS: {
                            // 上一个
                            previous();
                            handled = true;
                            break;
                            // 声音、亮度交由系统处理
                        }
                        default:
                            break;
                    }
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                // Releasing any of the four seek keys commits the position gathered during the
                // key-downs.
                if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
                        || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                        || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND
                        || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // 快进/快退 up事件处理
                    dealSeekKeyUp();
                    handled = true;
                }
            }
        }
        return handled;
    }

    /**
     * 开始/暂停
     *
     * @param isPlay true:开始 false:暂停
     */
    public void switchPlay(boolean isPlay) {
        // The icon changes before the player is asked, so it reflects the requested state even
        // when the dispatcher finds nothing to do.
        dealPauseView(isPlay);
        mControlDispatcher.dispatchSwitchPlay(mPlayer, isPlay);
    }

    /**
     * seekToLeftOrRight takes a left-direction flag, so isToRight is negated. This method issues
     * no player seek itself; dealSeekKeyUp does that on key release.
     */
    public void seekForward(boolean isToRight, int offSet) {
        if (mSeekBarController != null) {
            mSeekBarController.seekToLeftOrRight(!isToRight, offSet);
            int showType =
                    isToRight
                            ? StateViewController.TYPE_FORWARD_ID
                            : StateViewController.TYPE_REWIND_ID;
            mStateController.showView(showType);
        }
    }

    /**
     * Seeks the player to the seek bar's current progress, then posts an icon re-sync after
     * DELAY_UPDATE_PAUSE_STATE_TIME (1000 ms) so the icon follows the player's state after the
     * seek.
     */
    public void dealSeekKeyUp() {
        if (mSeekBarController != null) {
            int progress = mSeekBarController.getProgress();
            seekTo(progress);
            // 更新进度条到左边状态
            mSeekBarController.updateProgress();
            if (mHandler != null) {
                mHandler.postDelayed(mPauseViewUpdateRunnable, DELAY_UPDATE_PAUSE_STATE_TIME);
            }
        }
    }

    /**
     * Re-reads isPlaying() at run time and hides or shows the pause icon to match.
     */
    private Runnable mPauseViewUpdateRunnable =
            new Runnable() {

                @Override
                public void run() {
                    if (mPlayer != null) {
                        dealPauseView(mPlayer.isPlaying());
                    }
                }
            };

    /**
     * The event carries the paused flag, which is the inverse of isStart: calling with false shows
     * the pause icon and sends true.
     */
    private void dealPauseView(boolean isStart) {
        if (isStart) {
            mStateController.hideView();
        } else {
            mStateController.showView(StateViewController.TYPE_PAUSE_ID);
        }
        onEvent(VideoViewEventType.EVENT_TYPE_STATE_CHANGED, !isStart);
    }

    private void fastForward() {
        if (mSeekBarController != null) {
            // The step size comes from the seek bar controller's default offset, which is the same
            // for both directions.
            seekForward(true, mSeekBarController.getDefaultMoveOffSet());
        }
    }

    private void rewind() {
        if (mSeekBarController != null) {
            seekForward(false, mSeekBarController.getDefaultMoveOffSet());
        }
    }

    private void next() {
        if (mCustomAction != null) {
            mCustomAction.switchToNext();
        }
    }

    private void previous() {
        if (mCustomAction != null) {
            mCustomAction.switchToPrevious();
        }
    }

    /**
     * Runs only while the clock is visible; if it is hidden when the runnable fires, nothing is
     * re-posted and the refresh loop stops until updateClock is called again.
     */
    private void updateClock() {
        if (mClockTv != null && mClockTv.getVisibility() == View.VISIBLE) {
            mClockTv.setText(
                    TimeUtils.transformToString(TimeUtils.getCurrentTime(), TIME_STYLE));
            if (mHandler != null) {
                // Removing before posting keeps at most one clock runnable pending, even when init
                // is called more than once.
                mHandler.removeCallbacks(mClockRunnable);
                mHandler.postDelayed(mClockRunnable, TIME_INTERVAL_30S);
            }
        }
    }

    private Runnable mClockRunnable =
            new Runnable() {

                @Override
                public void run() {
                    updateClock();
                }
            };

    private void seekTo(int positionMs) {
        // The position is in milliseconds, taken from the seek bar's progress.
        mControlDispatcher.dispatchSeekTo(mPlayer, positionMs);
    }

    /**
     * The extra arguments are passed to the listener as an array.
     */
    private void onEvent(VideoViewEventType type, Object... objs) {
        if (mListener != null) {
            mListener.onEvent(type, objs);
        }
    }

    public interface ControlDispatcher {

        boolean dispatchSwitchPlay(ICorePlayer player, boolean playWhenReady);

        boolean dispatchSeekTo(ICorePlayer player, int positionMs);
    }
}
