/*
 * A player loading view that overrides setVisibility to restart its progress animation each time
 * it becomes visible and to stop it whenever it is hidden.
 */
package com.cyvenor.tv.nunai.live.ui;

import android.content.Context;
import android.view.View;

import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.sdk.desktop.view.PlayerLoadingView;
import com.cyvenor.tv.sdk.playerframework.view.PlayLoadingView;

/**
 * <p>
 * Play loading view that restarts its loading animation whenever it is shown
 */
public class OSPlayLoadingView extends PlayLoadingView {

    private PlayerLoadingView mLoadingView;

    public OSPlayLoadingView(Context context) {
        super(context);
        init();
    }

    public OSPlayLoadingView(Context context, float[] viewScale) {
        super(context, viewScale);
        init();
    }

    public OSPlayLoadingView(Context context, float[] viewScale, int viewId) {
        super(context, viewScale, viewId);
        init();
    }

    private void init() {
        // Looks up the progress view inside the content the PlayLoadingView constructor built; it
        // stays null if that id is absent.
        mLoadingView = findViewById(R.id.sdkplayer_loading_progress);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Null until init runs, so visibility changes before then affect only the view itself.
        if (mLoadingView != null) {
            if (visibility == View.VISIBLE) {
                // Stopping before starting makes the animation begin anew even if it was already
                // running.
                mLoadingView.stop();
                mLoadingView.start();
            } else {
                mLoadingView.stop();
            }
        }
    }

}
