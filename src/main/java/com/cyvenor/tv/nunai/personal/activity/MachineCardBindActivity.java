/*
 * Machine card binding page: it reads the logged-in user, then binds at once when the jump params
 * mark a launch by the guide package, or otherwise shows the offer and binds when the open button
 * is pressed. The presenter answers through onOpenMachineBindingSuc or showErrorMsg, which swap
 * the offer views for a success or failure layout inflated lazily from view stubs. After a result,
 * back is blocked and the result button finishes the page, going to the desk home first for guide
 * launches. A new intent resets the page to the offer views and runs initData again.
 */
package com.cyvenor.tv.nunai.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.cyvenor.tv.base.core.EventBusUtils;
import com.cyvenor.tv.base.core.HandlerUtils;
import com.cyvenor.tv.base.core.SharedPreferenceUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.baseview.ScaleButton;
import com.cyvenor.tv.lib.baseview.ScaleImageView;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.lib.jumper.common.OSJumper;
import com.cyvenor.tv.nunai.personal.R;
import com.cyvenor.tv.nunai.personal.eventmodel.UserVipUpdateEvent;
import com.cyvenor.tv.nunai.personal.mvp.cardbind.IMachineCardBindContract;
import com.cyvenor.tv.nunai.personal.mvp.cardbind.MachineCardBindPresenter;
import com.cyvenor.tv.nunai.personal.util.GetUserInfoUtil;
import com.cyvenor.tv.sdk.usercenter.jump.MachineCardBindJumpParams;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.MachineCardBindBean;

/**
 * 机卡捆绑页
 */
public class MachineCardBindActivity extends OttPersonalBaseActivity implements IMachineCardBindContract.IMachineCardBindVew, View.OnClickListener {
    private static final String TAG = "MachineCardBindActivity";
    /**
     * Broadcast action sent when the page is opened by the guide, just before binding starts.
     */
    private static final String ACTION_TO_MACHINE_CARD_BIND = "com.cyvenor.tv.ott.personal.MACHINE_CARD_BIND";
    /**
     * Value of the jump params' from field that marks a launch by the guide.
     */
    private static final String PACKAGE_GUIDE = "com.cyvenor.guide";
    private ScaleImageView ivCard;
    private ScaleTextView tvName;
    private ScaleTextView tvSucName;
    private ScaleTextView tvGetDesc;
    private ScaleButton btFailOk;
    private ScaleButton btnOk;
    private ScaleButton btnOpen;
    private ScaleTextView tvGetTime;
    private ScaleTextView tvSucVipEndTime;
    private ScaleTextView tvSucTimeDesc;
    private ScaleTextView tvSucDesc;
    private ScaleImageView ivDuHaiTao;
    private View vSucLayout;
    private View vFailLayout;
    /**
     * Read in initData and null before that; the helpers below treat null as not from the guide,
     * not from the user info page and empty days.
     */
    private MachineCardBindJumpParams params;

