/*
 * Request typed to RelateClipDetailResponseModel. It takes its callback and parameters from the
 * caller and addresses the getDataDetails path under the in_ott_api_addr type key, so the request
 * flow itself stays in MgtvRequestWrapper.
 */
package com.cyvenor.tv.detail.network.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.detail.network.bean.relateClips.RelateClipDetailResponseModel;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;

public class RelateClipsDetailRequest extends MgtvRequestWrapper<RelateClipDetailResponseModel> {

    public RelateClipsDetailRequest(TaskCallback<RelateClipDetailResponseModel> callback, MgtvBaseParameter param) {
        super(callback, param);
    }

    @Override
    public String getApiType() {
        return "in_ott_api_addr";
    }

    @Override
    public String getApiName() {
        return "inott/videoChannel/getDataDetails";
    }
}
