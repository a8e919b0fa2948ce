package com.cyvenor.tv.lib.coreplayer.api;

import com.cyvenor.tv.lib.coreplayer.core.model.PlayerInfo;
import com.cyvenor.tv.lib.coreplayer.util.AdjustType;

/**
 * 播放配置
 */
public interface IPlayConfig {

    enum PlayerType {
        PLAYER_TYPE_SYSTEM,
        PLAYER_TYPE_SELF
    }

    enum PlayerViewType {
        TYPE_SURFACE_VIEW,
        TYPE_TEXTURE_VIEW
    }

    PlayerViewType getViewType();

    PlayerType getPlayerType();

    boolean isUseP2p();

    boolean isUseDrm();

    /** 打开后等待首帧的超时（毫秒），0 为不限 */
    int getPlayerTimeout();

    /** 出错时是否允许换另一种播放器重试 */
    boolean canUseChangePlayer();

    /** 自有播放器是否软解 */
    boolean isSoft();

    void setPlayerInfo(PlayerInfo info);

    void setAdjustType(AdjustType type);

    AdjustType getAdjustType();
}
