/*
 * Shows a looping frame animation as the background of a small-window loading indicator. The
 * animation runs only while the view is visible: setVisibility starts it on VISIBLE and stops it
 * for any other value.
 */
package com.cyvenor.tv.sdk.desktop.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.cyvenor.tv.lib.baseview.ScaleImageView;
import com.cyvenor.tv.sdk.templateview.R;

/**
 * 二级页小窗播加载
 * */
public class SmallPlayLoadView extends ScaleImageView {

    private AnimationDrawable smallAnim;

    public SmallPlayLoadView(Context context) {
        super(context);
        init();
    }

    public SmallPlayLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmallPlayLoadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setBackgroundResource(R.drawable.sdk_templateview_small_play_loading_anim);
        // The background resource must be an AnimationDrawable, or this cast throws.
        smallAnim = (AnimationDrawable) getBackground();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // smallAnim is null until init has run, so this check covers visibility changes before
            // that point. The isRunning checks keep a running animation from being restarted.
            if (smallAnim != null && !smallAnim.isRunning()) {
                smallAnim.start();
            }
        } else {
            if (smallAnim != null && smallAnim.isRunning()) {
                smallAnim.stop();
            }
        }
    }
}
