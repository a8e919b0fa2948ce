/*
 * Defines what a live-player overlay must provide so a controller can attach its view, hide or
 * refresh it, and pass it keys.
 */
package com.cyvenor.tv.nunai.live.ui.overlay;

import android.view.KeyEvent;
import android.view.View;

public interface ILivePopupView {

    View getView();

    void hide(boolean animation);

    void refresh();

    boolean isTopView();

    boolean isInterceptKeyEvent(KeyEvent keyEvent);

    boolean isAffectedBySpecialKeyEvent();
}
