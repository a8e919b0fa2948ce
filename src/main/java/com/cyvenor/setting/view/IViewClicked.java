/*
 * Click callback for a RecyclerView item, given its adapter, position and type.
 */
package com.cyvenor.setting.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface IViewClicked<D> {
	boolean isClicked(View form_view, RecyclerView parent, D adapter, int adapter_pos, int type);
}
