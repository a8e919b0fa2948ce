/*
 * Mutable focus position and its data, shared with the views that bind it.
 */
package com.cyvenor.tv.sdk.desktop.widget;

public class FocusStatus<V> {
    public int parentIndex;
    public int focusIndex;

    public V moduleData;
}
