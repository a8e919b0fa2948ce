package com.cyvenor.tv.lib.network.init.callback;

import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.ResultObject;

/**
 * App初始化流程回调：整体成功/失败必须实现，单个接口的结果按需覆盖
 */
public abstract class AppInitialCallback {

    public abstract void onInitialSuccess();

    public abstract void onInitialFailure(ErrorObject errorObject, String httpFlag, String errorMsg);

    public void onApiSuccess(String flag, ResultObject result) {
    }

    public void onApiFailure(String flag, ErrorObject errorObject) {
    }
}
