/*
 * Reports an error either as a toast or as an error dialog, chosen by the error code, and sends
 * the dialog's negative button to a network-check or feedback page. The constructor stores the
 * code and builds only one of the two: 2010206 gets a toast, every other code gets a dialog. The
 * stored code is read again by show() and by the click handler, so both follow the choice made at
 * construction. The jump object is read when the negative button is clicked, so setErrorJumpObject
 * may be called any time before that.
 */
package com.cyvenor.tv.sdk.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.function.view.MgtvDialog;
import com.cyvenor.tv.lib.function.view.MgtvToast;
import com.cyvenor.tv.sdk.jump.PublicServicePageJumper;
import com.cyvenor.tv.sdk.templateview.R;

import java.io.Serializable;
import java.util.HashMap;

public class OttErrorDialog {

    private static final String TAG = "OttErrorDialog";

    private static final String ERROR_2010203 = "2010203";// 网络错误
    private static final String ERROR_2010206 = "2010206";// 只弹Toast

    private MgtvDialog mErrorDialog;
    private MgtvToast mErrorToast;
    /**
     * Stays null when the context was null; show() then takes the dialog branch, finds no dialog
     * and shows nothing.
     */
    private String mErrorCode;

    /**
     * Optional payload that is turned into JSON and handed to the network-check page.
     */
    private ErrorJumpObject mJumpObject;

    /**
     * @param context
     * @param errorCode
     * @param errorMsg  错误提示消息，可以为空或空值
     */
    public OttErrorDialog(Context context, String errorCode, String errorMsg) {
        this(context, errorCode, errorMsg, null);
    }

    /**
     * @param context
     * @param errorCode
     * @param errorMsg
     * @param negativeBtnText 按钮文字，可以为空或空值
     */
    public OttErrorDialog(Context context, String errorCode, String errorMsg, String negativeBtnText) {
        // A null context leaves every field null, which makes show() and the listener setters do
        // nothing.
        if (context != null) {
            mErrorCode = errorCode;
            if (ERROR_2010206.equals(errorCode)) {
                buildToast(context);
            } else {
                buildDialog(context, errorCode, errorMsg, negativeBtnText);
            }
        }
    }

    private void buildToast(Context context) {
        // The caller's errorMsg is not used here; the toast always shows this fixed resource text.
        String errorMsg = context.getResources().getString(R.string.sdk_templateview_error_toast_msg);
        mErrorToast = MgtvToast.makeToast(context, errorMsg, 1);
    }

    private void buildDialog(Context context, String errorCode, String errorMsg, String negativeBtnText) {
        MgtvDialog.Builder builder = new MgtvDialog.Builder(context, MgtvDialog.DialogType.TYPE_ERROR);
        builder.setTitileMsg(ContextProvider.getApplicationContext().getString(R.string.sdk_templateview_error_dialog_title));
        // 这里表示错误描述信息可能为空或空值
        if (!StringUtils.equalsNull(errorMsg)) {
            builder.setContentMsg(errorMsg);
        } else {
            builder.setContentMsg(context.getResources().getString(R.string.sdk_templateview_error_dialog_unknown_error));
        }

        // 错误码不为空时才显示
        if (!StringUtils.equalsNull(errorCode)) {
            // The error code is shown as a sub-message only when it is present.
            builder.setContentSubMsg(errorCode);
        }

        builder.setPositiveBtnText(context.getResources().getString(R.string.sdk_templateview_error_dialog_confirm));
        // The caller's label wins over the default ones, but it changes only the text: the page
        // opened on click still depends on the error code.
        if (!StringUtils.equalsNull(negativeBtnText)) {
            builder.setNegativeBtnText(negativeBtnText);
        } else {
            if (ERROR_2010203.equals(errorCode) || ERROR_2010206.equals(errorCode)) {
                builder.setNegativeBtnText(context.getResources().getString(R.string.sdk_templateview_error_dialog_network_check));// 网络检测
            } else {
                builder.setNegativeBtnText(context.getResources().getString(R.string.sdk_templateview_error_dialog_feedback));// 问题反馈
            }
        }
        builder.setCanceledOnTouchOutside(false);
        mErrorDialog = builder.build();
        // 默认监听，实现跳转
        setOnMgtvDialogListener(null);
    }

