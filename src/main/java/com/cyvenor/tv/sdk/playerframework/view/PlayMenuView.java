/*
 * Menu overlay for the player that hands the player, resources, info model and data saver to a
 * MenuViewController created in init. Scaling requests reach the player through the
 * ControlDispatcher defined here, which forwards them to the player's adjust call. init must be
 * called before setOnMenuEventListener, otherwise the listener is dropped. The view consumes every
 * key event it receives.
 */
package com.cyvenor.tv.sdk.playerframework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.cyvenor.tv.lib.baseview.ScaleRelativeLayout;
import com.cyvenor.tv.lib.coreplayer.api.ICorePlayer;
import com.cyvenor.tv.lib.coreplayer.util.AdjustType;
import com.cyvenor.tv.sdk.playerframework.base.DataSaver;
import com.cyvenor.tv.sdk.playerframework.base.VideoViewEventListener;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomInfoModel;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomResources;
import com.cyvenor.tv.sdk.playerframework.ui.MenuViewController;

public class PlayMenuView extends ScaleRelativeLayout {
    private MenuViewController mMenuViewController;
    private ICorePlayer mPlayer;
    /**
     * Forwards a scaling change to the given player and does nothing when that player is null.
     */
    private final ControlDispatcher mControlDispatcher = new ControlDispatcher() {

        @Override
        public void dispatchSwitchScaling(ICorePlayer player, AdjustType type) {
            if (null != player) {
                player.adjust(type);
            }
        }
    };

    public PlayMenuView(Context context) {
        super(context);
    }

    public PlayMenuView(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    public PlayMenuView(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
    }

    public void init(ICorePlayer player, ICustomResources customResources, ICustomInfoModel customInfoModel, DataSaver dataSaver) {
        mPlayer = player;
        // Each call builds a new controller, replacing any earlier one.
        mMenuViewController = new MenuViewController(this, player, dataSaver, customResources, customInfoModel, mControlDispatcher);
    }

    public void setOnMenuEventListener(VideoViewEventListener listener) {
        if (mMenuViewController != null) {
            mMenuViewController.setOnMenuEventListener(listener);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Children still get the event through the superclass, but true is returned whatever they
        // did, so the event is always reported as handled to the parent.
        super.dispatchKeyEvent(event);
        return true;
    }

    /**
     * Callback type for switching a player's picture scaling; the instance above implements it
     * with ICorePlayer.adjust.
     */
    public interface ControlDispatcher {
        void dispatchSwitchScaling(ICorePlayer player, AdjustType scaling);
    }
}
