package com.cyvenor.tv.base.core;

import android.content.Context;

/**
 * Holds the application context for code that has no context of its own.
 */
public class ContextProvider {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    public static void initIfNotInited(Context context) {
        if (sContext == null) {
            init(context);
        }
    }

    public static Context getApplicationContext() {
        return sContext;
    }
}
