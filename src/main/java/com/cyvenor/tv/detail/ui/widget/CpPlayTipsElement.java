/*
 * Draws a rounded button inside a UnionElementView host. Its background blends from a default
 * colour to a focused colour as mBgFraction rises. Once mFraction passes 0.8, a play icon, a title
 * and a subtitle are drawn on top and fade in. Callers run initial() first, then set texts and
 * fractions, and draw() reads those fields on every frame. When the host has focus or is selected,
 * text wider than the tips area scrolls through a Marquee, which schedules itself with
 * Choreographer frame callbacks (or Handler posts below API 16) and invalidates the host on each
 * step; otherwise the text is cut short with an ellipsis.
 */
package com.cyvenor.tv.detail.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.graphics.ColorUtils;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Choreographer;
import android.view.View;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.FontTypeUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.detail.R;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.element.BaseElement;
import com.cyvenor.tv.lib.baseview.element.LayoutParams;
import com.cyvenor.tv.lib.baseview.element.UnionElementView;

import java.lang.ref.WeakReference;

/**
 * 播放按钮
 */
public class CpPlayTipsElement extends BaseElement {

    /**
     * 动画进度阈值，超过后绘制图标和文字
     */
    private static final float ANIMATION_ANCHOR = 0.8f;
    /**
     * 副标题透明度
     */
    private static final float SUBTILE_TEXT_ALPHA = 0.6f;
    /**
     * 标题绘制区域
     */
    private RectF mRectF = new RectF();
    /**
     * 副标题绘制区域
     */
    private RectF mSubRectF = new RectF();
    /**
     * Full element bounds, reused each frame for both background layers.
     */
    private RectF mBgRectF = new RectF();
    private TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint mSubTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Paint for the play icon; only its alpha affects the bitmap.
     */
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Shared by both background layers; its colour is reset before each draw.
     */
    private Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 大图标
     */
    private Bitmap mPlayBitmap;
    /**
     * 播放按钮左边边距
     */
    private int mPlayIconMarginLeft;
    /**
     * 文字距离左边边距
     */
    private int mTipsMarginLeft;
    /**
     * 文字一距离顶部边距
     */
    private int mFirstTipsMarginTops;
    /**
     * 文字二距离顶部边距
     */
    private int mSecondTipsMarginTop;
    /**
     * 可绘制区域宽
     */
    private int mTipsWidth;
    /**
     * 可绘制区域高
     */
    private int mTipsHeight;
    /**
     * 播放图标尺寸
     */
    private int mPlayIconSize;
    /**
     * Base text colour for both lines; the subtitle also gets SUBTILE_TEXT_ALPHA on top of the
     * fade.
     */
    private int mTipsTextColor;
    private int mDefaultBgColor;
    private int mFocusedBgColor;
    // 文字一
    private int mFirstTipsTextSize;
    private String mTitle;
    // 文字二
    private int mSecondTipsTextSize;
    /**
     * Created in attachView, so startMarquee and stopMarquee do nothing to a marquee until the
     * element is attached.
     */
    private Marquee mTitleMarquee;
    private String mSubTitle;
    private Marquee mSubTitleMarquee;
    //进度值
    private float mFraction;
    //是否隐藏播放图标
    private boolean mHidePlayIcon;
    /**
     * Corner radius used for both background round rects.
     */
    private int mBgCorner;
    /**
     * Alpha weight of the focused background layer, from 0 (default colour only) to 1 (focused
     * colour fully over it).
     */
    private float mBgFraction;

    /**
     * 绑定容器
     *
     * @param parent 容器
     */
    @Override
    public void attachView(UnionElementView parent) {
        super.attachView(parent);
        // The marquees are created only once, so attaching again keeps their running state; each
        // holds the parent view only through a WeakReference.
        if (mTitleMarquee == null) {
            mTitleMarquee = new Marquee(parent);
        }
        if (mSubTitleMarquee == null) {
            mSubTitleMarquee = new Marquee(parent);
        }
    }

