/*
 * Provides screen size and status bar height using the application context held by
 * ContextProvider. Width and height are read once in the static initializer when the class first
 * loads, so ContextProvider must already hold a context by then. The status bar height comes from
 * the platform "status_bar_height" dimension resource.
 */
package com.cyvenor.tv.base.core;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Device utils.<br>
 */
public final class DeviceUtils {

    private static final int SCREEN_WIDTH;
    private static final int SCREEN_HEIGHT;

    private static final String STATUS_BAR_HEIGHT = "status_bar_height";
    private static final String DIMEN = "dimen";
    private static final String ANDROID = "android";

    /**
     * getStatusBarHeight returns this value directly when it is not -1; otherwise it queries the
     * resource.
     */
    private static int statusBarHeight = -1;

    static {
        // Metrics of the default display in pixels, captured once at class load.
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) ContextProvider.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(metrics);
        SCREEN_WIDTH = metrics.widthPixels;
        SCREEN_HEIGHT = metrics.heightPixels;
    }

    /**
     * Get Screen Width.
     *
     * @return Screen Width.
     */

    public static int getScreenWidth() {
        return SCREEN_WIDTH;
    }

    /**
     * Get Screen Height.
     *
     * @return Screen Height.
     */

    public static int getScreenHeight() {
        return SCREEN_HEIGHT;
    }

    /**
     * Screen Status Bar height.
     *
     * @return Screen Status Bar height.
     */
    public static int getStatusBarHeight() {
        if (statusBarHeight != -1) {
            return statusBarHeight;
        }
        int height = 0;
        try {
            Context context = ContextProvider.getApplicationContext();
            // Looks up the dimension id by name in the "android" package; if the lookup or the
            // conversion to pixels throws, the method returns 0.
            int resourceId = context.getResources().getIdentifier(STATUS_BAR_HEIGHT, DIMEN, ANDROID);
            height = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }
}
