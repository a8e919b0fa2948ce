package com.cyvenor.tv.lib.network.init;

import com.cyvenor.tv.lib.network.init.callback.AppInitialCallback;

/**
 * App运行前的数据获取流程，由App实现后绑定到AppInitialJobManager
 */
public abstract class AppInitialJobWrapper {

    public abstract void initial(AppInitialCallback callback);

    public abstract boolean isInitialed();

    /**
     * 按标记重新请求某个接口的数据
     */
    public abstract void checkoutApiUpdate(String flag);

    public void reset() {
    }
}
