/*
 * An event carrying one ChannelsBean from a category channel list, returned by the narrowed
 * getData.
 */
package com.cyvenor.tv.nunai.live.data.model.eventModel;

import com.cyvenor.tv.base.core.bean.MessageEvent;
import com.cyvenor.tv.nunai.live.data.model.CategoryChannelListModel;

/**
 * 展示Station的event
 */
public class StationShowEvent extends MessageEvent {

    /**
     * The nested type is reached through CategoryChannelListModel.CategoryBean; the field is null
     * until setData runs.
     */
    private CategoryChannelListModel.CategoryBean.ChannelsBean mChannelsBean;

    @Override
    public CategoryChannelListModel.CategoryBean.ChannelsBean getData() {
        return mChannelsBean;
    }

    public void setData(CategoryChannelListModel.CategoryBean.ChannelsBean event) {
        this.mChannelsBean = event;
    }
}
