/*
 * A module request whose endpoint comes from a caller-supplied list of paths rather than from an
 * API type and name, which both return null here. The first path is the request path, the whole
 * list is offered as retry paths, and the retry budget grows with the list.
 */
package com.cyvenor.program.core.network;

import com.cyvenor.program.core.bean.ModuleBean;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;

import java.util.List;

public class CommonModuleRequest extends MgtvRequestWrapper<ModuleBean> {
    private static final int SINGLE_PATH_RETRY_COUNT = 1;
    private List<String> mRequestPathList;

    public CommonModuleRequest(TaskCallback<ModuleBean> callback, MgtvBaseParameter params) {
        super(callback, params);
    }

    public void setRequestPathList(List<String> pathList) {
        // A null or empty list is ignored, keeping any earlier list and retry count; otherwise
        // three paths give a retry count of 3.
        if (pathList == null || pathList.size() == 0) {
            return;
        }
        mRequestPathList = pathList;
        mMaxRetryCount = SINGLE_PATH_RETRY_COUNT * pathList.size();
    }

    @Override
    public String getRequestPath() {
        return (mRequestPathList == null || mRequestPathList.size() == 0) ? null : mRequestPathList
                .get(0);
    }

    @Override
    public List<String> getRetryPaths() {
        return mRequestPathList;
    }

    @Override
    public boolean isNeedEncrypt() {
        return false;
    }

    @Override
    public String getApiType() {
        return null;
    }

    @Override
    public String getApiName() {
        return null;
    }
}
