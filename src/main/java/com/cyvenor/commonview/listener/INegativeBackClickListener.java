package com.cyvenor.commonview.listener;

/**
 * Told when the back key closes the dialog.
 */
public interface INegativeBackClickListener {
    void onNegativeClick();
}
