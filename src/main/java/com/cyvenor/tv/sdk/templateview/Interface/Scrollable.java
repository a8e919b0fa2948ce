package com.cyvenor.tv.sdk.templateview.Interface;

/**
 * A card view that scrolls its children and reports it to listeners.
 */
public interface Scrollable {
    void reset();

    void addOnScrollListener(OnScrollListener listener);

    void removeOnScrollListener(OnScrollListener listener);
}
