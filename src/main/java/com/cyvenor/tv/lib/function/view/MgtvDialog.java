/*
 * Builds and shows a styled AlertDialog from one of three layouts chosen by DialogType. Builder
 * collects texts, background, listener and the outside-touch flag, and build passes them to the
 * private constructor, which inflates the layout, fills its text views and buttons and wraps it in
 * an AlertDialog. Both buttons report to the current OnMgtvDialogListener and then dismiss. show
 * checks the host activity, shows the dialog and only then resizes and dims its window. With a
 * null context mDialog stays null, so show, setCancelable, setOnCancelListener and setDimAmount do
 * nothing and isShowing returns false.
 */
package com.cyvenor.tv.lib.function.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.R;
import com.cyvenor.tv.lib.utils.DialogCompatUtil;

/**
 * mgtv dialog
 */
public class MgtvDialog {
    public static final String BUTTON_TEXT_FEEDBACK = "用户反馈";
    public static final String SUB_MSG_2010206 = "2010206";
    /**
     * Window width in pixels, computed once in initDimens and applied to the window each time show
     * succeeds.
     */
    private int mDialog_width;
    private float mDimAmount = 0.9f;
    /**
     * Read at click time, so a listener set with setOnMgtvDialogListener after build still
     * receives button clicks.
     */
    private OnMgtvDialogListener mButtonListener;
    private AlertDialog mDialog;

    public enum DialogType {
        TYPE_TIPS, TYPE_ERROR, TYPE_PROMPT
    }

    private MgtvDialog(Context context, DialogType dialogType, int resId, CharSequence titleName, CharSequence titleMsg, CharSequence contentMsg,
                       CharSequence contentSubMsg, CharSequence positiveButtonText, CharSequence negativeButtonText, boolean cancelable, OnMgtvDialogListener listener) {
        if (context == null) {
            return;
        }
        mButtonListener = listener;
        initDimens(context);
        // The transparent dialog theme reaches only the AlertDialog builder; the content view is
        // inflated from the plain context passed in.
        ContextThemeWrapper wapper = new ContextThemeWrapper(context, R.style.MGTV_Theme_Dialog_Transparent);
        AlertDialog.Builder builder = new AlertDialog.Builder(wapper);
        View view = initView(context, dialogType, titleName, titleMsg, contentMsg, contentSubMsg, positiveButtonText, negativeButtonText);
        // A resId of 0, the Builder default, keeps the layout's own background.
        if (resId != 0) {
            view.setBackgroundResource(resId);
        }
        mDialog = builder.create();
        // Zero spacing keeps the AlertDialog from adding its own padding around the custom view.
        mDialog.setView(view, 0, 0, 0, 0);
        // Only touches outside the dialog are governed here; back-key cancelling is set separately
        // through setCancelable.
        mDialog.setCanceledOnTouchOutside(cancelable);
    }

    private void initDimens(Context context) {
        PxScaleCalculator util = PxScaleCalculator.getInstance();
        // The dimension is read in pixels and then passed through PxScaleCalculator, so the final
        // width follows its screen scaling.
        mDialog_width = util.scaleWidth(context.getResources().getDimensionPixelSize(R.dimen.lib_baseView_dialog_width));
    }

