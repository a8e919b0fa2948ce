/*
 * Shows a QR code for scan login, waits for the presenter to report success or timeout, then opens
 * the page chosen by the incoming jump parameters and closes itself. initView looks up the views,
 * scales the icon sizes and builds the scan hint. initData and onNewIntent both go through
 * getIntentData, which reads the jump fields, picks the description text, creates the presenter
 * once and asks it for a QR code. The presenter calls back onSetQrCode, onQrCodeTimeOut or
 * onLoginSuc, and a click on the timeout view requests a fresh code. loginSucTarget, jumpData and
 * from are read only at login time, so they hold whatever the latest intent set.
 */
package com.cyvenor.tv.nunai.personal.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.ImageOperateUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.nunai.personal.R;
import com.cyvenor.tv.nunai.personal.mvp.loginscan.IUserLoginScanContract;
import com.cyvenor.tv.nunai.personal.mvp.loginscan.UserLoginScanPresenter;
import com.cyvenor.tv.nunai.personal.util.UserReprotUtil;
import com.cyvenor.tv.sdk.usercenter.common.UserInfo;
import com.cyvenor.tv.sdk.usercenter.jump.JumperUtil;
import com.cyvenor.tv.sdk.usercenter.jump.MachineCardBindJumpParams;
import com.cyvenor.tv.sdk.usercenter.jump.UserLoginJumpParams;
import com.cyvenor.tv.sdk.usercenter.system.util.UserBindPhoneUtil;
import com.cyvenor.tv.sdk.usercenter.system.util.UserInfoChangeUtil;

/**
 * 扫码登录页面
 */
public class UserLoginActivity extends OttPersonalBaseActivity implements View.OnClickListener, IUserLoginScanContract.IUserLoginScanView {
    private static final String TAG = "UserLoginActivity";

    //不同跳转目标下，不同的描述文字
    private TextView tvDesc;
    //付费引导看视频提示
    private TextView tvGuideDesc;
    //二维码超时后的"刷新"控件
    private ImageView ivTimeOut;
    //扫码说明
    private TextView tvScan;
    //二维码图片
    private ImageView ivQrcode;
    //扫描二维码的说明文字 中qq,wechat位置的icon尺寸
    private int iconQqWidth;
    private int iconQqHeight;
    private int iconWechartWidth;
    private int iconWechartHeight;
    //扫码登录后的跳转类型
    private String loginSucTarget;
    //跳转参数
    private UserLoginJumpParams params;
    /**
     * Raw JSON text from the jump params, parsed into machine card bind params only when
     * loginSucTarget is "2".
     */
    private String jumpData;
    /**
     * Handed to the presenter when it is created; a null or empty value becomes "default" first.
     */
    private String roleCode;
    /**
     * Used only when loginSucTarget is "7", where it is passed to the channel jump.
     */
    private String from;


    @Override
    protected int getContentViewId() {
        return R.layout.ott_nunai_personal_login_activity;
    }

    /**
     * Each size is a dimension resource scaled by PxScaleCalculator, widths with scaleWidth and
     * heights with scaleHeight; setScanInfo reads these fields for the icon bounds, so this must
     * run first.
     */
    private void initDimens() {
        iconQqWidth = PxScaleCalculator.getInstance()
                .scaleWidth(getResources().getDimensionPixelOffset(R.dimen.ott_nunai_personal_login_qq_width));
        iconQqHeight = PxScaleCalculator.getInstance()
                .scaleHeight(getResources().getDimensionPixelOffset(R.dimen.ott_nunai_personal_login_qq_height));
        iconWechartWidth = PxScaleCalculator.getInstance()
                .scaleWidth(getResources().getDimensionPixelOffset(R.dimen.ott_nunai_personal_login_wechart_width));
        iconWechartHeight = PxScaleCalculator.getInstance()
                .scaleHeight(getResources().getDimensionPixelOffset(R.dimen.ott_nunai_personal_login_wechart_height));
    }

