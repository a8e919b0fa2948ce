/*
 * Shows an item as a bare image. The core image view itself becomes the item's view, and binding
 * data only loads the data source's icon resource into it.
 */
package com.cyvenor.tv.sdk.templateview.component.item;

import com.cyvenor.tv.sdk.templateview.component.Item;
import com.cyvenor.tv.sdk.templateview.data.OnItemClick;

/**
 * 基本Item(纯图片显示)
 */

public class SimpleImageItem extends Item {

    public SimpleImageItem(int itemType, OnItemClick click) {
        super(itemType, click);
    }

    @Override
    protected void setData() {
        mCoreImageView.setImageResource(getDataSource().getIconRes());
    }

    @Override
    protected String getLogTag() {
        return SimpleImageItem.class.getSimpleName();
    }

    @Override
    protected void initViewComponent() {
        mView = mCoreImageView;
    }
}
