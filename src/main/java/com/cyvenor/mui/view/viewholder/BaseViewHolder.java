/*
 * Abstract RecyclerView holder typed by its item data. It splits a full bind from a lighter update
 * and keeps an item-click listener for subclasses to fire.
 */
package com.cyvenor.mui.view.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvenor.mui.view.OnRecyclerViewItemClickListener;

public abstract class BaseViewHolder<D> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBindView(RecyclerView sourceRecycleView, D data, int position, int count);

    /**
     * In the shown subclasses this refreshes content without calling the base onBindView, so
     * listeners installed earlier keep their old captured data.
     */
    public abstract void onUpdateView(RecyclerView sourceRecycleView, D data, int position, int count);

    /**
     * 设置ItemView 点击监听事件
     * @param onItemClickListener 监听事件
     */
    protected OnRecyclerViewItemClickListener onItemClickListener;
    /**
     * ItemFocusedBaseViewHolder reads the field at click time, so setting it after binding still
     * takes effect.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Empty default hooks; subclasses override only the ones they need.
     */
    public void onViewDetachedFromWindow() {
    }

    public void onDetachedFromRecyclerView() {
    }

    public void onViewRecycled() {
    }

    public void onViewAttachedToWindow() {
    }

    public void onAttachedToRecyclerView() {
    }

    public void onFailedToRecycleView() {
    }
}
