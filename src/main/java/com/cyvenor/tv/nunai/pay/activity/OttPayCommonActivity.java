/*
 * Shows a payment QR code built from the jump params it receives, reacts to payment-state
 * callbacks from the presenter, and on close broadcasts the result to the calling package.
 * onCreate binds views, scales the two QR sizes and reads the intent. initData then asks the
 * presenter for a code, and the callbacks draw it, offer a retry when it expires, show a "buying"
 * panel, or mark success and close after 3 s. curPageName and resumeTime track the current stage
 * (TPQ, TPQE, TPQD) so each stage's stay time is reported when the next begins. Center/Enter
 * retries an expired code or toggles between small and large QR, and Back shrinks a large code
 * before leaving.
 */
package com.cyvenor.tv.nunai.pay.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tv.base.core.ImageOperateUtils;
import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.nunai.pay.R;
import com.cyvenor.tv.nunai.pay.mvp.common.IOttPayCommonContract;
import com.cyvenor.tv.nunai.pay.mvp.common.OttPayCommonPresenter;
import com.cyvenor.tv.nunai.pay.util.OttPayReprotUtil;
import com.cyvenor.tv.nunai.pay.util.OttPayUtil;
import com.cyvenor.tv.sdk.desktop.view.LoadingAndRetryView;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.CommonPayJumperBean;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.OsPayQrCodeInfoBean;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.OsPayQrCodePollingBean;
import com.cyvenor.tv.sdk.usercenter.jump.CommonPayJumperParams;

import java.lang.ref.WeakReference;

public class OttPayCommonActivity extends OttNunaiPayBaseActivity implements IOttPayCommonContract.IOttPayCommonView {

    private static final String TAG = "OttPayCommonActivity";

