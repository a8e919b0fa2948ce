/*
 * Decides whether confirm and menu key events on desktop items carrying an ItemDataBean are
 * consumed, based on AppInfoCacheManager. Confirm keys are swallowed for blacklisted packages or
 * packages with an update in progress, and otherwise passed on. Menu keys show the updating toast,
 * trigger an update, open the app management page, or pass through, depending on cache state and
 * origin type. Toasts and actions happen on ACTION_UP, while the matching down event is consumed
 * as well, so both halves of a press get the same result.
 */
package com.cyvenor.tv.contentDesktop.ui;

import android.content.Context;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.cyvenor.tv.base.core.AppUtils;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StartPageUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.contentDesktop.R;
import com.cyvenor.tv.contentDesktop.data.model.ItemDataBean;
import com.cyvenor.tv.sdk.desktop.widget.IKeyHandler;

/**
 * 自定义按键事件处理类。
 */
public class ItemKeyHandler implements IKeyHandler<ItemDataBean> {
    private static final String APP_MANAGER_PAGE_URI = "mgtv://myapp/app_menu";
    private static final String PARAMS_PKG_NAME = "package_name";
    private static final String PARAMS_FORM = "from";
    private static final String PARAMS_DATA_TYPE="dataType";

    @Override
    public boolean onKeyProcess(View v, int keyCode, KeyEvent event, ItemDataBean itemData) {
        // Returning true consumes the event; null item data and keys other than confirm and menu
        // always pass through.
        boolean needIntercept = false;
        if (itemData != null) {
            if (isConfirmKey(keyCode)) {
                needIntercept = processEnterKey(v, event, itemData);
            } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                //启动应用管理
                needIntercept = processMenuKey(v, event, itemData);
            }
        }

        return needIntercept;
    }

    /**
     * 确认键处理：禁止或正在更新的应用拦截按键
     */
    private boolean processEnterKey(View v, KeyEvent event, ItemDataBean itemData) {
        boolean result = true;
        String pkgName = itemData.getPkgName();
        // The forbid check comes first, so a blacklisted package shows the forbid toast and never
        // the updating toast.
        if (!isInterruptKeyEvent(event, pkgName)) {
            if (AppInfoCacheManager.getInstance().isCache(pkgName)) {
                // On ACTION_DOWN this still returns true without a toast, consuming the down half
                // of the press.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    //应用正在更新中
                    Toast.makeText(v.getContext().getApplicationContext(), R.string.desktop_home_app_updating_tips, Toast.LENGTH_LONG).show();
                    return result;
                }
            } else {
                result = false;
            }
        }

        return result;
    }

    /**
     * 应用更新和启动应用管理中心
     */
    private boolean processMenuKey(View v, KeyEvent event, ItemDataBean itemData) {
        boolean result = true;
        String pkgName = itemData.getPkgName();
        // A package with an update in progress takes priority over both updating and opening the
        // management page.
        if (AppInfoCacheManager.getInstance().isCache(itemData.getPkgName())) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                //应用正在更新中
                Toast.makeText(v.getContext().getApplicationContext(), R.string.desktop_home_app_updating_tips, Toast.LENGTH_LONG).show();
            }
        } else {
            // The exact match is tested before the bit test below, so an item whose origin type
            // equals ORIGIN_TYPE_NEED_UPDATE updates even if bit 1 is also set.
            if (isEnableUpdate(itemData)) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    //触发更新动作
                    AppInfoCacheManager.getInstance().performAppUpdate(pkgName);
                }
            } else {
                //启动应用管理
                if ((itemData.getOriginType() & 1) == 1) {
                    // The page is started only on key up, like the update above.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        startAppManagerPage(itemData);
                    }
                } else {
                    result = false;
                }
            }
        }

        return result;
    }

    private boolean isInterruptKeyEvent(KeyEvent event, String pkgName) {
        boolean result = true;
        if (AppInfoCacheManager.getInstance().isForbid(pkgName)) {
            Context context = ContextProvider.getApplicationContext();
            if (event.getAction() == KeyEvent.ACTION_UP) {
                Toast.makeText(context, R.string.desktop_home_app_forbid_toast, Toast.LENGTH_LONG).show();
            }
        } else {
            result = false;
        }

        return result;
    }

    private boolean isEnableUpdate(ItemDataBean itemData) {
        return  ItemDataBean.ORIGIN_TYPE_NEED_UPDATE == itemData.getOriginType();
    }


    /**
     * Builds the management page URI with the item's package, the calling app's package and the
     * origin type as query parameters; an empty package name does nothing.
     */
    public static void startAppManagerPage(ItemDataBean itemData) {
        String pkgName = itemData.getPkgName();
        if (!StringUtils.equalsNull(pkgName)) {
            Context context = ContextProvider.getApplicationContext();
            Uri myUri = Uri.parse(APP_MANAGER_PAGE_URI);
            Uri appendUrl = null;
            Uri.Builder builder = myUri.buildUpon();
            appendUrl = builder.appendQueryParameter(PARAMS_PKG_NAME, pkgName).
                    appendQueryParameter(PARAMS_FORM, AppUtils.getPackageName(context))
                    .appendQueryParameter(PARAMS_DATA_TYPE, String.valueOf(itemData.getOriginType())).build();
            StartPageUtils.startActivityByUri(appendUrl);
        }
    }

    /**
     * D-pad center, space, enter and numpad enter all count as confirm keys.
     */
    public static final boolean isConfirmKey(final int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_SPACE:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
                return true;
            default:
                return false;
        }
    }
}
