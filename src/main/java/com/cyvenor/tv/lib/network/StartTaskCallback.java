/*
 * Callback for a started task: plain request failure, server error failure, or typed success.
 */
package com.cyvenor.tv.lib.network;

import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.ResultObject;

public interface StartTaskCallback <T> {

    void onRequestFailure(ErrorObject error, String resMsg);

    void onStartTaskFailure(ServerErrorObject error);

    void onSuccess(ResultObject<T> result);

}
