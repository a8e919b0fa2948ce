/*
 * Shows the current page of an episode list as a sliding "first-last" range label inside a
 * TextSwitcher. setDataList turns the episode models into one label per page of mRangeSize items
 * and shows the label at mCurrentIndex. Left and right D-pad presses then step between labels with
 * direction-matched slide animations. Each move, edge hit and refresh is reported to an
 * OnSwitchTextListener. switchToPage moves from code without notifying the listener.
 */
package com.cyvenor.tv.detail.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;

import com.cyvenor.tv.base.core.FontTypeUtils;
import com.cyvenor.tv.detail.R;
import com.cyvenor.tv.detail.ui.model.BaseEpisodesModel;
import com.cyvenor.tv.lib.baseview.ScaleTextView;

import java.util.ArrayList;
import java.util.List;

public class EpisodesTabView<T extends BaseEpisodesModel> extends TextSwitcher {
    private static final String TAB_TEXT = "-";
    private static final int DEFAULT_ITEM_RANGE_SIZE = 15;
    /**
     * Static, so all instances share one text size; each construction reloads it from the same
     * resource.
     */
    private static int NORMAL_TEXT_SIZE ;

    private OnSwitchTextListener mSwitchTextListener;

    private int mRangeSize = DEFAULT_ITEM_RANGE_SIZE;
    private int mCurrentIndex = 0;
    private List<String> mRangeList = new ArrayList<>();

    private Animation mLeftInAnimation;
    private Animation mLeftOutAnimation;
    private Animation mRightInAnimation;
    private Animation mRightOutAnimation;

    public EpisodesTabView(Context context) {
        super(context);
        init();
    }

