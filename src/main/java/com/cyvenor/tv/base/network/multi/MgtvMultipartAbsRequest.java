/*
 * Base for multipart requests. The constructor fixes the connect and read timeouts at 60 seconds
 * each. execute translates the request method into Volley's constants, records the cache flag, and
 * hands itself to a fresh MultipartNetWorkVolleyImpl for sending.
 */
package com.cyvenor.tv.base.network.multi;

import com.android.volley.Request;
import com.cyvenor.tv.base.network.INetWorkInterface;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.base.network.MultipartNetWorkVolleyImpl;
import com.cyvenor.tv.base.network.TaskCallback;

public abstract class MgtvMultipartAbsRequest<V> extends MgtvAbstractRequest {
    private static final int CONNECT_TIME_OUT = 60000;
    private static final int READ_TIME_OUT = 60000;

    public MgtvMultipartAbsRequest(TaskCallback<V> mgtvTaskCallback, MultipartBaseParameter multipartBaseParameter) {
        super(mgtvTaskCallback, multipartBaseParameter);
        setConnectTimeOutMS(CONNECT_TIME_OUT);
        setReadTimeOutMS(READ_TIME_OUT);
    }


    /**
     * Runs the request through the multipart Volley implementation.
     */
    @Override
    public void execute(RequestMethod requestMethod, boolean isCache) {
        // Only GET and POST are mapped; any other RequestMethod leaves mRequestMethod at whatever
        // value it already held.
        if (requestMethod == RequestMethod.GET) {
            mRequestMethod = Request.Method.GET;
        } else if (requestMethod == RequestMethod.POST) {
            mRequestMethod = Request.Method.POST;
        }
        mIsCache = isCache;
        INetWorkInterface<Request> iNetWork = new MultipartNetWorkVolleyImpl();
        iNetWork.execute(this);
    }
}
