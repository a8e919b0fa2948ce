/*
 * Account page for a TV screen, showing avatar, nickname, VIP icon and end date, plus a row of
 * focusable tiles that open other pages or log out. initData wires the tiles, creates the
 * presenter and registers with EventBus, then getIntentData hides the content behind a loading
 * view and asks the presenter for user info. onGetUserInfoSuc or showErrorMsg ends the loading
 * state. Two EventBus subscriptions refresh the page later. The cached bindStatus decides both the
 * machine VIP tile's label and where a click on it goes.
 */
package com.cyvenor.tv.nunai.personal.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.tv.adapter.config.setting.SettingConfigManager;
import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.core.EventBusUtils;
import com.cyvenor.tv.base.core.SharedPreferenceUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;
import com.cyvenor.tv.lib.baseview.ScaleHorizontalScrollView;
import com.cyvenor.tv.lib.baseview.ScaleImageView;
import com.cyvenor.tv.lib.baseview.ScaleRelativeLayout;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.lib.function.view.MgtvDialog;
import com.cyvenor.tv.lib.function.view.OsDialog;
import com.cyvenor.tv.nunai.personal.R;
import com.cyvenor.tv.nunai.personal.eventmodel.UserVipUpdateEvent;
import com.cyvenor.tv.nunai.personal.mvp.userinfo.IUserInfoContract;
import com.cyvenor.tv.nunai.personal.mvp.userinfo.UserInfoPresenter;
import com.cyvenor.tv.nunai.personal.util.OpenGardenUtil;
import com.cyvenor.tv.sdk.usercenter.common.UserInfo;
import com.cyvenor.tv.sdk.usercenter.database.dao.AllUserInfoDao;
import com.cyvenor.tv.sdk.usercenter.event.UserInfoUpdateEvent;
import com.cyvenor.tv.sdk.usercenter.jump.JumperUtil;
import com.cyvenor.tv.sdk.usercenter.system.util.UserInfoChangeUtil;
import com.cyvenor.tv.sdk.userpaycenter.jumper.UserPayCenterPageJumper;
import com.cyvenor.tv.sdk.userpaycenter.jumper.params.PayJumperParams;

import org.greenrobot.eventbus.Subscribe;

