/*
 * Callback for the outcome of loading detail data.
 */
package com.cyvenor.program.core.callback;

import com.cyvenor.program.core.bean.DetailBean;

public interface IDetailView {
    void onLoadDetailInfoSuccess(DetailBean detailBean);

    void onLoadDetailInfoFailure();
}
