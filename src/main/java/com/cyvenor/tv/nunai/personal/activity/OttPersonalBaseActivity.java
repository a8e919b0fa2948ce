/*
 * Base for personal center pages: onCreate sets the layout, overlays a shared loading view, then
 * calls initView before initData, so subclasses can use their views while loading data. It also
 * provides the stored-user lookup with redirect to login, a delayed first loading indicator, an
 * error dialog and an expired-login dialog. It reports page views and from-page info using the cpn
 * and cpid that subclasses set. finish releases the presenter before the activity closes.
 */
package com.cyvenor.tv.nunai.personal.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.ReportCacheManager;
import com.cyvenor.tv.base.core.activity.manager.BaseFragmentActivity;
import com.cyvenor.tv.lib.function.view.MgtvDialog;
import com.cyvenor.tv.lib.function.view.OsDialog;
import com.cyvenor.tv.nunai.personal.R;
import com.cyvenor.tv.nunai.personal.mvp.base.OttPersonalBasePresenter;
import com.cyvenor.tv.nunai.personal.util.UserReprotUtil;
import com.cyvenor.tv.sdk.desktop.view.LoadingAndRetryView;
import com.cyvenor.tv.sdk.dialog.OSUserLoginDialog;
import com.cyvenor.tv.sdk.usercenter.common.UserInfo;
import com.cyvenor.tv.sdk.usercenter.database.dao.AllUserInfoDao;
import com.cyvenor.tv.sdk.usercenter.jump.JumperUtil;
import com.cyvenor.tv.sdk.usercenter.jump.UserLoginJumpParams;
import com.cyvenor.tv.sdk.usercenter.system.util.UserInfoChangeUtil;

public abstract class OttPersonalBaseActivity extends BaseFragmentActivity {

    protected LoadingAndRetryView mLoadingView;
    /**
     * Set by hideLoading; once true, a pending showFirstLoading does nothing, and no code in this
     * class clears it.
     */
    protected boolean loadingFlag;
    protected String from;
    /**
     * Page id and page name used for page view reports and from-page info; subclasses set them in
     * initData.
     */
    protected String cpid;
    protected String cpn;
    /**
     * Current user from the local store, null when none is stored.
     */
    protected UserInfo mUserInfo;
    /**
     * Created by the subclass; finish calls onFinish on it once and drops it.
     */
    protected OttPersonalBasePresenter mBasePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set before the loading view is added, so the loading view is the last
        // child of the content frame and draws on top.
        setContentView(getContentViewId());
        addLoadingView();
        initView();
        // Applied after initView; subclasses override setBackground to skip or change it.
        setBackground(getResources().getColor(R.color.ott_nunai_personal_vip_card_exchange_activity_bg_color));
        initData();
    }
    protected abstract void initData();

    protected void getUserInfo(String target) {
        // Takes the first stored user; when none is stored, the page is sent to login and
        // finishes.
        mUserInfo = AllUserInfoDao.getInstance().queryFirstUserInfo();
        if (null == mUserInfo) {
            goToLoginActivity(target, false);
        }
    }

    protected void goToLoginActivity(String target, boolean isNeedNotice) {
        // Clears stored user data and broadcasts a login change with a null user before opening
        // login.
        AllUserInfoDao.getInstance().deleteAllData(isNeedNotice);
        UserInfoChangeUtil.sendUserLoginBroadcast(ContextProvider.getApplicationContext(), null);
        UserLoginJumpParams params = new UserLoginJumpParams();
        params.setLoginSucTarget(target);
        //为了在登陆完成之后跳转回当前页,需要传递参数信息
        params.setData(getIntentParams());
        JumperUtil.gotoUserLogin(params, this);
        finish();
    }

    private String getIntentParams() {
        // Empty when there is no intent, and null when the intent has no page_jump_params extra.
        return null != getIntent() ? getIntent().getStringExtra("page_jump_params") : "";
    }

    private void addLoadingView() {
        mLoadingView = new LoadingAndRetryView(this);
        // Starts hidden and unfocusable so it never takes focus from the page views.
        mLoadingView.setVisibility(View.GONE);
        mLoadingView.setFocusable(false);
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        rootView.addView(mLoadingView);
    }

    protected void setBackground(int color) {
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        rootView.setBackgroundColor(color);
    }

    protected void showFirstLoading() {
        //延时 1s
        mLoadingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Shows only if the page is not finishing and hideLoading has not run within the
                // 1000 ms delay, so a fast answer never flashes the loading view.
                if (!isFinishing() && !loadingFlag) {
                    mLoadingView.showLoading();
                }
            }
        }, 1000);
    }

    public void showLoading() {
        mLoadingView.showLoading();
    }

    public void hideLoading() {
        // Marks loading done so a pending delayed show is skipped.
        loadingFlag = true;
        mLoadingView.dismiss();
    }

    public void showErrorMsg(String errorCode, String errorMsg) {
        // The dialog appears only for a live page; OK, cancel and feedback all finish it, and
        // feedback first opens the feedback page.
        if (!isFinishing()) {
            hideLoading();
            new OsDialog.Builder(this)
                    .setPositiveBtnText(getString(com.cyvenor.tv.lib.baseview.R.string.lib_baseView_dialog_btn_ok))
                    .setNegativeBtnText(getString(com.cyvenor.tv.lib.baseview.R.string.lib_baseView_feedback_button_text))
                    .setContentMsg(errorMsg)
                    .setContentSubMsg(errorCode)
                    .setDialogClickListener(new MgtvDialog.OnMgtvDialogListener() {
                        @Override
                        public void onClickPositiveListener() {
                            finish();
                        }

                        @Override
                        public void onClickNegativeListener() {
                            JumperUtil.gotoFeedBackPage(OttPersonalBaseActivity.this);
                            finish();
                        }
                    })
                    .setCancelListenter(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    })
                    .build()
                    .show();
        }
    }

    protected abstract int getContentViewId();

    protected abstract void initView();

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void finish() {
        // The null check plus clearing means onFinish runs at most once, even if finish is called
        // again.
        if (mBasePresenter != null) {
            mBasePresenter.onFinish();
            mBasePresenter = null;
        }
        super.finish();
    }

    @Override
    protected void reportPV(long stayTime, boolean isFirstResume) {
        // Uses the cpn and cpid set by the subclass, which are null if never set.
        UserReprotUtil.reportUserPV(cpn, cpid, stayTime, isFirstResume);
    }

    public void onUserInfoExpired(String errorMsg, final String target) {
        // The positive choice clears stored users with notice and goes to login; the negative
        // choice or a cancel just finishes.
        hideLoading();
        OSUserLoginDialog userLoginDialog = new OSUserLoginDialog(this,
                "", errorMsg,
                new MgtvDialog.OnMgtvDialogListener() {
                    @Override
                    public void onClickPositiveListener() {
                        goToLoginActivity(target, true);
                    }

                    @Override
                    public void onClickNegativeListener() {
                        finish();
                    }
                }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        userLoginDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records this page's cpn and cpid as from-page info each time the page leaves the
        // foreground.
        ReportCacheManager.FromPageInfo.Builder fromPageInfoBuilder = new ReportCacheManager.FromPageInfo.Builder();
        fromPageInfoBuilder.buildFpn(cpn);
        fromPageInfoBuilder.buildFpid(cpid);
        setFromPageInfo(fromPageInfoBuilder.build());
    }
}
