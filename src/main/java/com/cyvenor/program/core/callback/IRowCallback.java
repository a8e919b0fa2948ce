/*
 * Callback for the outcome of loading more data for one row.
 */
package com.cyvenor.program.core.callback;

import com.cyvenor.program.core.bean.ModuleBean;

public interface IRowCallback {
    void onLoadMoreFailure();

    void onLoadMoreSuccess(ModuleBean moduleBean);
}
