/*
 * Abstract base for the on-screen search keyboards: it holds one OnKeywordListener that subclasses
 * notify as keys are pressed, and leaves default focus placement to each subclass.
 */
package com.cyvenor.tv.search.view.input;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvenor.tv.lib.baseview.ScaleRelativeLayout;

public abstract class BaseKeyBoardLayout extends ScaleRelativeLayout {


    public BaseKeyBoardLayout(Context context) {
        super(context);
    }

    public BaseKeyBoardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseKeyBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stays null until setKeywordListener is called, so subclasses check it before each callback.
     */
    protected OnKeywordListener mKeywordListener;

    public interface OnKeywordListener {
        void onNewChar(String c);

        void onDeleteBtnClick();

        void onClearBtnClick();
    }

    public void setKeywordListener(OnKeywordListener listener) {
        mKeywordListener = listener;
    }

    public abstract boolean requestFocusDefault();

    public void setGridAlpha(float alpha) {
    }
}
