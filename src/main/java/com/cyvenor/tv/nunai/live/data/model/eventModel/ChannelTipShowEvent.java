/*
 * An event carrying the VideoInfoModel for a channel tip; getData is narrowed to that type and
 * returns null until setData is called.
 */
package com.cyvenor.tv.nunai.live.data.model.eventModel;

import com.cyvenor.tv.base.core.bean.MessageEvent;
import com.cyvenor.tv.nunai.live.data.model.VideoInfoModel;

/**
 * 展示ChannelTip的event
 */
public class ChannelTipShowEvent extends MessageEvent {

    private VideoInfoModel mVideoInfoModel;

    @Override
    public VideoInfoModel getData() {
        return mVideoInfoModel;
    }

    public void setData(VideoInfoModel videoInfoModel) {
        this.mVideoInfoModel = videoInfoModel;
    }
}
