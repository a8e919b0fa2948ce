/*
 * Static scans over download requests that hold the collection's own monitor while iterating,
 * returning the lowest priority or the highest sequence.
 */
package com.cyvenor.apkmanager.download;

import java.util.Collection;

public class PriorityUtils {
    public static int getMinPriority(Collection<DownloadRequest> data) {
        // Seeded with -1, so an empty collection, or one whose priorities are all at least -1,
        // yields -1.
        int min = -1;
        synchronized (data) {
            for (DownloadRequest task : data) {
                if (task.mPriority < min) {
                    min = task.mPriority;
                }
            }
            return min;
        }
    }

    public static int getMaxSequence(Collection<DownloadRequest> data) {
        int max = 0;
        synchronized (data) {
            for (DownloadRequest task : data) {
                if (task.mSequence > max) {
                    max = task.mSequence;
                }
            }
            return max;
        }
    }
}
