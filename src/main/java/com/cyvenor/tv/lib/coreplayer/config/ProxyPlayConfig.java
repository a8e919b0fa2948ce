package com.cyvenor.tv.lib.coreplayer.config;

import com.cyvenor.tv.lib.coreplayer.api.IPlayConfig;
import com.cyvenor.tv.lib.coreplayer.core.model.PlayerInfo;
import com.cyvenor.tv.lib.coreplayer.util.AdjustType;
import com.cyvenor.tv.lib.coreplayer.util.CorePlayerException;

/**
 * 包装调用方的播放配置；配置给不出播放器类型时以错误码 7000006 拒绝打开。
 */
public class ProxyPlayConfig implements IPlayConfig {
    private static final int ERROR_NO_PLAYER_TYPE = 7000006;

    private final IPlayConfig mConfig;

    public ProxyPlayConfig(IPlayConfig config) {
        mConfig = config;
    }

    @Override
    public PlayerViewType getViewType() {
        PlayerViewType type = mConfig.getViewType();
        return type == null ? PlayerViewType.TYPE_SURFACE_VIEW : type;
    }

    @Override
    public PlayerType getPlayerType() throws CorePlayerException {
        PlayerType type = mConfig.getPlayerType();
        if (type == null) {
            throw new CorePlayerException(ERROR_NO_PLAYER_TYPE, "no player type in " + mConfig.getClass().getName());
        }
        return type;
    }

    @Override
    public boolean isUseP2p() {
        return mConfig.isUseP2p();
    }

    @Override
    public boolean isUseDrm() {
        return mConfig.isUseDrm();
    }

    @Override
    public int getPlayerTimeout() {
        return mConfig.getPlayerTimeout();
    }

    @Override
    public boolean canUseChangePlayer() {
        return mConfig.canUseChangePlayer();
    }

    @Override
    public boolean isSoft() {
        return mConfig.isSoft();
    }

    @Override
    public void setPlayerInfo(PlayerInfo info) {
        mConfig.setPlayerInfo(info);
    }

    @Override
    public void setAdjustType(AdjustType type) {
        mConfig.setAdjustType(type);
    }

    @Override
    public AdjustType getAdjustType() {
        return mConfig.getAdjustType();
    }
}