    public void setOnMgtvDialogListener(MgtvDialog.OnMgtvDialogListener listener) {
        setOnMgtvDialogListener(listener, false);
    }

    /**
     * Each call replaces the dialog's listener with a new wrapper. With dealJumpBySelf true the
     * built-in navigation is skipped so the caller can handle it. Otherwise the caller's callback
     * runs after the page has been opened. Does nothing in the toast case.
     */
    public void setOnMgtvDialogListener(final MgtvDialog.OnMgtvDialogListener listener, final boolean dealJumpBySelf) {
        if (mErrorDialog != null) {
            mErrorDialog.setOnMgtvDialogListener(new MgtvDialog.OnMgtvDialogListener() {

                @Override
                public void onClickPositiveListener() {
                    if (listener != null) {
                        listener.onClickPositiveListener();
                    }
                }

                @Override
                public void onClickNegativeListener() {
                    if (!dealJumpBySelf) {
                        BaseJumpParams baseJumpParam = new BaseJumpParams();
                        // Example: code "2010203" with a jump object whose requestMethod is "GET"
                        // sets the params data to that object's JSON and opens the network-check
                        // page. Any other code opens the feedback S1 page with empty params.
                        if (ERROR_2010203.equals(mErrorCode)) {// 2010203 网络错误
                            MGLog.i(TAG, "mJumpObject = " + mJumpObject);
                            if (mJumpObject != null) {
                                baseJumpParam.setData(JSON.toJSONString(mJumpObject));
                            }
                            // Logs null when no jump object was set.
                            MGLog.i(TAG, "BaseJumpParams.data = " + baseJumpParam.getData());
                            // Navigation uses the application context, not the dialog's context.
                            PublicServicePageJumper.gotoNetworkCheckPage(baseJumpParam, ContextProvider.getApplicationContext());
                        } else {
                            PublicServicePageJumper.gotoFeedbackS1Page(baseJumpParam, ContextProvider.getApplicationContext());
                        }
                    }
                    if (listener != null) {
                        listener.onClickNegativeListener();
                    }
                }
            });
        }
    }

    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        // A null listener is ignored rather than clearing one that was set earlier.
        if (cancelListener != null && mErrorDialog != null) {
            mErrorDialog.setOnCancelListener(cancelListener);
        }
    }

    public void show() {
        if (ERROR_2010206.equals(mErrorCode)) {
            if (mErrorToast != null) {
                mErrorToast.show();
            }
        } else {
            if (mErrorDialog != null) {
                mErrorDialog.show();
            }
        }
    }

    public void setErrorJumpObject(ErrorJumpObject object) {
        mJumpObject = object;
    }

    /**
     * Describes a request for the network-check page. fastjson serializes it into the jump data
     * through these getters, and REQUEST_METHOD_GET and REQUEST_METHOD_POST are the intended
     * values for requestMethod.
     */
    public static class ErrorJumpObject implements Serializable {

        public static final String REQUEST_METHOD_GET = "GET";
        public static final String REQUEST_METHOD_POST = "POST";

        public String serverUrl;
        public String requestMethod;
        public HashMap<String, String> requestParameters;

        public String getServerUrl() {
            return serverUrl;
        }

        public void setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
        }

        public String getRequestMethod() {
            return requestMethod;
        }

        public void setRequestMethod(String requestMethod) {
            this.requestMethod = requestMethod;
        }

        public HashMap<String, String> getRequestParameters() {
            return requestParameters;
        }

        public void setRequestParameters(HashMap<String, String> requestParameters) {
            this.requestParameters = requestParameters;
        }

        @Override
        public String toString() {
            // Used by the log line in the negative-click handler.
            return "ErrorJumpObject{" + "serverUrl='" + serverUrl + '\'' + ", requestMethod='" + requestMethod + '\'' + ", requestParameters=" + requestParameters + '}';
        }
    }

}
