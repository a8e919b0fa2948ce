package com.cyvenor.tv.sdk.templateview.section;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

/**
 * One group of rows in a sectioned list: an optional header followed by content items, each laid
 * out in getColumnCount() columns.
 */
public abstract class Section {

    protected Context mContext;
    private boolean mHasHeader;

    /**
     * 分组的构造方法
     *
     * @param context 上下文
     */
    public Section(@NonNull Context context) {
        this.mContext = context;
    }

    /**
     * Section是否有头部
     *
     * @return true 有头部 false 没有头部
     */
    public final boolean hasHeader() {
        // When true, adapter position 0 of this section is the header and content indexes start at
        // the next position.
        return mHasHeader;
    }

    /**
     * 设置是否有头部
     *
     * @param hasHeader true 有头部 false 没有头部
     */
    protected void setHasHeader(boolean hasHeader) {
        this.mHasHeader = hasHeader;
    }

    /**
     * 获取内容部分的列数
     *
     * @return 内容部分的列数
     */
    public abstract int getColumnCount();

    /**
     * 返回Section的item总数
     *
     * @return item总数 如果有section头部部分，返回值第一个为头部
     */
    public final int getSectionItemsTotal() {
        int contentItemsTotal = getContentItemsTotal();
        // Example: a header with 6 content items gives 7 adapter positions; without a header it
        // gives 6.
        return (mHasHeader ? 1 : 0) + contentItemsTotal;
    }

    /**
     * 获取内容item部分的总数
     *
     * @return item总数
     */
    public abstract int getContentItemsTotal();

    /**
     * 返回内容部分某个位置上的布局类型
     *
     * @param position 位置
     * @return 相应位置上布局类型
     */
    public abstract int getItemViewType(int position);

    //==============ViewHolder相关方法================
    /**
     * RecycleView对应的ViewHolder中bind数据
     *
     * @param holder           ViewHolder
     * @param positionInSection Section中的位置
     */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int positionInSection);

    /**
     * Section的头部填充数据
     *
     * @param holder ViewHolder
     */
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    /**
     * 给每一个item设置间距
     *
     * @param position item的位置
     * @param rect     返回需要设置的item的间距
     */
    public abstract void getItemOffsets(int position, @NonNull Rect rect);
}
