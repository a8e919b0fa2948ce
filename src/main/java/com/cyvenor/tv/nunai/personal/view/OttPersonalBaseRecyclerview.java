/*
 * Base scaling RecyclerView that holds selection state for subclasses: the item view that last
 * gained focus, the adapter's item count and a current position. onBaseFocusChange records a view
 * only on focus gain. Nothing here sets mCurrentPos except its setter.
 */
package com.cyvenor.tv.nunai.personal.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.cyvenor.tv.lib.baseview.ScaleRecyclerView;

/**
 * RecyclerView基类
 *
 */
public class OttPersonalBaseRecyclerview extends ScaleRecyclerView {
    /**
     * Last item view that gained focus; losing focus does not clear it, so it can point at a view
     * that no longer has focus.
     */
    protected View mCurView;
    /**
     * 数据适配器中数据个数
     */
    protected int mAllCount;
    /**
     * 当前选中的条目在数据中的位置
     */
    protected int mCurrentPos;

    public int getAllCount() {
        return mAllCount;
    }

    public void setAllCount(int allCount) {
        this.mAllCount = allCount;
    }

    public int getCurrentPos() {
        return mCurrentPos;
    }

    public void setCurrentPos(int currentPos) {
        this.mCurrentPos = currentPos;
    }


    public View getCurView() {
        return mCurView;
    }

    public void setCurView(View curView) {
        this.mCurView = curView;
    }

    public OttPersonalBaseRecyclerview(Context context) {
        super(context);
    }

    public OttPersonalBaseRecyclerview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OttPersonalBaseRecyclerview(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Focus loss is ignored, so mCurView keeps the last focused item until another one gains
     * focus; a null viewItem with hasFocus true clears it.
     */
    public void onBaseFocusChange(View viewItem, boolean hasFocus) {
        if (hasFocus) {
            mCurView = viewItem;
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        // mAllCount is taken once, when the adapter is set; later inserts or removals do not
        // update it unless setAllCount is called. A null adapter gives a count of 0.
        mAllCount = adapter == null ? 0 : adapter.getItemCount();
    }
}
