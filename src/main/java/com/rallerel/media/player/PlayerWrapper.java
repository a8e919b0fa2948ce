package com.rallerel.media.player;

/**
 * 精准模式下包装非 ffmpeg 播放器，原生调用经 getRealPlayer 取到内部播放器。
 */
public class PlayerWrapper extends DelegatePlayer {

    public PlayerWrapper(MediaPlayerCore realPlayer) {
        super(realPlayer);
    }
}
