package com.cyvenor.nunai.hotfix.model;

import com.alibaba.fastjson.JSON;
import com.tencent.tinker.lib.util.TinkerLog;

public class PatchsJsonParseUtil {
    private static final String TAG = "Tinker.PatchsJsonParse";

    /**
     * @return 策略json解析出的 {@link PatchsBean}, 解析失败返回 null
     */
    public static PatchsBean parseJsonStr(String jsonStr) {
        try {
            return JSON.parseObject(jsonStr, PatchsBean.class);
        } catch (Exception e) {
            TinkerLog.e(TAG, "parse patchs json failed: " + e.getMessage());
            return null;
        }
    }
}
