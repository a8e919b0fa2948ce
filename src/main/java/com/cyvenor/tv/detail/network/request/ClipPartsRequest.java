/*
 * Clip-parts request whose address comes from a caller-set list of URLs instead of an API type and
 * name, which is why both return null. The first URL is the initial path, and the whole list
 * serves as the retry paths. Encryption is switched off.
 */
package com.cyvenor.tv.detail.network.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.detail.network.bean.clipParts.ClipPartsDataModel;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;

import java.util.List;

public class ClipPartsRequest extends MgtvRequestWrapper<ClipPartsDataModel> {

    private static final int SINGLE_PATH_RETRY_COUNT = 1;

    /**
     * 由调用方提供的完整请求地址，失败时依次重试
     */
    private List<String> mRequestPathList;

    public ClipPartsRequest(TaskCallback<ClipPartsDataModel> callback, MgtvBaseParameter param) {
        super(callback, param);
    }

    public void setRequestPathList(List<String> requestPathList) {
        // A null or empty list is ignored and leaves any earlier list and retry count in place.
        // Otherwise each URL adds one retry, so three URLs give mMaxRetryCount 3.
        if (requestPathList == null || requestPathList.size() == 0) {
            return;
        }
        this.mRequestPathList = requestPathList;
        this.mMaxRetryCount = SINGLE_PATH_RETRY_COUNT * mRequestPathList.size();
    }

    @Override
    public String getRequestPath() {
        // Until a non-empty list has been set, there is no path and null is returned.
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
