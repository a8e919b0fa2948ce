/*
 * Base for search panels: onFocusChange keeps the last child that gained focus in
 * mCurrentFocusView, which subclasses read when handling clicks through onFocusViewClicked.
 * Subclasses overriding onFocusChange must call super to keep this tracking.
 */
package com.cyvenor.tv.search.view.input;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.cyvenor.tv.lib.baseview.ScaleRelativeLayout;

public abstract class SlideableSearchPanel extends ScaleRelativeLayout
        implements View.OnFocusChangeListener, View.OnClickListener {

    protected View mCurrentFocusView;

    protected final Handler mHandler = new Handler();

    public SlideableSearchPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onLoadData(String keyword, String searchFullText) {

    }

    @Override
    public abstract void onClick(View v);

    @Override
    protected void onDetachedFromWindow() {
        // 移除未执行的上报任务
        mHandler.removeCallbacks(mReportRunnable);
        super.onDetachedFromWindow();
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only focus gain updates the field; losing focus leaves the last focused view recorded.
        if (hasFocus) {
            mCurrentFocusView = v;
        }
    }


    protected abstract void onFocusViewClicked();

    private final Runnable mReportRunnable = new Runnable() {
        @Override
        public void run() {

        }
    };
}
