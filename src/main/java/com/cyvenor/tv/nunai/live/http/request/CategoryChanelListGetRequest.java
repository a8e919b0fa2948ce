/*
 * Requests the category channel list under the live API address key. The endpoint is chosen on
 * each call to getApiName: test users get the ...AndTVLive path and others the plain category-list
 * path. Both results parse into CategoryChannelListModel.
 */
package com.cyvenor.tv.nunai.live.http.request;

import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;
import com.cyvenor.tv.nunai.live.data.model.CategoryChannelListModel;
import com.cyvenor.tv.nunai.live.http.taskcallback.LFMCommonTaskCallback;

/**
 * 获取分类频道列表
 */
public class CategoryChanelListGetRequest extends MgtvRequestWrapper<CategoryChannelListModel> {
    public CategoryChanelListGetRequest(LFMCommonTaskCallback<CategoryChannelListModel>
            callback, MgtvBaseParameter parameter) {
        super(callback, parameter);
    }

    @Override
    public String getApiType() {
        return "liveapi_api_addr";
    }

    @Override
    public String getApiName() {
        // The test-user check runs every time the name is read, so a change in that status affects
        // later requests.
        return ServerSideConfigs.isTestUser() ?
                "epg/turnplay/getLiveAssetCategoryListAndTVLive" :
                "epg/turnplay/getLiveAssetCategoryList";
    }
}
