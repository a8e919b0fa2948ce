/*
 * Callback pair that reports, as booleans, a RecyclerView item view gaining and losing focus, each
 * given the view, its data and two indices.
 */
package com.cyvenor.mui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface IViewFocused<D> {

	boolean isFocused(View view, RecyclerView recyclerView, D data, int dataIndex, int position);

	boolean unFocused(View view, RecyclerView recyclerView, D data, int dataIndex, int position);

}
