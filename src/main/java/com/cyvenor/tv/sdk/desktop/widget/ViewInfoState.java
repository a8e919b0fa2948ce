/*
 * Holds the settings and callbacks shared by the list and all its rows: VerticalRecyclerView
 * creates one instance and passes it to each RowListView, and its setters write here.
 * animationFactor and hasRunAnimation let rows attached later join the enter animation at the
 * current fraction.
 */
package com.cyvenor.tv.sdk.desktop.widget;

import android.support.v7.widget.RecyclerView;

import com.cyvenor.tv.sdk.templateview.R;

public class ViewInfoState {

    public VerticalRecyclerView.OnItemSelectedListener mOnItemSelectedListener;

    public VerticalRecyclerView.OnItemClickListener mOnItemClickListener;

    public VerticalRecyclerView.OnItemDataBindHandler mOnItemDataBindHandler;

    public VerticalRecyclerView.OnRowHeadDataBindHandler mOnRowHeadDataBindHandler;

    public VerticalRecyclerView.RowAnimatorUpdateListener mRowAnimatorUpdateListener;

    boolean isDisplayPartVisibleItem = true;

    public LayoutAdapter mLayoutAdapter;

    int mLayoutResource = R.layout.sdk_templateview_row_item;
    int mHeadLayoutResource;

    int mItemShadowColor;

    public IKeyHandler mKeyHandler;

    RecyclerView.RecycledViewPool mRecyclerPool = new RecyclerView.RecycledViewPool();

    /**
     * When no option is set, rows use NORMAL display mode with shadows off.
     */
    DisplayOption option = new DisplayOption.Builder()
            .displayMode(DisplayOption.DisplayMode.NORMAL).showShadow(false).build();

    float animationFactor;
    boolean hasRunAnimation;

}
