package com.cyvenor.tv.nunai.live.http.taskcallback;

import com.cyvenor.tv.nunai.live.data.model.apibase.LFMBaseResponseModel;

/**
 * Sends each not-OK model to onResultFailure, so subclasses only handle the success and failure
 * callbacks.
 */
public abstract class LFMCommonTaskCallback<T> extends LFMBaseTaskCallback<T> {
    @Override
    public void onResultNotOk(LFMBaseResponseModel<T> result) {
        // Always uses DATA_ERROR_CODE as the status and passes the model's message and code as
        // text.
        onResultFailure(DATA_ERROR_CODE, result.getRealMsg(), result.getRealCode());
    }
}
