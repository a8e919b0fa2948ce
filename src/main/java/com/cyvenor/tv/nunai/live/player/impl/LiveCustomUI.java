/*
 * Builds views for the player framework: no playback or loading view is supplied, the buffer view
 * is the given layout itself, and the menu is inflated from this module's layout.
 */
package com.cyvenor.tv.nunai.live.player.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomUI;

public class LiveCustomUI implements ICustomUI {

    @Override
    public View buildPlayBackView(RelativeLayout rl) {
        return null;
    }


    @Override
    public View buildLoadingView(RelativeLayout rl) {
        return null;
    }

    @Override
    public View buildBufferView(RelativeLayout rl) {
        return rl;
    }

    /**
     * Inflated with the application context and no parent, so the passed layout is unused and the
     * root's XML layout attributes are not applied; the caller must attach the view itself.
     */
    @Override
    public View buildMenuView(RelativeLayout rl) {
        Context mContext = ContextProvider.getApplicationContext();
        return LayoutInflater.from(mContext).inflate(R.layout.ottlive_os_menu_layout, null);
    }

}
