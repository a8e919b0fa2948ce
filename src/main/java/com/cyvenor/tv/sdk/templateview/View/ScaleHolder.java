/*
 * Interpolates a view's scaleX and scaleY between start and end values on each animation frame of
 * an AnimHolder.
 */
package com.cyvenor.tv.sdk.templateview.View;

import android.view.View;

import com.cyvenor.tv.sdk.templateview.R;

public class ScaleHolder extends AnimHolder {

    /**
     * A start of -1 marks an axis as unused; the single-axis constructor leaves the other axis at
     * -1, so doFrame skips it.
     */
    private float startX = -1;
    private float startY = -1;

    private float diffX;
    private float diffY;
    private View mView;

    public ScaleHolder(View view, float startX, float endX, float startY, float endY) {
        this.mView = view;
        this.startX = startX;
        this.diffX = endX - startX;
        this.startY = startY;
        this.diffY = endY - startY;
    }

    public ScaleHolder(View view, boolean isStartX, float start, float end) {
        this.mView = view;
        if (isStartX) {
            this.startX = start;
            this.diffX = end - start;
        } else {
            this.startY = start;
            this.diffY = end - start;
        }
    }

    @Override
    public void doFrame(float percent) {
        Object scaleStatus = mView.getTag(R.id.tag_view_scaleable);
        // A view tagged false under tag_view_scaleable is left alone, and an untagged view scales;
        // for start 1.0, end 1.2 and percent 0.5, the scale becomes 1.1.
        if (scaleStatus == null || (Boolean) scaleStatus) {
            if (startX >= 0 && diffX != 0 && mView != null) {
                mView.setScaleX(startX + diffX * percent);
            }
            if (startY >= 0 && diffY != 0 && mView != null) {
                mView.setScaleY(startY + diffY * percent);
            }
        }
    }

}
