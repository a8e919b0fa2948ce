/*
 * Volley retry policy that re-sends a failed request, optionally rotating through backup URLs,
 * until a maximum attempt count is reached. Each failure is first reported to the RetryCallback,
 * on the proxy request's handler when it has one. retry is the path Volley calls, while
 * continueRetry re-queues the request itself; both share mRetryCount and the URL rotation in
 * doRetryLogic. setMaxRetryCount must be called before use, because the maximum defaults to 0 and
 * then no retry happens.
 */
package com.cyvenor.mx.network.sdk.base;

import com.android.nunaivolley.VolleyWapper;
import com.cyvenor.tvos.volley.Request;
import com.cyvenor.tvos.volley.RetryPolicy;
import com.cyvenor.tvos.volley.VolleyError;

import java.util.List;

/**
 * 请求失败时的策略。目前实现这个只是生成重试的request
 */
public class MgtvRetryPolicy implements RetryPolicy {

    /*域名格式前缀*/
    private static final String PREFIX = "http";
    /*默认接口头*/
    private static final String DEFAULT_SCHEMA = "http://";

    //单次连接超时时间
    private static final int MGTV_CONNECT_TIMEOUT = 2500;

    //读请求时间
    private static final int MGTV_READ_TIMEOUT = 2500;

    //已尝试次数
    private int mRetryCount = 1;
    //最大尝试次数
    private int mMaxRetryCount;
    //备用地址列表
    private List<String> mRetryUrls;
    //出错回调
    private RetryCallback mRetryCallback;
    //nunai volley 请求
    private Request mRequest;
    //本层的Request对象
    private MgtvAbstractRequest mProxyRequest;

    /**
     * mRequest is the Volley request that is re-queued and re-pointed; mgtvRequest supplies the
     * handler for callbacks and has its mRequestUrl updated on each URL switch.
     */
    public MgtvRetryPolicy(Request request, MgtvAbstractRequest mgtvRequest) {
        this.mRequest = request;
        this.mProxyRequest = mgtvRequest;
    }

    @Override
    public int getCurrentTimeout() {
        return 0;
    }

    /**
     * Connect and read timeouts are both fixed at 2500 ms per attempt, whatever the attempt
     * number.
     */
    @Override
    public int getConnectTimeoutMs() {
        return MGTV_CONNECT_TIMEOUT;
    }

    @Override
    public int getReadTimeoutMs() {
        return MGTV_READ_TIMEOUT;
    }

    @Override
    public int getCurrentRetryCount() {
        return mRetryCount;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        //内部处理请求失败后通过此方法 通过handler抛出错误
        postRetryError(error);
        //达到最大尝试次数
        if (mRequest == null || isRetryOver()) {
            // Throwing hands the error back to Volley and ends the request; the callback has
            // already been told about this last failure.
            throw error;
        }
        //更新url和尝试次数
        doRetryLogic();
    }

    public void setMaxRetryCount(int retryCount) {
        this.mMaxRetryCount = retryCount;
    }

    /**
     * 继续请求
     * @return false 不需要再进行尝试 请求结束
     * */
    public boolean continueRetry(VolleyError error){
        boolean result = false;
        //未达到最大尝试次数
        if (mRequest != null && !isRetryOver()) {
            result = true;
            //通知本次出错 进入下次尝试流程
            postRetryError(error);
            //更新url和尝试次数
            doRetryLogic();
            // Unlike retry, this path puts the request back on the shared queue itself.
            VolleyWapper.getRequestQueue().add(mRequest);
        }
        return result;
    }

    public void setRetryUrls(List<String> retryUrls) {
        mRetryUrls = retryUrls;
    }

    /**
     * 具体的重试逻辑 请求次数累加
     * 更换url
     * */
    private void doRetryLogic(){
        // The count goes up even when there are no backup URLs, in which case the same URL is
        // tried again.
        mRetryCount++;
        //没有备用地址
        if(mRetryUrls == null || mRetryUrls.size() == 0){
            return;
        }

        //结束上次队列中的任务
        VolleyWapper.getRequestQueue().finish(mRequest);

        // The index is (count - 1) mod size. With backups [a, b], the second attempt (count 2)
        // uses b and the third (count 3) uses a.
        String applyUrl = mRetryUrls.get((mRetryCount - 1) % mRetryUrls.size());
        //更新proxy Request 中的url
        mProxyRequest.mRequestUrl = applyUrl;

        //更新重试的request中的url
        mRequest.setRetryUrl(applyUrl);
    }

    private boolean isRetryOver(){
        // mRetryCount starts at 1 for the first attempt, so with a maximum of 3 the request is
        // sent three times: failures at counts 1 and 2 retry, and the failure at count 3 stops.
        return mRetryCount >= mMaxRetryCount;
    }

    public void setRetryCallback(RetryCallback callback){
        this.mRetryCallback = callback;
    }

    /**
     * 抛出错误
     * */
    private void postRetryError(VolleyError error){
        if(mRetryCallback != null){
            //将VolleyError转换MgtvAbstractRequest可用的ErrorObject
            final ErrorObject errorObject = ErrorObject.build(error);
            // The URL is read before doRetryLogic swaps in the next address, so it names the
            // attempt that failed.
            errorObject.setRequestUrl(mRequest.getUrl());

            if(mProxyRequest.mHandler == null){
                // Without a handler, the callback runs on the thread that reported the failure.
                mRetryCallback.onRetryError(errorObject, mRetryCount, mMaxRetryCount);
                return;
            }

            mProxyRequest.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mRetryCallback.onRetryError(errorObject, mRetryCount, mMaxRetryCount);
                }
            });
        }
    }

}
