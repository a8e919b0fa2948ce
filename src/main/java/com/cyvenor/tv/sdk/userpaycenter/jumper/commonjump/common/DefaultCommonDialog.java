/*
 * Builds and shows a confirm/cancel dialog whose message and confirm label depend on the model's
 * dialog type, and records which button closed it. setMsgAndShowDialog picks the strings, then
 * passes showJumpDialog a listener that stores the dismiss type and, on confirm, forwards the
 * model to the ICommomJump given to the constructor. The caller's dismiss listener is attached to
 * the same dialog, so it can query getDismissType.
 */
package com.cyvenor.tv.sdk.userpaycenter.jumper.commonjump.common;

import android.app.Activity;
import android.content.DialogInterface;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.lib.function.view.MgtvDialog;
import com.cyvenor.tv.lib.function.view.OsDialog;
import com.cyvenor.tv.sdk.userpaycenter.jumper.R;
import com.cyvenor.tv.sdk.userpaycenter.jumper.commonjump.ICommomJump;
import com.cyvenor.tv.sdk.userpaycenter.jumper.commonjump.ICommonDialog;
import com.cyvenor.tv.sdk.userpaycenter.jumper.commonjump.JumpProxyUtil;
import com.cyvenor.tv.sdk.userpaycenter.jumper.commonjump.model.CommonJumpModel;

public class DefaultCommonDialog implements ICommonDialog {

    /**
     * May be null; the positive callback then only records the dismiss type.
     */
    private ICommomJump commomJump;
    public static int DISMISS_TYPE_OTHER = -1;
    public static int DISMISS_TYPE_POSITIVE = 0;
    public static int DISMISS_TYPE_NEGATIVE = 1;
    /**
     * Written only by the two button callbacks below; it starts as DISMISS_TYPE_OTHER and nothing
     * here resets it before a later dialog, so a dismissal without a button press reports whatever
     * was stored last.
     */
    private int dismissType = DISMISS_TYPE_OTHER;

    public DefaultCommonDialog(ICommomJump commomJump) {
        this.commomJump = commomJump;
    }

    @Override
    public void setMsgAndShowDialog(Activity activity, CommonJumpModel commonJumpModel, DialogInterface.OnDismissListener onDismissListener) {
        // For a missing or finishing activity or a null model, nothing is shown and no listener
        // fires.
        if (activity == null || activity.isFinishing() || commonJumpModel == null) {
            return;
        }
        // These empty defaults remain for an unknown dialog type, which still shows the dialog
        // with a blank message and a blank confirm label.
        String showString = "";
        String positive = "";
        switch (commonJumpModel.getDialogType()) {
            // 安装应用
            case JumpProxyUtil.DIALOG_APP_INSTALL:
                // String.format fills the localized template with the apk name; for example, a
                // template holding one %s and an apk name "Foo" gives that text with "Foo" in
                // place of %s.
                showString = String.format(ContextProvider.getApplicationContext().getResources().getString(R.string.sdk_userpaycenter_jumper_install_app_desc), commonJumpModel.getApkName());
                positive = ContextProvider.getApplicationContext().getResources().getString(R.string.sdk_userpaycenter_jumper_install_app);
                break;
            // 更新应用
            case JumpProxyUtil.DIALOG_APP_UPDATE:
                showString = String.format(ContextProvider.getApplicationContext().getResources().getString(R.string.sdk_userpaycenter_jumper_update_app_desc), commonJumpModel.getApkName());
                positive = ContextProvider.getApplicationContext().getResources().getString(R.string.sdk_userpaycenter_jumper_update_app);
                break;
            // 升级 ROM
            case JumpProxyUtil.DIALOG_ROM_UPDATE:
                showString = ContextProvider.getApplicationContext().getResources().getString(R.string.sdk_userpaycenter_jumper_update_rom_desc);
                positive = ContextProvider.getApplicationContext().getResources().getString(R.string.sdk_userpaycenter_jumper_update_rom);
                break;
            default:
                break;
        }

        showJumpDialog(activity, showString, positive, new MgtvDialog.OnMgtvDialogListener() {
            @Override
            public void onClickPositiveListener() {
                // Set before forwarding, so the dismiss type reads as positive even when
                // onPositiveClick swallows a provider failure.
                dismissType = DISMISS_TYPE_POSITIVE;
                if (commomJump != null) {
                    commomJump.onPositiveClick(commonJumpModel);
                }
            }

            @Override
            public void onClickNegativeListener() {
                dismissType = DISMISS_TYPE_NEGATIVE;
            }
        }, onDismissListener);

    }

    @Override
    public int getDismissType() {
        return dismissType;
    }

    /**
     * 默认的跳转弹窗
     * 取消按钮使用默认文字
     *
     * @param msgTip   提示信息
     * @param confirm  确认按钮显示文字
     * @param listener 回调
     */
    public void showJumpDialog(Activity activity, String msgTip, String confirm,
                               MgtvDialog.OnMgtvDialogListener listener, DialogInterface.OnDismissListener onDismissListener) {

        // The activity checks are repeated because this method is public and can be called without
        // setMsgAndShowDialog's guard; the cancel label always comes from a string resource.
        if (activity != null) {
            if (!activity.isFinishing()) {
                new OsDialog.Builder(activity)
                        .setContentMsg(msgTip)
                        .setPositiveBtnText(confirm)
                        .setNegativeBtnText(ContextProvider.getApplicationContext().getResources().getString(R.string.sdk_userpaycenter_jumper_negative_click_msg))
                        .setDialogClickListener(listener)
                        .setDismissListenter(onDismissListener)
                        .build()
                        .show();
            }
        }
    }
}
