/*
 * Shows a channel tip overlay: a stroked ring and dot plus two bars are painted in onDraw, and
 * value animators rewrite their geometry through one shared update listener. show runs the entry
 * (bottom bar grows, then the inflated container fades in) and starts a handler that alternates
 * two highlighted hint strings in a TextSwitcher and hides the overlay after 30 s. Hiding runs the
 * reverse chain (fade, bar shrink, ring shrink, ring slide), and the set's end listener restores
 * the geometry and sets the view GONE. refresh fills the title from the current program once
 * carousel data loads.
 */
package com.cyvenor.tv.nunai.live.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DimenRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.ScaleLinearLayout;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.nunai.live.data.LiveDataProvider;
import com.cyvenor.tv.nunai.live.data.model.PlayBillModel;
import com.cyvenor.tv.nunai.live.ui.overlay.ILivePopupView;
import com.cyvenor.tv.nunai.live.utils.DataUtils;

public class ChannelTipView extends ScaleLinearLayout implements ILivePopupView {
    private static final String TAG = "ChannelTipView";
    /**
     * Short steps (400 ms) are the top bar, ring and slide of the hide; long steps (800 ms) are
     * both bottom-bar runs and both fades, so entry lasts 800 + 800 = 1600 ms and hide 800 + 800 +
     * 400 + 400 + 400 = 2800 ms.
     */
    private static final int SHORT_ANIMATION_DURATION = 400;
    private static final int LONG_ANIMATION_DURATION = 800;
    //整个tips停留时间
    private final int TIME_STAY = 30000;
    //文字轮询间隔时间
    private final int TIME_TXT_TIP_INTERVAL = 7000;
    //文字轮询消息类型
    private final int MSG_OK_KEY_TIP = 0;
    /**
     * OK and DOWN messages reschedule each other to alternate the hints; CANCEL starts the
     * animated hide and empties the queue.
     */
    private final int MSG_DOWN_KEY_TIP = 1;
    private final int MSG_CANCEL = 2;
    private Context mContext;
    private Paint mCirclePaint;
    private int mInnerCircleColor;
    private int mOuterColor;
    //外圆和内圆最大半径
    private int mInner_circle_max_radius;
    private int mOuter_circle_max_radius;
    //外圆描边线宽
    private int mOuter_circle_stroke_width;
    //底部线段最大高度
    private int mLine_max_height;
    //信息栏线段最大高度
    private int mTopLine_max_height;
    //外圆半径
    private int mRadius;
    //信息栏线段高度
    private int mTopLineHeight;
    //底部线段高度
    private int mBottomLineHeight;
    /**
     * True while the current animator set is the hide chain; the end listener reads it to decide
     * whether to restore geometry and go GONE, so it is set before startAnimation is called.
     */
    private boolean mReverse = false;
    /**
     * Both bars share left and right edges; animation only moves their bottom while the top stays
     * fixed, so a bar's height is bottom minus top.
     */
    private Rect mTopRect = new Rect();
    private Rect mBottomRect = new Rect();
    private Point mOuterCirclePoint = new Point();
    //信息栏矩形渐变色
    private LinearGradient mLinearGradient;
    /**
     * Recreated on each startAnimation; the update listener matches animators by identity against
     * these fields. The top-line, circle and translation animators stay null until the first hide,
     * which simply never matches.
     */
    private ValueAnimator mLineValueAnimator;
    private ValueAnimator mTopLineValueAnimator;
    private ValueAnimator mCircleValueAnimator;
    //外圆移动渐变动画
    private ValueAnimator mTranslationValueAnimator;
    private ValueAnimator mContainerAlphValueAnimator;
    //节目文字信息轮询
    private TextSwitcher mTipSwitcher;
    //当前播放文字
    private ScaleTextView mChannelTitleSTV;
    private ViewGroup mContainerView;
    private SpannableString mOkTipString, mDownTipString;

    public ChannelTipView(Context context) {
        super(context);
        init();
    }

