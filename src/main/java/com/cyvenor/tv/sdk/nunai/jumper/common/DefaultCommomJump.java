/*
 * Serves as the dialog's action side by calling one content provider at a fixed URI.
 * checkStateIdle asks the provider for its current state and shows a toast when a ROM upgrade or
 * an app install or update is already running. onPositiveClick turns the confirmed dialog type
 * into the provider method that starts the ROM upgrade or the app install or update. Provider
 * failures are printed and otherwise ignored.
 */
package com.cyvenor.tv.sdk.nunai.jumper.common;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.function.view.SystemToast;
import com.cyvenor.tv.sdk.nunai.jumper.ICommomJump;
import com.cyvenor.tv.sdk.nunai.jumper.JumpProxyUtil;
import com.cyvenor.tv.sdk.nunai.jumper.R;
import com.cyvenor.tv.sdk.nunai.jumper.model.CommonJumpModel;

public class DefaultCommomJump implements ICommomJump {
    private static final String APP_URI = "content://com.cyvenor.myapp.DownLoadStateProvider";

    private static final String KEY_APP_PACKAGENAME = "app_package";
    private static final String KEY_APP_VERSION_CODE = "app_version_code";
    private static final String KEY_RETURN_STATE = "return_state";

    private static final String METHOD_GET_STATE = "get_state";
    private static final String METHOD_UPGRADE_ROM = "upgrade_rom";
    private static final String METHOD_INSTALL_OR_UPDATE_APP = "install_or_update_app";

    private String TAG = DefaultCommomJump.class.getSimpleName();
    /**
     * These state codes come from the provider and are separate from the DIALOG_* values in
     * JumpProxyUtil, which start at 3.
     */
    public static final int STATE_IDLE = -1;
    public static final int STATE_ROM_UPDATE = 0;
    public static final int STATE_APP_INSTALL = 1;
    public static final int STATE_APP_UPDATE = 2;
    public static final int TIPS_NOT_IDLE_DURATION = 2000;

    @Override
    public boolean checkStateIdle() {
        // A state other than the three known codes shows no toast but still counts as busy, since
        // only STATE_IDLE returns true.
        int curState = getCurState();
        switch (curState) {
            case STATE_ROM_UPDATE: // 正在升级rom
                SystemToast.showToast(R.string.sdk_nunai_jumper_updating_rom,
                        TIPS_NOT_IDLE_DURATION);
                break;
            case STATE_APP_INSTALL: // 正在安装apk
                SystemToast.showToast(R.string.sdk_nunai_jumper_installing_app,
                        TIPS_NOT_IDLE_DURATION);
                break;
            case STATE_APP_UPDATE: // 正在更新apk
                SystemToast.showToast(R.string.sdk_nunai_jumper_updating_app,
                        TIPS_NOT_IDLE_DURATION);
                break;

            default:
                break;
        }
        return curState == STATE_IDLE;
    }

    /**
     * 获取当前状态
     * 
     * @return -1：当前空闲；0：正在升级rom；1：正在安装apk；2：正在更新apk
     */
    private int getCurState() {
        try {
            ContentResolver contentResolver =
                    ContextProvider.getApplicationContext().getContentResolver();
            Uri uri = Uri.parse(APP_URI);
            // A missing provider, a null result or any exception falls through to STATE_IDLE, so
            // the checks then allow dialogs.
            Bundle bundle = contentResolver.call(uri, METHOD_GET_STATE, null, null);
            if (bundle != null) {
                // A bundle without the state key reads as 0 through Bundle.getInt, and 0 is
                // STATE_ROM_UPDATE.
                int state = bundle.getInt(KEY_RETURN_STATE);
                MGLog.i("getCurState state=" + state);
                return state;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return STATE_IDLE;
    }

    @Override
    public void onPositiveClick(CommonJumpModel commonJumpModel) {
        if (commonJumpModel == null) {
            return;
        }
        MGLog.i(TAG, "onPositiveClick:commonJumpModel=" + commonJumpModel);
        try {
            ContentResolver contentResolver =
                    ContextProvider.getApplicationContext().getContentResolver();
            Uri uri = Uri.parse(APP_URI);
            switch (commonJumpModel.getDialogType()) {
                case JumpProxyUtil.DIALOG_ROM_UPDATE:
                    contentResolver.call(uri, METHOD_UPGRADE_ROM, null, null);
                    break;
                case JumpProxyUtil.DIALOG_APP_INSTALL:
                    // Install sends the ';'-joined list of candidate packages under the package
                    // key. Update, below, sends only the main package and the installed version
                    // code taken from the dialog model.
                    Bundle installAppBundle = new Bundle();
                    installAppBundle.putString(KEY_APP_PACKAGENAME,
                            commonJumpModel.getAllPackageNames());
                    contentResolver.call(uri, METHOD_INSTALL_OR_UPDATE_APP, null,
                            installAppBundle);
                    break;
                case JumpProxyUtil.DIALOG_APP_UPDATE:
                    Bundle updateAppBundle = new Bundle();
                    updateAppBundle.putString(KEY_APP_PACKAGENAME, commonJumpModel.getPackageName());
                    updateAppBundle.putString(KEY_APP_VERSION_CODE,
                            commonJumpModel.getAppVeCode());
                    contentResolver.call(uri, METHOD_INSTALL_OR_UPDATE_APP, null,
                            updateAppBundle);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
