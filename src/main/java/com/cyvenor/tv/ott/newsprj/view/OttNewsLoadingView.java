/*
 * Makes the loading and retry view show itself while loading and leave the layout when dismissed.
 * Visibility is set before the parent class behaviour runs.
 */
package com.cyvenor.tv.ott.newsprj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cyvenor.tv.sdk.desktop.view.LoadingAndRetryView;

public class OttNewsLoadingView extends LoadingAndRetryView {

    public OttNewsLoadingView(Context context) {
        super(context);
    }


    public OttNewsLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public OttNewsLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void showLoading() {
        setVisibility(View.VISIBLE);
        super.showLoading();
    }

    @Override
    public void dismiss() {
        // GONE also gives up its layout space, unlike INVISIBLE.
        setVisibility(GONE);
        super.dismiss();
    }
}
