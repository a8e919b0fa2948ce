/*
 * Fetches detail data for an ids string and hands the first returned entry to an IDetailView. A
 * synchronized map keyed by ids holds each running request, so a second fetch for the same ids is
 * dropped until the callback removes the entry. Callbacks go through TaskCallbackWrapper first for
 * error reporting, then check the inherited destroyed flag before calling the view.
 */
package com.cyvenor.program.core.presenter;

import com.cyvenor.program.core.bean.BatchDetailDataBean;
import com.cyvenor.program.core.callback.IDetailView;
import com.cyvenor.program.core.network.DetailInfoParameter;
import com.cyvenor.program.core.network.DetailInfoRequest;
import com.cyvenor.program.core.network.TaskCallbackWrapper;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DetailInfoPresenter extends BasePresenter {
    private IDetailView mDetailView;
    /**
     * In-flight requests keyed by the exact ids string; the same ids in a different order count as
     * a different key.
     */
    private Map<String, MgtvAbstractRequest> mCacheRequest;

    public DetailInfoPresenter(IDetailView detailView) {
        mCacheRequest = Collections.synchronizedMap(new HashMap<String, MgtvAbstractRequest>());
        mDetailView = detailView;
    }

    public void fetchDetailInfo(final String ids) {
        // Ids rejected by StringUtils.equalsNull, or ids already in flight, return with no
        // callback at all.
        if (StringUtils.equalsNull(ids) || mCacheRequest.containsKey(ids)) {
            return;
        }

        MgtvRequestWrapper<BatchDetailDataBean> requestWrapper = new DetailInfoRequest(
                new TaskCallbackWrapper<BatchDetailDataBean>() {
                    @Override
                    public void onSuccess(ResultObject<BatchDetailDataBean> resultObject) {
                        super.onSuccess(resultObject);
                        // Once destroyed, this returns before the view is called and before the
                        // ids are removed from the map.
                        if (mHasDestroy) {
                            return;
                        }

                        // An empty or null result is reported as a failure; the ids leave the
                        // cache either way so later fetches for them can run.
                        if (resultObject.getResult() != null
                                && resultObject.getResult().getDataList() != null
                                && resultObject.getResult().getDataList().size() != 0) {
                            if (mDetailView != null) {
                                // Only the first entry of the list reaches the view, even when
                                // several ids were sent.
                                mDetailView.onLoadDetailInfoSuccess(
                                        resultObject.getResult().getDataList().get(0));
                            }
                        } else if (mDetailView != null) {
                            mDetailView.onLoadDetailInfoFailure();
                        }
                        mCacheRequest.remove(ids);
                    }

                    @Override
                    public void onFailure(ErrorObject errorObject, String s) {
                        super.onFailure(errorObject, s);
                        // Unlike onSuccess, this removes the ids even after destroy.
                        if (!mHasDestroy && mDetailView != null) {
                            mDetailView.onLoadDetailInfoFailure();
                        }
                        mCacheRequest.remove(ids);
                    }
                }, new DetailInfoParameter(ids));
        requestWrapper.execute(true);
        mCacheRequest.put(ids, requestWrapper);
    }

    @Override
    public void destroyLogic() {
        super.destroyLogic();
    }
}
