package com.cyvenor.nunai.hotfix.reporter;

import java.util.Map;

/**
 * 热更新统计接口, 由应用实现并通过 HotfixSdkManager.setHotfixReporter 设置
 */
public interface IHotFixReporter {
    void onEventReport(String event, Map<String, String> params);

    void onErrorReport(String error, String msg);

    void onErrorReport(String error, Map<String, String> map);
}
