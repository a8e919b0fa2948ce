/*
 * Caches JSON text per key in memory and per channel on disk, and reads it back as typed objects.
 * saveCacheData stores the content, stamped with the current time, in a static synchronized map.
 * It also writes the content on a background thread to a file named after the channel id. Memory
 * entries count as expired after five minutes. getDiskCacheData reads the channel file, falls back
 * to a bundled asset of the same name, and parses the text with fastjson into the type declared by
 * the callback.
 */
package com.cyvenor.tv.contentDesktop.data;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.FileUtils;
import com.cyvenor.tv.base.core.IOUtils;
import com.cyvenor.tv.base.core.MD5Util;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.ThreadUtils;
import com.cyvenor.tv.base.core.log.MGLog;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class DataProvider {
    private static final String ASSET_DIR = "data";
    private static final String SUB_DIR = "data";
    private static final String TAG = "DataProvider";
    /**
     * 1000 * 60 * 5 = 300000 ms, i.e. five minutes.
     */
    private static final long DATA_EXPIRE_TIME = 1000 * 60 * 5;
    private static volatile DataProvider mInstance;

    private static Map<String, CacheData> sDataCache = Collections.synchronizedMap(new HashMap<String, CacheData>());
    private final String mCachePath;

    /**
     * Double-checked locking; mInstance is volatile so other threads see a fully constructed
     * instance.
     */
    public static DataProvider getInstance() {
        if (mInstance == null) {
            synchronized (DataProvider.class) {
                if (mInstance == null) {
                    mInstance = new DataProvider();
                }
            }
        }
        return mInstance;
    }

    private DataProvider() {
        mCachePath = ContextProvider.getApplicationContext().getCacheDir().toString()
                + File.separator + SUB_DIR;

        File file = new File(mCachePath);
        if (!file.exists()) {
            // mkdir creates only this last level under the application cache directory.
            file.mkdir();
        }
    }

    public synchronized void saveCacheData(final String channelId, final String key, final String content) {
        MGLog.d(TAG, "saveCacheData,channelId:" + channelId);
        // An empty channel id or empty content stores nothing, in memory or on disk.
        if (StringUtils.equalsNull(channelId) || StringUtils.equalsNull(content)) {
            return;
        }
        CacheData cacheData = new CacheData(content);
        // The memory entry is replaced at once, so getMemoryCacheData returns the new content even
        // before the background file write finishes.
        sDataCache.put(key, cacheData);
        ThreadUtils.startRunInThread(new Runnable() {
            @Override
            public void run() {
                // The file is named by channel id, not by key, so each save for a channel
                // overwrites that channel's one file.
                String file = mCachePath + File.separator + channelId;
                FileUtils.write(content, file);
            }
        });
    }


    public boolean isCacheExpire(String key) {
        // A missing entry counts as expired, so callers can treat true as "needs reloading".
        return (sDataCache.get(key) == null) || sDataCache.get(key).isExpire();
    }

    public String getMemoryCacheData(String key) {
        return sDataCache.get(key) == null ? null : sDataCache.get(key).getData();
    }

    /**
     * Empty URLs give a null key; anything else is hashed with MD5.
     */
    public static String generateCacheKey(String url) {
        return StringUtils.equalsNull(url) ? null : MD5Util.MD5(url);
    }

    /**
     * The callback runs on the background thread, not on the caller's thread.
     */
    public <T> void getDiskCacheData(final String channelId, final Callback<T> callback) {
        if (callback != null) {
            ThreadUtils.startRunInThread(new Runnable() {
                @Override
                public void run() {
                    String content = takeDiskData(channelId);
                    if (StringUtils.equalsNull(content)) {
                        content = takeAssertsData(channelId);
                    }
                    if (StringUtils.equalsNull(content)) {
                        callback.onFailure();
                    } else {
                        // The type lookup works only when the callback's class directly implements
                        // Callback with a concrete argument, as in an anonymous new
                        // Callback<PageDataModel>(){}. A lambda or an indirect subclass throws
                        // here instead, and this is reported through onFailure.
                        try {
                            // The target type is taken from the callback's generic interface argument
                            @SuppressWarnings("unchecked") Type type = ((ParameterizedType) callback.getClass()
                                    .getGenericInterfaces()[0]).getActualTypeArguments()[0];
                            @SuppressWarnings("unchecked") T data = (T) JSON.parseObject(content, type);
                            callback.callback(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure();
                        }
                    }
                }
            });
        }
    }

    private String takeDiskData(String channelId) {
        // An empty channel id returns an empty string without touching the disk.
        return StringUtils.equalsNull(channelId) ? "" : FileUtils.read(mCachePath + File.separator + channelId);
    }

    /**
     * Reads the asset at data/<channelId> and returns an empty string when the id is empty or the
     * asset cannot be read.
     */
    public String takeAssertsData(String channelId) {
        if (StringUtils.equalsNull(channelId)) {
            return "";
        }
        String fileName = ASSET_DIR + File.separator + channelId;
        byte[] bytes = IOUtils.getBytesFromAssets(fileName);
        // new String(bytes) decodes with the platform default charset.
        return bytes == null ? "" : new String(bytes);
    }

    public class CacheData {
        private long cacheTime;
        private String data;

        public CacheData(String data) {
            this.cacheTime = System.currentTimeMillis();
            this.data = data;
        }

        public boolean isExpire() {
            // The comparison is strict, so an entry exactly 300000 ms old is still fresh.
            return System.currentTimeMillis() - cacheTime > DATA_EXPIRE_TIME;
        }

        public String getData() {
            return data;
        }
    }

    public interface Callback<T> {
        public void callback(T data);

        public void onFailure();
    }
}
