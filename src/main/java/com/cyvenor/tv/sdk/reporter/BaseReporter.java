package com.cyvenor.tv.sdk.reporter;

import com.cyvenor.tv.sdk.reporter.http.parameter.BaseReportParameter;

/**
 * Usage : 上报功能接口
 * 1.要求各功能上报的上报执行接口统一定义成report
 * 区别为入参有所不同:
 *
 * @see com.cyvenor.tv.sdk.reporter.http.parameter.BaseReportParameter
 * 2.需要实现此接口
 * @see DataReporter
 */
public interface BaseReporter {
    /**
     * 上报接口
     *
     * @param path      上报路径
     * @param parameter 上报参数
     */
    void report(String path, BaseReportParameter parameter);
}
