package com.cyvenor.tv.search.view.input;

import android.view.View;

/**
 * Click and focus of the keys of a keyboard, handed by the keyboard layout to its adapter and
 * layer.
 */
public interface WidgetStatusListener extends View.OnClickListener, View.OnFocusChangeListener {

    @Override
    void onClick(View view);

    @Override
    void onFocusChange(View view, boolean hasFocus);
}
