/*
 * Base holder for TvRecyclerView items: subclasses must react to gaining and losing focus. They
 * get a long-press handler only through the package-private setter.
 */
package com.cyvenor.tv.sdk.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class TvRecyclerViewHolder extends RecyclerView.ViewHolder {

    protected TvLongPressHandler mLongPressHandler;

    public TvRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 没被调用之前 mLongPressHandler 为空
     * 被调用了 才正常
     */
    void setLongPressHandler(TvLongPressHandler longPressHandler) {
        // Only code in this package can call this; repeated calls replace the previous handler.
        mLongPressHandler = longPressHandler;
    }

    /**
     * 用于处理 item 失去焦点的回调
     */
    public abstract void focusOut();

    /**
     * 用于item 获得焦点的回调
     */
    public abstract void focusIn();
}
