/*
 * A RecyclerView base that remembers the last focused child, a current position and an item count
 * for subclasses to read. Subclasses call onBaseFocusChange from their own focus handling, and
 * setAdapter fills the count.
 */
package com.cyvenor.tv.ott.newsprj.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.cyvenor.tv.lib.baseview.HeadFootRecyclerView;

public class OttNewsPrjBaseRecyclerView extends HeadFootRecyclerView{
    protected int mCurrentPos;
    protected int mAllCount;
    protected View mCurView;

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

    public OttNewsPrjBaseRecyclerView(Context context) {
        super(context);
    }

    public OttNewsPrjBaseRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OttNewsPrjBaseRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 响应子类的焦点变化，记录当前获得焦点的View
     */
    public void onBaseFocusChange(View v, boolean hasFocus) {
        // Only a focus gain updates mCurView, so after focus leaves it still points at the last
        // focused child.
        if(hasFocus){
            mCurView = v;
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        // The count is read once, when the adapter is attached. Later data changes are not
        // reflected unless setAllCount is called.
        mAllCount = adapter.getItemCount();
    }
}
