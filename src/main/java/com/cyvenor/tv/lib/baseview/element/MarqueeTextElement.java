/*
 * Draws single-line text that scrolls left in a loop, with a trailing copy, while its host view is
 * focused or selected. Otherwise the text is drawn cut with an ellipsis. startMarquee measures the
 * text and, only when it is at least as wide as the padded content area, hands both widths to a
 * Marquee. The Marquee picks a frame scheduler by platform level and moves through stopped,
 * starting and running states. After a delay it advances a scroll offset by elapsed time on each
 * tick, waits at the end, then restarts. draw reads the scroll, the ghost offset and the state to
 * place the text and the optional edge shadows.
 */
package com.cyvenor.tv.lib.baseview.element;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Choreographer;
import android.view.View;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;

import java.lang.ref.WeakReference;

public class MarqueeTextElement extends TextElement {
    /**
     * The Marquee is created on the first attach and kept across later attaches, so its state
     * survives reattaching.
     */
    private Marquee mMarquee;

    @ColorInt
    private int mShadowColor;
    private GradientDrawable mShadowDrawableLeft;
    private GradientDrawable mShadowDrawableRight;

    @Override
    public void attachView(UnionElementView view) {
        super.attachView(view);

        if (mMarquee == null) {
            mMarquee = new Marquee(view);
        }
    }

