package com.cyvenor.tv.lib.coreplayer.config;

import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.lib.coreplayer.api.IPlayConfig;
import com.cyvenor.tv.lib.coreplayer.core.model.PlayerInfo;
import com.cyvenor.tv.lib.coreplayer.util.AdjustType;
import com.cyvenor.tv.lib.coreplayer.util.CommonConstants;

/**
 * 默认播放配置：播放器类型、渲染视图、软解与 P2P 开关取自服务端配置。
 */
public class DefaultPlayConfig implements IPlayConfig {
    /** 默认首帧超时 */
    private static final int DEFAULT_PLAYER_TIMEOUT = 30 * 1000;

    private PlayerInfo mPlayerInfo;
    private AdjustType mAdjustType;

    @Override
    public PlayerViewType getViewType() {
        return ServerSideConfigs.isTextureViewEnable() ? PlayerViewType.TYPE_TEXTURE_VIEW : PlayerViewType.TYPE_SURFACE_VIEW;
    }

    @Override
    public PlayerType getPlayerType() {
        return ServerSideConfigs.isSelfPlayerEnable() ? PlayerType.PLAYER_TYPE_SELF : PlayerType.PLAYER_TYPE_SYSTEM;
    }

    /** 按影片类型取点播、直播或轮播的 P2P 开关 */
    @Override
    public boolean isUseP2p() {
        CommonConstants.VideoType type = mPlayerInfo != null ? mPlayerInfo.getVideoType() : null;
        if (type == CommonConstants.VideoType.VOD) {
            return ServerSideConfigs.isVodP2PEnable();
        } else if (type == CommonConstants.VideoType.LIVE) {
            return ServerSideConfigs.isLiveP2PEnable();
        } else if (type == CommonConstants.VideoType.CAROUSEL) {
            return ServerSideConfigs.isCarouselP2PEnable();
        }
        return false;
    }

    @Override
    public boolean isUseDrm() {
        return false;
    }

    @Override
    public int getPlayerTimeout() {
        return DEFAULT_PLAYER_TIMEOUT;
    }

    @Override
    public boolean canUseChangePlayer() {
        return true;
    }

    @Override
    public boolean isSoft() {
        return ServerSideConfigs.isSoftPlayEnable();
    }

    @Override
    public void setPlayerInfo(PlayerInfo info) {
        mPlayerInfo = info;
    }

    @Override
    public void setAdjustType(AdjustType type) {
        mAdjustType = type;
    }

    @Override
    public AdjustType getAdjustType() {
        return mAdjustType;
    }
}
