package com.cyvenor.tv.nunai.live.http.taskcallback;

import com.cyvenor.tv.nunai.live.data.model.apibase.IBaseResponseModel;

/**
 * Sends every not-OK model to onResultFailure, so subclasses only implement the success and
 * failure callbacks.
 */
public abstract class CommonTaskCallback<T> extends BaseTaskCallback<T> {
    @Override
    public void onResultNotOk(IBaseResponseModel<T> result) {
        // The status is always DATA_ERROR_CODE; the server's message and code are passed as
        // strings.
        onResultFailure(DATA_ERROR_CODE, result.getRealMsg(), result.getRealCode());
    }
}
