/*
 * Supplies the focus drawables, focus color, stroke size, loading view and style type that one
 * search focus style uses.
 */
package com.cyvenor.tv.search.factory;

import android.content.Context;
import android.view.View;

public interface IFocusUI {

    int getFocusType();

    int getKeyBoardItemSelector();

    int getT9LayerItemSelector();

    int getSuggestItemSelector();

    int getResultItemFocusColor();

    int getResultItemFocusStrokeSize();

    View getLoadView(Context context);
}
