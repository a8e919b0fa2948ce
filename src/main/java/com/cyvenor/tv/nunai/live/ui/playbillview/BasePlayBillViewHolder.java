/*
 * Base holder for playbill rows. It scales its item view up through AnimHelper when focus arrives
 * and back down when focus leaves. While the inherited long-press handler reports a long press, it
 * uses a different scale call. Subclasses must implement onRecycled and can release their element
 * view and its loaded image through clear.
 */
package com.cyvenor.tv.nunai.live.ui.playbillview;

import android.view.View;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.tv.lib.baseview.element.UnionElementView;
import com.cyvenor.tv.nunai.live.utils.AnimHelper;
import com.cyvenor.tv.sdk.recyclerview.TvRecyclerViewHolder;

public abstract class BasePlayBillViewHolder extends TvRecyclerViewHolder {

    private int mItemCount;

    public BasePlayBillViewHolder(View itemView, int itemCount) {
        super(itemView);
        mItemCount = itemCount;

    }

    @Override
    public void focusIn() {
        startFocusedAnim(itemView);
    }

    @Override
    public void focusOut() {
        startFocusLostAnim(itemView);
    }

    /**
     * mLongPressHandler comes from the base holder and may be null. During a long press the
     * overload with an extra 0 argument is used; otherwise the two-argument form is used.
     */
    protected void startFocusedAnim(View view) {
        if (mLongPressHandler != null && mLongPressHandler.isLongPress()) {
            AnimHelper.startScaleAnim(view, true, 0);
        } else {
            AnimHelper.startScaleAnim(view, true);
        }
    }

    protected void startFocusLostAnim(View view) {
        if (mLongPressHandler != null && mLongPressHandler.isLongPress()) {
            AnimHelper.startScaleAnim(view, false, 0);
        } else {
            AnimHelper.startScaleAnim(view, false);
        }
    }


    protected void clear(UnionElementView view) {
        if (view != null) {
            view.clear();
            // ImageLoader may throw IllegalArgumentException here. It is printed and swallowed, so
            // recycling still finishes after the element itself has been cleared.
            try {
                ImageLoader.get().clear(view.getContext(), view);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    protected abstract void onRecycled();
}