    /**
     * Bound days shown in the offer text, taken from the jump params or else from the saved
     * machineDays preference.
     */
    private String mBindDays;
    /**
     * Wait of 2000 ms before a success result is applied and shown.
     */
    private final int DELAT_UPDATE_TIME = 2 * 1000;
    /**
     * Cleared once a success or failure result is shown, so back no longer leaves the page and a
     * result button must be used.
     */
    private boolean isCanBackPress = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.ott_nunai_personal_machine_card_bind_activity;
    }

    @Override
    protected void initView() {
        ivCard = (ScaleImageView) findViewById(R.id.ott_nunai_personal_cardbind_iv);
        btnOpen = (ScaleButton) findViewById(R.id.ott_nunai_personal_cardbind_use_submit_btn);
        tvName = (ScaleTextView) findViewById(R.id.ott_nunai_personal_cardbind_vip_name_tv);
        tvGetTime = (ScaleTextView) findViewById(R.id.ott_nunai_personal_cardbind_get_success_tv);
        tvGetDesc = (ScaleTextView) findViewById(R.id.ott_nunai_personal_cardbind_get_use_description_tv);
        ivDuHaiTao = (ScaleImageView) findViewById(R.id.ott_nunai_personal_cardbind_duhaitao_iv);
        // On the DHT platform the badge image is replaced; on any other platform the layout's own
        // image stays.
        if (SystemUtil.isDhtPlatform(this)) {
            ivDuHaiTao.setImageResource(R.drawable.ott_nunai_personal_machine_haitao_obtaion);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The result layouts exist only after their stubs were inflated, so they may still be
        // null; hiding them and showing the offer views returns the page to its first state before
        // reloading.
        if (vSucLayout != null) {
            vSucLayout.setVisibility(View.INVISIBLE);
        }
        if (vFailLayout != null) {
            vFailLayout.setVisibility(View.INVISIBLE);
        }
        setBindVisible(View.VISIBLE);
        initData();
    }

    private boolean isFromGuide() {
        return null != params ? PACKAGE_GUIDE.equals(params.getFrom()) : false;
    }

    private String getBindDaysFromIntent() {
        return null != params ? params.getMachineDays() : "";
    }

    @Override
    protected void initData() {
        // Page name and id read by reportPV and onPause for this page.
        cpid = "";
        cpn = "MCB";
        // With no stored user, this opens login and finishes, leaving mUserInfo null so the rest
        // is skipped.
        getUserInfo("2");
        if (null != mUserInfo) {
            params = getJumpParams(MachineCardBindJumpParams.class);
            // Reused across onNewIntent so reloading does not create a second presenter.
            if (null == mBasePresenter) {
                mBasePresenter = new MachineCardBindPresenter(this);
            }
            // Guide launch: the offer is skipped, the guide is notified, loading appears after the
            // base delay, and binding starts without a click.
            if (isFromGuide()) {
                sendBroadcastToGuide();
                showFirstLoading();
                setBindVisible(View.GONE);
                ((MachineCardBindPresenter) mBasePresenter).openMachineBinding(mUserInfo.getUuid(), mUserInfo.getTicket());
            } else {
                mBindDays = getBindDaysFromIntent();
                // Empty days from the jump params fall back to the machineDays preference, which
                // defaults to empty.
                if (StringUtils.equalsNull(mBindDays)) {
                    mBindDays = SharedPreferenceUtils.getString(null, "machineDays", "");
                }
                MGLog.d(TAG, "mBindDays=" + mBindDays);
                tvName.setText(mUserInfo.getNickName());
                tvGetDesc.setText(getString(R.string.ott_nunai_personal_vip_machine_description,
                        mUserInfo.getNickName()));
                tvGetTime.setText(getString(R.string.ott_nunai_personal_vip_machine_success_hint, mBindDays));
                // On this path, binding starts only from onClick on this button.
                btnOpen.setOnClickListener(this);
            }
        }
    }

    @Override
    public void showErrorMsg(String errorCode, String errorMsg) {
        onOpenMachineBindingFail(errorMsg);
    }

    private boolean isFromUserInfoActivity() {
        return null != params ? "U".equals(params.getFpn()) : false;
    }

    private void updateVipInfo() {
        // Users who came from the user info page (fpn U) skip the ticket refresh; the update event
        // is posted in every case.
        if (!isFromUserInfoActivity()) {
            GetUserInfoUtil.getUserInfoByTicket(mUserInfo.getTicket(), null, "MCB");
        }
        UserVipUpdateEvent event = new UserVipUpdateEvent();
        event.setNeedUpdate(true);
        event.setFromMachineActiity(true);
        EventBusUtils.post(event);
    }

    public void onOpenMachineBindingFail(String errorMsg) {
        // Set first, so back is blocked on the first failure and on any repeat.
        isCanBackPress = false;
        hideLoading();
        // After inflate the stub leaves the view tree, so a later failure finds null here and just
        // reshows the existing layout and its focus.
        ViewStub stub = (ViewStub) findViewById(R.id.ott_nunai_personal_cardbind_fail_stub);
        if (null != stub) {
            stub.inflate();
            setBindVisible(View.GONE);
            vFailLayout = findViewById(R.id.ott_nunai_personal_cardbind_fail_layout);
            TextView failTv = (TextView) findViewById(R.id.ott_nunai_personal_machine_card_bind_fail_msg_tv);
            failTv.setText(errorMsg);
            btFailOk = (ScaleButton) findViewById(R.id.ott_nunai_personal_cardbind_fail_submit_btn);
            btFailOk.setOnClickListener(this);
            btFailOk.requestFocus();
        } else {
            vFailLayout.setVisibility(View.VISIBLE);
            btFailOk.requestFocus();
        }
    }

    @Override
    public void onOpenMachineBindingSuc(final MachineCardBindBean obj) {
        // Everything runs on the UI thread after the 2000 ms delay; the saved canMachineBinding
        // flag and the VIP refresh happen even when the page is finishing by then, and only the UI
        // update is skipped.
        HandlerUtils.getUiThreadHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isCanBackPress = false;
                SharedPreferenceUtils.put(null, "canMachineBinding", "1");
                updateVipInfo();
                if (!isFinishing()) {
                    setBindSucUi(obj);
                }
            }
        }, DELAT_UPDATE_TIME);
    }

    private void setBindSucUi(MachineCardBindBean obj) {
        hideLoading();
        // Same stub pattern as the failure path: the first success inflates and wires the views,
        // and later ones reuse vSucLayout.
        ViewStub stub = (ViewStub) findViewById(R.id.ott_nunai_personal_cardbind_suc_stub);
        if (null != stub) {
            stub.inflate();
            setBindVisible(View.GONE);
            vSucLayout = findViewById(R.id.ott_nunai_personal_cardbind_suc_layout);
            btnOk = (ScaleButton) findViewById(R.id.ott_nunai_personal_cardbind_suc_submit_btn);
            btnOk.setOnClickListener(this);
            tvSucName = (ScaleTextView) findViewById(R.id.ott_nunai_personal_cardbind_suc_vip_name_tv);
            tvSucVipEndTime = (ScaleTextView) findViewById(R.id.ott_nunai_personal_cardbind_suc_vip_endtime_tv);
            tvSucTimeDesc = (ScaleTextView) findViewById(R.id.ott_nunai_personal_cardbind_suc_des_tv);
            tvSucDesc = (ScaleTextView) findViewById(R.id.ott_nunai_personal_cardbind_suc_use_des_tv);
            setBindSucInfo(obj);
        } else {
            vSucLayout.setVisibility(View.VISIBLE);
            setBindSucInfo(obj);
        }
    }

    private void setBindSucInfo(MachineCardBindBean obj) {
        tvSucName.setText(mUserInfo.getNickName());
        // With a null bean only the nickname is set, and focus still moves to the OK button below.
        if (null != obj) {
            String endTime = obj.getEndTime();
            if (!StringUtils.equalsNull(endTime)) {
                // The end time keeps at most its first 10 characters: a 19-character value keeps
                // 10, while one of 10 or fewer is kept whole.
                if (endTime.length() > 10) {
                    endTime = endTime.substring(0, 10);
                } else {
                    endTime = endTime.substring(0, endTime.length());
                }
                tvSucVipEndTime.setText(String.format(getResources().getString(
                        R.string.ott_nunai_personal_userinfo_endtime), endTime));
            }
            tvSucTimeDesc.setText(getString(R.string.ott_nunai_personal_vip_machine_success_suc, "" + obj.getDays()));
            tvSucDesc.setText(getString(R.string.ott_nunai_personal_vip_machine_suc_description,
                    mUserInfo.getNickName()));
        }

        btnOk.requestFocus();
    }

    /**
     * Shows or hides all offer views together; relies on initView having set every one of them.
     */
    private void setBindVisible(int vis) {
        tvName.setVisibility(vis);
        ivCard.setVisibility(vis);
        btnOpen.setVisibility(vis);
        tvGetTime.setVisibility(vis);
        tvGetDesc.setVisibility(vis);
        ivDuHaiTao.setVisibility(vis);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Bind button: loading shows at once with no delay while the offer views hide.
        if (i == R.id.ott_nunai_personal_cardbind_use_submit_btn) {
            showLoading();
            setBindVisible(View.GONE);
            ((MachineCardBindPresenter) mBasePresenter).openMachineBinding(mUserInfo.getUuid(), mUserInfo.getTicket());
        } else if (i == R.id.ott_nunai_personal_cardbind_suc_submit_btn
                || i == R.id.ott_nunai_personal_cardbind_fail_submit_btn) {
            // Both result buttons leave the page the same way.
            finishAndJumpToLauncher();
        }
    }

    @Override
    public void onBackPressed() {
        // Ignored once a result is shown, because isCanBackPress was cleared.
        if (isCanBackPress) {
            super.onBackPressed();
        }
    }

    private void sendBroadcastToGuide() {
        sendBroadcast(new Intent(ACTION_TO_MACHINE_CARD_BIND));
    }

    private void finishAndJumpToLauncher() {
        // Only guide launches go to the desk home before finishing.
        if (isFromGuide()) {
            OSJumper.gotoDeskHomePage();
        }
        finish();
    }
}
