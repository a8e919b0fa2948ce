/*
 * Receives one row's ModuleDataBean once it loads, or a failure notice.
 */
package com.cyvenor.tv.contentDesktop.core.view;

import com.cyvenor.tv.contentDesktop.data.model.ModuleDataBean;

/**
 * 栏目相关接口
 */
public interface IRowInfoView {
    void onLoadRowInfoSuccess(ModuleDataBean data);

    void onLoadRowInfoFailure();
}
