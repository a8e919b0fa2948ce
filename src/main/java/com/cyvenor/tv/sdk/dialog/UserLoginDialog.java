/*
 * Builds an error-type MgtvDialog asking the user to log in again, and logs the SDK user out on
 * show(). The message is errorMsg when StringUtils.equalsNull does not flag it, otherwise
 * ticket-expired text for 2040341 and logged-in-elsewhere text for any other code. The cancel
 * listener is attached after construction through setCancleListener. A null context leaves no
 * dialog, so show() only logs out.
 */
package com.cyvenor.tv.sdk.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.function.view.MgtvDialog;
import com.cyvenor.tv.sdk.templateview.R;

/**
 * 登录对话框
 */
public class UserLoginDialog {

    private static final String ERROR_TICKET_EXPIRED = "2040341";
    private static final String ERROR_LOGIN_BY_OTHER = "2040342";

    private MgtvDialog loginDialog;

    public UserLoginDialog(Context context, String errorCode, String errorMsg, MgtvDialog.OnMgtvDialogListener mgtvDialogListener) {
        if (context != null) {
            MgtvDialog.Builder builder = new MgtvDialog.Builder(context, MgtvDialog.DialogType.TYPE_ERROR);
            if (!StringUtils.equalsNull(errorMsg)) {
                builder.setContentMsg(errorMsg);
            } else {
                if (ERROR_TICKET_EXPIRED.equals(errorCode)) {
                    builder.setContentMsg(context.getResources().getString(R.string.adapter_userpay_user_ticket_expire));
                } else {
                    builder.setContentMsg(context.getResources().getString(R.string.adapter_userpay_user_login_by_other));
                }
            }
            builder.setPositiveBtnText(context.getResources().getString(R.string.adapter_userpay_user_login_again));
            // Both button clicks go straight to the caller's listener, with no wrapper.
            builder.setMgtvDialogListener(mgtvDialogListener);
            builder.setCanceledOnTouchOutside(false);
            loginDialog = builder.build();
        }
    }

    public void setCancleListener(DialogInterface.OnCancelListener cancelListener) {
        // A null listener is ignored rather than clearing one already set; there is also nothing
        // to attach to when the context was null.
        if (cancelListener != null && loginDialog != null) {
            loginDialog.setOnCancelListener(cancelListener);
        }
    }

    public void show() {
        // 弹登录框的同时调用SDK注销
        AdapterUserPayUtil.getInstance().loginOut();
        // The logout above has already run, even when no dialog exists.
        if (loginDialog != null) {
            loginDialog.show();
        }
    }
}
