package com.cyvenor.tv.contentDesktop.core.view;

import com.cyvenor.tv.contentDesktop.data.model.DetailDataBean;

/**
 * Receives the loaded DetailDataBean on success, or a bare failure notice.
 */
public interface IDetailView {
    void onLoadDetailInfoSuccess(DetailDataBean data);

    void onLoadDetailInfoFailure();
}
