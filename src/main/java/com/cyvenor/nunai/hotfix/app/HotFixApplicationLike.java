package com.cyvenor.nunai.hotfix.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.cyvenor.nunai.hotfix.HotfixSdkManager;
import com.tencent.tinker.entry.DefaultApplicationLike;

/**
 * 应用代理的基类, 在 base context 绑定后安装热更新SDK
 */
public class HotFixApplicationLike extends DefaultApplicationLike {

    public HotFixApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                 long applicationStartElapsedTime, long applicationStartMillisTime,
                                 Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        ApplicationHelper.application = getApplication();
        ApplicationHelper.context = getApplication();
        HotfixSdkManager.installDefaultTinker(this);
    }

    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        getApplication().registerActivityLifecycleCallbacks(callback);
    }
}
