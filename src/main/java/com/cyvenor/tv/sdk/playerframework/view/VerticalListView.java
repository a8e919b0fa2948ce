/*
 * Vertical LinearLayout that creates a child for every adapter item and shows a sliding window of
 * at most mMaxVisibleItemNum rows by scrolling its content one row height (mSlideGap) at a time.
 * onKeyDown and onKeyUp move mFocusIndex, shift the window start mFirstIndex when focus crosses
 * the window edge, and update the optional head and foot indicator views. At either end the
 * indicator shakes, and if it is absent focus wraps to the other end. setAdapter must run before
 * key handling, and head and foot views must be set before it so the first indicator state is
 * applied.
 */
package com.cyvenor.tv.sdk.playerframework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.sdk.playerframework.R;

/**
 * 垂直模式的ListView控件
 */
public class VerticalListView extends LinearLayout {
    private UpdateViewListener mUpdateViewListener;

    public VerticalListView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public VerticalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public VerticalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    /**
     * 设置视图适配器
     *
     * @param adapter         视图适配器
     * @param selectedPosition 选中的item索引
     * @param focusPosition   处于focus状态的item索引
     */
    public void setAdapter(final BaseAdapter adapter, final int selectedPosition,
                           final int focusPosition) {
        // A null adapter returns early and leaves the previous children in place.
        mAdapter = adapter;
        if (mAdapter == null) {
            return;
        }
        // The window size is the item count capped at the maximum: 3 items with a maximum of 5
        // gives 3, and 10 items gives 5.
        if (mAdapter.getCount() < mMaxVisibleItemNum) {
            mVisibleItemNum = mAdapter.getCount();
        } else {
            mVisibleItemNum = mMaxVisibleItemNum;
        }
        // Clears old children and scrolls back to the top so the index and scroll arithmetic start
        // from zero.
        resetView();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // A null convertView is passed, so each item gets a fresh view from the adapter.
            View v = mAdapter.getView(i, null, this);
            LinearLayout.LayoutParams childLayoutParams = (LinearLayout.LayoutParams) v
                    .getLayoutParams();
            if (childLayoutParams == null) {
                childLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
            }
            // The row step is measured once from the first child's height plus vertical margins,
            // then scaled. Every row is assumed to have that height, and because resetView does
            // not clear it, the step is kept across later setAdapter calls.
            if (mSlideGap == 0) {
                mSlideGap = childLayoutParams.height + childLayoutParams.topMargin
                        + childLayoutParams.bottomMargin;
                mSlideGap = PxScaleCalculator.getInstance().scaleHeight(mSlideGap);
            }
            addView(v, childLayoutParams);
            if (i == selectedPosition) {
                v.setSelected(true);
                mSelectedView = v;
            }
            if (i == focusPosition) {
                // Only focus is requested here; mFocusedView is set later, by key navigation.
                v.requestFocus();
            }
        }
        PxScaleCalculator.getInstance().scaleViewGroup(this);
        initScrollAndPos(selectedPosition);
    }

    public View getSelectedView() {
        return mSelectedView;
    }

    public View getFocusedView() {
        return mFocusedView;
    }

    public void setHeadView(View headView) {
        mHeadView = headView;
    }

    public void setFootView(View footView) {
        mFootView = footView;
    }

    /**
     * The old view is cleared before the new one is marked selected. If the same index is clicked
     * twice, that view stays selected.
     */
    public void onClick(int position) {
        // Positions at or beyond the child count are ignored and keep the current selection.
        if (getChildCount() > position) {
            View v = getChildAt(position);
            if (mSelectedView != null) {
                mSelectedView.setSelected(false);
            }
            if (v != null) {
                v.setSelected(true);
            }
            mSelectedView = v;
        }
    }

    public void onKeyDown() {
        if (mAdapter == null || getChildCount() == 0) {
            return;
        }
        // At the last item, with no foot view, focus wraps to the first item and scrolling resets
        // to the top.
        if (mFocusIndex == mAdapter.getCount() - 1) {
            setShakeView(mFootView);
            // 如果未显示mFootView，则循环
            if (mFootView == null) {
                mFocusIndex = 0;
                mFirstIndex = 0;
                updateFocusView();
                scrollTo(getScrollX(), 0);
            }
        } else {
            mFocusIndex++;
            // For example, with 10 items, a 5-row window and mFirstIndex 0, focus moving from 4 to
            // 5 meets 5 >= 0 + 5, so the content scrolls one row and mFirstIndex becomes 1.
            if (mFocusIndex >= mFirstIndex + mVisibleItemNum && mFocusIndex <= mAdapter.getCount() - 1) {
                scrollBy(0, mSlideGap);
                mFirstIndex++;
            }
            updateHeadAndFootView();
            updateFocusView();
        }
    }

    public void onKeyUp() {
        if (mAdapter == null || getChildCount() == 0) {
            return;
        }
        if (mFocusIndex == 0) {
            setShakeView(mHeadView);
            // 如果未显示mHeadView，则循环
            if (mHeadView == null) {
                // Wrapping to the last child puts it at the bottom of the window: with 10 items
                // and 5 rows, focus is 9, mFirstIndex is 5, and the scroll is 5 row heights.
                mFocusIndex = getChildCount() - 1;
                setFirstIndexDef();
                updateFocusView();
                scrollTo(getScrollX(), mFirstIndex * mSlideGap);
            }
        } else {
            mFocusIndex--;
            // Scrolling starts when focus lands on the window's top row, so one row stays visible
            // above it. For example, with mFirstIndex 3, moving focus from 4 to 3 scrolls up and
            // sets mFirstIndex to 2. Index 0 never triggers a scroll.
            if (mFocusIndex > 0 && mFocusIndex == mFirstIndex) {
                scrollBy(0, -mSlideGap);
                mFirstIndex--;
            }
            updateHeadAndFootView();
            updateFocusView();
        }
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.sdkplayer_VerticalListView);
            // Without attributes, or when the attribute is absent, the maximum stays 0.
            mMaxVisibleItemNum = typedArray
                    .getInteger(R.styleable.sdkplayer_VerticalListView_sdkplayer_VerticalListView_ChildMaxNum, 0);
            typedArray.recycle();
        }
        setOrientation(VERTICAL);
    }

    // 判断子视图是否完整处于可见区域内
    private boolean isChildVisible(View v) {
        // True only when the child lies entirely inside the scrolled area, with padding taken into
        // account.
        return v != null && (v.getTop() - getScrollY() - getPaddingTop() >= 0)
                && (v.getBottom() - getScrollY() + getPaddingBottom() <= getBottom());
    }

    private int getFirstVisibleChild() {
        return mFirstIndex;
    }

    private int getLastVisibleChild() {
        return mFirstIndex + mVisibleItemNum - 1;
    }

    private int getCurFocusPos() {
        return mFocusIndex;
    }

    public void setCurFocusPos(int pos) {
        mFocusIndex = pos;
    }

    private void updateHeadAndFootView() {
        // The index of the bottom row of the current window.
        int last = mFirstIndex + mVisibleItemNum - 1;
        updateFootView(last);
        updateHeadView(mFirstIndex);
    }

    private void updateFocusView() {
        mFocusedView = getChildAt(mFocusIndex);
        mFocusedView.requestFocus();
    }

    /**
     * When all items fit, the head view is made invisible. Otherwise it is selected only when rows
     * are hidden above the window.
     */
    private void updateHeadView(int first) {
        if (mHeadView != null) {
            if (mAdapter.getCount() <= mVisibleItemNum) {
                mHeadView.setVisibility(View.INVISIBLE);
            } else {
                mHeadView.setVisibility(View.VISIBLE);
                if (first <= 0) {
                    mHeadView.setSelected(false);
                } else {
                    mHeadView.setSelected(true);
                }
            }
        }
    }

    /**
     * The foot view is selected only when rows are hidden below the window, that is when the
     * window ends before the last item.
     */
    private void updateFootView(int last) {
        if (mFootView != null) {
            if (mAdapter.getCount() <= mVisibleItemNum) {
                mFootView.setVisibility(View.INVISIBLE);
            } else {
                mFootView.setVisibility(View.VISIBLE);
                if (last >= mAdapter.getCount() - 1) {
                    mFootView.setSelected(false);
                } else {
                    mFootView.setSelected(true);
                }
            }
        }
    }

    /**
     * Only a visible indicator shakes; setFillAfter keeps the animation's final transform applied.
     */
    private void setShakeView(View v) {
        if (v != null && v.getVisibility() == View.VISIBLE) {
            Animation translateAnimation =
                    AnimationUtils.loadAnimation(getContext(), R.anim.lib_baseview_anim_shake
                    );
            translateAnimation.reset();
            translateAnimation.setFillAfter(true);
            v.startAnimation(translateAnimation);
        }
    }

    /**
     * Clears any running shake before hiding, so no animation is left on the hidden view.
     */
    private void hideShakeView(View v) {
        if (v != null) {
            v.clearAnimation();
            v.setVisibility(View.INVISIBLE);
        }
    }

    private void resetView() {
        scrollTo(0, 0);
        removeAllViews();
    }

    private void initScrollAndPos(int selectedPosition) {
        // A negative selection becomes 0.
        mFocusIndex = selectedPosition < 0 ? 0 : selectedPosition;
        setFirstIndexDef();
        // When every item fits, the indicators are hidden and the rows are centred with no scroll.
        // Otherwise the content scrolls so the window begins at mFirstIndex.
        if (mAdapter.getCount() <= mVisibleItemNum) {
            hideShakeView(mHeadView);
            hideShakeView(mFootView);
            setGravity(Gravity.CENTER);
        } else {
            updateHeadAndFootView();
            setGravity(Gravity.CENTER_HORIZONTAL);
            scrollTo(getScrollX(), mFirstIndex * mSlideGap);
        }
    }

    // 使焦点项处于可见区域的末尾
    private void setFirstIndexDef() {
        // For example, focus 7 with a 5-row window gives mFirstIndex 3; focus 2 gives -2, which is
        // clamped to 0.
        mFirstIndex = mFocusIndex - mVisibleItemNum + 1;
        if (mFirstIndex < 0) {
            mFirstIndex = 0;
        }
    }

    /**
     * Forwards to the listener, if one is set.
     */
    public void onUpdateView() {
        if (mUpdateViewListener != null) {
            mUpdateViewListener.onUpdateView();
        }
    }

    public void setUpdateViewListener(UpdateViewListener listener) {
        mUpdateViewListener = listener;
    }

    // 用于在需要使用数据的地方更新相关显示
    public interface UpdateViewListener {

        void onUpdateView();
    }

    /**
     * The index of the focused child; the key handlers keep it between 0 and the last item.
     */
    private int mFocusIndex;
    /**
     * The index of the top row of the visible window; after each move the scroll offset equals
     * this value times mSlideGap.
     */
    private int mFirstIndex;
    /**
     * The number of rows in the window, which is the smaller of the item count and
     * mMaxVisibleItemNum.
     */
    private int mVisibleItemNum;
    private int mMaxVisibleItemNum;
    private View mFocusedView;
    private View mSelectedView;
    private BaseAdapter mAdapter;
    /**
     * The scaled height of one row in pixels, used for every scroll step.
     */
    private int mSlideGap;
    private View mHeadView;
    private View mFootView;
}
