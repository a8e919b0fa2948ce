/*
 * Turns an item view into a focus- and click-aware row. Each bind installs listeners that send
 * focus changes to the subclass's isFocused or unFocused and clicks to isClicked. Focus changes
 * also recolour any MgTypeFacesTextView inside the item, and clicks then notify the shared
 * item-click listener.
 */
package com.cyvenor.mui.view.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.mui.view.IViewClicked;
import com.cyvenor.mui.view.IViewFocused;
import com.cyvenor.mui.view.common.MgTypeFacesTextView;

/**
 * Description : Item ViewHolder
 */

public abstract class ItemFocusedBaseViewHolder<D> extends BaseViewHolder<D> implements IViewFocused<D>, IViewClicked<D> {

    private final String TAG = getClass().getSimpleName();

    public ItemFocusedBaseViewHolder(View itemView) {
        super(itemView);
        if (itemView != null) {
            itemView.setClickable(true);
        }
    }

    /**
     * The listeners capture data, position and count from this call, so they act on the values of
     * the latest bind, not of later onUpdateView calls.
     */
    @Override
    public void onBindView(final RecyclerView sourceRecycleView, final D data, final int position, final int count) {
        if (itemView != null) {
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        isFocused(v, sourceRecycleView, data, position, count);
                        setTextViewStyle(itemView, hasFocus);
                    } else {
                        unFocused(v, sourceRecycleView, data, position, count);
                        setTextViewStyle(itemView, hasFocus);
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isClicked(v, sourceRecycleView, data, position, count);

                    // Fires after isClicked whatever that returned; nothing happens here when no
                    // listener was set.
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(data, position);
                    }
                }
            });
        }
    }

    /**
     * Walks the view tree depth first. For itemView > LinearLayout > MgTypeFacesTextView, it
     * recurses into the nested layout and recolours its text view; itemView itself is never
     * tested.
     */
    private void setTextViewStyle(View itemView, boolean isFocused) {
        if (itemView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) itemView).getChildCount(); i++) {
                View view = ((ViewGroup) itemView).getChildAt(i);
                if (view instanceof MgTypeFacesTextView) {
                    ((MgTypeFacesTextView) view).setFocused(isFocused);
                } else if (view instanceof ViewGroup) {
                    setTextViewStyle(view, isFocused);
                }
            }
        }

    }
}
