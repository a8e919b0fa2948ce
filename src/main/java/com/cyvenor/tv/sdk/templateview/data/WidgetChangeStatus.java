package com.cyvenor.tv.sdk.templateview.data;

/**
 * How a widget changed since its UI was last built; tells the card list what to rebuild.
 */
public enum WidgetChangeStatus {
    InitChange,
    NoChange,
    PageLayoutChange,
    CardLayoutChange,
    ItemLayoutChange
}
