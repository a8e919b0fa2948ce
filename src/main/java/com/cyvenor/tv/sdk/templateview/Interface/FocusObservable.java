package com.cyvenor.tv.sdk.templateview.Interface;

import android.view.View;

/**
 * A child view that tells its card of its focus changes.
 */
public interface FocusObservable {
    void registerFocusChangeListener(View.OnFocusChangeListener listener);
}
