package com.rallerel.media.player.track;

/**
 * 轨道信息
 */
public interface ITrackInfo {
    String describe();
}