    private View initView(Context context
            , DialogType dialogType, CharSequence titleName, CharSequence titleMsg, CharSequence contentMsg, CharSequence contentSubMsg, CharSequence positiveButtonText,
                          CharSequence negativeButtonText) {
        int resId = getDialogResId(dialogType);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(resId, null);
        if (view == null) {
            return null;
        }
        // Empty or null texts and ids a layout lacks are skipped, leaving the layout's own text,
        // so the same calls serve all three layouts.
        bindViewData(view, R.id.title_name, titleName);
        bindViewData(view, R.id.title_msg, titleMsg);
        bindViewData(view, R.id.content_msg, contentMsg);
        bindViewData(view, R.id.content_sub_msg, contentSubMsg);

        bindButtonText(view, R.id.positive_btn, positiveButtonText);
        // String.equals matches only when contentSubMsg is a String with exactly that content, so
        // a spanned sub-message never triggers this; when both match, the negative button is made
        // INVISIBLE, which keeps its space in the layout, instead of receiving its text.
        if (SUB_MSG_2010206.equals(contentSubMsg) && (BUTTON_TEXT_FEEDBACK.equals(negativeButtonText))) {
            view.findViewById(R.id.negative_btn).setVisibility(View.INVISIBLE);
        } else {
            bindButtonText(view, R.id.negative_btn, negativeButtonText);
        }
        // The listener runs before dismiss, so it is called while the dialog is still showing.
        view.findViewById(R.id.positive_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mButtonListener != null) {
                    mButtonListener.onClickPositiveListener();
                }
                mDialog.dismiss();
            }
        });
        view.findViewById(R.id.negative_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mButtonListener != null) {
                    mButtonListener.onClickNegativeListener();
                }
                mDialog.dismiss();
            }
        });
        // 处理乐视特殊要求
        DialogCompatUtil.compatLetv(view);
        // 处理亚马逊特殊要求
        DialogCompatUtil.compatAmazon(view);
        return view;
    }

    /**
     * Runs after show, once the dialog window exists: it clears the decor view padding and
     * background so only the custom view is visible, then applies mDialog_width and mDimAmount to
     * the window.
     */
    private void handleDialogSize() {
        if (mDialog != null) {
            Window window = mDialog.getWindow();
            View view = window.getDecorView();
            view.setPadding(0, 0, 0, 0);
            view.setBackgroundColor(Color.TRANSPARENT);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = mDialog_width;
            window.setDimAmount(mDimAmount);
            window.setAttributes(lp);
        }
    }

    /**
     * A null type throws at the switch; every enum constant has a case, so the 0 result is left
     * only for the default branch.
     */
    private int getDialogResId(DialogType dialogType) {
        int resId = 0;
        switch (dialogType) {
            case TYPE_TIPS:
                resId = R.layout.mgtv_tips_dialog;
                break;
            case TYPE_ERROR:
                resId = R.layout.mgtv_error_dialog;
                break;
            case TYPE_PROMPT:
                resId = R.layout.mgtv_prompt_dialog;
                break;
            default:
                break;
        }
        return resId;
    }

    private void bindViewData(View parent, int id, CharSequence info) {
        if (parent != null) {
            View view = parent.findViewById(id);
            if (view != null && !equalsNull(info)) {
                ((TextView) view).setText(info);
            }
        }
    }

    private void bindButtonText(View parent, int id, CharSequence buttonText) {
        if (parent != null) {
            View view = parent.findViewById(id);
            if (view != null && !equalsNull(buttonText)) {
                ((Button) view).setText(buttonText);
            }
        }
    }

    /**
     * Treats null as empty and otherwise defers to StringUtils.equalsNull on the text's string
     * form.
     */
    private boolean equalsNull(CharSequence text) {
        return (text == null || StringUtils.equalsNull(text.toString()));
    }

    public static class Builder {
        private Context mContext;
        private DialogType mDialogType;
        private OnMgtvDialogListener mListener;
        private int mResId;
        private CharSequence mTitleName;
        private CharSequence mTitleMsg;
        private CharSequence mContentMsg;
        private CharSequence mContentSubMsg;
        private CharSequence mPositiveBtnText;
        private CharSequence mNegativeBtnText;
        /**
         * Defaults to false, so without setCanceledOnTouchOutside a touch outside the dialog does
         * not close it.
         */
        private boolean mCancelable;

        public Builder(Context context, DialogType dialogType) {
            this.mContext = context;
            this.mDialogType = dialogType;
        }

        public Builder setTitleName(CharSequence title) {
            mTitleName = title;
            return this;
        }

        public Builder setBackgroundResource(int resId) {
            mResId = resId;
            return this;
        }

        public Builder setTitileMsg(CharSequence titleMsg) {
            mTitleMsg = titleMsg;
            return this;
        }

        public Builder setContentMsg(CharSequence msg) {
            mContentMsg = msg;
            return this;
        }

        public Builder setContentSubMsg(CharSequence subMsg) {
            mContentSubMsg = subMsg;
            return this;
        }

        public Builder setPositiveBtnText(CharSequence positiveBtnText) {
            mPositiveBtnText = positiveBtnText;
            return this;
        }

        public Builder setNegativeBtnText(CharSequence negativeBtnText) {
            mNegativeBtnText = negativeBtnText;
            return this;
        }

        public Builder setMgtvDialogListener(OnMgtvDialogListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public MgtvDialog build() {
            return new MgtvDialog(mContext, mDialogType, mResId, mTitleName, mTitleMsg, mContentMsg, mContentSubMsg, mPositiveBtnText, mNegativeBtnText, mCancelable, mListener);
        }
    }

    /**
     * mgtv dialog 监听
     */
    public interface OnMgtvDialogListener {
        /**
         * positive listener
         */
        void onClickPositiveListener();

        /**
         * negative listener
         */
        void onClickNegativeListener();
    }

    /**
     * set listener
     *
     * @param listener OnMgtvDialogListener
     */
    public void setOnMgtvDialogListener(OnMgtvDialogListener listener) {
        mButtonListener = listener;
    }

    /**
     * show  dialog
     */
    public void show() {
        // A call while the dialog is already showing does nothing.
        if (mDialog != null && !mDialog.isShowing()) {
            Context context = mDialog.getContext();
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // Showing on a finishing or destroyed activity fails, so those cases return early;
                // isDestroyed exists only from API 17, hence the version check.
                if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                    return;
                }
            }
            // An exception from show is printed and swallowed, and handleDialogSize is then
            // skipped.
            try {
                mDialog.show();
                handleDialogSize();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * dialog is showing
     *
     * @return Boolean
     */
    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * set Cancelable
     *
     * @param cancelable Boolean
     */
    public void setCancelable(boolean cancelable) {
        if (mDialog != null) {
            mDialog.setCancelable(cancelable);
        }
    }


    /**
     * set On Cancel Listener
     *
     * @param cancelListener DialogInterface.OnCancelListener
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        if (mDialog != null && cancelListener != null) {
            mDialog.setOnCancelListener(cancelListener);
        }
    }

    /**
     * 设置窗口背景暗度
     *
     * @param amount
     */
    public void setDimAmount(float amount) {
        if (mDialog != null) {
            // Sets the dim on the dialog's window directly without changing mDimAmount.
            mDialog.getWindow().setDimAmount(amount);
        }
    }
}
