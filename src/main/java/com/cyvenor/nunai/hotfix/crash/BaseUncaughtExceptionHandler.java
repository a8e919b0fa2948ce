package com.cyvenor.nunai.hotfix.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.cyvenor.nunai.hotfix.HotfixSdkManager;
import com.cyvenor.nunai.hotfix.reporter.HotFixReportDelegate;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * 补丁加载后启动即崩溃的保护: 启动 10 秒内连续崩溃 3 次则清除补丁; 崩溃随后交给原来的处理者
 */
public class BaseUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "Tinker.UncaughtHandler";
    private static final long QUICK_CRASH_ELAPSE = 10 * 1000;
    private static final int MAX_CRASH_COUNT = 3;
    private final Thread.UncaughtExceptionHandler ueh;

    public BaseUncaughtExceptionHandler() {
        ueh = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        TinkerLog.e(TAG, "uncaughtException:" + ex.getMessage());
        tinkerFastCrashProtect();
        if (ueh != null) {
            ueh.uncaughtException(thread, ex);
        }
    }

    private void tinkerFastCrashProtect() {
        ApplicationLike applicationLike = HotfixSdkManager.getTinkerApplicationLike();
        if (applicationLike == null || applicationLike.getApplication() == null
                || !TinkerApplicationHelper.isTinkerLoadSuccess(applicationLike)) {
            return;
        }
        if (SystemClock.elapsedRealtime() - applicationLike.getApplicationStartElapsedTime() >= QUICK_CRASH_ELAPSE) {
            return;
        }
        String currentVersion = TinkerApplicationHelper.getCurrentVersion(applicationLike);
        if (TextUtils.isEmpty(currentVersion)) {
            return;
        }
        SharedPreferences sp = applicationLike.getApplication().getSharedPreferences(
                ShareConstants.TINKER_SHARE_PREFERENCE_CONFIG, Context.MODE_MULTI_PROCESS);
        int fastCrashCount = sp.getInt(currentVersion, 0) + 1;
        if (fastCrashCount >= MAX_CRASH_COUNT) {
            TinkerLog.e(TAG, "tinker has fast crash more than " + fastCrashCount + ", clean patch");
            HotFixReportDelegate.getInstance().onErrorReport(7);
            TinkerApplicationHelper.cleanPatch(applicationLike);
        } else {
            sp.edit().putInt(currentVersion, fastCrashCount).commit();
        }
    }
}
