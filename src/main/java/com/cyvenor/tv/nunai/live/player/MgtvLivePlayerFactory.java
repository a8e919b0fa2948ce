/*
 * Maps a player name to a new live player, returned through the IMgtvVideoPlayer interface. Each
 * call builds a fresh instance, and any name other than the two constants falls back to the
 * carousel player.
 */
package com.cyvenor.tv.nunai.live.player;

import com.cyvenor.tv.sdk.playerframework.player.IMgtvVideoPlayer;

/**
 * 播放器工厂类.
 */
public class MgtvLivePlayerFactory {
    /**
     * 轮播台直播播放器.
     */
    public static final String MGTV_CAROUSEL_LIVE_PLAYER_V1 = "mgtv_carousel_live_player_v1.0";
    /**
     * 合作专区直播播放器.
     */
    public static final String MGTV_ACTIVITY_LIVE_PLAYER_V1 = "mgtv_activity_live_player_v1.0";

    /**
     * 私有构造，禁止实例化.
     */
    private MgtvLivePlayerFactory() {
    }

    /**
     * 创建相应的播放器.
     *
     * @param playerInstance 播放器的名称
     * @return 对应的播放器，未知名称时返回轮播台直播播放器
     */
    public static IMgtvVideoPlayer createPlayer(String playerInstance) {
        BaseAbsLivePlayer player;
        // The name must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (playerInstance) {
            case MGTV_CAROUSEL_LIVE_PLAYER_V1:
                player = new CarouselLivePlayer();
                break;
            case MGTV_ACTIVITY_LIVE_PLAYER_V1:
                player = new ActivityLivePlayer();
                break;
            default:
                player = new CarouselLivePlayer();
                break;
        }
        return player;
    }
}
