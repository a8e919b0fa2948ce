/*
 * An event carrying a category channel list through its own getCurrentModel accessor rather than
 * an overridden getData.
 */
package com.cyvenor.tv.nunai.live.data.model.eventModel;

import com.cyvenor.tv.base.core.bean.MessageEvent;
import com.cyvenor.tv.nunai.live.data.model.CategoryChannelListModel;

public class AssetsUpdateEvent extends MessageEvent{

    /**
     * Null until setCurrentModel runs.
     */
    private CategoryChannelListModel mCurrentModel;

    public CategoryChannelListModel getCurrentModel() {
        return mCurrentModel;
    }

    public void setCurrentModel(CategoryChannelListModel model) {
        mCurrentModel = model;
    }
}
