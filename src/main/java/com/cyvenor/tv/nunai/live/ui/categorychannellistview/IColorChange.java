/*
 * Exposes the single text view a row recolours on focus switch.
 */
package com.cyvenor.tv.nunai.live.ui.categorychannellistview;

import android.widget.TextView;

public interface IColorChange {
    TextView getColorChangeTextView();
}
