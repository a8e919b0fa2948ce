/*
 * Callback for page data results: success, failure and more module data.
 */
package com.cyvenor.program.core.callback;

import com.cyvenor.program.core.bean.PageDataBean;

public interface IPageView {
    void onLoadPageInfoSuccess(PageDataBean pageDataBean);
    void onLoadPageInfoFailure();
    void onLoadMoreModuleData(PageDataBean pageDataBean);
}
