/*
 * Image view that shows a fixed icon scaled to its bounds, fading it in over one second when it is
 * built and fading it out after seven seconds. The view acts as its own Runnable: reShow posts it,
 * and run calls dismiss.
 */
package com.cyvenor.tvos.launcher.home.authenticate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyvenor.tv.lib.baseview.ScaleImageView;
import com.cyvenor.tvos.launcher.home.R;

public class AuthenticationView extends ScaleImageView implements Runnable {

    public AuthenticationView(Context context) {
        super(context);
        load();
    }

    public AuthenticationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        load();
    }

    public AuthenticationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        load();
    }

    private void load() {
        setAlpha(0);
        setImageResource(R.drawable.icon_hefeng_internet_tv);
        setScaleType(ImageView.ScaleType.FIT_XY);
        reShow();
    }

    public void reShow(){
        // Cancelling first means repeated calls restart the seven-second timer instead of stacking
        // several dismissals.
        removeCallbacks(this);
        animate().alpha(1).setDuration(1000);
        postDelayed(this, 7000);
    }

    public void dismiss() {
        // Also cancels a pending run, so an early dismiss is not followed by a second fade.
        removeCallbacks(this);
        animate().alpha(0).setDuration(500);
    }

    @Override
    public void run() {
        dismiss();
    }
}
