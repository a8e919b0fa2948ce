/*
 * An event carrying a VideoInfoModel, with getData narrowed to that type; the model is null until
 * setData is called.
 */
package com.cyvenor.tv.nunai.live.data.model.eventModel;

import com.cyvenor.tv.base.core.bean.MessageEvent;
import com.cyvenor.tv.nunai.live.data.model.VideoInfoModel;

public class ChannelInfoShowEvent extends MessageEvent {

    private VideoInfoModel mVideoInfoModel;

    @Override
    public VideoInfoModel getData() {
        return mVideoInfoModel;
    }

    public void setData(VideoInfoModel videoInfoModel) {
        this.mVideoInfoModel = videoInfoModel;
    }
}
