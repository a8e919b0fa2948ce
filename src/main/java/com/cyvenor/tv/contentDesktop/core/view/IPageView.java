/*
 * Receives the first page result or a failure, then further module batches with a flag telling
 * whether more remain.
 */
package com.cyvenor.tv.contentDesktop.core.view;

import com.cyvenor.tv.contentDesktop.data.model.PageDataModel;

/**
 * 页面相关接口
 */
public interface IPageView {
    void onLoadPageInfoSuccess(PageDataModel data);

    void onLoadPageInfoFailure();

    void onLoadMoreModuleData(PageDataModel data, boolean hasMoreModule);
}
