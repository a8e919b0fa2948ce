/*
 * Long-click callback for a RecyclerView item, given its adapter, position and type.
 */
package com.cyvenor.setting.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface IViewLongClicked<D> {
	boolean isLongClicked(View form_view, RecyclerView parent, D adapter, int adapter_pos, int type);
}
