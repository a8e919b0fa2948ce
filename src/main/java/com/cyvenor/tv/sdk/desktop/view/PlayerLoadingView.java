/*
 * Draws a loading indicator of two dots. They start merged as one dot at the view centre, move
 * apart along the x axis while blending from the static colour into their own colours, circle
 * around the centre, then close together again while fading back. Three ValueAnimators run one
 * after another in one AnimatorSet. Each update listener writes the shared fields mPathXPoint,
 * mPathYPoint and the two moving colours and then invalidates, and onDraw reads those fields to
 * place and colour the dots. Attaching to a window starts the loop and detaching stops it; when
 * the set ends it restarts itself after a pause unless stop() has set mStopped.
 */
package com.cyvenor.tv.sdk.desktop.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.ScaleView;
import com.cyvenor.tv.sdk.templateview.R;

/**
 * 播放器loading view，使用AnimatorSet：两个小圆点先直线分开，再环形转动，最后直线合拢，颜色随之变化
 */
public class PlayerLoadingView extends ScaleView {

    /**
     * Blends two ARGB ints by a fraction; both straight-line listeners use it to fade between the
     * static colour and the head or foot colour.
     */
    private ArgbEvaluator mColorEvaluator;
    //每个小圆点的半径
    private int mCircleRadius;
    //圆点间隙距离
    private int mInnerPadding;
    //运动路线的半径，默认 mCircleRadius + mInnerPadding / 2
    private float mPathRadius;
    //上面小圆点的颜色
    private int mHeadCircleColor;
    //下面小圆点的颜色
    private int mFootCircleColor;
    //静止时小圆点颜色
    private int mStaticCircleColor;
    //上面小圆点的Paint
    private Paint mHeadPaint;
    //下面小圆点的Paint
    private Paint mFootPaint;
    //上面运动小圆点的颜色（实时）
    private int mHeadCircleMovingColor;
    //下面运动小圆点的颜色（实时）
    private int mFootCircleMovingColor;
    //小圆点的圆心点x坐标
    private float mPathXPoint;
    //小圆点的圆心点y坐标
    private float mPathYPoint;
    //默认小圆点半径（单位： px）
    private final int DEFAULT_CIRCLE_RADIUS = 10;
    //默认小圆点间隔（单位： px）
    private final int DEFAULT_INNER_PADDING = 20;
    //默认上面小圆点颜色 red
    private final int DEFAULT_HEAD_CIRCLE_COLOR = 0xffCD2F2F;
    //默认下面小圆点颜色 blue
    private final int DEFAULT_FOOT_CIRCLE_COLOR = 0xff009FE9;
    //默认小圆点静止颜色 紫色
    private final int DEFAULT_STATIC_CIRCLE_COLOR = 0xff6600E9;
    //默认直线运动时间
    private final int DEFAULT_LINER_MOVE_TIME = 250;
    //默认环形运动时间
    private final int DEFAULT_CIRCLE_MOVE_TIME = 1500;
    //默认静止时间
    private final int DEFAULT_STATIC_TIME = 250;
    //默认环形运动圈数
    private final int DEFAULT_CIRCLE_MOVE_COUNT = 3;
    //默认比例数 2 : 1
    private final int DEFAULT_RATIO_COUNT = 3;
    //动画集合
    private AnimatorSet mAnimatorSet;
    //直线运动动画（动画 + 颜色转变动画）
    private ValueAnimator mLinerStartAnimator;
    /**
     * Mirror of mLinerStartAnimator: runs from -1 to 0, so the dots travel back from the path
     * radius to the centre after the circling stage.
     */
    private ValueAnimator mLinerEndAnimator;
    //环形运动动画
    private ValueAnimator mCircleAnimator;
    //是否根据控件大小自动分配大小尺寸
    private boolean mAutoDistributeSize;
    //是否已调用stop，cancel时也会回调onAnimationEnd，此时不再重新开始
    private boolean mStopped;