    public EpisodesTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * initConstants must run before setFactory, because ViewSwitcher.setFactory builds its two
     * child views at once and makeView reads NORMAL_TEXT_SIZE.
     */
    private void init() {
        initConstants();
        setFactory(mFactory);

        mLeftInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.play_detail_slide_left_in);
        mLeftOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.play_detail_slide_left_out);
        mRightInAnimation = AnimationUtils.loadAnimation(getContext(),R.anim.play_detail_slide_right_in);
        mRightOutAnimation = AnimationUtils.loadAnimation(getContext(),R.anim.play_detail_slide_right_out);
    }

    private void initConstants() {
        NORMAL_TEXT_SIZE = getResources().getDimensionPixelSize(R.dimen.detail_page_text_size_30px);
    }

    public void setDataList(List<T> dataList) {
        setDataList(dataList, mCurrentIndex);
    }

    /**
     * A negative index keeps the current page. The label is shown only on the first load, while
     * mRangeList is empty; later loads append labels without changing the displayed one.
     * onUpdateUI is called in both cases.
     */
    public void setDataList(List<T> dataList, int index) {
        if (index >= 0) {
            mCurrentIndex = index;
        }
        if (mRangeList.size() > 0) {
            transformDataList(dataList);
        } else {
            transformDataList(dataList);
            setCurrentText(mRangeList.get(mCurrentIndex));
        }
        if (mSwitchTextListener != null) {
            mSwitchTextListener.onUpdateUI();
        }
    }

    /**
     * Takes effect on the next data load and must be positive, since the page count divides by it.
     */
    public void setItemRange(int itemRange) {
        mRangeSize = itemRange;
    }

    /**
     * Out-of-range indexes and the current page are ignored; moving back slides the new label in
     * from the left, moving forward from the right.
     */
    public void switchToPage(int pageIndex) {
        if (pageIndex < 0 || pageIndex > mRangeList.size() - 1 || pageIndex == mCurrentIndex) {
            return;
        }
        if (mCurrentIndex > pageIndex) {
            setInAnimation(mLeftInAnimation);
            setOutAnimation(mRightOutAnimation);
        } else if (mCurrentIndex < pageIndex) {
            setInAnimation(mRightInAnimation);
            setOutAnimation(mLeftOutAnimation);
        }
        mCurrentIndex = pageIndex;
        setText(mRangeList.get(mCurrentIndex));
    }


    public int getItemRange() {
        return mRangeSize;
    }

    public void setOnSwitchListener(OnSwitchTextListener switchListener) {
        mSwitchTextListener = switchListener;
    }

    /**
     * With a single label both checks return false, since index 0 is both the first and the last.
     */
    public boolean hasNextTab() {
        return mCurrentIndex != mRangeList.size() - 1;
    }

    public boolean hasFrontTab() {
        return mCurrentIndex != 0;
    }

    /**
     * Left and right keys are always consumed: key-up does nothing, and each key-down either steps
     * one page or, at the first or last label, calls onLeftEdge or onRightEdge. Each step reports
     * onSwitch with the new index, then onUpdateUI. Other keys go to TextSwitcher.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result;

        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {

            if (event.getAction() == KeyEvent.ACTION_UP) {
                result = true;
            } else if (mCurrentIndex == 0) {
                if (mSwitchTextListener != null) {
                    mSwitchTextListener.onLeftEdge();
                }
                result = true;
            } else {
                setInAnimation(mLeftInAnimation);
                setOutAnimation(mRightOutAnimation);

                mCurrentIndex--;

                setText(mRangeList.get(mCurrentIndex));

                if (mSwitchTextListener != null) {
                    mSwitchTextListener.onSwitch(mCurrentIndex);
                    mSwitchTextListener.onUpdateUI();
                }
                result = true;
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                result = true;
            } else if (mCurrentIndex >= mRangeList.size() - 1) {
                if (mSwitchTextListener != null) {
                    mSwitchTextListener.onRightEdge();
                }
                result = true;
            } else {
                setInAnimation(mRightInAnimation);
                setOutAnimation(mLeftOutAnimation);

                mCurrentIndex++;

                setText(mRangeList.get(mCurrentIndex));

                if (mSwitchTextListener != null) {
                    mSwitchTextListener.onSwitch(mCurrentIndex);
                    mSwitchTextListener.onUpdateUI();
                }
                result = true;
            }
        } else {
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    // Appends one "first-last" episode label per page of mRangeSize items
    private void transformDataList(List<T> dataList) {
        // A null or empty list adds no label.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        int size = dataList.size();
        // Fewer items than one page give a single label: the first number alone for one item,
        // otherwise the first and last numbers joined by "-".
        if (size < mRangeSize) {
            if (dataList.get(0) == null || dataList.get(size - 1) == null) {
                return;
            }
            StringBuilder indexTabBuilder = new StringBuilder(dataList.get(0).getItemEpisodesNo());
            if (size > 1) {
                indexTabBuilder.append(TAB_TEXT).append(dataList.get(size - 1).getItemEpisodesNo());
            }
            mRangeList.add(indexTabBuilder.toString());
            return;

        }
        // Rounds size / mRangeSize up: forty items in pages of fifteen give 39 / 15 + 1 = 3 pages,
        // and exactly fifteen give 14 / 15 + 1 = 1.
        int pageCount = (size - 1) / mRangeSize + 1;

        // Labels every full page before the last; a page whose first or last model is null gets no
        // label. Forty items give the labels for items 0-14 and 15-29.
        for (int i = 0; i < pageCount - 1; i++) {
            if (dataList.get(mRangeSize * i) == null || dataList.get((i + 1) * mRangeSize - 1) == null) {
                continue;
            }
            String tab = dataList.get(mRangeSize * i).getItemEpisodesNo() +
                    TAB_TEXT + dataList.get((i + 1) * mRangeSize - 1).getItemEpisodesNo();
            mRangeList.add(tab);
        }
        // The last page runs from (pageCount - 1) * mRangeSize to the final item: with forty items
        // that is 30 to 39. With thirty-one items it holds item 30 alone, which gets a single
        // number.
        if (dataList.get((pageCount - 1) * mRangeSize) == null || dataList.get(size - 1) == null) {
            return;
        }

        StringBuilder indexTabBuilder = new StringBuilder(dataList.get((pageCount - 1) * mRangeSize).getItemEpisodesNo());
        if ((pageCount - 1) * mRangeSize < size - 1) {
            indexTabBuilder.append(TAB_TEXT).append(dataList.get(size - 1).getItemEpisodesNo());
        }
        mRangeList.add(indexTabBuilder.toString());

    }

    /**
     * Builds the views TextSwitcher alternates between; duplicating parent state lets the colour
     * selector follow the switcher's own state.
     */
    private ViewFactory mFactory = new ViewFactory() {
        @Override
        public View makeView() {
            ScaleTextView t = new ScaleTextView(getContext());
            t.setGravity(Gravity.CENTER_HORIZONTAL);
            t.setDuplicateParentStateEnabled(true);
            t.setTextColor(getResources().getColorStateList(R.color.detail_episodes_tab_text_selector));
            t.setTextSize(NORMAL_TEXT_SIZE);
            t.setTypeface(FontTypeUtils.getFontLightFace());
            return t;
        }
    };

    /**
     * Callbacks for key-driven navigation: edge hits, page changes with the new index, and a
     * refresh after moves and data loads.
     */
    public interface OnSwitchTextListener {
        void onLeftEdge();

        void onRightEdge();

        void onSwitch(int currentIndex);

        void onUpdateUI();
    }

}
