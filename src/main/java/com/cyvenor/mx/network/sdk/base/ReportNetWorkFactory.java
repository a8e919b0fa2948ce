/*
 * Lazily creates and caches one process-wide network implementation, chosen by matching a fixed
 * type string against the Volley implementation's descriptor; newInstance guards creation with
 * double-checked locking on the class.
 */
package com.cyvenor.mx.network.sdk.base;

import com.cyvenor.mx.network.sdk.util.StringUtils;

public class ReportNetWorkFactory {
    private static final String NET_WORK_TYPE = "volley"; // 网络库实现类型
    private static INetWorkInterface mNetWorkImpl;

    /**
     * 创建网络实例
     */
    public static INetWorkInterface newInstance(){
        if (mNetWorkImpl == null) {
            synchronized (ReportNetWorkFactory.class) {
                if (mNetWorkImpl == null) {
                    mNetWorkImpl = newNetworkImpl();
                }
            }
        }

        return mNetWorkImpl;
    }

    private static INetWorkInterface newNetworkImpl() {
        INetWorkInterface result = null;
        // If no type matches, null is returned and cached as null, so newInstance retries creation
        // on each later call.
        if (!StringUtils.isStringEmpty(NET_WORK_TYPE)) {
            if (NET_WORK_TYPE.equals(ReportNetWorkVolleyImpl.DESCRIPTOR)) {
                result = new ReportNetWorkVolleyImpl();
            }
        }
        return result;
    }

}
