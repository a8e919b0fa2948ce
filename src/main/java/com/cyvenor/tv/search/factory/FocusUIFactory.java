/*
 * Picks the focus styling for search screens from the host app's package name and caches the
 * chosen IFocusUI in a static field. Every later get call then returns that same instance.
 */
package com.cyvenor.tv.search.factory;

import com.cyvenor.tv.base.core.AppUtils;
import com.cyvenor.tv.base.core.ContextProvider;

public class FocusUIFactory {

    public static final int FOCUS_TYPE_TVOS = 0;
    public static final int FOCUS_TYPE_TVAPP = 1;

    private static IFocusUI mFocusUI;

    public static IFocusUI get() {
        if (mFocusUI != null) {
            return mFocusUI;
        }
        // Three listed package names select the TVOS style; any other name, including null,
        // selects the TVAPP style.
        String pageName = AppUtils.getPackageName(ContextProvider.getApplicationContext());
        if ("com.cyvenor.mgui".equals(pageName)
                || "com.rallerel.license".equals(pageName)
                || "com.pivos.tofu".equals(pageName)) {
            initFocusUI(FOCUS_TYPE_TVOS);
        } else {
            initFocusUI(FOCUS_TYPE_TVAPP);
        }
        return mFocusUI;
    }

    private static void initFocusUI(int type) {
        switch (type) {
            case FOCUS_TYPE_TVOS:
                mFocusUI = new TVOSFocusUI();
                break;
            case FOCUS_TYPE_TVAPP:
                mFocusUI = new TVAPPFocusUI();
                break;
            default:
                mFocusUI = new TVOSFocusUI();
                break;
        }
    }
}
