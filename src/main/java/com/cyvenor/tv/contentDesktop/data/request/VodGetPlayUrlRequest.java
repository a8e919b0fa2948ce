/*
 * Binds a callback and parameter object to epg5/getVodPlayUrl under the liveapi_api_addr address
 * key, unlike the other requests here, which use in_ott_api_addr. The reply is delivered as a
 * VideoInfoBean.
 */
package com.cyvenor.tv.contentDesktop.data.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.contentDesktop.data.model.VideoInfoBean;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;

/**
 * 点播播放串请求类
 */
public class VodGetPlayUrlRequest extends MgtvRequestWrapper<VideoInfoBean> {

    public VodGetPlayUrlRequest(TaskCallback<VideoInfoBean> callback,
                                MgtvBaseParameter baseParameter) {
        super(callback, baseParameter);
    }

    @Override
    public String getApiName() {
        return "epg5/getVodPlayUrl";
    }


    @Override
    public String getApiType() {
        return "liveapi_api_addr";
    }
}
