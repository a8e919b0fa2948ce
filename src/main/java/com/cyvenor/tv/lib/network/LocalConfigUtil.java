/*
 * Supplies the API configuration JSON and memoizes it in mLocalData. It prefers a file in the app
 * cache directory written by writeToCache and falls back to a bundled asset. The first successful
 * read also parses the JSON once into an ApiConfigDataProvider, which getApiPathInfoFromLocal
 * queries by group and URL name. Cache reads and writes share one lock, because a static
 * synchronized method locks LocalConfigUtil.class, so a read cannot overlap a write.
 */
package com.cyvenor.tv.lib.network;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tv.adapter.config.net.ApiConfigDataProvider;
import com.cyvenor.tv.adapter.config.net.model.ApiConfigModel;
import com.cyvenor.tv.adapter.config.net.model.ApiPathInfo;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.FileUtils;
import com.cyvenor.tv.base.core.IOUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.ThreadUtils;

import java.io.File;

/**
 * 本地初始化配置类
 * 
 *
 */
public class LocalConfigUtil {
    private static final String TAG = "LocalConfigUtil";

    public static interface Callback {
        public void onResult(String data);
    }

    private static final String API_CONFIG_FILE_NAME = "api_config_default.json";
    private static final String FILE_NAME = "server_config";
    /**
     * This is resolved when the class loads, so ContextProvider must already hold the application
     * context before this class is first used.
     */
    private static final String CACHE_ADDRESS = ContextProvider.getApplicationContext().getCacheDir().toString()
            + File.separator + FILE_NAME;
    private static String mLocalData;

    private static ApiConfigDataProvider apiConfigDataProvider;

    /**
     * Returns null while no provider exists, that is before readLocalConfig has run or when
     * parsing the JSON failed.
     */
    public static ApiPathInfo getApiPathInfoFromLocal(String groupName, String urlName) {
        ApiPathInfo apiPathInfo = null;
        if (apiConfigDataProvider != null) {
            apiPathInfo = apiConfigDataProvider.getPathInfo(groupName, urlName);
        }
        return apiPathInfo;
    }

    /**
     * 读取本地配置配置信息
     *
     * @param callback 回调接口
     */
    public static void readLocalConfig(final Callback callback) {
        // Once data is memoized, later calls only hand it to the callback and never re-read the
        // cache file.
        if (StringUtils.equalsNull(mLocalData)) {
            Thread t = new Thread(new Runnable() {

                @Override
                public void run() {
                    String data = readCache();
                    if (StringUtils.equalsNull(data)) {
                        // The asset is used only when the cache file gave no content. If the asset
                        // is missing too, nothing is stored and the callback is never called, so
                        // the next call tries again.
                        byte[] buff = IOUtils.getBytesFromAssets(API_CONFIG_FILE_NAME);
                        if (buff == null) {
                            return;
                        }
                        data = new String(buff);
                    }

                    LocalConfigUtil.mLocalData = data;

                    // The callback runs before the provider is built, so getApiPathInfoFromLocal
                    // called from inside it still returns null on the first read.
                    if (callback != null) {
                        callback.onResult(data);
                    }

                    // The provider is built at most once, from the first data read; configuration
                    // cached later by writeToCache is never parsed into it in this process.
                    if (apiConfigDataProvider == null) {
                        try {
                            ApiConfigModel apiConfigModel = JSON.parseObject(
                                    mLocalData, ApiConfigModel.class);
                            apiConfigDataProvider = new ApiConfigDataProvider(apiConfigModel);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            t.setPriority(Thread.MAX_PRIORITY);
            // Calling run() rather than start() executes the task on the calling thread, so the
            // read, the callback and the parse all finish before readLocalConfig returns.
            t.run();
        } else {
            if (callback != null) {
                callback.onResult(mLocalData);
            }
        }
    }

    /**
     * 写入缓存
     * 
     * @param json 配置信息
     */
    public static void writeToCache(final String json) {
        // Empty input is ignored, so an empty string never overwrites the cached file.
        if (StringUtils.equalsNull(json)) {
            return;
        }

        ThreadUtils.startRunInThread(new Runnable() {
            @Override
            public void run() {
                synchronized (LocalConfigUtil.class) {
                    FileUtils.write(json, CACHE_ADDRESS);
                }
            }
        });
    }

    /**
     * 读取缓存
     * 
     * @return 缓存的配置信息
     */
    private synchronized static String readCache() {
        return FileUtils.read(CACHE_ADDRESS);
    }
}