    public void setShadowColor(@ColorInt int shadowColor) {
        if (shadowColor != mShadowColor) {
            mShadowColor = shadowColor;
            // Each shadow fades from the shadow color to transparent toward the middle of the
            // text, softening the hard clip at both content edges. A color of 0 turns the shadows
            // off in draw.
            mShadowDrawableLeft = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{mShadowColor, 0});
            mShadowDrawableRight = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[]{mShadowColor, 0});
            invalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mParams == null || mHost == null || StringUtils.equalsNull(mText)) {
            return;
        }
        mRectF.set(mParams.paddingLeft, mParams.paddingTop, getWidth() - mParams.paddingRight,
                getHeight() - mParams.paddingBottom);
        canvas.save();
        // Clipping to the padded content area keeps the scrolled text and its ghost copy out of
        // the padding.
        canvas.clipRect(mRectF);

        Paint.FontMetricsInt fm = mTextPaint.getFontMetricsInt();
        // This centers the font's line box vertically and converts that to a baseline. With height
        // 40, top -30 and bottom 8: y = (40 - 38) / 2 + 30 = 31.
        int y = (getHeight() - fm.bottom + fm.top) / 2 - fm.top;
        if (!mHost.hasFocus() && !mHost.isSelected()) {
            // Text that is neither focused nor selected is drawn once, shortened to the content
            // width with a trailing ellipsis.
            canvas.drawText(TextUtils.ellipsize(mText, mTextPaint, mRectF.width(), TextUtils.TruncateAt.END).toString(),
                    mParams.paddingLeft, y, mTextPaint);
        } else {
            if (mMarquee.isRunning()) {
                // The scroll shifts the canvas left, so the same drawText call produces the moving
                // text.
                canvas.translate(-mMarquee.getScroll(), 0);
            }
            canvas.drawText(mText, mParams.paddingLeft, y, mTextPaint);

            if (mMarquee.shouldDrawGhost()) {
                // This translation adds to the scroll already applied. It puts the ghost copy one
                // text width plus a gap to the right of the original.
                canvas.translate(mMarquee.getGhostOffset(), 0);
                canvas.drawText(mText, mParams.paddingLeft, y, mTextPaint);
            }

            // Draw shadow
            if (mShadowColor != 0 && !mMarquee.isStopped() && mShadowDrawableLeft != null &&
                    mShadowDrawableRight != null) {
                // Restore then save drops the clip and the scroll translation, so the shadows land
                // at fixed positions. The final restore below balances this second save.
                canvas.restore();
                canvas.save();
                // Each shadow is one text size wide and spans the padded height.
                mShadowDrawableLeft.setBounds(0, (int) mRectF.top, mTextSize, (int) mRectF.bottom);
                mShadowDrawableLeft.draw(canvas);
                mShadowDrawableRight.setBounds(0, (int) mRectF.top, mTextSize, (int) mRectF.bottom);
                // The right shadow is placed by translating the canvas rather than through its
                // bounds, which puts it at the right end of the content width.
                canvas.translate(mRectF.width() - mTextSize, 0);
                mShadowDrawableRight.draw(canvas);
            }
        }

        canvas.restore();
    }

    public void startMarquee() {
        // Only a stopped marquee is started here, so repeated calls while it scrolls or waits to
        // start do not reset it.
        if (!StringUtils.equalsNull(mText) && mParams != null && mMarquee != null && mMarquee.isStopped()) {
            int contentWidth = getWidth() - mParams.paddingRight - mParams.paddingLeft;
            int textWidth = (int) mTextPaint.measureText(mText);
            // Text narrower than the content area never scrolls. A zero or negative content width
            // also skips scrolling.
            if (textWidth >= contentWidth && contentWidth > 0) {
                mMarquee.init(contentWidth, textWidth);
                // A limit of -1 means no limit: the restart callback only lowers non-negative
                // limits, so this one never reaches 0.
                mMarquee.start(-1);
            }
        }
    }

    public void stopMarquee() {
        if (mMarquee != null) {
            mMarquee.stop();
        }
    }

    /**
     * Both implementations share all state logic and differ only in how they post delayed and
     * per-frame callbacks.
     */
    static class Marquee {
        private final MarqueeBaseImpl IMPL;

        public Marquee(View v) {
            // Choreographer exists from API 16. Older platforms fall back to a Handler bound to
            // the looper of the thread that creates it.
            if (Build.VERSION.SDK_INT >= 16) {
                IMPL = new MarqueeApi16Impl(v);
            } else {
                IMPL = new MarqueeApiLowImpl(v);
            }
        }

        public void init(int contentWidth, int textWidth) {
            IMPL.init(contentWidth, textWidth);
        }

        public void stop() {
            IMPL.stop();
        }

        public void start(int repeatLimit) {
            IMPL.start(repeatLimit);
        }

        public float getGhostOffset() {
            return IMPL.getGhostOffset();
        }

        public float getScroll() {
            return IMPL.getScroll();
        }

        public boolean shouldDrawGhost() {
            return IMPL.shouldDrawGhost();
        }

        public boolean isRunning() {
            return IMPL.isRunning();
        }

        public boolean isStopped() {
            return IMPL.isStopped();
        }

        private abstract static class MarqueeBaseImpl {
            static final byte MARQUEE_STOPPED = 0x0;
            static final byte MARQUEE_STARTING = 0x1;
            static final byte MARQUEE_RUNNING = 0x2;

            static final int MARQUEE_DELAY = 1200;
            static final int MARQUEE_BASE_PX_PRE_SECOND = 60;
            static final int MARQUEE_RUN_SPACE = 16;
            /**
             * The status becomes STARTING in start, RUNNING when the start callback fires, and
             * STOPPED again in stop.
             */
            byte mStatus = MARQUEE_STOPPED;

            /**
             * The base speed is 60 px per second, scaled by the screen width factor.
             */
            final float mPixelsPerSecond;
            /**
             * The view is held weakly. Once the reference is cleared, start and tick do nothing.
             */
            final WeakReference<View> mView;
            long mLastAnimationMs;
            float mScroll;
            float mMaxScroll;
            float mGhostStart;
            float mGhostOffset;
            int mContentWidth;
            int mTextWidth;
            int mRepeatLimit;

            MarqueeBaseImpl(View v) {
                mPixelsPerSecond = MARQUEE_BASE_PX_PRE_SECOND * PxScaleCalculator.getInstance().getWidthScale();
                mView = new WeakReference<>(v);
            }

            public void init(int contentWidth, int textWidth) {
                mContentWidth = contentWidth;
                mTextWidth = textWidth;
            }

            public float getGhostOffset() {
                return mGhostOffset;
            }

            public float getScroll() {
                return mScroll;
            }

            public boolean shouldDrawGhost() {
                return mStatus == MARQUEE_RUNNING && mScroll > mGhostStart;
            }

            public boolean isRunning() {
                return mStatus == MARQUEE_RUNNING;
            }

            public boolean isStopped() {
                return mStatus == MARQUEE_STOPPED;
            }

            public void start(int repeatLimit) {
                // A limit counted down to 0 ends the loop; stop also resets the scroll to 0.
                if (repeatLimit == 0) {
                    stop();
                    return;
                }
                // Pending callbacks are dropped first so only one chain of start, tick and restart
                // callbacks is alive at a time.
                removeAllCallbacks();
                mRepeatLimit = repeatLimit;
                final View v = mView.get();
                if (v != null) {
                    mStatus = MARQUEE_STARTING;
                    mScroll = 0;
                    // Trace with content 300 and text 450: the gap is 100 and the ghost appears
                    // after scroll 250, at the content's right edge. Max scroll and ghost offset
                    // are both 550. At max scroll the ghost sits exactly where the original began,
                    // so the restart from scroll 0 looks continuous.
                    float gap = mContentWidth / 3f;
                    mGhostStart = mTextWidth - mContentWidth + gap;
                    mMaxScroll = mGhostStart + mContentWidth;
                    mGhostOffset = mTextWidth + gap;
                    v.invalidate();
                    postStartCallback();
                }
            }

            public void stop() {
                mStatus = MARQUEE_STOPPED;
                removeAllCallbacks();
                resetScroll();
            }

            void tick() {
                if (mStatus != MARQUEE_RUNNING) {
                    return;
                }
                removeAllCallbacks();
                final View v = mView.get();
                // Scrolling only advances while the view is focused or selected. Otherwise no next
                // callback is posted, and the status stays RUNNING with no motion.
                if (v != null && (v.isFocused() || v.isSelected())) {
                    long currentMs = TimeUtils.getSystemCurrentTime();
                    // The scroll grows by elapsed time rather than per frame, so the speed holds
                    // even when frames are dropped. For example, 32 ms at 60 px/s adds about 1.92
                    // px.
                    long deltaMs = currentMs - mLastAnimationMs;
                    mLastAnimationMs = currentMs;
                    mScroll += deltaMs / 1000.f * mPixelsPerSecond;
                    if (mScroll > mMaxScroll) {
                        // Clamping at the end holds the ghost exactly in the starting position
                        // during the delay before the restart.
                        mScroll = mMaxScroll;
                        postReStartCallback();
                    } else {
                        postTickCallback();
                    }
                    v.invalidate();
                }
            }

            void resetScroll() {
                mScroll = 0;
                final View v = mView.get();
                if (v != null) {
                    v.invalidate();
                }
            }

            abstract void postStartCallback();

            abstract void postReStartCallback();

            abstract void postTickCallback();

            abstract void removeAllCallbacks();
        }

        @RequiresApi(16)
        private static class MarqueeApi16Impl extends MarqueeBaseImpl {
            private final Choreographer mChoreographer;
            private Choreographer.FrameCallback mRestartCallback = new Choreographer.FrameCallback() {
                @Override
                public void doFrame(long frameTimeNanos) {
                    // Each finished pass lowers a non-negative limit by one before starting over.
                    // A limit of 2 runs two passes, and then start(0) stops.
                    if (mStatus == MARQUEE_RUNNING) {
                        if (mRepeatLimit >= 0) {
                            mRepeatLimit--;
                        }
                        start(mRepeatLimit);
                    }
                }
            };
            private Choreographer.FrameCallback mTickCallback = new Choreographer.FrameCallback() {
                @Override
                public void doFrame(long frameTimeNanos) {
                    tick();
                }
            };
            private Choreographer.FrameCallback mStartCallback = new Choreographer.FrameCallback() {
                @Override
                public void doFrame(long frameTimeNanos) {
                    // The time base is set just before the first tick, so the first delta is near
                    // zero and the text does not jump.
                    mStatus = MARQUEE_RUNNING;
                    mLastAnimationMs = TimeUtils.getSystemCurrentTime();
                    tick();
                }
            };

            MarqueeApi16Impl(View v) {
                super(v);
                mChoreographer = Choreographer.getInstance();
            }

            @Override
            void postStartCallback() {
                mChoreographer.postFrameCallbackDelayed(mStartCallback, MARQUEE_DELAY);
            }

            @Override
            void postReStartCallback() {
                mChoreographer.postFrameCallbackDelayed(mRestartCallback, MARQUEE_DELAY);
            }

            @Override
            void postTickCallback() {
                // Tick callbacks run on the next display frame rather than after a fixed delay.
                mChoreographer.postFrameCallback(mTickCallback);
            }

            @Override
            void removeAllCallbacks() {
                mChoreographer.removeFrameCallback(mStartCallback);
                mChoreographer.removeFrameCallback(mRestartCallback);
                mChoreographer.removeFrameCallback(mTickCallback);
            }
        }

        private static class MarqueeApiLowImpl extends MarqueeBaseImpl {

            private final Handler mHandler;
            private Runnable mRestartCallback = new Runnable() {
                @Override
                public void run() {
                    if (mStatus == MARQUEE_RUNNING) {
                        // Passes are counted the same way as in the Choreographer version.
                        if (mRepeatLimit >= 0) {
                            mRepeatLimit--;
                        }
                        start(mRepeatLimit);
                    }
                }
            };
            private Runnable mTickCallback = new Runnable() {
                @Override
                public void run() {
                    tick();
                }
            };
            private Runnable mStartCallback = new Runnable() {
                @Override
                public void run() {
                    mStatus = MARQUEE_RUNNING;
                    mLastAnimationMs = TimeUtils.getSystemCurrentTime();
                    tick();
                }
            };


            MarqueeApiLowImpl(View v) {
                super(v);
                mHandler = new Handler();
            }

            @Override
            void postStartCallback() {
                mHandler.postDelayed(mStartCallback, MARQUEE_DELAY);
            }

            @Override
            void postReStartCallback() {
                mHandler.postDelayed(mRestartCallback, MARQUEE_DELAY);
            }

            @Override
            void postTickCallback() {
                // Without frame sync, ticks are spaced about 16 ms apart.
                mHandler.postDelayed(mTickCallback, 16);
            }

            @Override
            void removeAllCallbacks() {
                mHandler.removeCallbacks(mStartCallback);
                mHandler.removeCallbacks(mRestartCallback);
                mHandler.removeCallbacks(mTickCallback);
            }

        }
    }
}