    private ImageView ivQrcode;
    private ImageView ivRetry;
    private TextView tvProduct;
    private TextView tvPrice;
    private TextView tvSuc;
    private TextView tvBuyingChannel;
    private TextView tvBuyingProduct;
    private TextView tvPrompt;
    private TextView tvOKPrompt;
    private TextView tvLargePrompt;
    private View vLargeBg;
    /**
     * Rebuilt for each intent; carries the delayed finish after a successful payment.
     */
    private PaySucFinishHandler handler;
    /**
     * These six sizes are scaled once in initDimenData and feed setQrCodeParams for the small and
     * large QR layouts.
     */
    private int smallQrcodeWidth;
    private int smallQrcodeMarginLeft;
    private int smallQrcodeMarginTop;
    private int largeQrcodeWidth;
    private int largeQrcodeMarginLeft;
    private int largeQrcodeMarginTop;
    /**
     * Package taken from the jump params; finish() sends the result broadcast to it.
     */
    private String fromPackage;
    private CommonPayJumperBean commonPayJumperBean;
    private CommonPayJumperParams payJumperParams;
    /**
     * Recomputed on every key event; when true, the event does not reach the framework.
     */
    private boolean isDispatch;
    /**
     * Stage code sent with page-view reports; it moves from TPQ to TPQE on buying and to TPQD on
     * success.
     */
    private String curPageName;
    /**
     * Start time of the current stage, used to compute its stay time.
     */
    private long resumeTime;
    /**
     * 0 until onPaySuc sets it to 1; finish() broadcasts this value.
     */
    private int payResult = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ott_nunai_pay_common_activity);
        // Views and sizes are prepared before the intent is read, because getIntentData starts
        // loading and presenter callbacks write into these views.
        initView();
        initDimenData();
        getIntentData(getIntent());
    }

    private void getIntentData(Intent intent) {
        if (intent != null) {
            // Cancels a delayed finish left over from an earlier payment, so a new intent is not
            // closed by the old 3 s timer.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            handler = new PaySucFinishHandler(this);
            // A new intent starts again as unpaid, at the first stage.
            payResult = 0;
            curPageName = "TPQ";
            payJumperParams = getJumpParams(CommonPayJumperParams.class);
            // Without jump params nothing is requested and no loading is shown.
            if (payJumperParams != null) {
                // Pay data that cannot be parsed leaves the bean null; getCpOrderNo then yields an
                // empty order number.
                try {
                    commonPayJumperBean = JSON.parseObject(payJumperParams.getPayData(),CommonPayJumperBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    commonPayJumperBean = null;
                }

                this.fromPackage = payJumperParams.getFrom();
                MGLog.d(TAG, "getIntentData fromPackage=" + fromPackage);
                showFirstLoading();
                initData();
            }
        }
    }

    /**
     * Left empty so the base cpn report is replaced by the explicit stage reports in this class.
     */
    @Override
    protected void reportPV(long stayTime, boolean isFirstResume) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Always reports stage TPQ with zero duration, whatever curPageName currently holds.
        OttPayReprotUtil.reportPayPV("TPQ", 0, true);
        resumeTime = TimeUtils.getSystemCurrentTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Example: resumed at 10 000 ms and paused at 25 000 ms reports the current stage with 15
        // 000 ms.
        OttPayReprotUtil.reportPayPV(curPageName, TimeUtils.getSystemCurrentTime() - resumeTime, true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getIntentData(intent);
    }

    private void initView() {
        ivRetry = findViewById(R.id.ott_pay_qrcode_retry_iv);
        tvOKPrompt = findViewById(R.id.ott_pay_commom_prompt_tv);
        ivQrcode = findViewById(R.id.ott_pay_commom_qrcode_iv);
        tvProduct = findViewById(R.id.ott_pay_commom_product_tv);
        tvPrice = findViewById(R.id.ott_pay_commom_price_tv);
        tvPrompt = findViewById(R.id.ott_pay_commom_pay_prompt_tv);
        vLargeBg = findViewById(R.id.ott_pay_common_large_bg_layout);
        tvLargePrompt = findViewById(R.id.ott_pay_commom_pay_prompt_large_tv);
        mgtvLoadingView = findViewById(R.id.ott_pay_common_loading);
    }


    /**
     * The presenter is created once and reused; each call requests a fresh QR code with the
     * current params.
     */
    private void initData() {
        if (presenter == null) {
            presenter = new OttPayCommonPresenter(this);
        }
        ((OttPayCommonPresenter) presenter).getPayQrcode(payJumperParams);
    }

    private void initDimenData() {
        // Each QR width is also used as its height, so the code stays square in both sizes.
        smallQrcodeWidth = PxScaleCalculator.getInstance().scaleWidth(
                getResources().getDimensionPixelOffset(R.dimen.ott_nunai_pay_commom_qrcode_iv_width));
        smallQrcodeMarginLeft = PxScaleCalculator.getInstance().scaleWidth(
                getResources().getDimensionPixelOffset(R.dimen.ott_nunai_pay_commom_qrcode_iv_margin_left));
        smallQrcodeMarginTop = PxScaleCalculator.getInstance().scaleHeight(
                getResources().getDimensionPixelOffset(R.dimen.ott_nunai_pay_commom_qrcode_iv_margin_top));
        largeQrcodeWidth = PxScaleCalculator.getInstance().scaleWidth(
                getResources().getDimensionPixelOffset(R.dimen.ott_nunai_pay_commom_qrcode_iv_large_width));
        largeQrcodeMarginLeft = PxScaleCalculator.getInstance().scaleWidth(
                getResources().getDimensionPixelOffset(R.dimen.ott_nunai_pay_commom_qrcode_iv_large_margin_left));
        largeQrcodeMarginTop = PxScaleCalculator.getInstance().scaleHeight(
                getResources().getDimensionPixelOffset(R.dimen.ott_nunai_pay_commom_qrcode_iv_large_margin_top));

    }

    @Override
    public void onGetPayQrcodeInfoSuc(OsPayQrCodeInfoBean osPayQrCodeInfoBean) {
        // A null result is ignored, so loading stays visible and no code is shown.
        if (osPayQrCodeInfoBean != null) {
            tvOKPrompt.setVisibility(View.VISIBLE);
            tvPrompt.setText(osPayQrCodeInfoBean.getQrcodePayText());
            tvLargePrompt.setText(osPayQrCodeInfoBean.getQrcodePayText());
            tvPrice.setText(OttPayUtil.changePrice(osPayQrCodeInfoBean.getPrice()));
            tvProduct.setText(osPayQrCodeInfoBean.getProductName());
            // White backing behind the generated code, so it is drawn on a plain background.
            ivQrcode.setBackgroundColor(Color.WHITE);
            ImageOperateUtils.createAndBindQrcode(ivQrcode,osPayQrCodeInfoBean.getUrl());
            hideLoading();
            // Clears the retry image when a new code arrives after the user retried.
            ivRetry.setVisibility(View.GONE);
        }

    }

    private String getCpOrderNo(){
        // Returns an empty string when the pay data was missing or unparsable.
        return commonPayJumperBean==null?"":commonPayJumperBean.getCpOrderNo();
    }

    @Override
    public void onPayQrCodeExpired() {
        MGLog.d(TAG, "onPayQrCodeExpired");
        // The retry image sits over the QR; with it shown, Center/Enter requests a new code.
        ivRetry.setVisibility(View.VISIBLE);
        tvOKPrompt.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPaySuc(OsPayQrCodePollingBean osPayQrCodePollingBean) {
        MGLog.d(TAG, "onPaySuc");
        payResult = 1;
        // Closes the current stage with its stay time, switches to TPQD, reports its start with 0
        // and restarts the timer.
        OttPayReprotUtil.reportPayPV(curPageName, TimeUtils.getSystemCurrentTime() - resumeTime, true);
        curPageName = "TPQD";
        OttPayReprotUtil.reportPayPV(curPageName, 0, true);
        resumeTime = TimeUtils.getSystemCurrentTime();
        // tvSuc exists only after onBuying inflated the buying panel; otherwise the success text
        // is skipped.
        if (tvSuc != null) {
            tvSuc.setText(getResources().getString(R.string.ott_nunai_pay_commom_pay_suc));
        }
        // Closes the screen after 3000 ms through the weak-referenced handler; the message code is
        // not inspected.
        handler.sendEmptyMessageDelayed(0, 3000);

    }


    @Override
    public void finish() {
        // Once finishing has begun, later calls do nothing, so the result broadcast goes out only
        // once.
        if (!isFinishing()) {
            OttPayUtil.sendCommomPayResultBroadcast(fromPackage, payResult,getCpOrderNo());
            // Removes a pending delayed finish so it cannot fire after the screen is closing.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            super.finish();
        }
    }

    @Override
    public void onBuying(OsPayQrCodePollingBean osPayQrCodeInfoBean) {
        if (osPayQrCodeInfoBean != null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.ott_pay_common_buying_viewstub);
            // After inflation the stub is replaced in the hierarchy and is no longer found, so the
            // panel is built and filled only on the first buying callback.
            if (viewStub != null) {
                viewStub.inflate();
                tvSuc = findViewById(R.id.ott_pay_common_buying_suc_tv);
                tvBuyingChannel = findViewById(R.id.ott_pay_common_buying_channel_tv);
                tvBuyingProduct = findViewById(R.id.ott_pay_common_buying_product_tv);
                tvBuyingChannel.setText(String.format(getResources().getString(R.string.ott_nunai_pay_commom_channel), osPayQrCodeInfoBean.getChannelName()));
                // Reuses the product name already shown by onGetPayQrcodeInfoSuc.
                tvBuyingProduct.setText(String.format(getResources().getString(R.string.ott_nunai_pay_commom_buying), tvProduct.getText()));
            }
            // Same stage handover as in onPaySuc, here into stage TPQE.
            OttPayReprotUtil.reportPayPV(curPageName, TimeUtils.getSystemCurrentTime() - resumeTime, true);
            curPageName = "TPQE";
            OttPayReprotUtil.reportPayPV(curPageName, 0, true);
            resumeTime = TimeUtils.getSystemCurrentTime();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        isDispatch = false;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Only key-down acts, but both down and up are consumed, so Center/Enter never
                // reaches the framework.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // An expired code takes priority: retry first, and otherwise toggle the QR
                    // size based on whether the large background is showing.
                    if (ivRetry.isShown()) {
                        ((OttPayCommonPresenter) presenter).getPayQrcode(payJumperParams);
                        tvOKPrompt.setVisibility(View.VISIBLE);
                    } else if (vLargeBg.isShown()) {
                        setQrCodeParams(View.GONE, smallQrcodeWidth, smallQrcodeMarginLeft, smallQrcodeMarginTop);
                    } else {
                        setQrCodeParams(View.VISIBLE, largeQrcodeWidth, largeQrcodeMarginLeft, largeQrcodeMarginTop);
                    }
                }
                isDispatch = true;
                break;
            default:
                break;
        }

        return isDispatch ? true : super.dispatchKeyEvent(event);
    }

    /**
     * QR and retry image get identical geometry so the retry always covers the code exactly; the
     * large background's visibility marks large mode.
     */
    private void setQrCodeParams(int visiable, int width, int marginLeft, int marginTop) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivQrcode.getLayoutParams();
        vLargeBg.setVisibility(visiable);
        layoutParams.width = width;
        layoutParams.height = width;
        layoutParams.leftMargin = marginLeft;
        layoutParams.topMargin = marginTop;
        ivQrcode.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ivRetry.getLayoutParams();
        layoutParams2.width = width;
        layoutParams2.height = width;
        layoutParams2.leftMargin = marginLeft;
        layoutParams2.topMargin = marginTop;
        ivRetry.setLayoutParams(layoutParams2);
    }

    @Override
    public void onBackPressed() {
        // In large mode, Back only shrinks the QR; the next Back leaves through the normal path.
        if (vLargeBg.isShown()) {
            setQrCodeParams(View.GONE, smallQrcodeWidth, smallQrcodeMarginLeft, smallQrcodeMarginTop);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Holds the activity weakly so a pending message does not keep a closed screen in memory.
     */
    static class PaySucFinishHandler extends Handler {
        private WeakReference<OttPayCommonActivity> mActivity;

        public PaySucFinishHandler(OttPayCommonActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Finishes only while the activity still exists and is not already finishing.
            if (mActivity != null && mActivity.get() != null && !mActivity.get().isFinishing()) {
                mActivity.get().finish();
            }
        }
    }

}
