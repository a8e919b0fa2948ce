/*
 * Shows one loading view inside a parent ViewGroup and removes it again: the first showLoading
 * creates the view, adds it to the parent and remembers both, later calls only make it visible and
 * restart its loading state, and hideLoading dismisses and detaches it so the next show builds a
 * fresh one.
 */
package com.cyvenor.tv.sdk.desktop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.sdk.desktop.view.LoadingAndRetryView;

/**
 * loading 控制器
 */

public class LoadingViewController {

    private ViewGroup mParent;

    private LoadingAndRetryView mLoadingView;

    public void showLoading(ViewGroup parent) {
        showLoading(parent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The parent and layoutParams are used only when no view exists yet; with a null parent and no
     * view, nothing is shown.
     */
    public void showLoading(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
        if (mLoadingView == null) {
            if (parent == null) {
                return;
            }
            Context context = ContextProvider.getApplicationContext();
            mLoadingView = new LoadingAndRetryView(context);
            mLoadingView.setLayoutParams(layoutParams);
            parent.addView(mLoadingView);
            mParent = parent;
        }
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.showLoading();
    }

    public void hideLoading() {
        if (mLoadingView == null || mParent == null) {
            return;
        }
        mLoadingView.dismiss();
        mParent.removeView(mLoadingView);
        mLoadingView = null;
    }
}
