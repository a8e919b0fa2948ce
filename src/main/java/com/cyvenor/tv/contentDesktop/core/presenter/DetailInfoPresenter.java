/*
 * Fetches detail data for one item, either by an ids string or by a recommend-app URL, and hands
 * the result to an IDetailView. The ids or URL is the key in mCacheRequest while its request is in
 * flight, so a repeated call with the same key is ignored until a callback removes it. The
 * recommend-app result is converted to the same DetailDataBean the ids path delivers. Once
 * destroyLogic has run, callbacks check mHasDestroy and skip the view.
 */
package com.cyvenor.tv.contentDesktop.core.presenter;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.contentDesktop.core.view.IDetailView;
import com.cyvenor.tv.contentDesktop.data.model.BatchDetailDataBean;
import com.cyvenor.tv.contentDesktop.data.model.DetailDataBean;
import com.cyvenor.tv.contentDesktop.data.model.RecommendAppInfo;
import com.cyvenor.tv.contentDesktop.data.request.DetailInfoParameter;
import com.cyvenor.tv.contentDesktop.data.request.DetailInfoRequest;
import com.cyvenor.tv.contentDesktop.data.request.RecommendAppInfoRequest;
import com.cyvenor.tv.contentDesktop.data.request.TaskCallbackWrapper;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DetailInfoPresenter extends BasePresenter {
    private IDetailView mDetailView;
    /**
     * Synchronized because callbacks remove entries while the fetch methods read and add them.
     */
    private Map<String, MgtvAbstractRequest> mCacheRequest = Collections.synchronizedMap(new HashMap<String, MgtvAbstractRequest>());

    public DetailInfoPresenter(IDetailView detailView) {
        mDetailView = detailView;
    }


    public void fetchDetailInfo(final String ids) {
        // If ids is null or empty, or a request for the same ids is still registered, the call
        // ends without any view callback.
        if (StringUtils.equalsNull(ids) || mCacheRequest.containsKey(ids)) {
            return;
        }

        MgtvRequestWrapper<BatchDetailDataBean> request = new DetailInfoRequest(new TaskCallbackWrapper<BatchDetailDataBean>() {
            @Override
            public void onSuccess(ResultObject<BatchDetailDataBean> result) {
                super.onSuccess(result);
                // After destroy, or when the batch list is null or empty, the result is dropped.
                // Otherwise only the first element of the list reaches the view.
                if (mHasDestroy || result.getResult() == null
                        || result.getResult().getDataList() == null
                        || result.getResult().getDataList().size() == 0) {
                    return;
                }

                if (mDetailView != null) {
                    mDetailView.onLoadDetailInfoSuccess(result.getResult().getDataList().get(0));
                }
                // Removing the key lets the same ids be fetched again later.
                mCacheRequest.remove(ids);
            }

            @Override
            public void onFailure(ErrorObject errorObject, String msg) {
                super.onFailure(errorObject, msg);
                if (!mHasDestroy && mDetailView != null) {
                    mDetailView.onLoadDetailInfoFailure();
                }
                mCacheRequest.remove(ids);
            }
        }, new DetailInfoParameter(ids));

        request.execute(true);
        // Registering the request makes later calls with the same ids return early until a
        // callback removes it.
        mCacheRequest.put(ids, request);
    }

    public void fetchRecommendDetailInfo(final String url) {
        if (StringUtils.equalsNull(url) || mCacheRequest.containsKey(url)) {
            return;
        }
        RecommendAppInfoRequest request = new RecommendAppInfoRequest(new TaskCallbackWrapper<RecommendAppInfo>() {
            @Override
            public void onSuccess(ResultObject<RecommendAppInfo> result) {
                // Once the presenter is destroyed, the result is discarded without reaching the
                // view.
                if (mHasDestroy) {
                    return;
                }

                RecommendAppInfo appInfo = result.getResult();
                if (appInfo == null) {
                    mCacheRequest.remove(url);
                    return;
                }
                // Converting the app info to a DetailDataBean lets the view handle both fetch
                // paths through one success callback.
                DetailDataBean detailInfo = appInfo.transfromModel();

                if (mDetailView != null) {
                    mDetailView.onLoadDetailInfoSuccess(detailInfo);
                }
                mCacheRequest.remove(url);
            }

            @Override
            public void onFailure(ErrorObject errorObject, String msg) {
                super.onFailure(errorObject, msg);
                if (!mHasDestroy && mDetailView != null) {
                    mDetailView.onLoadDetailInfoFailure();
                }
                mCacheRequest.remove(url);
            }
        }, null);

        // No parameter object is passed here, so the URL itself becomes the request path.
        request.setRequestPath(url);
        request.execute(true);
        mCacheRequest.put(url, request);
    }

    @Override
    public void destroyLogic() {
        super.destroyLogic();
    }
}
