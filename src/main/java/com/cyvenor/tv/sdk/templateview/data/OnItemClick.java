/*
 * Callback run when an item is clicked, given the context and that item's data.
 */
package com.cyvenor.tv.sdk.templateview.data;

import android.content.Context;

public interface OnItemClick {
    public void onClick(Context context, ItemData itemData);
}
