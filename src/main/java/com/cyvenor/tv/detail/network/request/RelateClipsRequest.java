/*
 * Related-clips request whose address comes from a caller-set list of full URLs, not from an API
 * type and name, which is why both return null. The first URL is the initial path and the whole
 * list is offered as retry paths. Encryption is off.
 */
package com.cyvenor.tv.detail.network.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.detail.network.bean.relateClips.RelateClipsDataModel;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;

import java.util.List;

public class RelateClipsRequest extends MgtvRequestWrapper<RelateClipsDataModel> {

    private static final int SINGLE_PATH_RETRY_COUNT = 1;

    private List<String> mRequestPathList;

    public RelateClipsRequest(TaskCallback<RelateClipsDataModel> callback, MgtvBaseParameter param) {
        super(callback, param);
    }

    public void setRequestPathList(List<String> requestPathList) {
        // A null or empty list is ignored, so an earlier list and retry count stay in effect.
        // Otherwise there is one retry per URL, for example two URLs give mMaxRetryCount 2.
        if (requestPathList == null || requestPathList.size() == 0) {
            return;
        }
        this.mRequestPathList = requestPathList;
        this.mMaxRetryCount = SINGLE_PATH_RETRY_COUNT * mRequestPathList.size();
    }

    @Override
    public String getRequestPath() {
        // No list set yet means no path, so null is returned.
        if (mRequestPathList == null || mRequestPathList.size() == 0) {
            return null;
        }
        return mRequestPathList.get(0);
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