    /**
     * 初始化
     */
    public void initial() {
        LayoutParams params = new LayoutParams();
        params.layoutWidth = -1;
        params.layoutHeight = -1;
        setLayoutParams(params);

        Context context = ContextProvider.getApplicationContext();
        PxScaleCalculator calculator = PxScaleCalculator.getInstance();
        Resources resources = context.getResources();
        // Each size is read from resources and then scaled by PxScaleCalculator: widths by
        // scaleWidth, heights and text sizes by scaleHeight.
        mPlayIconMarginLeft = calculator.scaleWidth(resources.getDimensionPixelOffset(R.dimen.detail_play_button_margin_left));
        mPlayIconSize = calculator.scaleHeight(resources.getDimensionPixelSize(R.dimen.detail_play_button_size));
        mTipsMarginLeft = calculator.scaleWidth(resources.getDimensionPixelSize(R.dimen.detail_button_title_margin_left));
        mTipsWidth = calculator.scaleWidth(resources.getDimensionPixelSize(R.dimen.detail_button_title_width));
        mTipsHeight = calculator.scaleHeight(resources.getDimensionPixelSize(R.dimen.detail_button_title_height));
        mFirstTipsMarginTops = calculator.scaleHeight(resources.getDimensionPixelSize(R.dimen.detail_button_title_margin_top));
        mSecondTipsMarginTop = calculator.scaleHeight(resources.getDimensionPixelSize(R.dimen.detail_button_subtitle_margin_top));
        mFirstTipsTextSize = calculator.scaleHeight(resources.getDimensionPixelSize(R.dimen.detail_page_text_size_36px));
        mSecondTipsTextSize = calculator.scaleHeight(resources.getDimensionPixelSize(R.dimen.detail_page_text_size_26px));
        mBgCorner = calculator.scaleHeight(resources.getDimensionPixelSize(R.dimen.detail_cp_btn_corner));
        mTipsTextColor = resources.getColor(R.color.detail_btn_text_color);
        mDefaultBgColor = resources.getColor(R.color.detail_btn_normal_bg);
        mFocusedBgColor = resources.getColor(R.color.detail_episodes_button_focus);
        // The cast needs this drawable to be a BitmapDrawable, or it throws ClassCastException.
        BitmapDrawable playIcon = (BitmapDrawable) resources.getDrawable(R.drawable.ic_cp_btn_play);
        mPlayBitmap = playIcon.getBitmap();

        // drawTitle and drawSubtitle set the text size again from the fields on each frame, so a
        // later setHidePlayIcon size change still shows up.
        mTextPaint.setTextSize(mFirstTipsTextSize);
        mTextPaint.setTypeface(FontTypeUtils.getFontBoldFace());

        mSubTextPaint.setTextSize(mSecondTipsTextSize);
        mSubTextPaint.setTypeface(FontTypeUtils.getFontLightFace());
    }

    /**
     * 绘制框架
     *
     * @param canvas Canvas
     */
    @Override
    public void draw(android.graphics.Canvas canvas) {
        // The clip keeps the background and the scrolled text inside the element, and restore
        // undoes the clip for the host.
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());

        // 绘制背景
        drawBackground(canvas);

        // Icon and text stay hidden until the fraction passes 0.8; getFactor then turns the range
        // 0.8 to 1 into an alpha from 0 to 1.
        if (mFraction > ANIMATION_ANCHOR) {

            // 绘制图标
            if (!mHidePlayIcon) {
                drawPlayIcon(canvas);
            }

            // 绘制文字一
            drawTitle(canvas);

            // 绘制文字二
            drawSubtitle(canvas);
        }

