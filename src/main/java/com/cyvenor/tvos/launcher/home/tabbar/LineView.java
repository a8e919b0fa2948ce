/*
 * A thin line view that plays one of two scale animations, with isshow recording which one ran
 * last so that repeated requests are ignored. show maps VISIBLE and INVISIBLE to those animations,
 * and caletureSize places and sizes the line inside a RelativeLayout.
 */
package com.cyvenor.tvos.launcher.home.tabbar;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.ScaleView;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.launcher.home.R;

public class LineView  extends ScaleView {
    private String TAG = LineView.class.getSimpleName();
    /**
     * True after the out animation starts and false after the in animation starts. It is
     * independent of getVisibility.
     */
    private boolean isshow = false;

    public LineView(Context context) {
        super(context);
    }

    public LineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void doAplaOutAnim() {
        // Runs only when isshow is false, so calling it twice in a row starts the animation once.
        // clearAnimation first cancels a running in animation.
        if (!isshow) {
            Animation scaleOut = AnimationUtils.loadAnimation(getContext(), R.anim.tab_scale_out_anim);
            this.clearAnimation();
            this.startAnimation(scaleOut);
            isshow = true;

        }

    }


    public void doAplaInAnim() {
        // The reverse of doAplaOutAnim: it acts only when isshow is true and then resets it.
        if (isshow) {
            Animation scaleIn = AnimationUtils.loadAnimation(getContext(), R.anim.tab_scale_in_anim);
            this.clearAnimation();
            this.startAnimation(scaleIn);
            isshow = false;
        }

    }

    public void caletureSize(int left, int top, int width) {
        // Margins are applied as given in pixels, while the height of 6 and the width go through
        // PxScaleCalculator. Callers therefore pass left and top already scaled and width
        // unscaled. The parent is expected to be a RelativeLayout.
        RelativeLayout.LayoutParams paramLine = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramLine.setMargins(left, top, 0, 0);
        paramLine.height = PxScaleCalculator.getInstance().scaleHeight(6);
        paramLine.width = PxScaleCalculator.getInstance().scaleWidth(width);
        this.setLayoutParams(paramLine);
    }

    public void show(int visible) {
       LogEx.i(TAG, "show:"+  visible +",getVisibility:"+getVisibility()+","+isshow);
       // GONE or any other value leaves the line unchanged.
       if (visible == View.VISIBLE) {
           doAplaOutAnim();
       } else if (visible == View.INVISIBLE) {
           doAplaInAnim();
       }


    }


}
