/*
 * Asks a content provider at a fixed content URI, through ContentResolver.call, whether a ROM
 * update, app install or app update is in progress, and requests such an operation when the user
 * confirms a dialog. checkStateIdle reads the state through getCurState, shows a toast for a busy
 * state and reports whether the device is idle. onPositiveClick maps the model's dialog type to a
 * provider method and its arguments. Provider errors are caught and printed in both paths, so
 * neither public method throws for a failed call.
 */
package com.cyvenor.tv.sdk.userpaycenter.jumper.commonjump.common;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.function.view.SystemToast;
import com.cyvenor.tv.sdk.userpaycenter.jumper.R;
import com.cyvenor.tv.sdk.userpaycenter.jumper.commonjump.ICommomJump;
import com.cyvenor.tv.sdk.userpaycenter.jumper.commonjump.JumpProxyUtil;
import com.cyvenor.tv.sdk.userpaycenter.jumper.commonjump.model.CommonJumpModel;

public class DefaultCommomJump implements ICommomJump {

    /**
     * Authority that every call goes to; the method-name strings below are passed as the call's
     * method argument and the key strings as Bundle keys.
     */
    private static final String APP_URI = "content://com.cyvenor.myapp.DownLoadStateProvider";
    private static final String METHOD_GET_STATE = "get_state";
    private static final String KEY_RETURN_STATE = "return_state";
    private static final String METHOD_UPGRADE_ROM = "upgrade_rom";
    private static final String METHOD_INSTALL_OR_UPDATE_APP = "install_or_update_app";
    private static final String KEY_APP_PACKAGENAME = "app_package";
    private static final String KEY_APP_VERSION_CODE = "app_version_code";
    /**
     * State codes as returned under KEY_RETURN_STATE; checkStateIdle compares the provider's
     * answer against these.
     */
    public static final int STATE_ROM_UPDATE = 0;
    public static final int STATE_APP_INSTALL = 1;
    public static final int STATE_APP_UPDATE = 2;
    public static final int STATE_IDLE = -1;
    /**
     * 2 * 1000 = 2000, passed to SystemToast as the duration of each busy-state toast.
     */
    public static final int TIPS_NOT_IDLE_DURATION = 2 * 1000;


    @Override
    public boolean checkStateIdle() {
        int state = getCurState();
        switch (state) {
            case STATE_IDLE:
                break;
            case STATE_APP_UPDATE:
                SystemToast.showToast(R.string.sdk_userpaycenter_jumper_updating_app, TIPS_NOT_IDLE_DURATION);
                break;
            case STATE_APP_INSTALL:
                SystemToast.showToast(R.string.sdk_userpaycenter_jumper_installing_app, TIPS_NOT_IDLE_DURATION);
                break;
            case STATE_ROM_UPDATE:
                SystemToast.showToast(R.string.sdk_userpaycenter_jumper_updating_rom, TIPS_NOT_IDLE_DURATION);
                break;
            // An unrecognised state shows no toast but still makes the method return false, since
            // only STATE_IDLE counts as idle.
            default:
                break;
        }
        return state == STATE_IDLE;
    }

    /**
     * 获取当前状态
     */
    private int getCurState() {
        try {
            ContentResolver cr = ContextProvider.getApplicationContext().getContentResolver();
            Bundle b = cr.call(Uri.parse(APP_URI), METHOD_GET_STATE, null, null);
            if (b != null) {
                // Bundle.getInt returns 0 when the key is absent, so a reply without return_state
                // is read as STATE_ROM_UPDATE.
                int state = b.getInt(KEY_RETURN_STATE);
                MGLog.i("getCurState state=" + state);
                return state;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on a null reply or any exception; -1 equals STATE_IDLE, so an unreachable
        // provider lets checkStateIdle return true without a toast.
        return -1;
    }

    @Override
    public void onPositiveClick(CommonJumpModel commonJumpModel) {
        if (commonJumpModel == null) {
            return;
        }
        try {
            ContentResolver cr = ContextProvider.getApplicationContext().getContentResolver();
            // Install sends only the package name, while update also sends the version code, and
            // both use the same provider method; ROM upgrade sends no arguments, and any other
            // dialog type makes no call.
            switch (commonJumpModel.getDialogType()) {
                // 升级 ROM
                case JumpProxyUtil.DIALOG_ROM_UPDATE:
                    cr.call(Uri.parse(APP_URI), METHOD_UPGRADE_ROM, null, null);
                    break;
                // 安装应用
                case JumpProxyUtil.DIALOG_APP_INSTALL:
                    Bundle installBundle = new Bundle();
                    installBundle.putString(KEY_APP_PACKAGENAME, commonJumpModel.getPackageName());
                    cr.call(Uri.parse(APP_URI), METHOD_INSTALL_OR_UPDATE_APP, null, installBundle);
                    break;
                // 更新应用
                case JumpProxyUtil.DIALOG_APP_UPDATE:
                    Bundle updateBundle = new Bundle();
                    updateBundle.putString(KEY_APP_PACKAGENAME, commonJumpModel.getPackageName());
                    updateBundle.putString(KEY_APP_VERSION_CODE, commonJumpModel.getAppVeCode());
                    cr.call(Uri.parse(APP_URI), METHOD_INSTALL_OR_UPDATE_APP, null, updateBundle);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
