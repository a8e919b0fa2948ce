/*
 * Wraps an Android LruCache and adds a per-entry expiry deadline. setObject stamps each value with
 * an absolute time, and getObject drops entries that are read after that time. Values must extend
 * SaveTimeBean because the deadline is written into that object's savetime field.
 */
package com.cyvenor.tvos.bridge.cache;

import android.util.LruCache;

import com.cyvenor.tvos.base.utils.DateUtil;
import com.cyvenor.tvos.base.utils.LogEx;

import java.util.Date;

public class MuiLruCache<K, V extends SaveTimeBean> {

    private static final String TAG = MuiLruCache.class.getSimpleName();

    private LruCache<K, V> mLruCache;

    /**
     * maxSize counts entries, because sizeOf is not overridden and each entry therefore has size
     * 1.
     */
    public MuiLruCache(int maxSize) {
        mLruCache = new LruCache<K, V>(maxSize);
    }

    /**
     * secondTime is counted in seconds from now. For example, a value saved at 1,000,000 ms with
     * 60 gets savetime 1,060,000. A null key or value is logged and not stored.
     */
    public void setObject(K cacheKey, V value, long secondTime) {
        if (cacheKey != null && value != null) {
            value.savetime = System.currentTimeMillis() + secondTime * 1000;
            LogEx.i(TAG, "Save object to  LruCache,save time :" + DateUtil.getTimeStrToFormatStr(new Date(value.savetime), "yyyyMMdd-HH:mm:ss"));
            mLruCache.put(cacheKey, value);
        } else {
            LogEx.e(TAG, "input parameter exception");
        }
    }

    public V getObject(K cacheKey) {
        V ret = null;
        if (cacheKey != null) {
            ret = mLruCache.get(cacheKey);
            if (ret != null) {
                // Expired entries are removed only when they are read. An entry read at exactly
                // its savetime is still returned.
                if (ret.savetime < System.currentTimeMillis()) {
                    LogEx.i(TAG, "Hit LruCache object ,but out time,cache to :" + DateUtil.getTimeStrToFormatStr(new Date(ret.savetime), "yyyyMMdd-HH:mm:ss"));
                    ret = null;
                    mLruCache.remove(cacheKey);
                } else {
                    LogEx.i(TAG, "Hit LruCache object,cache to :" + DateUtil.getTimeStrToFormatStr(new Date(ret.savetime), "yyyyMMdd-HH:mm:ss"));
                }
            }
        }
        return ret;
    }

    public void clearLruCache() {
        if (mLruCache != null) {
            mLruCache.evictAll();
            LogEx.i(TAG, "clearLruCache");
        }
    }
}