    public ChannelTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChannelTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Colors are loaded before the tip strings because both spans use mInnerCircleColor.
     */
    private void init() {
        mContext = getContext();
        LayoutInflater.from(mContext).inflate(R.layout.ottlive_layout_channel_tips_view, this);
        mContainerView = (ViewGroup) findViewById(R.id.live_channel_animator_container);
        mTipSwitcher = (TextSwitcher) findViewById(R.id.ottlive_channel_title_ts);
        mChannelTitleSTV = (ScaleTextView) findViewById(R.id.channel_title);
        initSwitcher();
        mOuterColor = mContext.getResources().getColor(R.color.ottlive_channel_tip_outer_circle_color);
        mInnerCircleColor = mContext.getResources().getColor(R.color.ottlive_channel_tip_inner_circle_color);
        mOkTipString = getOkTipString();
        mDownTipString = getDownTipString();
        initPosition();
        initSize();
        // LinearLayout is a ViewGroup, which skips onDraw unless this flag is cleared, so the ring
        // and bars would not be painted without it.
        setWillNotDraw(false);
        mCirclePaint = new Paint();
        mCirclePaint.setDither(true);
        mCirclePaint.setAntiAlias(true);
        setBackgroundResource(R.drawable.ottlive_channel_animation_bg);
        // Starts hidden; only show or a successful refresh makes it visible.
        setVisibility(GONE);
        setGravity(Gravity.BOTTOM);
    }

    /**
     * 线宽等尺寸初始化
     */
    private void initSize() {
        // Horizontal dimensions go through width scaling and vertical ones through height scaling.
        mInner_circle_max_radius = getScaledPixelSize(R.dimen.ottlive_channel_tips_inner_circle_radius, true);
        mOuter_circle_max_radius = getScaledPixelSize(R.dimen.ottlive_channel_tips_out_circle_radius, true);
        mOuter_circle_stroke_width = getScaledPixelSize(R.dimen.ottlive_channel_tips_stroke_width, true);
        mLine_max_height = getScaledPixelSize(R.dimen.ottlive_channel_tips_bottom_line_height, false);
        mTopLine_max_height = getScaledPixelSize(R.dimen.ottlive_channel_tips_top_line_height, false);
        // Entry never animates the radius, so only the hide changes it, and the end listener puts
        // it back to the outer maximum.
        mRadius = mOuter_circle_max_radius;
        mTopLineHeight = mTopLine_max_height;
        // Gradient runs from color 0 (fully transparent) at the top bar's top-left corner to the
        // outer color at its bottom-right, with CLAMP holding the end colors beyond that span.
        // Because the gradient is fixed while mTopRect shrinks during the hide, the shrinking bar
        // keeps showing only the upper, fainter part.
        mLinearGradient = new LinearGradient(getScaledPixelSize(R.dimen.ottlive_channel_tips_line_rect_left, true),
                getScaledPixelSize(R.dimen.ottlive_channel_tips_top_line_rect_top, false),
                getScaledPixelSize(R.dimen.ottlive_channel_tips_line_rect_right, true),
                getScaledPixelSize(R.dimen.ottlive_channel_tips_top_line_rect_bottom, false),
                0,
                mOuterColor,
                Shader.TileMode.CLAMP);
    }

    /**
     * 位置初始化
     */
    private void initPosition() {
        // Also called at the end of the hide to restore the full bar heights and the circle x that
        // the animators overwrote.
        mOuterCirclePoint.set(getScaledPixelSize(R.dimen.ottlive_channel_tips_circle_position_x, true),
                getScaledPixelSize(R.dimen.ottlive_channel_tips_circle_position_y, false));
        mTopRect.set(getScaledPixelSize(R.dimen.ottlive_channel_tips_line_rect_left, true),
                getScaledPixelSize(R.dimen.ottlive_channel_tips_top_line_rect_top, false),
                getScaledPixelSize(R.dimen.ottlive_channel_tips_line_rect_right, true),
                getScaledPixelSize(R.dimen.ottlive_channel_tips_top_line_rect_bottom, false));
        mBottomRect.set(getScaledPixelSize(R.dimen.ottlive_channel_tips_line_rect_left, true),
                getScaledPixelSize(R.dimen.ottlive_channel_tips_bottom_line_rect_top, false),
                getScaledPixelSize(R.dimen.ottlive_channel_tips_line_rect_right, true),
                getScaledPixelSize(R.dimen.ottlive_channel_tips_bottom_line_rect_bottom, false));
    }

