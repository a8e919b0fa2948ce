/*
 * Callback that receives a clicked item's data and its position.
 */
package com.cyvenor.setting.view;

public interface OnRecyclerViewItemClickListener<D> {
	void onItemClick(D data, int position);
}
