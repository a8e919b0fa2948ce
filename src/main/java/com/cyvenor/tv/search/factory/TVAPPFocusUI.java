/*
 * Provides the TVAPP focus style: resource ids ending in _tvapp, an orange result focus color and
 * an MgtvLoadingView as the loading view.
 */
package com.cyvenor.tv.search.factory;

import android.content.Context;
import android.view.View;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.lib.function.view.MgtvLoadingView;
import com.cyvenor.tv.search.R;

public class TVAPPFocusUI implements IFocusUI {

    @Override
    public int getKeyBoardItemSelector() {
        return R.drawable.search_input_bg_keyboard_tvapp;
    }

    @Override
    public int getT9LayerItemSelector() {
        return R.drawable.search_input_bg_t9_layer_tvapp;
    }

    @Override
    public int getSuggestItemSelector() {
        return R.drawable.search_suggestion_item_selector_tvapp;
    }

    @Override
    public int getResultItemFocusColor() {
        // Color and stroke size are looked up from the application context's resources on each
        // call rather than cached.
        return ContextProvider.getApplicationContext().getResources().getColor(R.color.search_orange);
    }

    @Override
    public int getResultItemFocusStrokeSize() {
        return ContextProvider.getApplicationContext().getResources().getDimensionPixelSize(R.dimen.search_result_item_stroke_size_tvapp);
    }

    @Override
    public View getLoadView(Context context) {
        // A null context yields null instead of a view, so callers must handle null.
        return context != null ? new MgtvLoadingView(context) : null;
    }

    @Override
    public int getFocusType() {
        // Matches the constant FocusUIFactory passes when it creates this class.
        return FocusUIFactory.FOCUS_TYPE_TVAPP;
    }
}
