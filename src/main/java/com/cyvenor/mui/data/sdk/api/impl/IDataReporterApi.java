package com.cyvenor.mui.data.sdk.api.impl;

import android.content.Context;

import com.cyvenor.mui.data.sdk.api.bean.DataParams;
import com.cyvenor.mui.data.sdk.api.callback.DataReporterCallback;
import com.cyvenor.mui.data.sdk.core.constants.EventContants;

import java.util.Map;

/**
 * Reporting entry point; init must run before onEvent, since onEvent uses the stored Context.
 */
public interface IDataReporterApi {


    /**
     * 初始化
     * @param context  全局Context
     */
    void init(Context context);

    /**
     *  数据上传
     * @param eventType 事件类型eventType
     * @param params    上传参数的map
     * @param dataParams 参数
     * @param callback 结果回调
     */
    void onEvent(EventContants.EventType eventType, Map<String, String> params, DataParams dataParams, final DataReporterCallback callback);

}
