package com.cyvenor.nunai.hotfix.reporter;

import com.cyvenor.nunai.hotfix.model.PatchBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 把热更新各步骤的事件和错误交给应用设置的 {@link IHotFixReporter}
 */
public class HotFixReportDelegate extends AHotFixErrorReport {
    private static final HotFixReportDelegate sInstance = new HotFixReportDelegate();
    private IHotFixReporter mReporter;

    public static HotFixReportDelegate getInstance() {
        return sInstance;
    }

    public void setIHotFixReport(IHotFixReporter reporter) {
        mReporter = reporter;
    }

    /**
     * 补丁接口请求结果
     */
    public void onReqEvent(String url, int httpCode, String msg) {
        report("hotfix_req", "url", url, "code", "" + httpCode, "msg", msg);
    }

    /**
     * 执行策略得到的补丁, 没有新补丁时 bean 为 null
     */
    public void onNewPatchEvent(PatchBean bean, String msg) {
        report("hotfix_new_patch", "patchid", bean == null ? "" : bean.curPatchId, "msg", msg);
    }

    /**
     * 补丁下载结果, result "0" 成功 "1" 失败
     */
    public void onDownedPatchEvent(PatchBean bean, String result, String msg) {
        report("hotfix_download", "patchid", bean.curPatchId, "result", result, "msg", msg);
    }

    /**
     * 下载文件的md5与下发md5的比对
     */
    public void onMd5Event(PatchBean bean, String md5) {
        report("hotfix_md5", "patchid", bean.curPatchId, "result", md5 != null && md5.equalsIgnoreCase(bean.md5) ? "0" : "1",
                "md5", md5, "server_md5", bean.md5);
    }

    /**
     * 补丁交给Tinker合成, result "0" 已交给Tinker "1" 未执行
     */
    public void onApplyEvent(String result, String patchId, String msg) {
        report("hotfix_apply", "patchid", patchId, "result", result, "msg", msg);
    }

    /**
     * 补丁合成结果, result "0" 成功 "1" 失败
     */
    public void onPatchLoadResultEvent(String result, String msg) {
        report("hotfix_load", "result", result, "msg", msg);
    }

    /**
     * 网络通信错误
     */
    public void onNetworkCommuniError(String errorCode, String url, String msg, String httpCode, String errno) {
        if (mReporter != null) {
            mReporter.onErrorReport(errorCode, map("url", url, "msg", msg, "http_code", httpCode, "errno", errno));
        }
    }

    @Override
    public void doErrorReport(String tinker_error_code, String tinker_message) {
        if (mReporter != null) {
            mReporter.onErrorReport(tinker_error_code, tinker_message);
        }
    }

    private void report(String event, String... keyValues) {
        if (mReporter != null) {
            Map<String, String> params = map(keyValues);
            params.put("act", event);
            mReporter.onEventReport(event, params);
        }
    }

    private static Map<String, String> map(String... keyValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return params;
    }
}
