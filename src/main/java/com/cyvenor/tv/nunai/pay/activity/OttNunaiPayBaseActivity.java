/*
 * Shared base for the pay screens, holding the presenter, the loading view and the page code used
 * for page-view reports. showFirstLoading posts a show request delayed by 1000 ms, and hideLoading
 * sets loadingFlag so that request is skipped if data came first. showErrorMsg hides loading and
 * opens a dialog, and every way out of that dialog finishes the activity. finish() tells the
 * presenter to stop and then drops it. Subclasses must assign mgtvLoadingView before calling the
 * loading methods.
 */
package com.cyvenor.tv.nunai.pay.activity;

import android.content.DialogInterface;

import com.cyvenor.tv.base.core.activity.manager.BaseFragmentActivity;
import com.cyvenor.tv.lib.baseview.R;
import com.cyvenor.tv.lib.function.view.MgtvDialog;
import com.cyvenor.tv.lib.function.view.OsDialog;
import com.cyvenor.tv.nunai.pay.mvp.base.OttPayBasePresenter;
import com.cyvenor.tv.nunai.pay.util.OttPayReprotUtil;
import com.cyvenor.tv.sdk.desktop.view.LoadingAndRetryView;
import com.cyvenor.tv.sdk.usercenter.jump.JumperUtil;

public class OttNunaiPayBaseActivity extends BaseFragmentActivity {

    /**
     * Subclasses create this lazily and cast it to their own presenter type.
     */
    protected OttPayBasePresenter presenter;
    /**
     * Set to true by hideLoading; the delayed spinner checks it and stays hidden once it is set.
     */
    protected boolean loadingFlag;
    protected LoadingAndRetryView mgtvLoadingView;
    /**
     * Page code sent by reportPV; null unless a subclass sets it.
     */
    protected String cpn;
    /**
     * The message is the main text and the code is the sub-line. OK closes the screen, feedback
     * opens the feedback page and then closes, and cancelling also closes.
     */
    public void showErrorMsg(String code,String message) {
        hideLoading();
        OsDialog.Builder builder = new OsDialog.Builder(this)
                .setPositiveBtnText(getString(R.string.lib_baseView_dialog_btn_ok))
                .setNegativeBtnText(getString(R.string.lib_baseView_feedback_button_text))
                .setContentMsg(message)
                .setContentSubMsg(code)
                .setDialogClickListener(new MgtvDialog.OnMgtvDialogListener() {
                    @Override
                    public void onClickPositiveListener() {
                        finish();
                    }

                    @Override
                    public void onClickNegativeListener() {
                        JumperUtil.gotoFeedBackPage(OttNunaiPayBaseActivity.this);
                        finish();
                    }
                }).setCancelListenter(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                });
        builder.build().show();
    }

    protected void hideLoading() {
        // The flag is set before dismissing so a still-pending delayed show request sees it and
        // skips.
        loadingFlag = true;
        if (mgtvLoadingView != null) {
            mgtvLoadingView.dismiss();
        }
    }

    protected void showFirstLoading() {
        if (mgtvLoadingView != null) {
            // Example: a reply at 400 ms calls hideLoading, so when the request runs at 1000 ms
            // the flag is set and no spinner appears.
            mgtvLoadingView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing() && !loadingFlag) {
                        mgtvLoadingView.showLoading();
                    }
                }
            }, 1000);

        }
    }

    protected void showLoading() {
        if (mgtvLoadingView != null) {
            mgtvLoadingView.showLoading();
        }
    }

    @Override
    protected void reportPV(long stayTime, boolean isFirstResume) {
        OttPayReprotUtil.reportPayPV(cpn, stayTime, isFirstResume);
    }

    @Override
    public void finish() {
        if (presenter != null) {
            presenter.onFinish();
            // Clearing the field makes a second finish() skip onFinish.
            presenter = null;
        }
        super.finish();
    }
}
