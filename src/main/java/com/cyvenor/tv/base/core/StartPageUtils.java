/*
 * Launches activities and sends broadcasts, reporting success as a boolean where noted. The Uri
 * overloads build an ACTION_VIEW or caller-given action Intent and start it from the application
 * context. startActivity falls back to the application context when none is passed. It adds
 * FLAG_ACTIVITY_NEW_TASK whenever the context is not an Activity.
 */
package com.cyvenor.tv.base.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 主要负责打开新的页面
 */
public class StartPageUtils {

    /**
     * 打开指定url的页面
     * 
     * @param uri
     * @return 是否打开成功
     */
    public static boolean startActivityByUri(Uri uri) {
        return startActivityByUri(uri, Intent.ACTION_VIEW);
    }

    public static boolean startActivityByUri(Uri uri, String action) {
        return startActivityByUri(uri, action, null);
    }

    public static boolean startActivityByUri(Uri uri, String action, String type) {
        Intent intent = null;
        // An action judged empty yields an Intent with no action, carrying only data and optional
        // type.
        if (StringUtils.equalsNull(action)) {
            intent = new Intent();
        } else {
            intent = new Intent(action);
        }
        if (StringUtils.equalsNull(type)) {
            intent.setData(uri);
        } else {
            intent.setDataAndType(uri, type);
        }
        // Needed because the start below uses the application context, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean jumpResult = false;
        try {
            ContextProvider.getApplicationContext().startActivity(intent);
            jumpResult = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jumpResult;
    }

    /**
     * Also returns true for a null intent, since startActivity then does nothing.
     */
    public static boolean startActivityByIntent(Intent intent, Context context) {
        boolean jumpResult = false;
        try {
            startActivity(intent, context);
            jumpResult = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jumpResult;
    }

    /**
     * Unlike the wrapper above, exceptions from the launch propagate to the caller.
     */
    public static void startActivity(Intent intent, Context context) {
        if (intent != null) {
            if (context == null) {
                context = ContextProvider.getApplicationContext();
            }

            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Returns false only for a null intent; exceptions from sendBroadcast are not caught.
     */
    public static boolean sendBroadcast(Intent intent, Context context) {
        if (intent == null) {
            return false;
        }
        if (context == null) {
            context = ContextProvider.getApplicationContext();
        }
        context.sendBroadcast(intent);
        return true;
    }
}
