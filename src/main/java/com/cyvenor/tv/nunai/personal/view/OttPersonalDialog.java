/*
 * Wraps a full-screen transparent Dialog that shows a title, a subtitle and confirm and cancel
 * buttons, and reports which button was pressed to an IOttPersonalDialogActionListener. The
 * constructor inflates the layout, fills in the texts and wires both buttons. Each click calls the
 * listener first and then dismisses the dialog, so the listener runs while the dialog is still
 * showing. A button label is replaced only when StringUtils.equalsNull does not judge the given
 * text empty; otherwise the layout's label stays. The short constructor passes string resources as
 * the button labels.
 */
package com.cyvenor.tv.nunai.personal.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.ScaleButton;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.nunai.personal.R;
import com.cyvenor.tv.nunai.personal.listener.IOttPersonalDialogActionListener;

/**
 * 退出登陆提示
 *
 */
public class OttPersonalDialog {
    /**
     * May be null; both click handlers check it before calling it.
     */
    private IOttPersonalDialogActionListener mListener;
    private Dialog mRealDialog;

    private ScaleTextView mTvMain, mTvSub; //标题 说明内容
    private ScaleButton mBtSure, mBtCancel; //确定 取消

    /**
     * @param context
     * @param title   标题
     * @param subtitle 說明内容
     */
    public OttPersonalDialog(Context context, String title, String subtitle,String actiontitle,String canceltitle, IOttPersonalDialogActionListener l) {

        mListener = l;
        // Inflated with no parent because the view is attached by setContentView at the end of the
        // constructor.
        View rootView = LayoutInflater.from(context).inflate(R.layout.ott_nunai_personal_loginout_dialog, null);
        mRealDialog = new Dialog(context, R.style.DialogFullscreenTransparent);
        mTvMain = (ScaleTextView) rootView.findViewById(R.id.ott_nunai_personal_loginout_dialog_maintitle_tv);
        mTvSub = (ScaleTextView) rootView.findViewById(R.id.ott_nunai_personal_loginout_dialog_subtitle_tv);
        mTvMain.setText(title);
        mTvSub.setText(subtitle);
        mBtSure = (ScaleButton) rootView.findViewById(R.id.ott_nunai_personal_loginout_dialog_action_btn);
        mBtCancel = (ScaleButton) rootView.findViewById(R.id.ott_nunai_personal_loginout_dialog_cancel_btn);
        // A null or blank label keeps the text that the layout defines.
        if(!StringUtils.equalsNull(actiontitle)){
            mBtSure.setText(actiontitle);
        }
        if(!StringUtils.equalsNull(canceltitle)){
            mBtCancel.setText(canceltitle);
        }
        mBtSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.sureAction();
                }
                mRealDialog.dismiss();
            }
        });

        mBtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.cancelAction();
                }
                mRealDialog.dismiss();
            }
        });

        mRealDialog.setContentView(rootView);
    }

    public OttPersonalDialog(Context context, String title, String subtitle, IOttPersonalDialogActionListener l) {
        this(context, title, subtitle,
        context.getResources().getString(R.string.ott_nunai_personal_login_ok),
        context.getResources().getString(R.string.ott_nunai_personal_login_cancel), l);
    }

    /**
     * The check avoids calling show a second time on a dialog that is already visible.
     */
    public void show() {
        if (!mRealDialog.isShowing()) {
            mRealDialog.show();
        }
    }

    public void dismiss() {
        mRealDialog.dismiss();
    }

    public boolean isShowing() {
        return mRealDialog.isShowing();
    }

    /**
     * Unlike updateActionContent, the titles are set exactly as given, so a null or empty value
     * blanks the text.
     */
    public void updateTitleContent(String maintitle, String subtitle) {
        if (mTvMain != null) {
            mTvMain.setText(maintitle);
        }
        if (mTvSub != null) {
            mTvSub.setText(subtitle);
        }
    }

    public void updateActionContent(String actiontitle, String canceltitle) {
        if(!StringUtils.equalsNull(actiontitle)){
            mBtSure.setText(actiontitle);
        }
        if(!StringUtils.equalsNull(canceltitle)){
            mBtCancel.setText(canceltitle);
        }
    }

    /**
     * Turns on back-key cancelling and routes it to the given listener; cancelling this way does
     * not call the action listener's cancelAction, which only the cancel button triggers.
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        mRealDialog.setCancelable(true);
        mRealDialog.setOnCancelListener(listener);
    }
}
