/*
 * Decides whether the next page of a list should be loaded. Both checks return true once the
 * position is within ten of the end.
 */
package com.cyvenor.tv.contentDesktop.core.policy;

public class DataLoadPolicy {
    public static boolean isNeedLoadMoreModule(int position, int size) {
        // With size 30, positions 20 and above return true. With a size of 10 or less, every
        // non-negative position qualifies.
        if (position >= (size - 10))
            return true;
        else
            return false;
    }

    public static boolean isNeedLoadMoreItem(int position, int size) {
        if (position >= (size - 10))
            return true;
        else
            return false;
    }
}
