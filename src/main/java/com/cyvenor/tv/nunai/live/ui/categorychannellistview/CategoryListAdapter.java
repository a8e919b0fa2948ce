/*
 * Binds each category's name into a list item and enlarges the title text of the focused item,
 * restoring the normal size when focus leaves. Both text sizes are read from dimension resources
 * once, in the constructor. When the inherited long-press handler reports a held key, the
 * enlargement is posted with a short delay instead of running at once. If focus moves off the item
 * before that delay ends, the pending enlargement is cancelled.
 */
package com.cyvenor.tv.nunai.live.ui.categorychannellistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.nunai.live.data.model.CategoryChannelListModel;
import com.cyvenor.tv.nunai.live.utils.DataUtils;
import com.cyvenor.tv.sdk.recyclerview.TvRecyclerAdapter;
import com.cyvenor.tv.sdk.recyclerview.TvRecyclerViewHolder;

import java.util.List;

/**
 * 分类列表适配器
 */
public class CategoryListAdapter extends TvRecyclerAdapter<CategoryListAdapter.CategoryViewHolder, CategoryChannelListModel.CategoryBean> {

    /**
     * Delay in milliseconds before a focused title grows while a key is held down.
     */
    protected static final int DELAY_TIME = 50;

    /**
     * Pixel sizes for focused and normal titles; setTextSize uses COMPLEX_UNIT_PX, so they are
     * applied as raw pixels, not scaled again.
     */
    private int mSelectedSize;

    private int mNormalSize;

    public CategoryListAdapter(Context context, List<CategoryChannelListModel.CategoryBean> list) {
        super(context, list);
        init();
    }

    private void init() {
        mSelectedSize = mContext.getResources().getDimensionPixelSize(R.dimen.ottlive_category_focused_text_size);
        mNormalSize = mContext.getResources().getDimensionPixelSize(R.dimen.ottlive_category_text_size);
    }

    @Override
    protected void onBindBaseViewHolder(CategoryViewHolder holder, int position) {
        // A null list or a position past its end leaves the holder as it was; a null name is shown
        // as empty text.
        if (mDataList == null || mDataList.size() <= position) {
            return;
        }
        CategoryChannelListModel.CategoryBean categoryBean = mDataList.get(position);
        if (categoryBean == null) {
            return;
        }
        String categoryTitle = categoryBean.getName();
        holder.mCategoryTitleSTV.setText(DataUtils.nullToEmptyStr(categoryTitle));
    }


    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(mInflate.inflate(R.layout.ottlive_item_category, parent, false));
    }

    public class CategoryViewHolder extends TvRecyclerViewHolder {

        ScaleTextView mCategoryTitleSTV;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            mCategoryTitleSTV = (ScaleTextView) itemView.findViewById(R.id.ottlive_category_title_stv);
        }

        @Override
        public void focusIn() {
            // Removing any queued trigger first keeps at most one pending per item. When the key
            // is held long, the post runs 50 ms later, and a focusOut within that time removes it,
            // so the item stays at normal size.
            itemView.removeCallbacks(mFocusInTrigger);
            if (mLongPressHandler != null && mLongPressHandler.isLongPress()) {
                itemView.postDelayed(mFocusInTrigger, DELAY_TIME);
            } else {
                mFocusInTrigger.run();
            }
        }

        @Override
        public void focusOut() {
            itemView.removeCallbacks(mFocusInTrigger);
            mCategoryTitleSTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalSize);
        }

        /**
         * Kept as a single field so the same instance is given to postDelayed and removeCallbacks;
         * a new Runnable each time could not be cancelled.
         */
        private Runnable mFocusInTrigger = new Runnable() {
            @Override
            public void run() {
                mCategoryTitleSTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSelectedSize);
            }
        };
    }
}
