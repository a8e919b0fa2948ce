/*
 * Multipart request base. execute stores the volley method code and the cache flag in inherited
 * fields, then passes this request to a new MultipartNetWorkVolleyImpl, which runs it with the
 * callback and parameters given to the constructor.
 */
package com.cyvenor.mx.network.sdk.base.multi;

import com.cyvenor.mx.network.sdk.base.INetWorkInterface;
import com.cyvenor.mx.network.sdk.base.MgtvAbstractRequest;
import com.cyvenor.mx.network.sdk.base.MultipartNetWorkVolleyImpl;
import com.cyvenor.mx.network.sdk.base.TaskCallback;
import com.cyvenor.tvos.volley.Request;

public abstract class MgtvMultipartAbsRequest<V> extends MgtvAbstractRequest {
    public MgtvMultipartAbsRequest(TaskCallback<V> callback, MultipartBaseParameter multipartParams) {
        super(callback, multipartParams);
    }

    @Override
    public void execute(RequestMethod method, boolean isCache) {
        // volley method codes: 0 = GET, 1 = POST
        if (method == RequestMethod.GET) {
            mRequestMethod = 0;
        } else if (method == RequestMethod.POST) {
            mRequestMethod = 1;
        }

        mIsCache = isCache;

        INetWorkInterface<Request> exeRequest = new MultipartNetWorkVolleyImpl();
        exeRequest.execute(this);
    }
}
