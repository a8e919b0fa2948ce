/*
 * Null-tolerant helpers for attaching and detaching a child view; passing a null parent or child
 * does nothing or gives false.
 */
package com.rallerel.media.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    public static void addChildView(ViewGroup parent, View child, ViewGroup.LayoutParams layoutParams) {
        if (parent != null && child != null) {
            // Removing the child first lets the same child be re-added to this parent with new
            // layout params.
            if (hasChildView(parent, child)) {
                removeChildView(parent, child);
            }
            parent.addView(child, layoutParams);
        }
    }

    public static void removeChildView(ViewGroup parent, View child) {
        if (parent != null && child != null) {
            parent.removeView(child);
        }
    }

    public static boolean hasChildView(ViewGroup parent, View child) {
        // indexOfChild returns -1 when the view is not a direct child.
        return (parent != null && child != null) && (parent.indexOfChild(child) >= 0);
    }
}
