/*
 * Loads further pages of a module row and reports them to an IRowCallback. loadMoreData guards
 * with a running bit and fetchModuleData builds and executes a request. constructRequest picks the
 * dynamic module API when the module lists no paths, and a path-list request otherwise. On success
 * the returned page info is written back into the caller's ModuleBean, so the next call asks for
 * the following page.
 */
package com.cyvenor.program.core.presenter;

import com.cyvenor.program.core.bean.ModuleBean;
import com.cyvenor.program.core.bean.PageInfo;
import com.cyvenor.program.core.callback.IRowCallback;
import com.cyvenor.program.core.network.CommonModuleParam;
import com.cyvenor.program.core.network.CommonModuleRequest;
import com.cyvenor.program.core.network.DynamicModuleParameter;
import com.cyvenor.program.core.network.DynamicModuleRequest;
import com.cyvenor.program.core.network.TaskCallbackWrapper;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;

import java.util.List;

public class ModulePresenter extends BasePresenter {
    private static final int FLAG_REQUEST_RUNNING = 1;
    private static final int DEFAULT_PAGE_SIZE = 20;
    /**
     * Static, so the running bit is shared by every ModulePresenter: while one instance has a load
     * in flight, loadMoreData on any other returns at once.
     */
    private static int mPrivateFlag;
    private IRowCallback mRowCallback;

    public ModulePresenter(IRowCallback rowCallback) {
        mRowCallback = rowCallback;
    }

    void fetchModuleData(final ModuleBean moduleData, TaskCallback<ModuleBean> callback) {
        MgtvAbstractRequest request = constructRequest(moduleData, callback);
        // A null request comes only from a null module; the callback, if any, fails at once with
        // an empty ErrorObject and nothing is executed.
        if (request == null) {
            if (callback != null) {
                ErrorObject errorObject = new ErrorObject();
                callback.onFailure(errorObject, "module data is error");
            }
        } else {
            request.execute();
        }
    }

    private MgtvAbstractRequest constructRequest(ModuleBean moduleData,
            TaskCallback<ModuleBean> callback) {
        MgtvRequestWrapper request = null;
        if (moduleData == null) {
            return request;
        }

        String moduleId = moduleData.getModuleId();
        List<String> requestPathList = moduleData.getModuleApi();
        // Defaults used when the module has no page info: 20 items, page 1, next index 0.
        int pageSize = DEFAULT_PAGE_SIZE;
        int pageIndex = 1;
        int nextIndex = 0;
        PageInfo pageInfo = moduleData.getPageInfo();
        if (pageInfo != null) {
            pageSize = pageInfo.getPageSize();
            pageIndex = pageInfo.getPageIndex();
            nextIndex = pageInfo.getNextIndex();
        }

        // With no paths the module id selects the data. With paths, e.g. two, the request goes to
        // the first and may retry across both, and the module id is not sent.
        if (requestPathList == null || requestPathList.size() == 0) {
            MgtvParameterWrapper parameter = new DynamicModuleParameter(moduleId, pageSize,
                    pageIndex, nextIndex, moduleData.getRecParam());
            request = new DynamicModuleRequest(callback, parameter);
        } else {
            MgtvParameterWrapper parameter = new CommonModuleParam(pageSize, pageIndex, nextIndex,
                    moduleData.getRecParam());
            CommonModuleRequest commonModuleRequest = new CommonModuleRequest(callback, parameter);
            commonModuleRequest.setRequestPathList(requestPathList);
            request = commonModuleRequest;
        }

        return request;
    }

    public void loadMoreData(final ModuleBean moduleData) {
        if (isRequestRunning() || moduleData == null) {
            return;
        }
        // Set before the request starts, so a second call made while it runs is ignored; each
        // callback clears it.
        mPrivateFlag |= FLAG_REQUEST_RUNNING;

        fetchModuleData(moduleData, new TaskCallbackWrapper<ModuleBean>() {
            @Override
            public void onSuccess(ResultObject<ModuleBean> resultObject) {
                // Cleared before the destroy check, so a late reply never leaves the bit set.
                mPrivateFlag &= (~FLAG_REQUEST_RUNNING);
                if (mHasDestroy) {
                    return;
                }

                ModuleBean loadModule = resultObject.getResult();
                // A null result keeps the old page info, so the next call asks for the same page;
                // the null is still passed to onLoadMoreSuccess.
                if (loadModule != null) {
                    moduleData.setPageInfo(loadModule.getPageInfo());
                }

                if (mRowCallback != null) {
                    mRowCallback.onLoadMoreSuccess(loadModule);
                }
            }

            @Override
            public void onFailure(ErrorObject errorObject, String s) {
                mPrivateFlag &= (~FLAG_REQUEST_RUNNING);
                if (!mHasDestroy && mRowCallback != null) {
                    mRowCallback.onLoadMoreFailure();
                }
            }
        });
    }

    private boolean isRequestRunning() {
        // True only when the lowest bit of the shared flag is set.
        return (mPrivateFlag & FLAG_REQUEST_RUNNING) == FLAG_REQUEST_RUNNING;
    }

    @Override
    public void destroyLogic() {
        super.destroyLogic();
    }
}