    /**
     * Loops the whole sequence: every end of the set comes here, including the one a cancel
     * produces.
     */
    private Animator.AnimatorListener mAnimatorSetListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // stop() sets the flag before cancelling, so the end callback that cancel fires does
            // not restart the animation.
            if (mStopped) {
                return;
            }
            //全部动画结束后，延迟start
            mAnimatorSet.setStartDelay(DEFAULT_STATIC_TIME);
            // The 250 ms delay is the pause showing one static dot between loops; start() resets
            // it to 0 so a fresh start begins at once.
            mAnimatorSet.start();
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    };

    private ValueAnimator.AnimatorUpdateListener mLinerAnimatorStartUpdateLis = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The animated value goes from 0 to -1, so the head dot moves left to -mPathRadius and
            // the foot dot, drawn at the mirrored x, moves right.
            mPathXPoint = (Float) animation.getAnimatedValue() * mPathRadius;
            mPathYPoint = 0;
            // Colours blend only while each centre is less than one dot radius from the middle, so
            // the blend fraction (fraction × pathRadius / circleRadius) stays below 1. With radius
            // 10 and path radius 20, fraction 0.25 gives x = -5 and a half blend; from fraction
            // 0.5 on, the full colours are used.
            if (Math.abs(mPathXPoint) < mCircleRadius) {
                mHeadCircleMovingColor = (Integer) mColorEvaluator.evaluate(animation.getAnimatedFraction() * (mPathRadius * 1.0f / mCircleRadius), mStaticCircleColor, mHeadCircleColor);
                mFootCircleMovingColor = (Integer) mColorEvaluator.evaluate(animation.getAnimatedFraction() * (mPathRadius * 1.0f / mCircleRadius), mStaticCircleColor, mFootCircleColor);
            } else {
                // Once apart, the dots keep their full colours, which the circling stage relies on
                // because its listener does not touch colours.
                mHeadCircleMovingColor = mHeadCircleColor;
                mFootCircleMovingColor = mFootCircleColor;
            }
            invalidate();
        }
    };

    private ValueAnimator.AnimatorUpdateListener mLinerAnimatorEndUpdateLis = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The value runs from -1 to 0, so x goes from -mPathRadius back to 0.
            mPathXPoint = (Float) animation.getAnimatedValue() * mPathRadius;
            mPathYPoint = 0;
            //合拢阶段颜色从有色变回静止色，与分开阶段相反（其他同上）
            if (Math.abs(mPathXPoint) < mCircleRadius) {
                // Blending starts where |x| drops below the radius, at fraction (pathRadius -
                // circleRadius) / pathRadius, and the offset and scale map the rest of the run to
                // 0..1. With radius 10 and path radius 20 the threshold is 0.5, and fraction 0.75
                // gives (0.75 - 0.5) × 2 = 0.5, halfway to the static colour.
                mHeadCircleMovingColor = (Integer) mColorEvaluator.evaluate((animation.getAnimatedFraction() - (mPathRadius - mCircleRadius) * 1.0f / mPathRadius) * (mPathRadius * 1.0f / mCircleRadius), mHeadCircleColor, mStaticCircleColor);
                mFootCircleMovingColor = (Integer) mColorEvaluator.evaluate((animation.getAnimatedFraction() - (mPathRadius - mCircleRadius) * 1.0f / mPathRadius) * (mPathRadius * 1.0f / mCircleRadius), mFootCircleColor, mStaticCircleColor);
            } else {
                mHeadCircleMovingColor = mHeadCircleColor;
                mFootCircleMovingColor = mFootCircleColor;
            }
            invalidate();
        }
    };

    /**
     * Circling stage: places the head dot on a circle of radius mPathRadius at the animated angle;
     * onDraw puts the foot dot opposite it.
     */
    private ValueAnimator.AnimatorUpdateListener mCircleAnimatorUpdateLis = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The angle starts at -π, giving x = -mPathRadius, where the separating stage left the
            // head dot. It ends at 5π, the same point, so the closing stage starts without a jump.
            mPathXPoint = (float) Math.cos((Float) animation.getAnimatedValue()) * mPathRadius;
            mPathYPoint = (float) Math.sin((Float) animation.getAnimatedValue()) * mPathRadius;
            invalidate();
        }
    };

    public PlayerLoadingView(Context context) {
        super(context);
        init(null);
    }

    public PlayerLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PlayerLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Order matters: attributes must be read before the paints take their colours and before the
     * animators are built.
     */
    private void init(AttributeSet attrs) {
        mColorEvaluator = new ArgbEvaluator();
        initAttrs(attrs);
        initPaint();
        initAnimator();
    }

    /**
     * 初始化attrs.xml 属性值
     */
    private void initAttrs(AttributeSet attrs) {
        // Defaults come first, so a view created in code without attributes still gets sizes and
        // colours.
        mCircleRadius = DEFAULT_CIRCLE_RADIUS;
        mInnerPadding = DEFAULT_INNER_PADDING;
        mHeadCircleColor = DEFAULT_HEAD_CIRCLE_COLOR;
        mFootCircleColor = DEFAULT_FOOT_CIRCLE_COLOR;
        mStaticCircleColor = DEFAULT_STATIC_CIRCLE_COLOR;
        mAutoDistributeSize = false;
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PlayerLoadingView);
            mCircleRadius = typedArray.getDimensionPixelSize(R.styleable.PlayerLoadingView_circleRadius, DEFAULT_CIRCLE_RADIUS);
            mInnerPadding = typedArray.getDimensionPixelSize(R.styleable.PlayerLoadingView_innerPadding, DEFAULT_INNER_PADDING);
            mHeadCircleColor = typedArray.getColor(R.styleable.PlayerLoadingView_headCircleColor, DEFAULT_HEAD_CIRCLE_COLOR);
            mFootCircleColor = typedArray.getColor(R.styleable.PlayerLoadingView_footCircleColor, DEFAULT_FOOT_CIRCLE_COLOR);
            mStaticCircleColor = typedArray.getColor(R.styleable.PlayerLoadingView_staticCircleColor, DEFAULT_STATIC_CIRCLE_COLOR);
            mAutoDistributeSize = typedArray.getBoolean(R.styleable.PlayerLoadingView_autoDistributeSize, false);
            typedArray.recycle();
        }
        // Attribute and default sizes both pass through PxScaleCalculator.scaleWidth before the
        // path radius is derived. The integer halving drops an odd pixel, so padding 21 with
        // radius 10 gives a path radius of 20.
        mCircleRadius = PxScaleCalculator.getInstance().scaleWidth(mCircleRadius);
        mInnerPadding = PxScaleCalculator.getInstance().scaleWidth(mInnerPadding);
        mPathRadius = mCircleRadius + mInnerPadding / 2;
    }


    /**
     * Dither and anti-aliasing give smooth round dots; the colours set here are replaced in every
     * onDraw that draws moving dots.
     */
    private void initPaint() {
        mHeadPaint = new Paint();
        mHeadPaint.setDither(true);
        mHeadPaint.setAntiAlias(true);
        mHeadPaint.setColor(mHeadCircleColor);
        mFootPaint = new Paint();
        mFootPaint.setDither(true);
        mFootPaint.setAntiAlias(true);
        mFootPaint.setColor(mFootCircleColor);
    }

    /**
     * Builds the three stages, separate (250 ms), circle (1500 ms) and close (250 ms), and chains
     * them in one set.
     */
    private void initAnimator() {
        mLinerStartAnimator = new ValueAnimator();
        mLinerStartAnimator.setFloatValues(0, -1f);
        mLinerStartAnimator.setDuration(DEFAULT_LINER_MOVE_TIME);
        mLinerStartAnimator.addUpdateListener(mLinerAnimatorStartUpdateLis);
        mLinerEndAnimator = new ValueAnimator();
        mLinerEndAnimator.setFloatValues(-1f, 0);
        mLinerEndAnimator.setDuration(DEFAULT_LINER_MOVE_TIME);
        mLinerEndAnimator.addUpdateListener(mLinerAnimatorEndUpdateLis);
        mCircleAnimator = new ValueAnimator();
        // The range from -π to 5π is 6π, three full turns, eased by
        // AccelerateDecelerateInterpolator.
        mCircleAnimator.setFloatValues(-(float) Math.PI, 5 * (float) Math.PI);
        mCircleAnimator.setDuration(DEFAULT_CIRCLE_MOVE_TIME);
        mCircleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mCircleAnimator.addUpdateListener(mCircleAnimatorUpdateLis);
        mAnimatorSet = new AnimatorSet();
        // Playing sequentially means each stage's first update continues from the previous stage's
        // last position.
        mAnimatorSet.playSequentially(mLinerStartAnimator, mCircleAnimator, mLinerEndAnimator);
        mAnimatorSet.addListener(mAnimatorSetListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the loop whenever the view is attached.
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops on detach so the self-restarting set does not keep running for a view that is no
        // longer attached.
        stop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is measured before height, so in auto mode with both sides exact, the height-based
        // sizes win.
        int widthSize = measureWidth(widthMeasureSpec);
        int heightSize = measureHeight(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 默认转换为中心点坐标系
        canvas.translate(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        //静止时只有一小圆点
        if (mPathXPoint == 0 && mPathYPoint == 0) {
            // The head paint is reused for the single static dot; the moving branches set its
            // colour again before use.
            mHeadPaint.setColor(mStaticCircleColor);
            canvas.drawCircle(0, 0, mCircleRadius, mHeadPaint);
        } else if (Math.abs(mPathXPoint) != mPathRadius && mPathYPoint == 0) { //直线移动阶段
            mHeadPaint.setColor(mHeadCircleMovingColor);
            mFootPaint.setColor(mFootCircleMovingColor);
            // The foot dot mirrors the head through the centre.
            canvas.drawCircle(-mPathXPoint, 0, mCircleRadius, mFootPaint);
            canvas.drawCircle(mPathXPoint, 0, mCircleRadius, mHeadPaint);
        } else {  //环形移动阶段
            mHeadPaint.setColor(mHeadCircleMovingColor);
            mFootPaint.setColor(mFootCircleMovingColor);
            canvas.drawCircle(-mPathXPoint, -mPathYPoint, mCircleRadius, mFootPaint);
            canvas.drawCircle(mPathXPoint, mPathYPoint, mCircleRadius, mHeadPaint);
        }
    }

    /**
     * 测量View的宽度
     */
    private int measureWidth(int measureSpec) {
        int resultWidth = 0;
        int widthMode = MeasureSpec.getMode(measureSpec);
        int widthSize = MeasureSpec.getSize(measureSpec);
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                resultWidth = widthSize;
                // 设置控件大小自动调整大小
                if (mAutoDistributeSize) {
                    // Auto mode: radius is size / 6 and padding is size / 3, so 4 × radius +
                    // padding fills the side. For an exact width of 120 this gives radius 20,
                    // padding 40 and path radius 40, and the dots reach from -60 to 60.
                    mCircleRadius = widthSize / (DEFAULT_CIRCLE_MOVE_COUNT * 2);
                    mInnerPadding = widthSize / DEFAULT_RATIO_COUNT;
                    mPathRadius = mCircleRadius + mInnerPadding / 2;
                }
                break;
            case MeasureSpec.AT_MOST:
                // Wrap content asks for the full travel span, 2 × (pathRadius + radius) = 4 ×
                // radius + padding, plus view padding; with scaled values 10 and 20 that is 60 px.
                resultWidth = mCircleRadius * 2 + mCircleRadius * 2
                        + mInnerPadding + getPaddingLeft() + getPaddingRight();
                break;
            default:
                // UNSPECIFIED takes the size given in the spec.
                resultWidth = widthSize;
                break;
        }
        return resultWidth;
    }

    /**
     * 测量View的高度
     */
    private int measureHeight(int measureSpec) {
        int resultHeight = 0;
        int heightMode = MeasureSpec.getMode(measureSpec);
        int heightSize = MeasureSpec.getSize(measureSpec);
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                resultHeight = heightSize;
                // 设置控件大小自动调整大小
                if (mAutoDistributeSize) {
                    // Same auto sizing as measureWidth; because it runs afterwards, it overwrites
                    // the width-based values.
                    mCircleRadius = heightSize / (DEFAULT_CIRCLE_MOVE_COUNT * 2);
                    mInnerPadding = heightSize / DEFAULT_RATIO_COUNT;
                    mPathRadius = mCircleRadius + mInnerPadding / 2;
                }
                break;
            case MeasureSpec.AT_MOST:
                resultHeight = mCircleRadius * 2 + mCircleRadius * 2
                        + mInnerPadding + getPaddingBottom() + getPaddingTop();
                break;
            default:
                resultHeight = heightSize;
                break;
        }
        return resultHeight;
    }

    /**
     * 开始动画
     */
    public void start() {
        // Clears the flag so the end listener restarts the loop again.
        mStopped = false;
        // Drops any loop pause the end listener set, so this start has no delay.
        mAnimatorSet.setStartDelay(0);
        mAnimatorSet.start();
    }

    /**
     * 停止动画
     */
    public void stop() {
        mStopped = true;
        // The set and each child animator are cancelled.
        mAnimatorSet.cancel();
        mCircleAnimator.cancel();
        mLinerStartAnimator.cancel();
        mLinerEndAnimator.cancel();
        // Zeroing the position makes the next onDraw show a single static-coloured dot.
        mPathXPoint = 0;
        mPathYPoint = 0;
    }


    /**
     * 设置小圆点半径
     *
     * @param circleRadius 小圆点半径
     */
    public void setCircleRadius(int circleRadius) {
        // A value set from code is used as given, without PxScaleCalculator scaling;
        // postInvalidate lets this be called from any thread.
        mCircleRadius = circleRadius;
        postInvalidate();
    }

    /**
     * 设置小圆点间隙距离
     *
     * @param innerPadding 小圆点间隙距离
     */
    public void setInnerPadding(int innerPadding) {
        mInnerPadding = innerPadding;
        postInvalidate();
    }

    /**
     * 设置上面小圆点颜色
     *
     * @param headCircleColor 上面小圆点颜色
     */
    public void setHeadCircleColor(@ColorInt int headCircleColor) {
        // Takes effect at the next straight-line update, because onDraw paints with the moving
        // colour fields rather than this one.
        mHeadCircleColor = headCircleColor;
        postInvalidate();
    }

    /**
     * 设置下面小圆点颜色
     *
     * @param footCircleColor 下面小圆点颜色
     */
    public void setFootCircleColor(@ColorInt int footCircleColor) {
        mFootCircleColor = footCircleColor;
        postInvalidate();
    }

    /**
     * 设置静止时小圆点颜色
     *
     * @param staticCircleColor 静止时小圆点颜色
     */
    public void setStaticCircleColor(@ColorInt int staticCircleColor) {
        // Used by the static dot at the next draw and as the blend end of the straight-line
        // stages.
        mStaticCircleColor = staticCircleColor;
        postInvalidate();
    }

}
