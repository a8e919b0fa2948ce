/*
 * Lays out a right-side child holding one text label, exposes its parts, plays two stored
 * animations, and places itself just right of a given tab item by setting RelativeLayout margins.
 */
package com.cyvenor.tvos.launcher.home.tabbar;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.cyvenor.mui.widget.FontTextView;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.ScaleLinearLayout;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.launcher.home.R;

public class TabBarRightChildView extends ScaleLinearLayout {
    private FontTextView top_child_text_view;
    private View top_child_view;
    private final String TAG = TabBarRightChildView.class.getSimpleName();

    public TabBarRightChildView(Context context) {
        super(context);
        init(context);
    }

    public TabBarRightChildView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TabBarRightChildView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_tab_bar_right_view, this);
        top_child_view = rootView.findViewById(R.id.top_child_view);
        top_child_text_view = (FontTextView) rootView.findViewById(R.id.top_child_text_view);
        // The layout's maxWidth is in design pixels, which the Scale views leave as they are.
        top_child_text_view.setMaxWidth(PxScaleCalculator.getInstance().scaleWidth(top_child_text_view.getMaxWidth()));
    }

    public FontTextView getTop_child_text_view() {
        return top_child_text_view;
    }

    public View getTop_child_view() {
        return top_child_view;
    }

    /**
     * Plays the tab_right_hide_anim resource, while doAplaOut plays tab_right_show_anim.
     */
    public void doAplaIn() {
        Animation top_out_anim = AnimationUtils.loadAnimation(getContext(), R.anim.tab_right_hide_anim);
        this.startAnimation(top_out_anim);
    }

    public void doAplaOut() {
        Animation top_out_anim = AnimationUtils.loadAnimation(getContext(), R.anim.tab_right_show_anim);
        this.startAnimation(top_out_anim);

    }

    /**
     * Replaces the layout params with new wrap_content RelativeLayout params each time, so the
     * parent must be a RelativeLayout. The left margin is x + (width / 2 * 2) + scaleWidth(50),
     * with integer division. For x 120 and width 200, that is 320 + scaleWidth(50). A null item
     * only logs and leaves the layout as it was.
     */
    public void caletureNewSize(TabBarItemView viewByPosition) {
        if (viewByPosition != null) {
            RelativeLayout.LayoutParams childlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            double viewByPosition_left = viewByPosition.getX() + viewByPosition.getWidth() / 2 * 2 + PxScaleCalculator.getInstance().scaleWidth(50);
            childlp.setMargins((int) viewByPosition_left, 0, 0, 0);
            this.setLayoutParams(childlp);
        }else{
            LogEx.e(TAG, "caletureNewSize null");
        }
    }
}
