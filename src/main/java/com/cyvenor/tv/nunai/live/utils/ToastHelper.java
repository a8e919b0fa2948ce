/*
 * Shows toasts through SystemToast with this module's default icon and a fixed length of 2000. The
 * context-based methods resolve the icon drawable and message text and do nothing when the context
 * is null. The offline and play-error helpers load their text from resources and use the default
 * style. The resource-id overload puts the default icon in front of any icons the caller passes.
 */
package com.cyvenor.tv.nunai.live.utils;

import android.content.Context;

import com.cyvenor.tv.lib.function.view.SystemToast;
import com.cyvenor.tv.nunai.live.R;

/**
 * toast工具类，定义吐司显示样式
 */
public class ToastHelper {

    private static final int DEFAULT_TOAST_LENGTH = 2000;

    private static final int DEFAULT_TOAST_ICON_RES = R.drawable.ottlive_icon_toast;

    /**
     * 使用默认的样式显示
     */
    public static void showToast(Context context, CharSequence msg) {
        showToast(context, msg, DEFAULT_TOAST_LENGTH, DEFAULT_TOAST_ICON_RES);
    }

    /**
     * 显示toast
     */
    public static void showToast(int msg, int... iconResID) {
        // An explicit null array shows nothing. With no varargs the array is empty, so only the
        // default icon is used.
        if (iconResID != null && iconResID.length >= 0) {
            int iconLen = iconResID.length;
            // For example, showToast(msg, a, b) builds {default, a, b}, one slot longer than the
            // input.
            int[] icons = new int[iconLen + 1];
            icons[0] = DEFAULT_TOAST_ICON_RES;
            System.arraycopy(iconResID, 0, icons, 1, iconLen);
            SystemToast.showToast(msg, icons, DEFAULT_TOAST_LENGTH);
        }
    }

    /**
     * 显示toast
     */
    public static void showToast(Context context, CharSequence msg, int length, int iconResID) {
        if (context != null) {
            // String.valueOf turns a null msg into the text "null". The drawable is loaded from
            // the context's resources by id.
            SystemToast.showToast(
                    String.valueOf(msg), context.getResources().getDrawable(iconResID), length);
        }
    }

    public static void showOfflineToast(Context context) {
        if (context != null) {
            // Uses the same offline text that LiveEventBusHelper attaches as a play-next tip.
            String offlineStr = context.getString(R.string.ottlive_tip_offline);
            showToast(context, offlineStr);
        }
    }

    public static void showPlayErrorToast(Context context) {
        if (context != null) {
            // Uses the same play-error text that LiveEventBusHelper attaches as a play-next tip.
            String playError = context.getString(R.string.ottlive_tip_play_error);
            showToast(context, playError);
        }
    }
}
