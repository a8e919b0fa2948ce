/*
 * Listener told which data item was clicked and at what position.
 */
package com.cyvenor.mui.view;

public interface OnRecyclerViewItemClickListener<D> {
	void onItemClick(D data, int position);

}
