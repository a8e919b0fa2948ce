/*
 * Declares both sides of the news main page. The presenter side takes requests to load the first
 * page, further vertical pages and further items within one horizontal row. The view side receives
 * each result, or the signal to show cached data or a retry.
 */
package com.cyvenor.tv.ott.newsprj.mvp.main;

import com.cyvenor.tv.ott.newsprj.bean.NewsModuleDataBean;
import com.cyvenor.tv.ott.newsprj.bean.NewsPageDataBean;

public class IOttNewsPrjMainContract {
    public interface IOttNewsPrjMainView {
        /**
         * isCache marks a page served from cache. cacheKey is the key derived from the first-load
         * request, and the presenter passes an empty key with cached data.
         */
        void onFirstGetModulesAndDatasSuc(NewsPageDataBean moduleDataBean, boolean isCache, String cacheKey);

        void onLoadHosMoreSuc(NewsModuleDataBean moduleDataBean);

        void onLoadVerticalMoreSuc(NewsPageDataBean moduleDataBean, boolean isRecModule);

        void onShowCacheData();

        void onShowRetry();
    }

    interface IOttNewsPrjMainPresenter {
        void onFinish();

        void getModulesAndDatas(String videoChannelId, int pageSize, int pageIndex, int sparseTag, boolean isFirstLoad);

        void loadHoriMoreData(String infoMode, int moduleType, String moduleId, int pageIndex, int pageSize, int sparseTag, String rcType, String recData);

        void loadVerticalMoreData(String videoChannelId, NewsPageDataBean newsPageDataModel, NewsPageDataBean recPageData);
    }
}
