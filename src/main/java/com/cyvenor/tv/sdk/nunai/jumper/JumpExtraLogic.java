/*
 * Package-private helpers for extra work around a jump. storeMediaInfo writes {"uri": uri} as JSON
 * to the "launcher_preference" preferences under "media_asset" on a background thread, and each
 * call overwrites the previous value. storeClickRecord hands the package name to JumpRecordUtils.
 */
package com.cyvenor.tv.sdk.nunai.jumper;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.SharedPreferencesCompat;

import com.alibaba.fastjson.JSONObject;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.ThreadUtils;
import com.cyvenor.tv.sdk.nunai.jumper.record.JumpRecordUtils;

/**
 * @ClassName: JumpExtraLogic
 * @Description: 跳转额外逻辑
 */
public final class JumpExtraLogic {

    private static final String MEDIA_SP_FILE_NAME = "launcher_preference";
    private static final String MEDIA_SP_KEY = "media_asset";
    private static final String FIELD_KEY = "uri";

    /**
     * 记录影片信息
     *
     * @param uri 影片uri
     */
    static void storeMediaInfo(final String uri) {
        // Runs on a worker thread, so the JSON and preferences work happens off the caller's
        // thread and finishes after this method returns.
        ThreadUtils.startRunInThread(new Runnable() {
            @Override
            public void run() {
                JSONObject res = new JSONObject();
                res.put(FIELD_KEY, uri);
                SharedPreferences mSP = ContextProvider.getApplicationContext()
                        .getSharedPreferences(MEDIA_SP_FILE_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = mSP.edit();
                editor.putString(MEDIA_SP_KEY, res.toJSONString());
                // apply() commits to memory at once and writes to disk asynchronously, without
                // returning a success result.
                SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
            }
        });
    }

    /**
     * 记录点击
     *
     * @param pkgName 包名
     */
    static void storeClickRecord(final String pkgName) {
        // All click-record logic lives in JumpRecordUtils; this method only forwards the package
        // name.
        JumpRecordUtils.processClickRecord(pkgName);
    }
}
