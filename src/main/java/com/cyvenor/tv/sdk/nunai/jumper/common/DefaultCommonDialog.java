/*
 * Shows the upgrade or install confirmation dialog for a CommonJumpModel and remembers which
 * button was pressed. setMsgAndShowDialog picks the message and button text from the dialog type
 * and passes a positive click to the ICommomJump given at construction. It attaches the caller's
 * dismiss listener, which can then read the result through getDismissType.
 */
package com.cyvenor.tv.sdk.nunai.jumper.common;

import android.app.Activity;
import android.content.DialogInterface;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.lib.function.view.MgtvDialog;
import com.cyvenor.tv.lib.function.view.OsDialog;
import com.cyvenor.tv.sdk.nunai.jumper.ICommomJump;
import com.cyvenor.tv.sdk.nunai.jumper.ICommonDialog;
import com.cyvenor.tv.sdk.nunai.jumper.JumpProxyUtil;
import com.cyvenor.tv.sdk.nunai.jumper.R;
import com.cyvenor.tv.sdk.nunai.jumper.model.CommonJumpModel;

public class DefaultCommonDialog implements ICommonDialog {

    private ICommomJump commomJump;
    public static int DISMISS_TYPE_OTHER = -1;
    public static int DISMISS_TYPE_POSITIVE = 0;
    public static int DISMISS_TYPE_NEGATIVE = 1;
    /**
     * Starts at DISMISS_TYPE_OTHER and is written only by the two button callbacks, so it holds
     * the last button pressed on any dialog this instance showed; nothing resets it between
     * dialogs.
     */
    private int dismissType = DISMISS_TYPE_OTHER;

    public DefaultCommonDialog(ICommomJump commomJump) {
        this.commomJump = commomJump;
    }

    @Override
    public void setMsgAndShowDialog(Activity activity, final CommonJumpModel commonJumpModel,
            DialogInterface.OnDismissListener listener) {
        // A missing or finishing Activity or a null model shows nothing and leaves the dismiss
        // listener uncalled.
        if (activity == null || activity.isFinishing() || commonJumpModel == null) {
            return;
        }
        // 弹窗message
        String dialogMsg = "";
        String positiveMsg = "";
        // An unknown dialog type leaves both texts empty, and the dialog is still shown with them.
        switch (commonJumpModel.getDialogType()) {
            case JumpProxyUtil.DIALOG_ROM_UPDATE:
                dialogMsg = ContextProvider.getApplicationContext().getResources()
                        .getString(R.string.sdk_nunai_jumper_update_rom_desc);
                positiveMsg = ContextProvider.getApplicationContext().getResources()
                        .getString(R.string.sdk_nunai_jumper_update_rom);
                break;
            case JumpProxyUtil.DIALOG_APP_INSTALL:
                // The app name from the model is substituted into the description string through
                // String.format.
                dialogMsg =
                        String.format(
                                ContextProvider.getApplicationContext().getResources()
                                        .getString(R.string.sdk_nunai_jumper_install_app_desc),
                                commonJumpModel.getApkName());
                positiveMsg = ContextProvider.getApplicationContext().getResources()
                        .getString(R.string.sdk_nunai_jumper_install_app);
                break;
            case JumpProxyUtil.DIALOG_APP_UPDATE:
                dialogMsg =
                        String.format(
                                ContextProvider.getApplicationContext().getResources()
                                        .getString(R.string.sdk_nunai_jumper_update_app_desc),
                                commonJumpModel.getApkName());
                positiveMsg = ContextProvider.getApplicationContext().getResources()
                        .getString(R.string.sdk_nunai_jumper_update_app);
                break;
            default:
                break;
        }
        // The click callbacks capture this call's model, so the positive action acts on the model
        // of the dialog being shown.
        showJumpDialog(activity, dialogMsg, positiveMsg, new MgtvDialog.OnMgtvDialogListener() {

            @Override
            public void onClickPositiveListener() {
                dismissType = DISMISS_TYPE_POSITIVE;
                // With a null ICommomJump, a positive click only records its type.
                if (commomJump != null) {
                    commomJump.onPositiveClick(commonJumpModel);
                }
            }

            @Override
            public void onClickNegativeListener() {
                dismissType = DISMISS_TYPE_NEGATIVE;
            }
        }, listener);

    }

    @Override
    public int getDismissType() {
        return dismissType;
    }

    /**
     * @param activity 宿主Activity
     * @param contentMsg 弹框内容
     * @param positiveBtnTxt 确认按钮内容
     * @param listener 弹框回调
     * @param dismissListener 弹框消失回调
     */
    public void showJumpDialog(Activity activity, String contentMsg, String positiveBtnTxt,
            MgtvDialog.OnMgtvDialogListener listener, DialogInterface.OnDismissListener dismissListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Only the content and positive text vary with the dialog type; the negative button always
        // uses one shared string resource.
        OsDialog dialog =
                new OsDialog.Builder(activity)
                        .setContentMsg(contentMsg)
                        .setPositiveBtnText(positiveBtnTxt)
                        .setNegativeBtnText(
                                ContextProvider.getApplicationContext().getResources()
                                        .getString(R.string.sdk_nunai_jumper_negative_click_msg))
                        .setDialogClickListener(listener).setDismissListenter(dismissListener)
                        .build();
        dialog.show(R.layout.sdk_nunai_jumper_os_dialog);
    }
}
