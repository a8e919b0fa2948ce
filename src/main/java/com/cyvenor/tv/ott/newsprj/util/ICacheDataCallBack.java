/*
 * Callback through which cached page data is handed to a caller as one NewsPageDataBean.
 */
package com.cyvenor.tv.ott.newsprj.util;

import com.cyvenor.tv.ott.newsprj.bean.NewsPageDataBean;

public interface ICacheDataCallBack {

    void onGetCacheDataResult(NewsPageDataBean data);
}
