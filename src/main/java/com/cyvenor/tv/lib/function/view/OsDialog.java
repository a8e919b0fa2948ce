/*
 * Shows a full-screen confirm dialog with a message, an optional sub-message and up to two
 * buttons, set up through the nested Builder. The Builder only gathers values. The private
 * constructor creates the AlertDialog at once but keeps the texts and listener until show() is
 * called. show() checks the host Activity, shows the dialog, then inflates and fills the content
 * view and stretches the window to the screen size. Both buttons report to the listener and then
 * dismiss, so the dismiss listener runs after either click.
 */
package com.cyvenor.tv.lib.function.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.DeviceUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.R;

public class OsDialog {
    private MgtvDialog.OnMgtvDialogListener listener;
    private String positiveBtnText;
    private String negativeBtnText;
    private String contentMsg;
    private String contentSubMsg;
    /**
     * Stays null when the builder had no context, and every public method checks it before use.
     */
    private AlertDialog dialog;

    public static class Builder {
        private String mPositiveBtnText;
        private String mNegativeBtnText;
        private String mContentMsg;
        private String mContentSubMsg;
        private Context mContext;
        /**
         * Defaults to false, so touching outside does not cancel unless this is set; it has no
         * effect on the back key.
         */
        private boolean mCancelable;
        private MgtvDialog.OnMgtvDialogListener mListener;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setContentMsg(String contentMsg) {
            mContentMsg = contentMsg;
            return this;
        }

        public Builder setContentSubMsg(String contentSubMsg) {
            mContentSubMsg = contentSubMsg;
            return this;
        }

        public Builder setPositiveBtnText(String buttonText) {
            mPositiveBtnText = buttonText;
            return this;
        }

        public Builder setNegativeBtnText(String buttonText) {
            mNegativeBtnText = buttonText;
            return this;
        }

        /**
         * set callback listener
         */
        public Builder setDialogClickListener(MgtvDialog.OnMgtvDialogListener listener) {
            this.mListener = listener;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setCancelListenter(DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setDismissListenter(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        /**
         * Returns an instance even for a null context; that instance never shows anything.
         */
        public OsDialog build() {
            return new OsDialog(mContext, mContentMsg, mContentSubMsg, mPositiveBtnText, mNegativeBtnText, mCancelable, mListener, cancelListener,dismissListener);
        }
    }

    /**
     * A null context leaves every field null, so show() does nothing, isShowing() returns false
     * and the texts are never read.
     */
    private OsDialog(Context context, String contentMsg, String contentSubMsg, String positiveBtnText, String negativeBtnText, boolean cancelable, MgtvDialog.OnMgtvDialogListener listener, DialogInterface.OnCancelListener cancelListener, DialogInterface.OnDismissListener dismissListener) {
        if (context == null) {
            return;
        }
        this.dialog = new AlertDialog.Builder(context).create();
        this.dialog.setCanceledOnTouchOutside(cancelable);
        // The cancel listener fires on touch-outside or back, while the dismiss listener fires on
        // any dismissal, button clicks included.
        this.dialog.setOnCancelListener(cancelListener);
        this.dialog.setOnDismissListener(dismissListener);
        this.contentMsg = contentMsg;
        this.contentSubMsg = contentSubMsg;
        this.positiveBtnText = positiveBtnText;
        this.negativeBtnText = negativeBtnText;
        this.listener = listener;
    }


    public void show() {
        show(-1);
    }

    /**
     * A layoutId of -1 selects the default layout. Any other layout must contain both button ids
     * and both text ids, because initView uses them without null checks.
     */
    public void show(int layoutId) {
        if (dialog == null) {
            return;
        }
        //如果已经显示，不做任何操作
        if (dialog.isShowing()) {
            return;
        }
        //判断activity是否有效
        Context context = dialog.getContext();
        Context baseContext = context;
        // Unwraps the context until it reaches an Activity or something that is not a wrapper. A
        // themed wrapper around an Activity yields that Activity, while an application context
        // ends the loop and skips the checks below.
        while (baseContext instanceof ContextWrapper && !(baseContext instanceof Activity)) {
            baseContext = ((ContextWrapper) baseContext).getBaseContext();
        }
        if (baseContext instanceof Activity) {
            Activity activity = (Activity) baseContext;
            if (activity == null) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }
            // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return;
            }
        }
        // Shown before the content is set because AlertDialog installs its own layout while
        // showing; setting the view afterwards replaces that layout.
        dialog.show();
        int finalLayoutId = (layoutId == -1) ? R.layout.lib_baseview_os_dialog : layoutId;
        View vDialog = LayoutInflater.from(context).inflate(finalLayoutId, null);
        initView(vDialog);
        this.dialog.setContentView(vDialog);

        // Runs after setContentView so the window ends up full-screen, with no decor padding, over
        // the configured background colour.
        handleDialogSize();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private void initView(View vParent) {
        Button btnPositive, btnNegative;
        btnPositive = vParent.findViewById(R.id.lib_basevie_os_dialog_positive_bt);
        btnNegative = vParent.findViewById(R.id.lib_basevie_os_dialog_negative_bt);

        /*确认*/
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickPositiveListener();
                }
                // Dismissal comes after the callback, so the listener still sees the dialog as
                // showing.
                dialog.dismiss();
            }
        });

        /*取消*/
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickNegativeListener();
                }
                dialog.dismiss();
            }
        });

        TextView tvContent = vParent.findViewById(R.id.lib_basevie_os_dialog_content_msg_tv);
        TextView tvSubContent = vParent.findViewById(R.id.lib_basevie_os_dialog_content_sub_msg_tv);
        //-----按钮布局按如下顺序进行排版-----//
        /*1.设置内容信息*/
        if (!StringUtils.equalsNull(contentMsg)) {
            tvContent.setText(contentMsg);
        }

        if (!StringUtils.equalsNull(contentSubMsg)) {
            tvSubContent.setText(contentSubMsg);
        }

        /*2.设置确认按钮*/
        if (!StringUtils.equalsNull(positiveBtnText)) {
            btnPositive.setText(positiveBtnText);
            btnPositive.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the other button does not
            // shift.
            btnPositive.setVisibility(View.INVISIBLE);
        }
        /*3.设置取消按钮*/
        if ("2010206".equals(contentSubMsg) &&
                "用户反馈".equals(negativeBtnText)) {
            negativeBtnText = "";
        }
        if (!StringUtils.equalsNull(negativeBtnText)) {
            btnNegative.setText(negativeBtnText);
            btnNegative.setVisibility(View.VISIBLE);
        } else {
            btnNegative.setVisibility(View.INVISIBLE);
        }
    }

    private void handleDialogSize() {
        if (dialog != null) {
            Window window = dialog.getWindow();
            View view = window.getDecorView();
            view.setPadding(0,0,0,0);
            view.setBackgroundColor(ContextProvider.getApplicationContext().getResources().getColor(R.color.lib_baseView_os_dialog_bg_color));
            WindowManager.LayoutParams params = window.getAttributes();
            // Sets both dimensions to the full screen size reported by DeviceUtils, overriding the
            // dialog's default width.
            params.width = DeviceUtils.getScreenWidth();
            params.height = DeviceUtils.getScreenHeight();
            window.setAttributes(params);
        }
    }
}
