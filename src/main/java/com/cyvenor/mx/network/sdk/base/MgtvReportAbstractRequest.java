/*
 * Report requests skip the inherited execute path: they record the method code and cache flag,
 * then run through ReportNetWorkFactory's implementation.
 */
package com.cyvenor.mx.network.sdk.base;

/**
 *report 请求
 *重写execute方法，改用ReportNetWorkFactory提供的网络实现
 * */
public abstract class MgtvReportAbstractRequest<V> extends MgtvAbstractRequest {

    public MgtvReportAbstractRequest(TaskCallback taskCallback, MgtvBaseParameter parameter) {
        super(taskCallback, parameter);
    }


    @Override
    public void execute(RequestMethod method, boolean isCache) {
        // GET is stored as 0 and POST as 1; any other method leaves mRequestMethod as it was.
        if (method == RequestMethod.GET) {
            this.mRequestMethod = 0;
        } else if (method == RequestMethod.POST) {
            this.mRequestMethod = 1;
        }

        this.mIsCache = isCache;

        INetWorkInterface networkImpl = ReportNetWorkFactory.newInstance();
        networkImpl.execute(this);
    }
}
