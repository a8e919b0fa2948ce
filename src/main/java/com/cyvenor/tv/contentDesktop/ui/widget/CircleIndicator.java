/*
 * Shows a row of focusable dots, at most eight, that tracks a ViewPager's pages for D-pad
 * navigation. setViewPager, or a data change reported through getDataSetObserver, rebuilds the
 * dots and hooks a page listener; that listener marks the dot for the current page as activated,
 * with the page number wrapped modulo eight. A window-wide focus listener reacts when focus
 * enters, leaves or moves within the row, using two shared animators to scale the focused dot up
 * and the previous dot down. Those animators' update listener shifts each dot's translationX so
 * enlarged dots keep their spacing. Focus searches that come from outside land on the activated
 * dot, and clicks and settled focus are reported through OnIndicatorItemClickListener.
 */
package com.cyvenor.tv.contentDesktop.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.cyvenor.tv.base.core.animation.ReverseInterpolator;
import com.cyvenor.tv.contentDesktop.R;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.ScaleLinearLayout;

import java.util.ArrayList;

public class CircleIndicator extends ScaleLinearLayout {

    /**
     * Upper bound on dots; pages beyond it share dots by position % MAX_COUNT, so page 10 lights
     * dot 2.
     */
    private static final int MAX_COUNT = 8;
    /**
     * Milliseconds processFirstIn waits after starting the scale-up before it starts the rotation.
     */
    private static final int ANIMATION_DELAY = 100;
    /**
     * Scale a focused dot reaches; both animators run between 1 and this value, the out animator
     * through a reversed interpolator.
     */
    private static final float MAX_SCALE_VALUE = 1.67f;
    /**
     * Degrees a dot rotates in from when focus first enters the row, and rotates out to when focus
     * leaves it.
     */
    private static final float INIT_ROTATION = -90f;

    /**
     * Scaled pixel defaults read from dimension resources in init; used when the attribute set has
     * no circle_padding or circle_radius.
     */
    private int DEFAULT_PADDING;
    private int DEFAULT_RADIUS;

