/*
 * Decides when a list should fetch more data: both checks return true once the position is within
 * ten items of the end.
 */
package com.cyvenor.tv.ott.newsprj.util;

public class DataLoadPolicy {

    public static final int PRE_LOAD_COOUNT = 10; // 提前预加载加载值
    
    public static boolean isNeedLoadMoreModule(int position, int itemCount) {

        // For example, with itemCount 30, position 20 or later returns true and 19 returns false;
        // with itemCount under 10, every non-negative position returns true.
        if (position >= (itemCount - PRE_LOAD_COOUNT)) {
            // load more modules
            return true;
        }
        return false;
    }
    
    public static boolean isNeedLoadMoreItem(int position, int itemCount) {

        if (position >= (itemCount - PRE_LOAD_COOUNT)) {
            // load more items of module
            return true;
        }
        return false;
    }

}
