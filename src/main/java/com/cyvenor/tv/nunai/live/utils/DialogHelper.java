/*
 * Shows the live module's dialogs. The error-code overloads that take no Activity do not show
 * anything themselves; they choose an error code and post it through LiveEventBusHelper. The
 * Activity overload builds an OsDialog with the message looked up for that code. Member-prompt and
 * kicked-user dialogs are built directly from the caller's listeners.
 */
package com.cyvenor.tv.nunai.live.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.lib.function.view.MgtvDialog;
import com.cyvenor.tv.lib.function.view.OsDialog;
import com.cyvenor.tv.lib.jumper.common.OSJumper;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.lib.utils.DialogDisplayUtil;
import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.sdk.dialog.OSUserLoginDialog;
import com.cyvenor.tv.sdk.reporter.ErrorCodeTransformer;

/**
 * 弹框工具类
 *
 */
public class DialogHelper {

    private static final String TAG = "DialogHelper";

    private static final int LIVE_DEFAULT_DIALOG_BACKGROUND = R.color.ottlive_black;

    //显示错误弹框
    public static void showErrorDialog(String errorCodeInPlayer){
        // An empty player error code is replaced with the fixed default code before posting.
        doShowErrorDialog(StringUtils.equalsNull(errorCodeInPlayer) ? "2010301" : errorCodeInPlayer);
    }

    //显示错误弹框
    public static void showErrorDialog(ErrorObject errorObject, ServerErrorObject serverErrorObject){
        String errorCodeInData = "";
        // The network error object takes priority over the server error object. A server object
        // without an error code, or both objects being null, falls back to the default code.
        if(errorObject == null && serverErrorObject == null){
            errorCodeInData = "2010301";
        }else if(errorObject != null){
            errorCodeInData = ErrorCodeTransformer.transformNetErrorCode(errorObject.getErrorType());
        }else{
            errorCodeInData = !StringUtils.equalsNull(serverErrorObject.getErrorCode()) ? serverErrorObject.getErrorCode() : "2010301";
        }
        doShowErrorDialog(errorCodeInData);
    }

    private static void doShowErrorDialog(String error) {
        LiveEventBusHelper.postErrorDialogShowEvent(error);
    }

    public static void showErrorDialog(Activity activity, String code){
        // The positive button does nothing extra. The negative callback opens the feedback page
        // using the application context, so it does not depend on the activity.
        MgtvDialog.OnMgtvDialogListener onMgtvDialogListener = new MgtvDialog.OnMgtvDialogListener() {
            @Override
            public void onClickPositiveListener() {
            }
            @Override
            public void onClickNegativeListener() {
                OSJumper.gotoFeedBackPage(ContextProvider.getApplicationContext());
            }
        };

        showErrorDialog(activity, DialogDisplayUtil.getErrorMsgByCode(code), code, onMgtvDialogListener);
        MGLog.i(TAG, ">>>>>>>> 异常报错弹框 ：" + code);

        // This event is posted even when the dialog was skipped because the activity is null or
        // finishing.
        LiveEventBusHelper.postPlayerLoadingHideEvent();
    }

    private static void showErrorDialog(Activity activity, String tip, String error,MgtvDialog.OnMgtvDialogListener onMgtvDialogListener){
        // A finishing activity is skipped, so the dialog is never attached to a window that is
        // going away.
        if(activity == null || activity.isFinishing()){
            return;
        }
        OsDialog.Builder builder = new OsDialog.Builder(activity);
        builder.setContentMsg(tip)
                .setContentSubMsg(error)
                .setPositiveBtnText(activity.getString(R.string.lib_baseView_dialog_btn_ok))
                .setNegativeBtnText(null);
        builder.setDialogClickListener(onMgtvDialogListener);
        OsDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * The overloads chain down to the three-argument version, passing null for the listeners the
     * caller omits.
     */
    public static void showOpenMemberDialog(Context context){
        showOpenMemberDialog(context, null);
    }
    public static void showOpenMemberDialog(Context context, MgtvDialog.OnMgtvDialogListener onMgtvDialogListener){
        showOpenMemberDialog(context, onMgtvDialogListener, null);
    }
    /**
     * 弹出是否开通会员
     */
    public static void showOpenMemberDialog(Context context,
                                             MgtvDialog.OnMgtvDialogListener onMgtvDialogListener,
                                             DialogInterface.OnCancelListener listener){
        if(context == null)
            return;
        OsDialog.Builder builder = new OsDialog.Builder(context);
        builder.setContentMsg(context.getString(R.string.ottlive_dialog_whether_open_a_member))
                .setContentSubMsg(context.getString(R.string.ottlive_dialog_open_a_member_tip))
                .setPositiveBtnText(context.getString(R.string.ottlive_dialog_open_a_member))
                .setNegativeBtnText(context.getString(R.string.lib_baseView_dialog_btn_cancel))
                .setDialogClickListener(onMgtvDialogListener)
                .setCanceledOnTouchOutside(false)
                .setCancelListenter(listener);
        OsDialog dialog = builder.build();
        dialog.show();

    }
    public static void showUserKickedDialog(Context context,
                                            String errCode,
                                            MgtvDialog.OnMgtvDialogListener onMgtvDialogListener,
                                            DialogInterface.OnCancelListener listener){
        // Unlike the other methods, this one does not check context for null before building the
        // dialog.
        OSUserLoginDialog userLoginDialog = new OSUserLoginDialog(context,errCode,null,onMgtvDialogListener,listener);
        userLoginDialog.show();

    }
}