    private void setScanInfo() {
        Drawable icon_qq = getResources().getDrawable(R.drawable.ott_nunai_personal_login_qq);
        icon_qq.setBounds(0, 0, iconQqWidth, iconQqHeight);
        ImageSpan imgSpan_qq = new ImageSpan(icon_qq);

        Drawable icon_wechart = getResources().getDrawable(R.drawable.ott_nunai_personal_login_wechart);
        icon_wechart.setBounds(0, 0, iconWechartWidth, iconWechartHeight);
        ImageSpan imgSpan_wechart = new ImageSpan(icon_wechart);

        //拼接说明
        SpannableString msgSpan = new SpannableString(getResources().getString(R.string.ott_nunai_personal_login_scan));
        // Each ImageSpan draws its icon in place of one character: the wechat icon replaces index
        // 4 and the qq icon replaces index 8. The string resource must therefore be at least 9
        // characters long, or setSpan throws IndexOutOfBoundsException.
        msgSpan.setSpan(imgSpan_wechart, 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msgSpan.setSpan(imgSpan_qq, 8, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvScan.setText(msgSpan);
    }

    /**
     * Only ivTimeOut registers this listener, so every click is a refresh: hide the timeout view
     * and ask the presenter for a new code, which comes back through onSetQrCode.
     */
    @Override
    public void onClick(View v) {
        //超时刷新
        ivTimeOut.setVisibility(View.INVISIBLE);
        ((UserLoginScanPresenter) mBasePresenter).getQrCode();
    }

    @Override
    protected void initView() {
        tvDesc = (TextView) findViewById(R.id.ott_nunai_personal_login_scan_desc_tv);
        tvGuideDesc = (TextView) findViewById(R.id.ott_nunai_personal_login_from_guide_desc_tv);
        ivTimeOut = (ImageView) findViewById(R.id.ott_nunai_personal_login_time_out_iv);
        tvScan = (TextView) findViewById(R.id.ott_nunai_personal_login_scan_tv);
        ivQrcode = (ImageView) findViewById(R.id.ott_nunai_personal_login_scan_qrcode_iv);

        ivTimeOut.setOnClickListener(this);

        // The icon sizes must be computed before setScanInfo sets the drawable bounds.
        initDimens();
        setScanInfo();
    }

    @Override
    protected void initData() {
        cpn = "O";
        cpid = "1";

        getIntentData(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getIntentData(intent);
    }

    /**
     * Does nothing on a null intent. When getJumpParams returns null, the four jump fields keep
     * the values from any earlier intent, so a reused activity keeps its old target.
     */
    private void getIntentData(Intent intent) {
        if (intent != null) {
            UserReprotUtil.reportPassport("", "EnterLogin", 0L, "", "", "");
            params = getJumpParams(UserLoginJumpParams.class);
            if (params != null) {
                jumpData = params.getData();
                loginSucTarget = params.getLoginSucTarget();
                roleCode = params.getRoleCode();
                from = params.getFrom();
            }

            //区分有无视频引导
            if ("2".equals(loginSucTarget)) {
                tvDesc.setText(getResources().getString(R.string.ott_nunai_personal_login_from_guide_desc));
                tvGuideDesc.setVisibility(View.VISIBLE);
            } else {
                tvDesc.setText(getResources().getString(R.string.ott_nunai_personal_login_desc));
                tvGuideDesc.setVisibility(View.GONE);
            }

            if (StringUtils.equalsNull(roleCode)) {
                roleCode = "default";
            }
            // The presenter is built only on the first pass. Later intents reuse it with the role
            // code it was created with and only request a new QR code.
            if (mBasePresenter == null) {
                mBasePresenter = new UserLoginScanPresenter(this, roleCode);
            }
            ((UserLoginScanPresenter) mBasePresenter).getQrCode();
        }
    }

    // 登录到下一个页面
    public void goToNextActivity(UserInfo queryBean) {
        // Each branch opens its target page with a BaseJumpParams carrying fpn "O", except "7",
        // which passes only from. A target outside "1" to "9", such as "10", opens nothing and
        // also skips the phone check below, so the activity just closes.
        BaseJumpParams params = new BaseJumpParams();
        params.setFpn("O");
        if ("1".equals(loginSucTarget)) {
            //跳转到我的信息
            params.setData("fromLogin");
            JumperUtil.gotoUserInfo(params, this);
        } else if ("2".equals(loginSucTarget)) {
            //去往引导看视频直接绑定界面
            if (!StringUtils.equalsNull(jumpData)) {
                // If jumpData can't be parsed as MachineCardBindJumpParams, the exception is
                // caught and the bind page opens with the plain params instead.
                try {
                    MachineCardBindJumpParams machineParams = JSON.parseObject(jumpData, MachineCardBindJumpParams.class);
                    JumperUtil.gotoUserMachineCardBind(machineParams, this);
                } catch (Exception e) {
                    e.printStackTrace();
                    JumperUtil.gotoUserMachineCardBind(params, this);
                }
            } else {
                JumperUtil.gotoUserMachineCardBind(params, this);
            }
        } else if ("3".equals(loginSucTarget)) {
            //VIP卡兑换
            JumperUtil.gotoUserVipCardExchange(params, this);
        } else if ("4".equals(loginSucTarget)) {
            //剩余观影券兑换消费页
            JumperUtil.gotoUserTicketRemain(params, this);
        } else if ("5".equals(loginSucTarget)) {
            //点播消费
            JumperUtil.gotoUserPurchase(params, this);
        } else if ("6".equals(loginSucTarget)) {
            //观影券获取日志
            JumperUtil.gotoUserTicketRecord(params, this);
        } else if ("8".equals(loginSucTarget)) {
            //跳转换角色界面
            JumperUtil.gotoSelectRole(params, this);
        } else if ("7".equals(loginSucTarget)) {
            //跳转到我的购买的频道
            JumperUtil.gotoMyChannel(from);
        } else if ("9".equals(loginSucTarget)) {
            //跳转到绑定手机界面
            JumperUtil.gotoUserBindPhone(params, this);
        }
        // The bind phone check runs only when no target was given, whether null or empty.
        if (StringUtils.equalsNull(loginSucTarget)) {
            //校验绑定手机
            if (AdapterUserPayUtil.getInstance().isNeedBindPhone()) {
                UserBindPhoneUtil.checkNeedBindPhone();
            }
        }
        // super.finish() is called directly, so the login broadcast in the overridden finish() is
        // not sent on this path.
        super.finish();
    }

    @Override
    public void finish() {
        MGLog.d(TAG, "finish");
        // Once the activity is finishing, further calls skip this block, so this method sends the
        // broadcast at most once.
        if (!isFinishing()) {
            UserInfoChangeUtil.sendUserLoginBroadcast(ContextProvider.getApplicationContext(), null);
            super.finish();
        }
    }

    @Override
    public void onLoginSuc(UserInfo queryBean) {
        goToNextActivity(queryBean);
    }

    @Override
    public void onSetQrCode(String qrCode) {
        //生成二维码
        ImageOperateUtils.createAndBindQrcode(ivQrcode, qrCode, new ImageOperateUtils.IRenderQrCode() {
            @Override
            public void onRenderSuc(Bitmap bmp) {

            }

            @Override
            public void onRenderFail(String error) {
                //上报
                UserReprotUtil.reportPassport("qrcodeinone/getQRCodeInfo", "RenderQRcode", 0L, "", "", "");
            }
        });
        ivQrcode.requestLayout();
    }

    @Override
    public void onQrCodeTimeOut() {
        ivTimeOut.setVisibility(View.VISIBLE);
        // Moving focus to the timeout view lets the remote's OK key reach onClick directly.
        ivTimeOut.requestFocus();
    }
}
