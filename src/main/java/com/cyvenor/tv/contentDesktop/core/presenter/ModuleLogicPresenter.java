/*
 * Loads module rows page by page from dynamic or static module endpoints and reports them to an
 * IRowInfoView. startLoadDataByPage reads the module's PageInfo and requests the following page.
 * On success it stores the returned PageInfo in the module, so the next call continues from there.
 * Both fetch entry points go through the private startFetchModuleData. It registers the request in
 * mCacheRequest under the moduleId and wraps the caller's callback so the entry is removed before
 * forwarding. That map allows one running load per module. destroyLogic sets the destroy flag,
 * stops each pending request and empties the map.
 */
package com.cyvenor.tv.contentDesktop.core.presenter;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.contentDesktop.core.view.IRowInfoView;
import com.cyvenor.tv.contentDesktop.data.model.ModuleDataBean;
import com.cyvenor.tv.contentDesktop.data.model.PageInfo;
import com.cyvenor.tv.contentDesktop.data.request.DynamicModuleDataParameter;
import com.cyvenor.tv.contentDesktop.data.request.DynamicModuleDataRequest;
import com.cyvenor.tv.contentDesktop.data.request.StaticModuleDataParameter;
import com.cyvenor.tv.contentDesktop.data.request.StaticModuleDataRequest;
import com.cyvenor.tv.contentDesktop.data.request.TaskCallbackWrapper;
import com.cyvenor.tv.contentDesktop.util.Constant;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ModuleLogicPresenter extends BasePresenter {

    private static final String TAG = "ModuleLogicPresenter";
    private IRowInfoView mModuleView;
    /**
     * Maps a moduleId to its running request. A present key blocks another load for that module.
     */
    private Map<String, MgtvRequestWrapper> mCacheRequest = Collections.synchronizedMap(new HashMap<String, MgtvRequestWrapper>());
    /**
     * Used only for the first-page fetch. Later pages reuse the size stored in the module's
     * PageInfo.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;

    public ModuleLogicPresenter(IRowInfoView moduleView) {
        this.mModuleView = moduleView;
    }

    public void startLoadDataByPage(final ModuleDataBean module) {
        // The data type must be numeric because it is parsed into the type that buildRequest uses
        // to pick a dynamic or static request.
        if (module == null || StringUtils.equalsNull(module.getModuleId()) || module.getPageInfo() == null
                || !StringUtils.isNumeric(module.getModuleDataType())) {
            return;
        }

        final PageInfo pageInfo = module.getPageInfo();
        // 只有存在下一页时才加载下一页数据
        if (pageInfo.getHasNextPage() != Constant.HAS_MORE_DATA) {
            return;
        }

        final int moduleType = Integer.valueOf(module.getModuleDataType());
        final String moduleId = module.getModuleId();
        final String recParam = module.getRecParam();

        // A load for this module is already running, so this call is dropped rather than queued.
        if (mCacheRequest.containsKey(moduleId)) {
            MGLog.i(TAG, "already exist request,loading more data is invalidate");
            return;
        }


        // Example: a PageInfo with pageIndex 2 requests page 3, with the same page size and the
        // nextIndex the server returned last time.
        startFetchModuleData(moduleType, moduleId, pageInfo.getPageIndex() + 1, pageInfo.getPageSize(),
                pageInfo.getNextIndex(), new TaskCallbackWrapper<ModuleDataBean>() {
            @Override
            public void onSuccess(ResultObject<ModuleDataBean> result) {
                super.onSuccess(result);
                // Errno "0" marks success. Any other errno reaches the view as a failure, even
                // though the request itself completed.
                if ("0".equals(result.getErrno())) {
                    ModuleDataBean moduleDataBean = result.getResult();
                    if (!mHasDestroy && moduleDataBean != null && mModuleView != null) {
                        // Storing the returned PageInfo advances the paging state. If the
                        // presenter is destroyed, the state stays as it was.
                        module.setPageInfo(moduleDataBean.getPageInfo());
                        mModuleView.onLoadRowInfoSuccess(result.getResult());
                    }
                } else {
                    if (!mHasDestroy && mModuleView != null) {
                        mModuleView.onLoadRowInfoFailure();
                    }
                }
            }

            @Override
            public void onFailure(ErrorObject errorObject, String msg) {
                super.onFailure(errorObject, msg);

                if (!mHasDestroy && mModuleView != null) {
                    mModuleView.onLoadRowInfoFailure();
                }
                // pageInfo is still the one from before this request, so the logged pageIndex is
                // one less than the page that failed.
                MGLog.e(TAG, "load more module data failure,msg:" + msg + "pageIndex："
                        + pageInfo.getPageIndex() + ",moduleId:" + moduleId);
            }

        }, recParam);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    void startFetchModuleData(ModuleDataBean moduleDataBean, TaskCallback taskCallback) {
        String moduleId = moduleDataBean.getModuleId();
        String recParam = moduleDataBean.getRecParam();
        startFetchModuleData(1, moduleId, 1,DEFAULT_PAGE_SIZE, 0, taskCallback, recParam);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void startFetchModuleData(final int moduleType, final String moduleId, final int pageIndex, final int pageSize, final int nextIndex, final TaskCallback<ModuleDataBean>
            callback, final String recParam) {

        // Removing the moduleId before forwarding means a next-page load started from the caller's
        // callback is not blocked by this finished request.
        TaskCallback<ModuleDataBean> callbackProxy = new TaskCallbackWrapper<ModuleDataBean>() {

            @Override
            public void onSuccess(ResultObject<ModuleDataBean> result) {
                super.onSuccess(result);
                mCacheRequest.remove(moduleId);
                if (null != callback) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(ErrorObject errorObject, String msg) {
                super.onFailure(errorObject, msg);
                mCacheRequest.remove(moduleId);
                if (null != callback) {
                    callback.onFailure(errorObject, msg);
                }
            }
        };

        MgtvRequestWrapper<ModuleDataBean> request = buildRequest(moduleType, callbackProxy, moduleId, pageSize, pageIndex, nextIndex, recParam);
        // buildRequest returns null for a type that is neither dynamic nor static. In that case
        // nothing is registered or executed, and no callback runs.
        if (null != request) {
            // Registered before execute, so the entry already exists when a callback tries to
            // remove it.
            mCacheRequest.put(moduleId, request);
            request.execute();
        }
    }

    private MgtvRequestWrapper<ModuleDataBean> buildRequest(final int type, TaskCallback<ModuleDataBean> callback, final String moduleId, final int pageSize, final int pageIndex, final int
            nextIndex, final String recParam) {
        MgtvRequestWrapper<ModuleDataBean> request = null;
        // Only the dynamic request carries recParam. The static parameter is built without it.
        if (type == Constant.MODULE_TYPE_DYNAMIC) {
            request = new DynamicModuleDataRequest(callback, new DynamicModuleDataParameter(moduleId, pageSize, pageIndex, nextIndex, recParam));
        } else if (type == Constant.MODULE_TYPE_STATIC) {
            request = new StaticModuleDataRequest(callback, new StaticModuleDataParameter(moduleId, pageSize, pageIndex, nextIndex));
        }
        return request;
    }

    @Override
    public void destroyLogic() {
        super.destroyLogic();
        // Each registered request is stopped so no further results arrive for this presenter. Null
        // entries are skipped.
        for (Map.Entry<String, MgtvRequestWrapper> entry : mCacheRequest.entrySet()) {
            if (entry == null || entry.getValue() == null) {
                continue;
            }
            MgtvRequestWrapper value = entry.getValue();
            value.stop();
        }
        // Empties the map in one step instead of relying on the stopped requests' callbacks to
        // remove their own entries.
        mCacheRequest.clear();
    }
}
