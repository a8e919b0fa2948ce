/*
 * Looks up and keeps the image cell and the numbered cell inside one list item view, so the
 * adapter can reuse them without searching again.
 */
package com.cyvenor.tv.detail.ui.adapter;

import android.view.View;

import com.cyvenor.tv.detail.R;
import com.cyvenor.tv.detail.ui.widget.DetailItemView;
import com.cyvenor.tv.detail.ui.widget.DetailNumItemView;

public class DetailUIItemHolder {
    private DetailItemView imgItemView;
    private DetailNumItemView numItemVIew;

    DetailUIItemHolder(View itemView) {
        // With a null view, both fields stay null, and the adapter's bind methods then return
        // early.
        if (itemView != null) {
            imgItemView = (DetailItemView) itemView.findViewById(R.id.element_view);
            numItemVIew = (DetailNumItemView) itemView.findViewById(R.id.num_element_view);
        }
    }

    public DetailItemView getImgItemView() {
        return imgItemView;
    }

    public DetailNumItemView getNumItemVIew() {
        return numItemVIew;
    }
}
