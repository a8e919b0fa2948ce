package com.cyvenor.tv.sdk.playerframework;

import com.cyvenor.tv.lib.coreplayer.core.CorePlayerImpl;
import com.cyvenor.tv.sdk.playerframework.base.IPlayerVideoView;
import com.cyvenor.tv.sdk.playerframework.ui.ViewControllerImpl;

/**
 * 播放器创建入口
 */
public class PlayerFactory {
    private static final PlayerFactory sInstance = new PlayerFactory();

    private PlayerFactory() {
    }

    public static PlayerFactory getInstance() {
        return sInstance;
    }

    /**
     * 创建带界面的播放器：底层播放器 CorePlayerImpl 与界面控制 ViewControllerImpl
     */
    public IPlayerVideoView createVideoView() {
        return new PlayerVideoViewImpl(new CorePlayerImpl(), new ViewControllerImpl());
    }
}
