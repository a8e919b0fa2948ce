/*
 * Plays one startup video ad: init sets up the layouts and listeners, startPlay opens a URL, the
 * two getters report whole seconds, and reset releases the player.
 */
package com.cyvenor.tv.sdk.ad.boot;

import android.content.Context;
import android.view.ViewGroup;

import com.cyvenor.tv.sdk.ad.api.BootAdEventListener;
import com.cyvenor.tv.sdk.ad.http.model.BootAdBean;
import com.cyvenor.tv.sdk.ad.report.BootAdReportEventListener;

public interface IBootAdPlayer {

    void init(ViewGroup playerLayout, ViewGroup playerFloatLayout,
            BootAdReportEventListener reportEventListener, BootAdEventListener playerListener);

    void startPlay(String videoUrl, int videoPlayPos, BootAdBean bean, Context context);

    int getCurTimeInSeconds();

    int getTotalTimeInSeconds();

    void reset();
}
