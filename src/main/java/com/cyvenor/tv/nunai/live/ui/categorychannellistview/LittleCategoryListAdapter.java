/*
 * Adapts a list of categories into single-title rows for the compact live panel. Each bound row
 * takes its title text from the category name and its color from a shared checked flag set through
 * setRecyclerViewChecked, so a change to that flag shows only on rows bound afterwards. Focus
 * callbacks on each holder switch the title between two pixel sizes. The enlargement is delayed
 * during a long press, so rows passed over quickly are not resized.
 */
package com.cyvenor.tv.nunai.live.ui.categorychannellistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.nunai.live.data.model.CategoryChannelListModel;
import com.cyvenor.tv.nunai.live.utils.DataUtils;
import com.cyvenor.tv.sdk.recyclerview.TvRecyclerAdapter;
import com.cyvenor.tv.sdk.recyclerview.TvRecyclerViewHolder;

import java.util.List;

/**
 * 小列表(直播缩小版)
 */
public class LittleCategoryListAdapter extends TvRecyclerAdapter<LittleCategoryListAdapter.CategoryViewHolder,
        CategoryChannelListModel.CategoryBean> implements IAdapterState {

    // 标题变色规则
    private int mSelectedColor; // 被选中的标题颜色
    private int mNormalColor;   // 默认标题颜色

    /**
     * Pixel sizes read from dimension resources and applied in pixel units by focusIn and
     * focusOut, so no further unit conversion happens.
     */
    private int mSelectedSize;
    private int mNormalSize;

    // 长按翻页按键优化
    protected static final int DELAY_TIME = 50;

    /**
     * Whether this list is the checked one; it is read only at bind time to choose the selected or
     * normal title color.
     */
    private boolean mChecked;

    public LittleCategoryListAdapter(Context context, List<CategoryChannelListModel.CategoryBean> dataList) {
        super(context, dataList);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // 获取标题变色颜色
        mSelectedColor = mContext.getResources().getColor(R.color.ottlive_white);
        mNormalColor = mContext.getResources().getColor(R.color.ottlive_shallow_white);

        // 获取标题大小
        mSelectedSize = mContext.getResources().getDimensionPixelSize(R.dimen.ottlive_little_category_focused_text_size);
        mNormalSize = mContext.getResources().getDimensionPixelSize(R.dimen.ottlive_little_category_text_size);
    }

    @Override
    protected void onBindBaseViewHolder(CategoryViewHolder holder, int position) {
        // A position past the list end or a null entry returns early, so the recycled row keeps
        // whatever it last showed.
        if (mDataList == null || mDataList.size() <= position) {
            return;
        }
        CategoryChannelListModel.CategoryBean data = mDataList.get(position);
        if (data == null) {
            return;
        }

        String categoryTitle = data.getName();
        if (mChecked) {
            holder.mCategoryTitleSTV.setTextColor(mSelectedColor);
        } else {
            holder.mCategoryTitleSTV.setTextColor(mNormalColor);
        }

        holder.mCategoryTitleSTV.setText(DataUtils.nullToEmptyStr((categoryTitle)));
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(mInflate.inflate(R.layout.ottlive_item_little_category, parent, false));
    }

    public class CategoryViewHolder extends TvRecyclerViewHolder implements IColorChange {
        ScaleTextView mCategoryTitleSTV;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            mCategoryTitleSTV = itemView.findViewById(R.id.ottlive_category_title_stv);
        }

        /**
         * The enlarge step is kept as one instance so it can be posted and later cancelled by the
         * same reference.
         */
        private Runnable mFocusInTrigger = new Runnable() {
            @Override
            public void run() {
                // 标题字号
                mCategoryTitleSTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSelectedSize);
            }
        };

        @Override
        public void focusIn() {
            // Cancels any enlargement still pending, so repeated focus changes never stack posted
            // runs.
            itemView.removeCallbacks(mFocusInTrigger);
            // 长按翻页延时动画
            if (mLongPressHandler != null && mLongPressHandler.isLongPress()) {
                // During a long press the resize waits DELAY_TIME (50 ms); if focus moves on
                // within that time, focusOut removes it and the row never grows.
                itemView.postDelayed(mFocusInTrigger, DELAY_TIME);
            } else {
                mFocusInTrigger.run();
            }
        }

        @Override
        public void focusOut() {
            // Removing the pending run before shrinking stops a late enlargement from undoing the
            // loss of focus.
            itemView.removeCallbacks(mFocusInTrigger);
            // 标题字号
            mCategoryTitleSTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalSize);
        }

        @Override
        public TextView getColorChangeTextView() {
            return mCategoryTitleSTV;
        }
    }

    @Override
    public boolean isRecyclerViewChecked() {
        return mChecked;
    }

    @Override
    public void setRecyclerViewChecked(boolean checked) {
        mChecked = checked;
    }
}
