package com.cyvenor.tv.sdk.templateview.component.item;

/**
 * Shape of an item's image; ItemData sets its size from it.
 */
public enum ItemUIStyle {
    LANDSCAPE,
    PORTRAIT
}
