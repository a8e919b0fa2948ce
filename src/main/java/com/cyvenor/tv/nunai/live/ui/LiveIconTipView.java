/*
 * A tip pill whose text label slides open and shut. After inflation the label's natural width is
 * recorded and the label is collapsed to zero width; expandView and shrinkView then animate the
 * label's layout width between zero and that width over 200 ms. Both do nothing until the recorded
 * width is non-zero.
 */
package com.cyvenor.tv.nunai.live.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvenor.tv.lib.baseview.ScaleLinearLayout;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.nunai.live.R;

/**
 * <p>
 * LiveIconTipView show icon tip
 */

public class LiveIconTipView extends ScaleLinearLayout {

    final private int DEFAULT_ANIM_TIME = 200;


    private Context mContext;
    private ScaleTextView mTextTipSTV;
    private int mTextTipSTVWidth;


    public LiveIconTipView(Context context) {
        super(context);
        init();
    }

    public LiveIconTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveIconTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.ottlive_icon_tip_view_bg);
        mContext = getContext();
        LayoutInflater.from(mContext).inflate(R.layout.ottlive_layout_icon_tip, this, true);

        mTextTipSTV = findViewById(R.id.ottlive_text_tip_stv);

        // remember the full text width, then collapse the text
        mTextTipSTV.post(new Runnable() {
            @Override
            public void run() {
                mTextTipSTVWidth = mTextTipSTV.getMeasuredWidth();
                ViewGroup.LayoutParams layoutParams = mTextTipSTV.getLayoutParams();
                // Collapses the label so the view starts in the shrunk state that expandView grows
                // from.
                layoutParams.width = 0;
                mTextTipSTV.setLayoutParams(layoutParams);
            }
        });
    }

    public void expandView() {

        // Zero means the posted measurement has not run yet or the label measured empty, so there
        // is nothing to animate.
        if (mTextTipSTVWidth != 0) {
            final ViewGroup.LayoutParams layoutParams = mTextTipSTV.getLayoutParams();
            // With a recorded width of 120 px, for example, each frame sets a width between 0 and
            // 120 until 200 ms have passed.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, mTextTipSTVWidth);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // apply the animated width
                    int width = (int) animation.getAnimatedValue();
                    // The same LayoutParams object is changed and reassigned each frame, which
                    // requests a new layout so the parent reflows around the label.
                    layoutParams.width = width;
                    mTextTipSTV.setLayoutParams(layoutParams);
                }
            });
            valueAnimator.setDuration(DEFAULT_ANIM_TIME);
            valueAnimator.start();
        }
    }

    public void shrinkView() {
        if (mTextTipSTVWidth != 0) {
            final ViewGroup.LayoutParams layoutParams = mTextTipSTV.getLayoutParams();
            // Mirror of expandView, running from the recorded width back to 0.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(mTextTipSTVWidth, 0);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // apply the animated width
                    int width = (int) animation.getAnimatedValue();
                    layoutParams.width = width;
                    mTextTipSTV.setLayoutParams(layoutParams);
                }
            });
            valueAnimator.setDuration(DEFAULT_ANIM_TIME);
            valueAnimator.start();
        }
    }

}
