/*
 * Display surface the presenter drives: it shows a video or image ad inside a parent, routes keys,
 * and clears itself.
 */
package com.cyvenor.tv.sdk.ad.boot;

import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.cyvenor.tv.sdk.ad.http.model.BootAdBean;

public interface IBootAdView {
    boolean dispatchKeyEvent(KeyEvent event);

    void showPlayer(BootAdBean bootAdBean, ViewGroup parent, Context context);

    void showImageView(BootAdBean bootAdBean, ViewGroup parent, Context context);

    void showPressUpKeyTip();

    void reset();
}
