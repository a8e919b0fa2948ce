package com.cyvenor.myapp.view.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base holder whose lifecycle hooks do nothing by default; subclasses override only the events
 * they need.
 */
public abstract class BaseViewHolder<D> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);

    }

    /**
     * Called for each bind; the data may be whatever the adapter passes for the position,
     * including null.
     */
    public abstract void onBindView(D data, int position);

    /**
     * Called when the RecyclerView is no longer using this Adapter
     */
    public void onDetachedFromRecyclerView() {

    }

    /**
     * Called when this ViewHolder is recycled
     */
    public void onViewRecycled() {

    }

    /**
     * Called when this ViewHolder is attached to a window
     */
    public void onViewAttachedToWindow() {

    }

    /**
     * Called when this ViewHolder is detached from a window
     */
    public void onDetachedFromWindow() {

    }

    /**
     * Called when this ViewHolder's Adapter is attached to a RecyclerView
     */
    public void onAttachedToRecyclerView() {

    }

    /**
     * Called when this ViewHolder fails to be recycled
     */
    public void onFailedToRecycleView() {

    }
}
