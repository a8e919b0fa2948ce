/*
 * Player settings for splash video, overriding DefaultPlayConfig. It turns off P2P and DRM,
 * returns false from isSoft, and picks the system player drawn on a SurfaceView.
 */
package com.cyvenor.tv.contentDesktop.core.toolbox;

import com.cyvenor.tv.lib.coreplayer.api.IPlayConfig;
import com.cyvenor.tv.lib.coreplayer.config.DefaultPlayConfig;
import com.cyvenor.tv.lib.coreplayer.util.AdjustType;

public class SplashPlayConfig extends DefaultPlayConfig {
    @Override
    public boolean isUseP2p() {
        return false;
    }

    @Override
    public boolean isUseDrm() {
        return false;
    }

    @Override
    public IPlayConfig.PlayerType getPlayerType() {
        return IPlayConfig.PlayerType.PLAYER_TYPE_SYSTEM;
    }


    @Override
    public IPlayConfig.PlayerViewType getViewType() {
        return IPlayConfig.PlayerViewType.TYPE_SURFACE_VIEW;
    }

    @Override
    public boolean isSoft() {
        return false;
    }

    @Override
    public AdjustType getAdjustType() {
        // The null adjust type and zero timeout are handed to the player library as they are, and
        // it decides how to treat them.
        return null;
    }

    @Override
    public int getPlayerTimeout() {
        return 0;
    }
}