    private ViewPager mViewpager;
    private int mCirclePadding;
    private int mCircleRadius;
    /**
     * Shared scale animators; each run retargets them to one dot, so a new focus change ends any
     * running one first.
     */
    private ObjectAnimator mAnimationIn;
    private ObjectAnimator mAnimationOut;
    /**
     * Single reusable runnable; each focus change removes its earlier post, so only the latest dot
     * can be reported.
     */
    private ChildSelectedTask mChildSelectedTask = new ChildSelectedTask();
    private OnIndicatorItemClickListener mOnIndicatorItemClickListener;
    /**
     * Sorts each focus change in the window by whether the old and new views are dots in this row.
     * Entering plays a rotate-in with a scale-up, leaving plays a rotate-out with a scale-down,
     * and moving between dots scales one up and the other down without rotation. Moves between two
     * outside views only clear the selected state.
     */
    private ViewTreeObserver.OnGlobalFocusChangeListener mOnGlobalFocusChangeListener =
            new ViewTreeObserver.OnGlobalFocusChangeListener() {
                @Override
                public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                    // indexOfChild gives -1 for views that are not direct children, including
                    // null.
                    boolean newFocusChild = indexOfChild(newFocus) != -1;
                    boolean oldFocusChild = indexOfChild(oldFocus) != -1;
                    // Selected state follows whether a dot holds focus.
                    CircleIndicator.this.setSelected(newFocusChild);
                    // Ending before retargeting makes a half-scaled dot jump to its end value
                    // instead of staying partly scaled.
                    if (mAnimationOut.isRunning()) {
                        mAnimationOut.end();
                        mAnimationOut.cancel();
                    }
                    if (mAnimationIn.isRunning()) {
                        mAnimationIn.end();
                        mAnimationIn.cancel();
                    }
                    if (newFocusChild && !oldFocusChild) {
                        processFirstIn(newFocus);
                    } else if (!newFocusChild & oldFocusChild) {
                        processEndOut(oldFocus);
                    } else if (newFocusChild && oldFocusChild) {
                        processInnerIn(newFocus);
                        processInnerOut(oldFocus);
                    }
                }
            };

    /**
     * Scales the dot up at once, then after ANIMATION_DELAY rotates it from -90 to 0 degrees; a
     * fraction of 0.5 gives -90 - 0.5 * -90 = -45.
     */
    private void processFirstIn(final View view) {
        mAnimationIn.setTarget(view);
        mAnimationIn.start();
        final ValueAnimator rotationAnimation = ValueAnimator.ofFloat(0, 1);
        rotationAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = animation.getAnimatedFraction();
                float rotation = INIT_ROTATION - value * INIT_ROTATION;
                view.setRotation(rotation);
            }
        });
        postDelayed(new Runnable() {
            @Override
            public void run() {
                rotationAnimation.start();
            }
        }, ANIMATION_DELAY);
    }

    /**
     * Rotates the dot from 0 to -90 degrees while scaling it back to 1; a fraction of 0.5 gives
     * -45.
     */
    private void processEndOut(final View view) {
        final ValueAnimator rotationAnimation = ValueAnimator.ofFloat(0, 1);
        rotationAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = animation.getAnimatedFraction();
                float rotation = value * INIT_ROTATION;
                view.setRotation(rotation);
            }
        });
        rotationAnimation.start();
        mAnimationOut.setTarget(view);
        mAnimationOut.start();
    }

    /**
     * Rotation is reset to 0 so a dot left tilted by an earlier rotate-in or rotate-out stands
     * upright while focus moves inside the row.
     */
    private void processInnerIn(View view) {
        view.setRotation(0);
        mAnimationIn.setTarget(view);
        mAnimationIn.start();
    }

    private void processInnerOut(View view) {
        view.setRotation(0);
        mAnimationOut.setTarget(view);
        mAnimationOut.start();
    }

    /**
     * Wraps D-pad left on the first dot to the last dot; returning requestFocus's result consumes
     * the key only when focus actually moved.
     */
    private OnKeyListener onFirstCircleKeyListener = new OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && indexOfChild(v) == 0
                    && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                return getChildAt(getChildCount() - 1).requestFocus();
            }
            return false;
        }
    };

    /**
     * Wraps D-pad right on the last dot around to the first dot.
     */
    private OnKeyListener onLastCircleKeyListener = new OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && indexOfChild(v) == getChildCount() - 1
                    && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return getChildAt(0).requestFocus();
            }
            return false;
        }
    };

    /**
     * Marks the dot for the selected page as activated and clears all the others.
     */
    private ViewPager.OnPageChangeListener mInternalPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            if (mViewpager.getAdapter().getCount() == 0) {
                return;
            }

            // 页数超过圆点数时按圆点数取模
            if (position > MAX_COUNT - 1) {
                position = position % MAX_COUNT;
            }

            // With 12 pages and 8 dots, page 9 gives position 1, so dot 1 is activated.
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                if (i == position) {
                    View childView = getChildAt(i);
                    childView.setActivated(true);

                    // 指示器持有焦点时，焦点跟随当前页
                    if (getFocusedChild() != null){
                        childView.requestFocus();
                    }
                } else {
                    getChildAt(i).setActivated(false);
                }
            }
        }
    };

    /**
     * Rebuilds the dots whenever the adapter reports a change, provided it was registered through
     * getDataSetObserver.
     */
    private DataSetObserver mInternalDataSetObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            initCircleIndicator();
        }
    };

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mOnIndicatorItemClickListener != null) {
                mOnIndicatorItemClickListener.onItemClick(view, indexOfChild(view));
            }
        }
    };

    /**
     * A dot that gains focus becomes the only activated dot. After 200 ms, ChildSelectedTask
     * reports it as selected if it still has focus, so a quick D-pad sweep reports only the dot
     * where focus stops.
     */
    private OnFocusChangeListener mOnFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                View child = gainActivatedChild();
                if (child != v) {
                    if (child != null) {
                        child.setActivated(false);
                    }
                    v.setActivated(true);
                }

                if (mOnIndicatorItemClickListener != null) {
                    removeCallbacks(mChildSelectedTask);
                    mChildSelectedTask.targetView = v;
                    postDelayed(mChildSelectedTask, 200);
                }

            }
        }
    };

    public CircleIndicator(Context context) {
        super(context);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reads padding and radius, scales them through PxScaleCalculator, and builds both scale
     * animators; with clipping off, enlarged or shifted dots can draw beyond their own slots.
     */
    @Override
    public void init( Context context, AttributeSet attrs) {

        super.init(context,attrs);

        setClipChildren(false);

        PxScaleCalculator pxScaleCalculator = PxScaleCalculator.getInstance();
        DEFAULT_PADDING = pxScaleCalculator.scaleWidth(getResources().getDimensionPixelSize(R.dimen.desktop_home_indicator_circle_default_padding));
        DEFAULT_RADIUS = pxScaleCalculator.scaleWidth(getResources().getDimensionPixelSize(R.dimen.desktop_home_indicator_circle_default_radius));

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleIndicator);
            mCirclePadding = ta.hasValue(R.styleable.CircleIndicator_circle_padding)
                    ? pxScaleCalculator.scaleWidth(ta.getDimensionPixelSize(R.styleable.CircleIndicator_circle_padding, 0))
                    : DEFAULT_PADDING;
            mCircleRadius = ta.hasValue(R.styleable.CircleIndicator_circle_radius)
                    ? pxScaleCalculator.scaleWidth(ta.getDimensionPixelSize(R.styleable.CircleIndicator_circle_radius, 0))
                    : DEFAULT_RADIUS;
            ta.recycle();
        }

        mAnimationIn = createAnimator(false);
        mAnimationOut = createAnimator(true);
    }

    /**
     * Dots are built only when the pager already has an adapter with at least one page.
     */
    public void setViewPager(ViewPager viewpager) {
        mViewpager = viewpager;
        initCircleIndicator();
    }

    /**
     * Copies the up-target to each existing dot so D-pad up from any dot reaches the same view;
     * dots made by a later rebuild do not get it.
     */
    @Override
    public void setNextFocusUpId(int nextFocusId) {
        super.setNextFocusUpId(nextFocusId);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).setNextFocusUpId(nextFocusId);
        }
    }

    /**
     * Replaces all children with count square dots of side 2 * radius, with half the padding on
     * each side along the orientation. For example, radius 10 and padding 12 give 20 px dots
     * spaced 12 px apart.
     */
    private void makeCircleIndicatorView(int count) {
        removeAllViews();
        if (count > 0) {
            int orientation = getOrientation();
            for (int i = 0; i < count; ++i) {

                CircleView child = new CircleView(getContext());
                child.setBackgroundResource(R.drawable.circle_indicator_background_selector);

                LinearLayout.LayoutParams layoutParams = new LayoutParams(mCircleRadius * 2, mCircleRadius * 2);

                if (orientation == HORIZONTAL) {
                    layoutParams.leftMargin = mCirclePadding / 2;
                    layoutParams.rightMargin = mCirclePadding / 2;
                } else {
                    layoutParams.topMargin = mCirclePadding / 2;
                    layoutParams.bottomMargin = mCirclePadding / 2;
                }
                addView(child, layoutParams);

                //每个child可获取焦点、可点击
                child.setFocusable(true);
                child.setClickable(true);

                child.setOnClickListener(mOnClickListener);
                child.setOnFocusChangeListener(mOnFocusChangeListener);
                // 初始化激活状态
                child.setActivated(i == mViewpager.getCurrentItem() % MAX_COUNT);

                // 首个向左按键循环到最后一个
                if (i == 0) {
                    // A single dot gets both key listeners in turn, so only the last-dot listener
                    // remains on it.
                    child.setOnKeyListener(onFirstCircleKeyListener);
                }
                // 最后一个向右按键循环到首个
                if (i == count - 1) {
                    child.setOnKeyListener(onLastCircleKeyListener);
                }

            }
        }
    }

    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener onIndicatorItemClickListener) {
        mOnIndicatorItemClickListener = onIndicatorItemClickListener;
    }

    /**
     * Registering this with the pager's adapter makes data changes rebuild the dots.
     */
    public DataSetObserver getDataSetObserver() {
        return mInternalDataSetObserver;
    }

    /**
     * For a search from outside, only the activated dot is offered, so focus lands on the current
     * page's dot. Once that dot holds focus, all dots are offered so the D-pad can move between
     * them.
     */
    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        View child = gainActivatedChild();
        if (child == null) {
            super.addFocusables(views, direction, focusableMode);
        } else {
            View view = this.getFocusedChild();
            if (view != null && view == child) {
                super.addFocusables(views, direction, focusableMode);
            } else {
                views.add(child);
            }
        }
    }

    /**
     * Direct focus requests on the row are sent to the activated dot when it is visible.
     */
    @Override
    protected boolean onRequestFocusInDescendants(int direction,
                                                  Rect previouslyFocusedRect) {
        View view = gainActivatedChild();
        if (view != null) {
            return view.requestFocus();
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    /**
     * The focus listener is registered only while attached and removed on detach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalFocusChangeListener(mOnGlobalFocusChangeListener);
    }


    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalFocusChangeListener(mOnGlobalFocusChangeListener);
        super.onDetachedFromWindow();
    }

    /**
     * Stops at the first activated child and returns it only if it is visible; an invisible
     * activated dot yields null rather than continuing the search.
     */
    private View gainActivatedChild() {
        View child = null;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childAt = getChildAt(i);
            if (childAt.isActivated()) {
                if (childAt.getVisibility() == VISIBLE) {
                    child = childAt;
                }
                break;
            }
        }
        return child;
    }

    /**
     * onItemClick fires on a dot click with its index; onItemSelected fires once a dot has held
     * focus for 200 ms.
     */
    public interface OnIndicatorItemClickListener {
        void onItemClick(View view, int position);

        void onItemSelected(View view, int position);
    }

    /**
     * targetView is set before each post, and posting happens only while a listener is set.
     */
    class ChildSelectedTask implements Runnable {
        View targetView;

        @Override
        public void run() {
            if (targetView.hasFocus()) {
                mOnIndicatorItemClickListener.onItemSelected(targetView, indexOfChild(targetView));
            }
        }
    }

    /**
     * Builds a target-less animator that takes scaleX and scaleY from 1 to MAX_SCALE_VALUE; when
     * reverse is true, the ReverseInterpolator is attached.
     */
    private ObjectAnimator createAnimator(final boolean reverse) {
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1f, MAX_SCALE_VALUE);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1f, MAX_SCALE_VALUE);
        final ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder((Object) null, scaleXHolder, scaleYHolder);
        // On each frame, walks the dots in order and adds up the extra width each scaled dot has
        // gained. Each dot shifts right by the extra width of the dots before it plus half its
        // own. For example, with 20 px dots and dot 1 at scale 1.5, dot 1 shifts 5 and later dots
        // shift 10.
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Object object = objectAnimator.getTarget();
                if (object instanceof CircleView) {
                    CircleView target = (CircleView) object;
                    int index = indexOfChild(target);
                    int width = 0;
                    int count = getChildCount();
                    for (int i = 0; i < count; i++) {
                        View child = getChildAt(i);
                        float currentScale = child.getScaleX();
                        float currentWidthIncrement = (currentScale - 1) * child.getWidth();
                        float childX = width + currentWidthIncrement / 2;
                        float childTranslationX = child.getTranslationX();
                        // While a dot in the row has focus, dots after the target keep the larger
                        // of their computed and current offsets, so they never move left during
                        // this update.
                        if (getFocusedChild() != null && i > index) {
                            if (!(childX > childTranslationX)) {
                                childX = childTranslationX;
                            }
                        }

                        child.setTranslationX(childX);
                        width += currentWidthIncrement;
                    }
                }
            }
        });

        if (reverse) {
            objectAnimator.setInterpolator(new ReverseInterpolator());
        }
        return objectAnimator;
    }

    /**
     * Returns early, leaving existing dots untouched, when there is no pager, no adapter or no
     * pages. Otherwise it rebuilds up to MAX_COUNT dots, and removes the page listener before
     * adding it so it is never attached twice. Finally it syncs the activated dot with the current
     * page.
     */
    private void initCircleIndicator() {
        if (mViewpager == null || mViewpager.getAdapter() == null) {
            return;
        }

        int count = mViewpager.getAdapter().getCount();
        if (count <= 0) {
            return;
        }

        if (count > MAX_COUNT) {
            count = MAX_COUNT;
        }

        makeCircleIndicatorView(count);

        mViewpager.removeOnPageChangeListener(mInternalPageChangeListener);
        mViewpager.addOnPageChangeListener(mInternalPageChangeListener);
        mInternalPageChangeListener.onPageSelected(mViewpager.getCurrentItem());
    }
}
