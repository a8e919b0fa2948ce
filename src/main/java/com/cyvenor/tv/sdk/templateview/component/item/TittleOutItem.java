/*
 * Builds an item whose title sits outside its image, using a TittOutView sized from the item data.
 * Once the view is made, its inner image view becomes the core image view. setData then pushes
 * padding style, title, corner badge and description into that view. It also marks the item as
 * wanting focus while its data is playing, which forceFocus reports.
 */
package com.cyvenor.tv.sdk.templateview.component.item;

import com.cyvenor.tv.sdk.templateview.View.TittOutView;
import com.cyvenor.tv.sdk.templateview.component.Item;
import com.cyvenor.tv.sdk.templateview.data.OnItemClick;

/**
 * 标题外置的Item
 */
public class TittleOutItem extends Item {
    private static final String TAG = "TittleOutItem";
    /**
     * Set when the bound data is playing and cleared on each rebind otherwise, so only a playing
     * item asks for focus.
     */
    private boolean mFoceFocus = false;

    public TittleOutItem(int itemType, OnItemClick click) {
        super(itemType, click);
    }

    @Override
    protected void initViewComponent() {
        // Width and height are read from mItemData, so the data must be bound before the view is
        // built.
        mView = new TittOutView(mContext, mItemData.getWidth(), mItemData.getHeight());
        mView.setFocusable(true);
        mView.setClickable(true);
        mCoreImageView = ((TittOutView) mView).getImageView();
    }

    @Override
    protected void setData() {
        // With no data bound, nothing is pushed to the view and the focus flag keeps its last
        // value.
        if (null != mItemData) {
            TittOutView tittOutView = (TittOutView) mView;
            // Padding follows the item's UI style, such as landscape or portrait.
            tittOutView.setItemPaddings(mItemData.getItemType());
            tittOutView.setTittle(mItemData.getTitle());
            tittOutView.addCorner(mItemData.getItemCorner());
            tittOutView.setDescription(mItemData.getDescirption());
            mFoceFocus = false;
            if (mItemData.isPlaying()) {
                tittOutView.showPlayingTips();
                mFoceFocus = true;
            }
        }

    }

    @Override
    public Object updateUI() {
        return super.updateUI();
    }


    @Override
    protected String getLogTag() {
        return TittleOutItem.class.getSimpleName();
    }

    @Override
    public boolean forceFocus() {
        return mFoceFocus;
    }


}
