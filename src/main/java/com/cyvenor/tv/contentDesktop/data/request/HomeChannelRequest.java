/*
 * Binds a callback and parameter object to getModulesAndDatas under the in_ott_api_addr address
 * key, with the reply typed as PageDataModel. HomeChannelParams supplies the channel id and paging
 * keys it sends.
 */
package com.cyvenor.tv.contentDesktop.data.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.contentDesktop.data.model.PageDataModel;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;

public class HomeChannelRequest extends MgtvRequestWrapper<PageDataModel> {
    public HomeChannelRequest(TaskCallback<PageDataModel> callback, MgtvBaseParameter baseParameter) {
        super(callback, baseParameter);
    }

    @Override
    public String getApiType() {
        return "in_ott_api_addr";
    }

    @Override
    public String getApiName() {
        return "inott/videoChannel/getModulesAndDatas";
    }
}
