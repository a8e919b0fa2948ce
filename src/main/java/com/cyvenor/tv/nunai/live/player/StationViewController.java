/*
 * Drives an on-screen station label. It shows channel or live titles, fades the view to partial
 * opacity some time after it appears, and for live shows swaps the text between the title and an
 * online count with a fade. Two handlers share the view: a timer that runs the fade, and a
 * repeating handler for the text swaps, which startLiveTask starts only while the view is visible.
 * refreshOnlineCount stores the count read at each swap, and clear stops both handlers and drops
 * the title and count.
 */
package com.cyvenor.tv.nunai.live.player;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.nunai.live.ui.HollowStationView;
import com.cyvenor.tv.nunai.live.utils.RepeatHandler;
import com.cyvenor.tv.nunai.live.utils.TimerHandler;

public class StationViewController {
    private static final String TAG = "StationViewController";
    private final int TEXT_COLOR = Color.WHITE;
    private final int STATION_VIEW_SHALLOW_DELAY_TIME = 8000;
    private final float START_ALPHA = 1.0f;
    private final float SHALLOW_ALPHA = 0.6f;
    /**
     * Used both as the fade duration and as the delay before the text is swapped, in milliseconds.
     */
    private final int ANIMAL_TIME = 800;
    private final int ANIMAL_REPEAT_SPACE_TIME = 7000;
    private final int ANIMAL_REPEAT_COUNT = 1;
    private HollowStationView mStationView;
    private int mOnLineCount;
    private String mTitle;
    private Context mContext;

    private TimerHandler mTimerHandler;
    private RepeatHandler mRepeatHandler;

    public StationViewController(Context context) {
        mStationView = new HollowStationView(context);
        mContext = context;
        initTimerHandler();
    }


    private void initTimerHandler() {
        mTimerHandler = new TimerHandler() {

            @Override
            protected int getTime() {
                return STATION_VIEW_SHALLOW_DELAY_TIME;
            }

            @Override
            protected void onTimeArrived() {
                if (mStationView != null) {
                    // Resetting to full opacity first means every fade starts from 1.0 and ends at
                    // 0.6.
                    mStationView.setAlpha(START_ALPHA);
                    ViewCompat.animate(mStationView).alpha(SHALLOW_ALPHA).setDuration(ANIMAL_TIME);
                }
            }

        };
    }

    public HollowStationView getStationView() {
        return mStationView;
    }

    public void showChannelStationView(String channelNumber, String channelName) {
        // Visibility is checked before the view's show method runs, so the fade timer restarts
        // only when the label was hidden; repeated calls while it is shown do not push the fade
        // back.
        enterShallowAlpha();
        // Returns the size to WRAP_CONTENT so the view can resize to the new title, undoing the
        // fixed size set during a text swap.
        resetLayoutParams();
        mStationView.showChannelStationView(channelNumber, channelName);
        mTitle = channelName;
    }


    public void showLiveStationView(String channelName) {
        enterShallowAlpha();
        resetLayoutParams();
        mStationView.showLiveStationView(channelName);
        mTitle = channelName;
        mStationView.setSelected(true);
    }

    private void enterShallowAlpha() {
        if (mStationView.getVisibility() != View.VISIBLE) {
            // Suspending before starting restarts the countdown instead of stacking a second one.
            mTimerHandler.suspend();
            mTimerHandler.start();
        }
    }


    public void refreshOnlineCount(int onLineCount) {
        mOnLineCount = onLineCount;
    }

    public void startLiveTask() {
        if (mRepeatHandler == null) {
            mRepeatHandler = new RepeatHandler() {
                @Override
                protected int getRepeatTime() {
                    // 7000 + 800 = 7800, so the period is the pause plus one fade length.
                    return ANIMAL_REPEAT_SPACE_TIME + ANIMAL_TIME;
                }

                @Override
                protected void onRepeat() {
                    switchText();
                }
            };
        }
        // Starts only once, and only while the view is visible; if it is hidden, the caller must
        // call again later.
        if (!mRepeatHandler.isStarted() && mStationView.getVisibility() == View.VISIBLE) {
            mRepeatHandler.startWithDelay();
        }
    }

    private void switchText() {
        // Toggles the text. With title "News" and text "News" it switches to the online string; on
        // the next tick the text differs from the title, so it switches back to "News".
        if (mTitle != null && mTitle.equals(mStationView.getText())) {
            change(getOnLineString(mOnLineCount));
        } else {
            change(mTitle);
        }
    }

    private void change(final String needText) {
        MGLog.d(TAG, "change text to :" + needText);
        // After clear the title is null, so no animation runs.
        if (needText == null) {
            return;
        }

        // Animates 1→0 and, with one REVERSE repeat, back to 1, giving 800 ms out and 800 ms in;
        // the text is swapped at 800 ms, when it is almost invisible.
        ValueAnimator outAnimator = ValueAnimator.ofFloat(1, 0);
        outAnimator.setRepeatCount(1);
        outAnimator.setRepeatMode(ValueAnimator.REVERSE);
        outAnimator.setDuration(ANIMAL_TIME)
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        if (valueAnimator != null) {
                            float alpha = (float) valueAnimator.getAnimatedValue();
                            mStationView.setTextColor(getTextColor(alpha));
                        }
                    }
                });
        outAnimator.start();

        mStationView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Fixes the current size before setText, so a longer or shorter string does not
                // resize the view mid-animation.
                fixedLayoutParams();
                mStationView.setText(needText);
            }
        }, ANIMAL_TIME);
    }

    /**
     * Scales the color's alpha by textAlpha and keeps the RGB. For white at 0.5, alpha becomes
     * (int)(255*0.5)=127, giving 0x7FFFFFFF.
     */
    private int getTextColor(float textAlpha) {
        int originAlpha = Color.alpha(TEXT_COLOR);
        int r = Color.red(TEXT_COLOR);
        int g = Color.green(TEXT_COLOR);
        int b = Color.blue(TEXT_COLOR);

        int a = (int) (originAlpha * textAlpha);
        return a << 24 | r << 16 | g << 8 | b;
    }

    private String getOnLineString(int onLive) {
        // The resource string is used as a format pattern and filled with the count.
        String onLiveStrRes = mContext.getString(R.string.ottlive_live_online);
        return String.format(onLiveStrRes, onLive);
    }

    public void clear() {
        if (mRepeatHandler != null) {
            mRepeatHandler.stop();
        }
        if (mTimerHandler != null) {
            mTimerHandler.suspend();
        }
        // Resetting the title makes later swaps do nothing until a show method sets a new one.
        mOnLineCount = 0;
        mTitle = null;
    }

    private void resetLayoutParams() {
        ViewGroup.LayoutParams layoutParams = mStationView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mStationView.invalidate();
        }
    }

    private void fixedLayoutParams() {
        ViewGroup.LayoutParams layoutParams = mStationView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = mStationView.getWidth();
            layoutParams.height = mStationView.getHeight();
            mStationView.invalidate();
        }
    }
}
