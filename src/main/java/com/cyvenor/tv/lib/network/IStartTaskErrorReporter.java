package com.cyvenor.tv.lib.network;

import com.cyvenor.tv.base.network.ErrorObject;

/**
 *
 * Network Error Report Interface
 *
 */
public interface IStartTaskErrorReporter {
    /**
     * 服务器错误
     * 
     * @param error error object
     */
    void onReportServerError(ServerErrorObject error);

    /**
     * 网络错误，如无网络连接，超时等
     * 
     * @param error error object
     */
    void onReportError(ErrorObject error);
}
