/*
 * Loads the bundled default API configuration from the app's assets once, keeps the text in
 * mLocalData, passes it to a callback and parses it into an ApiConfigDataProvider that
 * getApiPathInfoFromLocal queries. Later reads reuse the cached text instead of reading the asset
 * again.
 */
package com.cyvenor.mx.network.sdk.lib;

import com.alibaba.fastjson.JSON;
import com.cyvenor.mx.network.sdk.NunaiosContextProvider;
import com.cyvenor.mx.network.sdk.config.model.ApiConfigDataProvider;
import com.cyvenor.mx.network.sdk.config.model.ApiConfigModel;
import com.cyvenor.mx.network.sdk.config.model.ApiPathInfo;
import com.cyvenor.mx.network.sdk.util.IOUtils;
import com.cyvenor.mx.network.sdk.util.StringUtils;

import java.io.File;

public class LocalConfigUtil {

    // 缓存服务器配置文件的名称
    private static final String FILE_NAME = "server_config";
    /**
     * Computed when the class loads, so the application context must already be available before
     * any member of this class is first touched.
     */
    private static final String CACHE_ADDRESS = NunaiosContextProvider.getApplicationContext()
            .getCacheDir().toString() + File.separator + FILE_NAME;

    private static final String API_CONFIG_FILE_NAME = "api_config_default.json";

    private static String mLocalData;

    private static ApiConfigDataProvider apiConfigDataProvider;

    private static final String TAG = "LocalConfigUtil";

    /**
     * Returns null until a readLocalConfig call has both read the asset and parsed it
     * successfully.
     */
    public static ApiPathInfo getApiPathInfoFromLocal(String dipUri, String apiName) {
        if (null != apiConfigDataProvider) {
            return apiConfigDataProvider.getPathInfo(dipUri, apiName);
        }
        return null;
    }

    public interface Callback {
        void onResult(String localData);
    }

    /**
     * 当网络获取集中管控，异常或者第一次访问时的本地
     */
    public static void readLocalConfig(Callback callback) {
        if (StringUtils.equalsNull(mLocalData)) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    byte[] bytes = IOUtils.getBytesFromAssets(API_CONFIG_FILE_NAME);
                    // If the asset cannot be read nothing is cached and the callback is never
                    // called, so a caller waiting on it gets no signal.
                    if (null != bytes) {
                        String result = new String(bytes);
                        mLocalData = result;
                        // The callback runs before the provider is built, so a lookup made from
                        // inside it can still get null.
                        if (null != callback) {
                            callback.onResult(result);
                        }
                        // Parsing happens once; if it throws, the provider stays null and later
                        // calls take the cached branch below, which never retries the parse.
                        if (null == apiConfigDataProvider) {
                            try {
                                ApiConfigModel apiConfigModel =
                                        JSON.parseObject(mLocalData, ApiConfigModel.class);
                                apiConfigDataProvider = new ApiConfigDataProvider(apiConfigModel);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
            thread.setPriority(Thread.MAX_PRIORITY);
            thread.run();
        } else if (null != callback) {
            callback.onResult(mLocalData);
        }
    }
}
