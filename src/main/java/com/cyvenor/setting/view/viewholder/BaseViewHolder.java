package com.cyvenor.setting.view.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvenor.setting.view.OnRecyclerViewItemClickListener;

/**
 * 主要用于RecycleView的adapter中，并且可以为View设置数据和监听事件。
 * 各子类需要在自定义的ViewHolder中覆盖必要的基类方法。
 * 其子类需要在各自的ViewHolder的构造函数中获取布局中的子View
 */
public abstract class BaseViewHolder<D> extends RecyclerView.ViewHolder {


    protected OnRecyclerViewItemClickListener onItemClickListener;

    /**
     * Can be set after binding; a null listener means ItemFocusedBaseViewHolder skips the external
     * click callback.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public BaseViewHolder(View itemView) {
        // D is the item type that onBindView and onUpdateView receive, together with the position
        // and the list size.
        super(itemView);
    }

    /**
     * 更新UI显示
     *
     * @param sourceRecycleView 数据源
     * @param data        数据
     * @param position    索引
     */
    public abstract void onUpdateView(RecyclerView sourceRecycleView, D data, int position, int size);

    /**
     * 当ViewHolder开始绑定数据时调用
     *
     * @param sourceRecycleView 数据源
     * @param data                数据
     * @param position            索引
     */
    public abstract void onBindView(RecyclerView sourceRecycleView, D data, int position, int size);

    /**
     * Called when the item view has been detached from its window. Does nothing by default.
     */
    public void onViewDetachedFromWindow() {

    }

    /**
     * Called when the adapter is no longer attached to a RecyclerView. Does nothing by default.
     */
    public void onDetachedFromRecyclerView() {

    }


    /**
     * Called when the item view has been recycled. Does nothing by default.
     */
    public void onViewRecycled() {

    }

    /**
     * Called when the item view has been attached to a window. Does nothing by default.
     */

    public void onViewAttachedToWindow() {

    }

    /**
     * Called when the adapter has been attached to a RecyclerView. Does nothing by default.
     */

    public void onAttachedToRecyclerView() {

    }

    /**
     * Called when the item view could not be recycled due to its transient state.
     * Does nothing by default.
     */

    public void onFailedToRecycleView() {

    }


}
