package com.cyvenor.tv.base.network;

/**
 * Lazily creates the one network instance that report requests use, with its own request queue,
 * so reports do not wait behind the program's other requests.
 */
public class ReportNetWorkFactory {
    private static INetWorkInterface mNetWorkImpl;

    /**
     * 创建网络实例
     */
    public static synchronized INetWorkInterface newInstance() {
        if (mNetWorkImpl == null) {
            mNetWorkImpl = new NetWorkVolleyImpl();
        }
        return mNetWorkImpl;
    }
}
