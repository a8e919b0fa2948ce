/*
 * Four boolean callbacks, one for each edge: left, right, top, bottom.
 */
package com.cyvenor.tv.sdk.recyclerview;

/**
 * RecyclerView 边界回调
 *
 */
public interface IBorderListener {
	boolean onLeftBorder();

	boolean onRightBorder();

	boolean onTopBorder();

	boolean onBottomBorder();
}
