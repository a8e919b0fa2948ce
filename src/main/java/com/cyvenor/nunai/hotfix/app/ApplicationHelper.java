package com.cyvenor.nunai.hotfix.app;

import android.app.Application;
import android.content.Context;

/**
 * 保存热更新代理的 Application, 由 {@link HotFixApplicationLike#onBaseContextAttached} 赋值
 */
public class ApplicationHelper {
    public static Application application;
    public static Context context;
}
