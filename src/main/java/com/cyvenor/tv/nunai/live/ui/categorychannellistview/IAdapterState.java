/*
 * Records whether an adapter's list was last switched into focus.
 */
package com.cyvenor.tv.nunai.live.ui.categorychannellistview;

public interface IAdapterState {
    void setRecyclerViewChecked(boolean checked);
    boolean isRecyclerViewChecked();
}
