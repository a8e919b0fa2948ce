/*
 * Holds the views of one list row: its text, playing flag, root layout and corner tag. They are
 * looked up once from the inflated row, so an adapter can rebind them through the getters without
 * calling findViewById again.
 */
package com.cyvenor.tv.sdk.templateview.View.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvenor.tv.lib.baseview.ScaleLinearLayout;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.lib.baseview.ScaleView;
import com.cyvenor.tv.sdk.templateview.R;
import com.cyvenor.tv.sdk.templateview.View.ShapeTextView;

public class SeirseViewHolder extends RecyclerView.ViewHolder {
    private ScaleTextView mTextView;
    private ScaleView mPlayingFlag;
    private ScaleLinearLayout mItemLayout;
    private ShapeTextView mItemCorner;

    /**
     * Each cast throws ClassCastException if the layout puts a view of another type at that id. An
     * id missing from the layout leaves its field null.
     */
    public SeirseViewHolder(View view) {
        super(view);
        mTextView = (ScaleTextView) view.findViewById(R.id.sdk_templeteview_item_text);
        mPlayingFlag = (ScaleView) view.findViewById(R.id.sdk_templeteview_playing_flag);
        mItemLayout = (ScaleLinearLayout) view.findViewById(R.id.sdk_templeteview_item_root);
        mItemCorner = (ShapeTextView) view.findViewById(R.id.sdk_templatebiew_vip_tag);
    }

    public ScaleTextView getTextView() {
        return mTextView;
    }

    public ScaleView getPlayingFlag() {
        return mPlayingFlag;
    }

    public ScaleLinearLayout getItemLayout() {
        return mItemLayout;
    }

    public ShapeTextView getItemCorner() {
        return mItemCorner;
    }
}
