package com.cyvenor.tv.sdk.playerframework.player.data;

import java.io.Serializable;

/**
 * Serializable so a model can be passed between components or saved as a whole; implementations
 * need serializable fields.
 */
public interface IBasicVideoModel
        extends Serializable
{

    /**
     * 获取播放地址
     * 
     * @return
     */
    public String getPlayUrl();

    /**
     * 获取需要播放的时长
     * 
     * @return
     */
    public int getPlayLength();

    /**
     * 获取当前需要播放的开始位置
     * 
     * @return
     */
    public int getVideoPlayTime();

    /**
     * Redeclared so the contract lists toString; Object already supplies a default.
     */
    @Override
    public String toString();

}