public class UserInfoActivity extends OttPersonalBaseActivity implements IUserInfoContract.IUserInfoView,
        View.OnFocusChangeListener, View.OnClickListener {
    private ScaleRelativeLayout mMachineVipLayout;
    private ScaleRelativeLayout mMembershipLayout;
    private ScaleRelativeLayout mUserCouponLayout;
    private ScaleRelativeLayout mPurchaseLayout;
    private ScaleRelativeLayout mLoginoutLayout;
    private ScaleRelativeLayout mRoleLayout;
    private ScaleTextView mTvNickName;
    private ScaleImageView mIvHead;
    private ScaleTextView mTvEndTime;
    private ScaleTextView mTvBuyVip;
    private ScaleImageView mIvVipIcon;
    private ScaleHorizontalScrollView mScrollView;
    private ScaleImageView mIvBuyVip;

    private OpenGardenUtil openGardenUtil;
    /**
     * Focused tiles grow to this factor, animated over ANI_DURATION ms. The first-focus tile gets
     * it set directly.
     */
    private static final float SCALE_SIZE = 1.15f;
    private final int ANI_DURATION = 200;
    private OsDialog mLoginoutDialog;
    /**
     * Holds the "canMachineBinding" preference read by setMachineCardBindInfo. It stays null until
     * the first user-info success, so an earlier click takes the pay branch.
     */
    private String bindStatus;

    @Override
    protected int getContentViewId() {
        return R.layout.ott_nunai_personal_userinfo_activity;
    }

    @Override
    protected void initView() {
        mIvBuyVip = (ScaleImageView) findViewById(R.id.ott_nunai_personal_info_machine_vip_iv);
        mTvBuyVip = (ScaleTextView) findViewById(R.id.ott_nunai_personal_info_machine_vip_tv);
        mScrollView = (ScaleHorizontalScrollView) findViewById(R.id.ott_nunai_personal_info_scroll_view);
        mMachineVipLayout = (ScaleRelativeLayout) findViewById(R.id.ott_nunai_personal_info_machine_vip_rl);
        mMembershipLayout = (ScaleRelativeLayout) findViewById(R.id.ott_nunai_personal_info_membership_rl);
        mUserCouponLayout = (ScaleRelativeLayout) findViewById(R.id.ott_nunai_personal_info_user_coupon_rl);
        mPurchaseLayout = (ScaleRelativeLayout) findViewById(R.id.ott_nunai_personal_info_purchase_rl);
        mLoginoutLayout = (ScaleRelativeLayout) findViewById(R.id.ott_nunai_personal_info_loginout_rl);
        mRoleLayout = (ScaleRelativeLayout) findViewById(R.id.ott_nunai_personal_select_role_rl);
        // The same isNeedShowRole check picks the first-focus tile and the tile that scrolls back
        // to the start.
        if (!AdapterUserPayUtil.getInstance().isNeedShowRole()) {
            mRoleLayout.setVisibility(View.GONE);
        }
        mTvNickName = (ScaleTextView) findViewById(R.id.ott_nunai_personal_info_nickname_tv);
        mIvHead = (ScaleImageView) findViewById(R.id.ott_nunai_personal_head_iv);
        mTvEndTime = (ScaleTextView) findViewById(R.id.ott_nunai_personal_info_endtime_tv);
        mIvVipIcon = (ScaleImageView) findViewById(R.id.ott_nunai_personal_info_vip_tip_iv);
    }

    @Override
    protected void initData() {
        mMachineVipLayout.setOnFocusChangeListener(this);
        mMembershipLayout.setOnFocusChangeListener(this);
        mUserCouponLayout.setOnFocusChangeListener(this);
        mPurchaseLayout.setOnFocusChangeListener(this);
        mLoginoutLayout.setOnFocusChangeListener(this);
        mRoleLayout.setOnFocusChangeListener(this);
        mMachineVipLayout.setOnClickListener(this);
        mMembershipLayout.setOnClickListener(this);
        mUserCouponLayout.setOnClickListener(this);
        mPurchaseLayout.setOnClickListener(this);
        mLoginoutLayout.setOnClickListener(this);
        mRoleLayout.setOnClickListener(this);
        openGardenUtil = new OpenGardenUtil();
        mBasePresenter = new UserInfoPresenter(this);
        // Registered here and unregistered in onDestroy.
        EventBusUtils.register(this);
        getIntentData(getIntent());
    }

    private void getIntentData(Intent intent) {
        // A null intent does nothing. cpid and cpn are set only when getUserInfo leaves mUserInfo
        // set, so jump params carry null otherwise.
        if (intent != null) {
            getUserInfo("1");
            if (mUserInfo != null) {
                cpid = mUserInfo.getUuid();
                cpn = "U";
                mScrollView.setVisibility(View.GONE);
                showFirstLoading();
                BaseJumpParams baseJumpParams = getJumpParams(BaseJumpParams.class);
                // Only jump data equal to "fromLogin" passes false as the second argument. A
                // missing param or any other data passes true.
                if (baseJumpParams != null && "fromLogin".equals(baseJumpParams.getData())) {
                    ((UserInfoPresenter) mBasePresenter).getUserInfoByTicket(mUserInfo, false);
                } else {
                    ((UserInfoPresenter) mBasePresenter).getUserInfoByTicket(mUserInfo, true);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getIntentData(intent);
    }

    private void setMachineCardBindInfo() {
        // A missing preference defaults to "". Only the exact value "0" selects the get-card label
        // and image; anything else shows the buy label.
        bindStatus = SharedPreferenceUtils.getString(null, "canMachineBinding", "");
        if ("0".equals(bindStatus)) {
            mTvBuyVip.setText(getResources().getString(R.string.ott_nunai_personal_get_vip_card));
            mIvBuyVip.setImageResource(R.drawable.ott_nunai_personal_get_vip_card_bg);
        } else {
            mTvBuyVip.setText(getResources().getString(R.string.ott_nunai_personal_buy_vip));
            mIvBuyVip.setImageResource(R.drawable.ott_nunai_personal_open_vip_icon);
        }
        if (!AdapterUserPayUtil.getInstance().isNeedShowRole()) {
            setFirstFocus(mMachineVipLayout);
        } else {
            setFirstFocus(mRoleLayout);
        }
    }

    /**
     * First focus is given once per activity instance, so refreshes from events or onNewIntent do
     * not move the user's focus.
     */
    private boolean isFirst = true;

    private void setFirstFocus(View view) {
        if (isFirst) {
            isFirst = false;
            // The scale is applied only when the view actually accepted focus.
            if (view.requestFocus()) {
                view.setScaleX(SCALE_SIZE);
                view.setScaleY(SCALE_SIZE);
            }
        }
    }


    @Override
    public void onGetUserInfoSuc(UserInfo info) {
        // Callbacks can arrive after finish has begun, and the views are not touched then.
        if (this.isFinishing()) {
            return;
        }
        hideLoading();
        mScrollView.setVisibility(View.VISIBLE);
        // The new info replaces the stored one, so logout and event-driven refreshes use the
        // latest ticket.
        mUserInfo = info;
        ImageLoader.get().loadCircleImage(this, info.getAvatar(), mIvHead, R.drawable.ott_nunai_personal_default_userhead_icon, R.drawable.ott_nunai_personal_default_userhead_icon);
        mTvNickName.setText(info.getNickName());
        setVipInfo(info);
        setMachineCardBindInfo();
    }

    private void setVipEndData(String endData, TextView textView) {
        textView.setVisibility(View.VISIBLE);
        // The trimmed value keeps at most its first 10 characters. For example, a 19-character
        // value is cut to 10, while a 7-character one is shown whole. A null or empty value leaves
        // a visible but blank label.
        if (!StringUtils.equalsNull(endData)) {
            endData = endData.trim();
            if (endData != null && endData.length() >= 10) {
                endData = endData.substring(0, 10);
            }
            textView.setText(getString(R.string.ott_nunai_personal_userinfo_endtime, endData));
        } else {
            textView.setText("");
        }
    }

    private void setVipInfo(UserInfo info) {
        // Tags "1" and "2" both show the end date and differ only in icon. A null, empty or any
        // other tag hides the end date with INVISIBLE, keeping its space, and uses the normal
        // icon.
        String vipTag = info.getVipTag();
        if (!StringUtils.equalsNull(vipTag)) {
            if ("1".equals(vipTag)) {
                setVipEndData(info.getEndData(), mTvEndTime);
                mIvVipIcon.setImageResource(R.drawable.ott_nunai_personal_all_vip);
            } else if ("2".equals(vipTag)) {
                setVipEndData(info.getEndData(), mTvEndTime);
                mIvVipIcon.setImageResource(R.drawable.ott_nunai_personal_pc_vip);
            } else {
                mTvEndTime.setVisibility(View.INVISIBLE);
                mIvVipIcon.setImageResource(R.drawable.ott_nunai_personal_normal_vip);
            }
        } else {
            mTvEndTime.setVisibility(View.INVISIBLE);
            mIvVipIcon.setImageResource(R.drawable.ott_nunai_personal_normal_vip);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each tile is cast to ViewGroup and its child at index 1 to TextView. A missing child
        // gives null, which the checks below skip.
        TextView view = (TextView) ((ViewGroup) v).getChildAt(1);
        if (hasFocus) {
            if (view != null) {
                view.setTextColor(getResources().getColor(android.R.color.white));
            }
            // bringToFront draws the enlarged tile over its neighbours. Cancelling first stops an
            // unfinished shrink from fighting the grow animation.
            v.bringToFront();
            v.animate().cancel();
            v.animate().scaleX(SCALE_SIZE).scaleY(SCALE_SIZE).setDuration(ANI_DURATION).start();
            // The tile that gets first focus (role, or machine VIP when role is hidden) scrolls
            // the row back to x = 0.
            int selectRole = R.id.ott_nunai_personal_select_role_rl;
            if (!AdapterUserPayUtil.getInstance().isNeedShowRole()) {
                selectRole = R.id.ott_nunai_personal_info_machine_vip_rl;
            }
            if (v.getId() == selectRole) {
                mScrollView.smoothScrollTo(0, 0);
            }
        } else {
            if (view != null) {
                view.setTextColor(getResources().getColor(R.color.ott_nunai_personal_quan_record_unfocus_color));
            }
            v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(ANI_DURATION).start();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ott_nunai_personal_info_machine_vip_rl) {
            // Uses the same "0" test as the tile label, so the click target matches what the tile
            // shows.
            if ("0".equals(bindStatus)) {
                JumperUtil.gotoUserMachineCardBind(getUserInfoJumperParams(), this);
            } else {
                UserPayCenterPageJumper.gotoCpListPay(getUserInfoJumperParams(), this);
            }
        } else if (i == R.id.ott_nunai_personal_info_membership_rl) {
            JumperUtil.gotoUserVipCardExchange(getUserInfoJumperParams(), this);
        } else if (i == R.id.ott_nunai_personal_info_user_coupon_rl) {
            JumperUtil.gotoUserTicketRemain(getUserInfoJumperParams(), this);
        } else if (i == R.id.ott_nunai_personal_info_purchase_rl) {
            JumperUtil.gotoUserPurchase(getUserInfoJumperParams(), this);
        } else if (i == R.id.ott_nunai_personal_info_loginout_rl) {
            showLoginoutDialog();
        } else if (i == R.id.ott_nunai_personal_select_role_rl) {
            JumperUtil.gotoSelectRole(getUserInfoJumperParams(), this);
        }
    }

    private PayJumperParams getPayJumperParams() {
        // Pay params with product type "1" and fpid and fpn taken from cpid and cpn.
        PayJumperParams payJumperParams = new PayJumperParams.PayJumperParamsBuilder()
                .productType("1")
                .build();
        payJumperParams.setFpid(cpid);
        payJumperParams.setFpn(cpn);
        payJumperParams.setFtype("1");
        payJumperParams.setClocation("10101");
        return payJumperParams;
    }

    private BaseJumpParams getUserInfoJumperParams() {
        // Every tile jump carries cpid and cpn from getIntentData as the source page fields.
        BaseJumpParams jumpParams = new BaseJumpParams();
        jumpParams.setFpid(cpid);
        jumpParams.setFpn(cpn);
        return jumpParams;
    }

    @Override
    public void showErrorMsg(String errCode, String message) {
        super.showErrorMsg(errCode, message);
        // Errors also end the loading state and reveal the content, so the page is not left blank.
        hideLoading();
        mScrollView.setVisibility(View.VISIBLE);
    }

    private void showLoginoutDialog() {
        // The dialog is built once and reused for later logout clicks.
        if (mLoginoutDialog == null) {
            mLoginoutDialog = new OsDialog.Builder(this).setPositiveBtnText(
                    getString(R.string.ott_nunai_personal_loginout))
                    .setNegativeBtnText(getString(R.string.ott_nunai_personal_login_cancel))
                    .setContentMsg(getString(R.string.ott_nunai_personal_loginout_dialog_msg))
                    .setDialogClickListener(new MgtvDialog.OnMgtvDialogListener() {
                        @Override
                        public void onClickPositiveListener() {
                            // 执行退出登录逻辑
                            if (mUserInfo != null) {
                                ((UserInfoPresenter) mBasePresenter).loginOut(mUserInfo.getTicket());
                            }
                            // Local user data is deleted, the broadcast is sent and the page
                            // closes even when mUserInfo is null. The server logout call alone
                            // needs a ticket.
                            AllUserInfoDao.getInstance().deleteAllData(true);
                            UserInfoChangeUtil.sendUserLoginBroadcast(UserInfoActivity.this,null);
                            finish();
                        }

                        @Override
                        public void onClickNegativeListener() {

                        }
                    })
                    .build();
        }
        mLoginoutDialog.show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event is shown to openGardenUtil before normal dispatch, and super's result is
        // returned unchanged.
        openGardenUtil.enterDebugMode(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Debug mode is switched off on every finish, including after logout.
        SettingConfigManager.getInstance().setDebugMode(false);
        super.finish();
    }

    @Subscribe
    public void updateUserInfo(UserVipUpdateEvent vipEvent) {
        // Only events flagged as needing an update trigger a refetch, passing true as the second
        // argument. Machine-activity events also re-read the binding preference first.
        if (vipEvent != null && vipEvent.isNeedUpdate()) {
            if (vipEvent.isFromMachineActiity()) {
                setMachineCardBindInfo(); // 如果是开通成功 刷新一下小机开单状态
            }
            ((UserInfoPresenter) mBasePresenter).getUserInfoByTicket(mUserInfo, true);
        }
    }

    @Subscribe
    public void updateUserInfo(UserInfoUpdateEvent userEvent) {
        // Reuses onGetUserInfoSuc, so the event takes the same isFinishing check and UI path as a
        // presenter result.
        if (userEvent != null && userEvent.getUserInfo() != null) {
            onGetUserInfoSuc(userEvent.getUserInfo());
        }
    }
}
