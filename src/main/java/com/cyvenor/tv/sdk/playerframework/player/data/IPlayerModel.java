package com.cyvenor.tv.sdk.playerframework.player.data;

/**
 * @Title: IPlayerModel.java
 * @Description: 播放视频的数据接口
 */
public interface IPlayerModel extends IBasicVideoModel {

    /**
     * These identifiers extend the basic url, length and start position.
     */
    public int getClipId();

    public int getPartId();

    public int getPllid();
}
