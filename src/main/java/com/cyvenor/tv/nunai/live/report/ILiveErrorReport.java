/*
 * Declares one entry point that reports a client-side error and a server-side error object
 * together.
 */
package com.cyvenor.tv.nunai.live.report;

import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.lib.network.ServerErrorObject;

public interface ILiveErrorReport {

    /**
     * desc:异常上报入口
     *
     * @param errorRequest      客户端错误信息
     * @param serverErrorObject 服务端错误信息
     */
    void reportError(ErrorObject errorRequest, ServerErrorObject serverErrorObject);
}
