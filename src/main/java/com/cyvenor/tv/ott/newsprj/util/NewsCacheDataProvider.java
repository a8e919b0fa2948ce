/*
 * Keeps page data in memory under string keys, each entry stamped with the time it was stored, so
 * callers can reuse it for up to five minutes. generateCacheKey turns a URL into an MD5 key,
 * saveCacheData stores data under a key, isCacheExpire tells whether a key has fresh data, and
 * getMemoryCacheData returns the stored data whether or not it has expired.
 */
package com.cyvenor.tv.ott.newsprj.util;

import com.cyvenor.tv.base.core.MD5Util;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.ott.newsprj.bean.NewsPageDataBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据缓存Provider, 可以获取缓存数据，控制缓存过期时间
 * 
 */
public class NewsCacheDataProvider {

    private static volatile NewsCacheDataProvider instance = null;
    /**
     * Static and wrapped in a synchronized map, so all callers share one cache whichever instance
     * they hold.
     */
    private static Map<String, NewsCacheData> sDataCache = Collections.synchronizedMap(new HashMap<String, NewsCacheData>());
    
    private final static long DATA_EXPIRE_TIME = 5 * 60 * 1000; //页面数据缓存过期时间

    /**
     * 数据缓存实体
     *
     */
    public class NewsCacheData {
        /** 缓存时间 */
        private long cacheTime;
        /** 缓存数据 */
        private NewsPageDataBean data;

        public NewsCacheData(NewsPageDataBean data) {
            this.cacheTime = System.currentTimeMillis();
            this.data = data;
        }

        /**
         * 判断当前数据是否过期
         * 
         * @return 返回 true 过期
         */
        public boolean isExpire() {
            // The test is strictly greater than 300000 ms, so data saved at time t is still fresh
            // at t+300000 and expired at t+300001.
            return (System.currentTimeMillis() - cacheTime) > DATA_EXPIRE_TIME;
        }

        public NewsPageDataBean getData() {
            return data;
        }

    }

    private NewsCacheDataProvider() {
    }

    public static NewsCacheDataProvider getInstance() {

        // Double-checked locking; the volatile field makes the second check see a fully built
        // instance.
        if (instance == null) {
            synchronized (NewsCacheDataProvider.class) {
                if (instance == null) {
                    instance = new NewsCacheDataProvider();
                }
            }
        }
        return instance;
    }
    
    /***
     * 提供缓存key
     * 
     * @param url
     * @return
     */
    public static String generateCacheKey(String url) {
        return StringUtils.equalsNull(url) ? null : MD5Util.MD5(url);
    }

    /**
     * 内存中保存数据
     * 
     * @param key
     * @param content
     */
    public synchronized void saveCacheData( String key,
                                            NewsPageDataBean content) {

        NewsCacheData cacheData = new NewsCacheData(content);
        // An existing entry under the same key is replaced, which restarts its age.
        sDataCache.put(key, cacheData);
    }

    /**
     * 判断指定markPoint对应的数据是否过期
     * 
     * @param markPoint
     * @return
     */
    public boolean isCacheExpire(String markPoint) {
        // A missing key counts as expired, so callers can use this as the single test before
        // reading.
        return (sDataCache.get(markPoint) == null || sDataCache.get(markPoint).isExpire()) ? true : false;
    }

    /**
     * 内存中获得数据
     * 
     * @return
     */
    public NewsPageDataBean getMemoryCacheData(String key) {

        // Returns data regardless of its age, so freshness must be checked with isCacheExpire
        // first.
        return (sDataCache.get(key) == null) ? null : sDataCache.get(key).getData();
    }
}
