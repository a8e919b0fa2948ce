/*
 * Shows a QR code for binding a mobile number to the signed-in account and, on success, swaps it
 * for a panel with a countdown. initData runs only when getUserInfo leaves mUserInfo set. In that
 * case it highlights part of the description, wires the two buttons and asks BindMobilePresenter
 * for the bind URL. The view callbacks then draw the QR code, show the expired overlay or show the
 * success panel. onNewIntent stops any countdown, returns the screen to the QR state and reruns
 * initData.
 */
package com.cyvenor.tv.nunai.personal.activity;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.tv.base.core.ImageOperateUtils;
import com.cyvenor.tv.nunai.personal.R;
import com.cyvenor.tv.nunai.personal.mvp.bindmobile.BindMobilePresenter;
import com.cyvenor.tv.nunai.personal.mvp.bindmobile.IBindMobileContract;
import com.cyvenor.tv.sdk.usercenter.system.util.CountDownHandler;
import com.cyvenor.tv.sdk.usercenter.system.util.UserBindPhoneUtil;

public class UserBindMobileActivity extends OttPersonalBaseActivity implements IBindMobileContract.IBindMobileBindVew,
        View.OnClickListener {
    private ImageView ivRights;
    private Button btNextTime;
    private ImageView ivCode;
    private TextView tvBindDesc;

    private CountDownHandler countDownHandler;
    private TextView tvCountDown;
    private View vSucLayout;

    private Button btRefreshQrcode;
    private View vTimeOut;

    /**
     * Characters 6 to 9 of the description get the highlight colour, because the end index 10 is
     * exclusive. The text must be at least 10 characters long, or setSpan throws
     * IndexOutOfBoundsException.
     */
    private final int BIND_DESC_SPAN_START_INDEX = 6;
    private final int BIND_DESC_SPAN_END_INDEX = 10;
    /**
     * Start value of the success countdown, shown as text and handed to CountDownHandler.
     */
    private final int COUNT_DOWN = 5;

    @Override
    protected int getContentViewId() {
        return R.layout.ott_nunai_personal_bind_mobile_activity;
    }

    @Override
    protected void initView() {
        ivRights = (ImageView) findViewById(R.id.ott_nunai_personal_bind_phone_rights_iv);
        ivCode = (ImageView) findViewById(R.id.ott_nunai_personal_bind_mobile_qrcode_iv);
        btNextTime = (Button) findViewById(R.id.ott_nunai_personal_bind_mobile_next_time_btn);
        tvBindDesc = (TextView) findViewById(R.id.ott_nunai_personal_bind_mobile_desc_tv);
        vTimeOut = findViewById(R.id.ott_nunai_personal_bind_phone_time_out_rl);
        btRefreshQrcode = (Button) findViewById(R.id.ott_nunai_personal_login_time_out_btn);
    }

    @Override
    protected void initData() {
        getUserInfo("9");
        // Without user info nothing below runs: no listeners, no QR request and no recorded show
        // time.
        if (mUserInfo != null) {
            UserBindPhoneUtil.putCurrentShowBindTime();
            cpn = "BM";
            setBindDescSpan();
            btNextTime.setOnClickListener(this);
            btRefreshQrcode.setOnClickListener(this);
            // The presenter is created once and reused when onNewIntent reruns initData.
            if (mBasePresenter == null) {
                mBasePresenter = new BindMobilePresenter(this);
            }
            ((BindMobilePresenter) mBasePresenter).fetchBindModelUrl();
            btNextTime.requestFocus();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Drops every pending countdown message, so an earlier success countdown stops ticking
        // once the screen is reset.
        if (countDownHandler != null) {
            countDownHandler.removeCallbacksAndMessages(null);
        }
        // vSucLayout stays null until the first success inflates the stub.
        if (vSucLayout != null) {
            vSucLayout.setVisibility(View.INVISIBLE);
        }
        setBindViewVisible(View.VISIBLE);
        vTimeOut.setVisibility(View.INVISIBLE);
        initData();
    }


    private void setBindDescSpan() {
        // The builder starts from the plain string, so repeated calls replace the highlight rather
        // than stacking spans.
        SpannableStringBuilder style = new SpannableStringBuilder(tvBindDesc.getText().toString());
        ForegroundColorSpan textColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.ott_nunai_personal_shape_press_bg_color));
        style.setSpan(textColorSpan, BIND_DESC_SPAN_START_INDEX, BIND_DESC_SPAN_END_INDEX, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBindDesc.setText(style);
    }

    private void setBindViewVisible(int visible) {
        ivCode.setVisibility(visible);
        btNextTime.setVisibility(visible);
        ivRights.setVisibility(visible);
        tvBindDesc.setVisibility(visible);
    }

    @Override
    public void onBindModileSuc() {
        // The stub is found only before its first inflate, because inflating replaces it in the
        // hierarchy. Later successes reuse the views and handler kept in fields.
        ViewStub stub = (ViewStub) findViewById(R.id.ott_nunai_personal_bind_mobile_suc_stub);
        if (stub != null) {
            stub.inflate();
            vSucLayout = findViewById(R.id.ott_nunai_personal_mobile_bind_suc_layout);
            tvCountDown = (TextView) findViewById(R.id.ott_nunai_personal_bind_mobile_suc_count_donw_tv);
            countDownHandler = new CountDownHandler(this, COUNT_DOWN, new CountDownHandler.ICountDown() {
                @Override
                public void onCountDown(int countDownTime) {
                    tvCountDown.setText(countDownTime+ "");
                }
            });
        }
        setBindViewVisible(View.INVISIBLE);
        vTimeOut.setVisibility(View.INVISIBLE);
        vSucLayout.setVisibility(View.VISIBLE);
        // The label is set to the start value and the handler count is reset, so a repeated
        // success restarts from 5 rather than from where it stopped.
        tvCountDown.setText(COUNT_DOWN + "");
        countDownHandler.setCount(COUNT_DOWN);
        countDownHandler.beginCountDown();
    }

    @Override
    public void onGetQrcodeSuc(String bindModelUrl) {
        ImageOperateUtils.createAndBindQrcode(ivCode, bindModelUrl);
        ivCode.requestLayout();
    }

    @Override
    public void onQrCodeExpired() {
        vTimeOut.setVisibility(View.VISIBLE);
        btRefreshQrcode.requestFocus();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ott_nunai_personal_bind_mobile_next_time_btn) {
            finish();
        } else if (v.getId() == R.id.ott_nunai_personal_login_time_out_btn) {
            ((BindMobilePresenter) mBasePresenter).fetchBindModelUrl();
            vTimeOut.setVisibility(View.INVISIBLE);
            btNextTime.requestFocus();
        }
    }

    @Override
    public void finish() {
        // Cancels the countdown before leaving and clears the field, so onNewIntent's null check
        // skips it.
        if (countDownHandler != null) {
            countDownHandler.cancelCountDown();
            countDownHandler = null;
        }
        super.finish();
    }
}