        canvas.restore();
    }

    /**
     * Only stores the value, so the caller must trigger a redraw. It should stay within 0 to 1,
     * because 255 times a larger factor exceeds the alpha range ColorUtils.setAlphaComponent
     * accepts.
     */
    public void setAnimateFraction(float fraction) {
        this.mFraction = fraction;
    }

    /**
     * Same rules as setAnimateFraction: it only stores the value, and the value must keep 255 *
     * fraction within 0 to 255.
     */
    public void setBgFraction(float fraction) {
        this.mBgFraction = fraction;
    }

    /**
     * Two layers: the default colour is drawn opaque, then the focused colour is drawn over it
     * with alpha 255 * mBgFraction. For example, 0.5 gives alpha 127, which is a half blend.
     */
    private void drawBackground(Canvas canvas) {
        mBgPaint.setColor(mDefaultBgColor);
        mPaint.setStyle(Paint.Style.FILL);
        mBgRectF.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mBgRectF, mBgCorner, mBgCorner, mBgPaint);

        int alphaFocusedBgColor = ColorUtils.setAlphaComponent(mFocusedBgColor, (int) (255 * mBgFraction));
        mBgPaint.setColor(alphaFocusedBgColor);
        canvas.drawRoundRect(mBgRectF, mBgCorner, mBgCorner, mBgPaint);
    }

    /**
     * Alpha follows getFactor: mFraction 0.9 gives factor 0.5 and alpha 127. The icon is centred
     * vertically using mPlayIconSize, not the bitmap's own height.
     */
    private void drawPlayIcon(Canvas canvas) {
        int alphaColor = ColorUtils.setAlphaComponent(Color.WHITE, (int) (255 * getFactor()));
        mPaint.setColor(alphaColor);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawBitmap(mPlayBitmap, mPlayIconMarginLeft, ((getHeight() - mPlayIconSize) / 2), mPaint);
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setSubTitle(String subTitle) {
        mSubTitle = subTitle;
    }

    /**
     * Swaps the text left margin, title size and tips width between the icon and no-icon layouts;
     * mTipsHeight is left as it is. initial() writes these same fields with the icon values, so
     * call this after initial(). A marquee already running keeps the widths it was started with.
     */
    public void setHidePlayIcon(boolean value) {
        this.mHidePlayIcon = value;
        Context context = ContextProvider.getApplicationContext();
        Resources resources = context.getResources();
        PxScaleCalculator calculator = PxScaleCalculator.getInstance();
        if (mHidePlayIcon) {
            mTipsMarginLeft = calculator.scaleWidth(resources.getDimensionPixelSize(R.dimen.detail_button_title_margin_left_no_icon));
            mFirstTipsTextSize = calculator.scaleTextSize(resources.getDimensionPixelSize(R.dimen.detail_page_text_size_30px));
            mTipsWidth = calculator.scaleWidth(resources.getDimensionPixelSize(R.dimen.detail_button_title_width_hide_icon));
        } else {
            mTipsMarginLeft = calculator.scaleWidth(resources.getDimensionPixelSize(R.dimen.detail_button_title_margin_left));
            mFirstTipsTextSize = calculator.scaleTextSize(resources.getDimensionPixelSize(R.dimen.detail_page_text_size_36px));
            mTipsWidth = calculator.scaleWidth(resources.getDimensionPixelSize(R.dimen.detail_button_title_width));
        }
    }

    /**
     * With a subtitle, the title sits at a fixed top margin and its baseline is margin + |ascent|.
     * Without one, it is centred vertically: height 100, top -40, bottom 10 gives a baseline of
     * (100 - 10 - 40) / 2 + 40 = 65.
     */
    private void drawTitle(Canvas canvas) {
        if (!StringUtils.equalsNull(mTitle)) {
            canvas.save();
            int alphaColor = ColorUtils.setAlphaComponent(mTipsTextColor, (int) (255 * getFactor()));
            mTextPaint.setColor(alphaColor);
            mTextPaint.setTextSize(mFirstTipsTextSize);
            Paint.FontMetricsInt fm = mTextPaint.getFontMetricsInt();
            int y;
            int top;
            if (!StringUtils.equalsNull(mSubTitle)) {
                y = mFirstTipsMarginTops + Math.abs(fm.ascent);
                top = mFirstTipsMarginTops;
            } else {
                y = (getHeight() - fm.bottom + fm.top) / 2 - fm.top;
                top = (getHeight() - mTipsHeight) / 2;
            }

            // The clip width is mTipsWidth, so scrolled or ghost text never shows outside the tips
            // area.
            mRectF.set(mTipsMarginLeft, top, mTipsMarginLeft + mTipsWidth, top + mTipsHeight);
            canvas.clipRect(mRectF);

            drawWithMarquee(canvas, y, mTitleMarquee, mTitle, mTextPaint);
            canvas.restore();
        }
    }

    /**
     * Mirrors drawTitle: it sits at its own fixed top when a title exists and is centred
     * otherwise. Its alpha is also scaled by 0.6, so a full fade-in gives 255 * 0.6 = 153.
     */
    private void drawSubtitle(Canvas canvas) {
        if (!StringUtils.equalsNull(mSubTitle)) {
            canvas.save();
            int alphaColor = ColorUtils.setAlphaComponent(mTipsTextColor, (int) (255 * getFactor() * SUBTILE_TEXT_ALPHA));
            mSubTextPaint.setColor(alphaColor);
            mSubTextPaint.setTextSize(mSecondTipsTextSize);
            Paint.FontMetricsInt fm = mSubTextPaint.getFontMetricsInt();
            int y;
            int top;
            if (!StringUtils.equalsNull(mTitle)) {
                y = mSecondTipsMarginTop + Math.abs(fm.ascent);
                top = mSecondTipsMarginTop;
            } else {
                y = (getHeight() - fm.bottom + fm.top) / 2 - fm.top;
                top = (getHeight() - mTipsHeight) / 2;
            }
            mSubRectF.set(mTipsMarginLeft, top, mTipsMarginLeft + mTipsWidth, top + mTipsHeight);
            canvas.clipRect(mSubRectF);

            drawWithMarquee(canvas, y, mSubTitleMarquee, mSubTitle, mSubTextPaint);

            canvas.restore();
        }
    }

    /**
     * The host must be focused or selected for scrolling: the canvas moves left by the current
     * scroll, and once shouldDrawGhost is true a second copy is drawn mGhostOffset further right.
     * These translations add up inside the caller's save and are undone by its restore. Otherwise
     * the text is cut to mTipsWidth with a trailing ellipsis.
     */
    private void drawWithMarquee(Canvas canvas, int ypos, Marquee marquee, String title, TextPaint textPaint) {
        if (mHost.hasFocus() || mHost.isSelected()) {
            if (marquee.isRunning()) {
                canvas.translate(-marquee.getScroll(), 0.0F);
            }

            canvas.drawText(title, mTipsMarginLeft, ypos, textPaint);
            if (marquee.shouldDrawGhost()) {
                canvas.translate(marquee.getGhostOffset(), 0.0F);
                canvas.drawText(title, mTipsMarginLeft, ypos, textPaint);
            }
        } else {
            title = TextUtils.ellipsize(title, textPaint, mTipsWidth, TextUtils.TruncateAt.END).toString();
            canvas.drawText(title, mTipsMarginLeft, ypos, textPaint);
        }
    }

    @Override
    public void setEnable(boolean enable) {
        super.setEnable(enable);
    }

    /**
     * Gives 0 up to the anchor, then rises in a straight line to 1 at mFraction 1: 0.9 gives (0.9
     * - 0.8) / 0.2 = 0.5.
     */
    private float getFactor() {
        float factor = 0.0f;
        if (mFraction <= ANIMATION_ANCHOR) {
            return factor;
        }

        factor = (mFraction - ANIMATION_ANCHOR) / (1 - ANIMATION_ANCHOR);

        return factor;
    }

    /**
     * Each line is checked on its own, so only the line that overflows scrolls.
     */
    public void startMarquee() {
        startMarquee(mTitleMarquee, mTitle, mTextPaint);
        startMarquee(mSubTitleMarquee, mSubTitle, mSubTextPaint);
    }

    /**
     * Starts only when the text is non-empty, layout params are set, the marquee exists and is
     * stopped, and the text is at least as wide as the area. Text exactly as wide still scrolls. A
     * repeat limit of -1 is never decremented by the restart callbacks, so the scroll loops until
     * stopMarquee.
     */
    private void startMarquee(Marquee marquee, String title, TextPaint textPaint) {
        if (!StringUtils.equalsNull(title)
                && mParams != null
                && marquee != null
                && marquee.isStopped()) {
            int contentWidth = mTipsWidth;
            int textWidth = (int) textPaint.measureText(title);
            if (textWidth >= contentWidth && contentWidth > 0) {
                marquee.init(contentWidth, textWidth);
                marquee.start(-1);
            }
        }
    }

    /**
     * stop() also resets the scroll to 0 and invalidates the host, so the text goes back to its
     * start position at once.
     */
    public void stopMarquee() {
        if (mTitleMarquee != null) {
            mTitleMarquee.stop();
        }
        if (mSubTitleMarquee != null) {
            mSubTitleMarquee.stop();
        }
    }

    /**
     * Wrapper that picks a frame-callback driver on API 16 and above and a Handler driver below,
     * and passes every call on to it.
     */
    static class Marquee {

        private final MarqueeBaseImpl IMPL;

        public Marquee(View v) {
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

        private static abstract class MarqueeBaseImpl {

            /**
             * Moves from STOPPED to STARTING in start(), to RUNNING when the delayed start
             * callback fires, and back to STOPPED in stop().
             */
            byte mStatus;
            /**
             * 60 px per second on the base layout, times the width scale factor.
             */
            final float mPixelsPerSecond;
            long mLastAnimationMs;
            float mGhostStart;
            int mContentWidth;
            int mRepeatLimit;
            int mTextWidth;

            float mScroll;
            float mMaxScroll;

            float mGhostOffset;

            static final int MARQUEE_BASE_PX_PRE_SECOND = 60;

            /**
             * Milliseconds between ticks for the Handler driver, about 60 frames per second.
             */
            static final int MARQUEE_RUN_SPACE = 16;
            /**
             * Milliseconds to wait before scrolling begins and before each restart.
             */
            static final int MARQUEE_DELAY = 1200;

            static final byte MARQUEE_STOPPED = 0x0;
            static final byte MARQUEE_STARTING = 0x1;
            static final byte MARQUEE_RUNNING = 0x2;

            final WeakReference<View> mView;

            MarqueeBaseImpl(View v) {
                mStatus = MARQUEE_STOPPED;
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
                // The ghost copy appears only after the scroll passes mGhostStart, the point where
                // the gap after the text reaches the right edge of the area.
                return mStatus == MARQUEE_RUNNING && mScroll > mGhostStart;
            }

            public boolean isRunning() {
                return mStatus == MARQUEE_RUNNING;
            }

            public boolean isStopped() {
                return mStatus == MARQUEE_STOPPED;
            }

            public void start(int repeatLimit) {
                // A limit of 0 means no passes are left, so the marquee stops; the restart
                // callbacks get here once a positive limit has counted down.
                if (repeatLimit == 0) {
                    stop();
                    return;
                }

                // Clears pending callbacks so that a restart never leaves two drivers scheduled.
                removeAllCallbacks();

                mRepeatLimit = repeatLimit;

                View view = mView.get();
                if (view != null) {
                    mStatus = MARQUEE_STARTING;
                    mScroll = 0.0f;
                    // Example: content 300 and text 450 give gap 100, ghost start 250, max scroll
                    // 550 and ghost offset 550. At max scroll the ghost is drawn exactly where the
                    // original began, so jumping back to 0 looks seamless.
                    final float gap = (mContentWidth / 3.0f);
                    mGhostStart = mTextWidth - mContentWidth + gap;
                    mMaxScroll = mGhostStart + mContentWidth;
                    mGhostOffset = mTextWidth + gap;

                    view.invalidate();
                    postStartCallback();
                }
            }

            public void stop() {
                mStatus = MARQUEE_STOPPED;
                removeAllCallbacks();
                resetScroll();
            }

            abstract void postStartCallback();

            abstract void postReStartCallback();

            abstract void postTickCallback();

            abstract void removeAllCallbacks();

            /**
             * Does nothing unless RUNNING. If the view is gone, or neither focused nor selected,
             * no next tick is posted, but the status stays RUNNING; startMarquee needs a stopped
             * marquee, so it won't restart until stop() is called.
             */
            void tick() {
                if (mStatus != MARQUEE_RUNNING) {
                    return;
                }

                removeAllCallbacks();
                View view = mView.get();
                if (view == null || (!view.isFocused() && !view.isSelected())) {
                    return;
                }

                long currentMs = TimeUtils.getSystemCurrentTime();
                long deltaMs = currentMs - mLastAnimationMs;
                mLastAnimationMs = currentMs;
                // Based on elapsed time, so the speed does not depend on frame rate: 16 ms at 60
                // px/s moves 0.96 px.
                float deltaPx = deltaMs / 1000f * mPixelsPerSecond;
                mScroll += deltaPx;
                // Clamps at the end of the pass and waits MARQUEE_DELAY before the restart
                // callback starts over.
                if (mScroll > mMaxScroll) {
                    mScroll = mMaxScroll;
                    postReStartCallback();
                } else {
                    postTickCallback();
                }
                view.invalidate();
            }

            /**
             * Invalidates so the text moves back to its start position at once.
             */
            void resetScroll() {
                mScroll = 0.0f;
                View view = mView.get();
                if (view != null) {
                    view.invalidate();
                }
            }

        }

        /**
         * Runs one tick per display frame through Choreographer callbacks.
         * Choreographer.getInstance needs the constructing thread to have a Looper.
         */
        @RequiresApi(16)
        private static class MarqueeApi16Impl extends MarqueeBaseImpl {

            private final Choreographer mChoreographer;

            private Choreographer.FrameCallback mRestartCallback = new Choreographer.FrameCallback() {
                @Override
                public void doFrame(long frameTimeNanos) {
                    // Restarts only while still running, so a stop() during the delay cancels it.
                    // Only limits of 0 or more count down.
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
                    // Taking the timestamp here makes the first tick's delta close to 0, so the
                    // scroll starts smoothly after the delay.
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
                mChoreographer.postFrameCallback(mTickCallback);
            }

            @Override
            void removeAllCallbacks() {
                mChoreographer.removeFrameCallback(mStartCallback);
                mChoreographer.removeFrameCallback(mRestartCallback);
                mChoreographer.removeFrameCallback(mTickCallback);
            }
        }

        /**
         * Driver for API levels below 16: the Handler is tied to the constructing thread's Looper,
         * and ticks are posted every MARQUEE_RUN_SPACE ms instead of per frame.
         */
        private static class MarqueeApiLowImpl extends MarqueeBaseImpl {

            private final Handler mHandler;

            private Runnable mRestartCallback = new Runnable() {
                @Override
                public void run() {
                    // Same restart rule as the Choreographer driver: it restarts only while
                    // running and counts down only limits of 0 or more.
                    if (mStatus == MARQUEE_RUNNING) {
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
                    // Sets the time baseline before the first tick, as in the Choreographer
                    // driver.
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
                mHandler.postDelayed(mTickCallback, MARQUEE_RUN_SPACE);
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
