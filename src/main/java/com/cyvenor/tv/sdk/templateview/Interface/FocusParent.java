package com.cyvenor.tv.sdk.templateview.Interface;

import android.view.View;

/**
 * A view that chooses which of its descendants takes focus coming in from outside.
 */
public interface FocusParent {
    View focusSearchInDescendants(View focused, int direction);
}
