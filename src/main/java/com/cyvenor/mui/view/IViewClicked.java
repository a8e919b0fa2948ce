/*
 * Callback that reports whether a RecyclerView item view, given its data and indices, counts as
 * clicked.
 */
package com.cyvenor.mui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface IViewClicked<D> {
    boolean isClicked(View view, RecyclerView recyclerView, D data, int dataIndex, int position);
}
