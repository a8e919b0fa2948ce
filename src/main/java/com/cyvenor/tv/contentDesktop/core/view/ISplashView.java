package com.cyvenor.tv.contentDesktop.core.view;

/**
 * The splash view plays a URL, moves to the next splash and reports its focus position.
 */
public interface ISplashView {
    void onStartPlay(String url);

    void onSwitchNextSplash();

    int getFocusPosition();
}