    /**
     * 获取缩放尺寸
     */
    private int getScaledPixelSize(@DimenRes int resId, boolean isScaleWidth) {
        PxScaleCalculator calculator = PxScaleCalculator.getInstance();
        // getDimensionPixelOffset truncates the dimension to an int before it is passed to the
        // shared calculator's width or height scaling.
        return isScaleWidth ? calculator.scaleWidth(mContext.getResources().getDimensionPixelOffset(resId))
                : calculator.scaleHeight(mContext.getResources().getDimensionPixelOffset(resId));
    }

    /**
     * 文字轮询动画初始化
     */
    private void initSwitcher() {
        // The switcher plays these on each setText: the new text animates in while the old one
        // animates out.
        Animation in = AnimationUtils.loadAnimation(mContext, R.anim.ottlive_anim_marquee_in);
        Animation out = AnimationUtils.loadAnimation(mContext, R.anim.ottlive_anim_marquee_out);
        mTipSwitcher.setInAnimation(in);
        mTipSwitcher.setOutAnimation(out);
        // The switcher calls the factory for the two TextViews it swaps between, so both get the
        // same color and raw-pixel size.
        mTipSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                ScaleTextView tv = new ScaleTextView(mContext);
                tv.setTextColor(mContext.getResources().getColor(R.color.ottlive_shallow_white));
                // The pixel size is applied as raw pixels.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
                        .getDimensionPixelSize(R.dimen.ottlive_channel_info_operation_tips_text_size));
                return tv;
            }
        });
    }

    public void show() {
        if (mAnimatorSet != null) {
            // Stops a running hide so that its end restores the geometry before the entry starts.
            mAnimatorSet.cancel();
        }
        mReverse = false;
        setVisibility(VISIBLE);
        startAnimation(mReverse);
        // Clears the hint cycle and pending cancel from an earlier show, so repeated calls restart
        // the 30 s timer instead of running two alternations.
        mChannelTipHandler.removeCallbacksAndMessages(null);
        mChannelTipHandler.sendEmptyMessage(MSG_OK_KEY_TIP);
        // Hints switch at 0, 7, 14, 21 and 28 s, and this message starts the hide at 30 s.
        mChannelTipHandler.sendEmptyMessageDelayed(MSG_CANCEL, TIME_STAY);
    }

    /**
     * A null title is shown as an empty string; setting selected is what a TextView using marquee
     * ellipsizing needs before it scrolls.
     */
    public void setPlayTitle(String msg) {
        if (mChannelTitleSTV != null) {
            mChannelTitleSTV.setText(DataUtils.nullToEmptyStr(msg));
            mChannelTitleSTV.setSelected(true);
        }
    }

    AnimatorSet mAnimatorSet;

    /**
     * 动画
     */
    private void startAnimation(boolean reverse) {
        // Each call builds and stores a fresh set, so show's cancel reaches only the most recent
        // one.
        mAnimatorSet = new AnimatorSet(); // 动画集合
        mAnimatorSet.addListener(listener);
        if (reverse) {
            // The ring shrinks from the outer radius down to the inner dot's radius, so it ends
            // overlapping the dot.
            mCircleValueAnimator = ValueAnimator.ofInt(mOuter_circle_max_radius, mInner_circle_max_radius);
            mCircleValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mCircleValueAnimator.setDuration(SHORT_ANIMATION_DURATION);
            mCircleValueAnimator.addUpdateListener(mUpdateListener);
        }
        if (reverse) {
            mLineValueAnimator = ValueAnimator.ofInt(mLine_max_height, 0);
            mTopLineValueAnimator = ValueAnimator.ofInt(mTopLine_max_height, 0);
            mLineValueAnimator.setDuration(LONG_ANIMATION_DURATION);
            mTopLineValueAnimator.setDuration(SHORT_ANIMATION_DURATION);
            mTopLineValueAnimator.addUpdateListener(mUpdateListener);
        } else {
            mLineValueAnimator = ValueAnimator.ofInt(0, mLine_max_height);
            mLineValueAnimator.setDuration(LONG_ANIMATION_DURATION);
        }
        mLineValueAnimator.addUpdateListener(mUpdateListener);
        if (reverse) {
            // Slides the circle center from the bars' right edge to x = 0.
            mTranslationValueAnimator = ValueAnimator.ofInt(mBottomRect.right, 0);
            mTranslationValueAnimator.setDuration(SHORT_ANIMATION_DURATION);
            mTranslationValueAnimator.addUpdateListener(mUpdateListener);
        }

        //透明度渐变
        if (reverse) {
            mContainerAlphValueAnimator = ValueAnimator.ofFloat(1, 0);
        } else {
            mContainerAlphValueAnimator = ValueAnimator.ofFloat(0, 1);
        }
        mContainerAlphValueAnimator.setDuration(LONG_ANIMATION_DURATION);
        mContainerAlphValueAnimator.addUpdateListener(mUpdateListener);

        // play(X).before(Y) makes X finish before Y starts, giving the sequence fade, bottom bar,
        // top bar, ring, slide.
        if (reverse) {
            // 动画集合的播放顺序
            mAnimatorSet.play(mTranslationValueAnimator);
            mAnimatorSet.play(mCircleValueAnimator).before(mTranslationValueAnimator);
            mAnimatorSet.play(mTopLineValueAnimator).before(mCircleValueAnimator);
            mAnimatorSet.play(mLineValueAnimator).before(mTopLineValueAnimator);
            mAnimatorSet.play(mContainerAlphValueAnimator).before(mLineValueAnimator);
        } else {
            // Entry: the bottom bar grows first and the container fades in only after it finishes.
            mAnimatorSet.play(mLineValueAnimator);
            mAnimatorSet.play(mContainerAlphValueAnimator).after(mLineValueAnimator);
        }
        mAnimatorSet.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending hint switches and the timed hide so none runs while the view is detached.
        mChannelTipHandler.removeCallbacksAndMessages(null);
    }

    Animator.AnimatorListener listener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Only the hide's end resets state; the entry's end does nothing. Cancelling an
            // animator set also delivers onAnimationEnd, which show relies on.
            if (mReverse) {
                initPosition();
                mRadius = mOuter_circle_max_radius;
                // Resetting before GONE means the next show starts from full bars, full radius and
                // the original circle position.
                setVisibility(GONE);
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }
    };

    ValueAnimator.AnimatorUpdateListener mUpdateListener = new ValueAnimator.AnimatorUpdateListener() {

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // Height values are written as the bar's bottom, so the bars grow and shrink from
            // their fixed top edges.
            if (valueAnimator == mLineValueAnimator) {
                mBottomLineHeight = (Integer) valueAnimator.getAnimatedValue();
                mBottomRect.bottom = mBottomRect.top + mBottomLineHeight;
            } else if (valueAnimator == mTopLineValueAnimator) {
                mTopLineHeight = (Integer) valueAnimator.getAnimatedValue();
                mTopRect.bottom = mTopRect.top + mTopLineHeight;
            } else if (valueAnimator == mCircleValueAnimator) {
                mRadius = (Integer) valueAnimator.getAnimatedValue();
            } else if (valueAnimator == mTranslationValueAnimator) {
                mOuterCirclePoint.x = (Integer) valueAnimator.getAnimatedValue();
            } else if (valueAnimator == mContainerAlphValueAnimator) {
                // Alpha applies only to the inflated container; the ring and bars drawn in onDraw
                // stay opaque.
                float alph = (Float) valueAnimator.getAnimatedValue();
                mContainerView.setAlpha(alph);
            }
            // Every animated value change triggers a redraw, which is the only way the new
            // geometry reaches the screen.
            invalidate();
        }
    };
    /**
     * 文字轮询handler
     */
    private Handler mChannelTipHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mTipSwitcher != null) {
                switch (msg.what) {
                    case MSG_OK_KEY_TIP:
                        if (mOkTipString != null) {
                            mTipSwitcher.setText(mOkTipString);
                            // A null string stops the alternation, because the next message is
                            // scheduled only after a text is set.
                            sendEmptyMessageDelayed(MSG_DOWN_KEY_TIP, TIME_TXT_TIP_INTERVAL);
                        }
                        break;
                    case MSG_DOWN_KEY_TIP:

                        if (mDownTipString != null) {
                            mTipSwitcher.setText(mDownTipString);
                            sendEmptyMessageDelayed(MSG_OK_KEY_TIP, TIME_TXT_TIP_INTERVAL);
                        }
                        break;
                    case MSG_CANCEL:
                        hide(true);
                        // Clearing after the hide starts removes the pending hint switch, so the
                        // text stops cycling while the overlay animates out.
                        removeCallbacksAndMessages(null);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制外层圆圈
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(mOuter_circle_stroke_width);
        mCirclePaint.setColor(mOuterColor);
        canvas.drawCircle(mOuterCirclePoint.x, mOuterCirclePoint.y, mRadius, mCirclePaint);
        // 绘制内层圆点
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(mInnerCircleColor);
        // The dot always uses the inner maximum radius; only the outer ring's radius is animated.
        canvas.drawCircle(mOuterCirclePoint.x, mOuterCirclePoint.y, mInner_circle_max_radius, mCirclePaint);
        // 底部线段动画
        mCirclePaint.setColor(mOuterColor);
        canvas.drawRect(mBottomRect, mCirclePaint);
        //信息栏线段渐变动画
        mCirclePaint.setShader(mLinearGradient);
        canvas.drawRect(mTopRect, mCirclePaint);
        // Clearing the shader keeps the next frame's ring, dot and bottom bar from being painted
        // with the gradient.
        mCirclePaint.setShader(null);
    }

    private SpannableString getOkTipString() {
        SpannableString ss = new SpannableString(mContext.getResources().getString(R.string.ottlive_channel_play_tips_ok_text));
        // Colors the characters at indices 1 to 4. The string must have at least 5 characters, or
        // setSpan throws IndexOutOfBoundsException.
        ss.setSpan(new ForegroundColorSpan(mInnerCircleColor), 1, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    private SpannableString getDownTipString() {
        SpannableString ss = new SpannableString(mContext.getResources().getString(R.string.ottlive_channel_play_tips_down_text));
        // Colors indices 1 to 3, so this string needs at least 4 characters.
        ss.setSpan(new ForegroundColorSpan(mInnerCircleColor), 1, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    public boolean isTopView() {
        // Reports itself as the top popup whenever it is visible, whether it was shown by show or
        // refresh.
        return getVisibility() == VISIBLE;
    }

    @Override
    public boolean isInterceptKeyEvent(KeyEvent event) {
        // Never consumes key events, so keys pass on while the tip is showing.
        return false;
    }

    @Override
    public boolean isAffectedBySpecialKeyEvent() {
        return true;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void hide(boolean userAnim) {
        // true runs the 2800 ms reverse chain and goes GONE at its end; false hides at once
        // without resetting geometry or the handler queue.
        if (userAnim) {
            mReverse = true;
            startAnimation(mReverse);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void refresh() {
        // On success the view becomes visible directly, without show's animation or 30 s timer,
        // and the title is set only when a current program exists; failure changes nothing.
        LiveDataProvider.getInstance().registerCarouselPlayBillPLRL(new LiveDataProvider.PreLoadResultListener() {
            @Override
            public void onPreLoadSuccess() {
                setVisibility(VISIBLE);
                PlayBillModel.PlayBillItemModel playBillItemModel = DataUtils.getCurrentPlayingProgram();
                if (playBillItemModel != null) {
                    setPlayTitle(playBillItemModel.getProgramText());
                }
            }

            @Override
            public void onPreLoadFailure() {

            }
        });
    }
}
