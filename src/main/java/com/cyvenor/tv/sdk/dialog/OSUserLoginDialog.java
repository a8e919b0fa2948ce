/*
 * Builds an OsDialog that asks the user to log in again after a login error, and logs the SDK user
 * out when it is shown. The constructor picks the message: the caller's errorMsg when
 * StringUtils.equalsNull does not flag it, otherwise ticket-expired text for code 2040341,
 * otherwise the logged-in-elsewhere text. With a null context no dialog is built, so show() still
 * logs out but displays nothing, and isShowing() returns false.
 */
package com.cyvenor.tv.sdk.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.function.view.MgtvDialog;
import com.cyvenor.tv.lib.function.view.OsDialog;
import com.cyvenor.tv.sdk.templateview.R;

public class OSUserLoginDialog {

    private static final String ERROR_TICKET_EXPIRED = "2040341";
    private static final String ERROR_LOGIN_BY_OTHER = "2040342";

    private OsDialog loginDialog;

    public OSUserLoginDialog(Context context, String errorCode, String errorMsg, MgtvDialog.OnMgtvDialogListener mgtvDialogListener,
            DialogInterface.OnCancelListener onCancelListener) {
        if (context != null) {
            OsDialog.Builder builder = new OsDialog.Builder(context);
            if (!StringUtils.equalsNull(errorMsg)) {
                builder.setContentMsg(errorMsg);
            } else {
                // Only 2040341 selects the ticket-expired text; any other code, null included,
                // falls through to the logged-in-elsewhere text.
                if (ERROR_TICKET_EXPIRED.equals(errorCode)) {
                    builder.setContentMsg(context.getResources().getString(R.string.adapter_userpay_user_ticket_expire));
                } else {
                    builder.setContentMsg(context.getResources().getString(R.string.adapter_userpay_user_login_by_other));
                }
            }
            builder.setPositiveBtnText(context.getResources().getString(R.string.adapter_userpay_user_login_again));
            builder.setDialogClickListener(mgtvDialogListener);
            builder.setCancelListenter(onCancelListener);
            // Touching outside does not dismiss the dialog, so the user has to use its button or
            // cancel it.
            builder.setCanceledOnTouchOutside(false);
            loginDialog = builder.build();
        }
    }

    public void show() {
        // 弹登录框的同时调用SDK注销
        AdapterUserPayUtil.getInstance().loginOut();
        // The logout above runs before this check, so it happens even when no dialog was built.
        if (loginDialog != null) {
            loginDialog.show();
        }
    }

    public boolean isShowing() {
        return loginDialog != null && loginDialog.isShowing();
    }
}
