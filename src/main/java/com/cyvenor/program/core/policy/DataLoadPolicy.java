/*
 * Both checks return true once the position reaches ten short of the total, e.g. position 20 or
 * more out of 30.
 */
package com.cyvenor.program.core.policy;

public class DataLoadPolicy {
    public static boolean isNeedLoadMoreModule(int currentPosition, int totalCount) {
        return currentPosition >= totalCount - 10;
    }

    public static boolean isNeedLoadMoreItem(int currentPosition, int totalCount) {
        return currentPosition >= totalCount - 10;
    }
}
