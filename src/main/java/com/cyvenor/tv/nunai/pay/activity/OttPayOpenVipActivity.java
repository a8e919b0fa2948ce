/*
 * Shows a paged set of VIP purchase products and reports a purchase result when the screen closes.
 * On launch or a new intent, it snapshots the user's uuid and VIP tag, reads the jump parameters,
 * shows loading and asks the presenter for product info. The success callback builds one fragment
 * per product inside a ViewPager and tracks the fragment on the selected page, which sees every
 * key event first. On close, a result broadcast carries 1 or -1 plus the unique number from the
 * parameters. The code is chosen by comparing the live account and VIP state against the snapshot.
 */
package com.cyvenor.tv.nunai.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.core.HandlerUtils;
import com.cyvenor.tv.base.core.ReportCacheManager;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.nunai.pay.R;
import com.cyvenor.tv.nunai.pay.adapter.OttPayInfoViewAdapter;
import com.cyvenor.tv.nunai.pay.fragment.OttPayInfoFragment;
import com.cyvenor.tv.nunai.pay.mvp.productinfo.IOttPayProductInfoContract;
import com.cyvenor.tv.nunai.pay.mvp.productinfo.OttPayProductInfoPresenter;
import com.cyvenor.tv.nunai.pay.util.OttPayReprotUtil;
import com.cyvenor.tv.nunai.pay.util.OttPayUtil;
import com.cyvenor.tv.sdk.desktop.view.LoadingAndRetryView;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.PayCenterBuyVipBean;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.PayCenterProductListBean;
import com.cyvenor.tv.sdk.usercenter.jump.PayJumperParams;

import java.util.ArrayList;
import java.util.HashMap;

public class OttPayOpenVipActivity extends OttNunaiPayBaseActivity
        implements IOttPayProductInfoContract.IOttPayProductInfoView {

    private static final String TAG = "OttPayOpenVipActivity";

    /**
     * Milliseconds paySucFinish waits after sending the success broadcast before it closes the
     * screen.
     */
    private static final int DELAY_SEND_TIME = 200;
    private ViewPager mOttPayViewPager;

    private PayJumperParams mPayJumperParams;

    /**
     * Unique number from the jump parameters, sent back in every result broadcast.
     */
    private String payUniqueNum;

    /**
     * Account uuid captured each time intent data is read; isNeedPaySuc compares it with the live
     * uuid to choose the result code.
     */
    private String curUuid;

    /**
     * VIP tag captured alongside curUuid and checked against the live VIP state in isNeedPaySuc.
     */
    private String curVipTag;

    /**
     * Fragment of the selected page, set on load and on each page change; it is offered every key
     * event before the activity.
     */
    private OttPayInfoFragment curFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ott_nunai_pay_open_vip_activity);
        initView();
        // initView must run first, because getIntentData hides the pager that initView looks up.
        getIntentData(getIntent());
    }

    private void initView() {
        mOttPayViewPager = (ViewPager) findViewById(R.id.ott_pay_info_pager);
        mgtvLoadingView = (LoadingAndRetryView) findViewById(R.id.ott_pay_open_vip_loading);
    }

    private void initData(HashMap<String, String> params) {
        cpn = "P";
        // The presenter is created once and reused when a new intent starts another request.
        if (presenter == null) {
            presenter = new OttPayProductInfoPresenter(this);
        }
        ((OttPayProductInfoPresenter) presenter).getBuyVipProductInfo(params);
    }

    private void getIntentData(Intent intent) {
        curUuid = AdapterUserPayUtil.getInstance().getUuid();
        curVipTag = AdapterUserPayUtil.getInstance().getUserVipTag();
        if (intent != null) {
            mPayJumperParams = getJumpParams(PayJumperParams.class);
            // Without jump parameters nothing is requested and the loading view is never shown.
            if (mPayJumperParams != null) {
                payUniqueNum = mPayJumperParams.getUniqueNum();
                showFirstLoading();
                // The pager stays hidden until the success callback finds at least one product.
                mOttPayViewPager.setVisibility(View.GONE);
                initData(OttPayUtil.getProuctInfoParams(mPayJumperParams));
                OttPayReprotUtil.reportUserVipActionReachPv(mPayJumperParams);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-runs the whole load, which refreshes the uuid and tag snapshot and issues a new
        // product request.
        getIntentData(intent);
    }

    @Override
    public void onGetBuyVipProductInfoSuc(PayCenterBuyVipBean bean) {
        hideLoading();
        // Keeps up to three pages on each side of the current one alive; this is set even when no
        // products arrive.
        mOttPayViewPager.setOffscreenPageLimit(3);
        // With a null bean or an empty product list, loading is hidden but the pager stays gone,
        // so nothing is shown.
        if (bean != null && bean.getProductList() != null && bean.getProductList().size() > 0) {
            mOttPayViewPager.setVisibility(View.VISIBLE);
            final ArrayList<OttPayInfoFragment> fragments = new ArrayList<OttPayInfoFragment>();
            for (int i = 0; i < bean.getProductList().size(); i++) {
                OttPayInfoFragment fragment = OttPayInfoFragment.newInstance(
                        (PayCenterProductListBean) bean.getProductList().get(i),
                        mPayJumperParams);
                fragments.add(fragment);
            }
            OttPayInfoViewAdapter adapter = new OttPayInfoViewAdapter(getSupportFragmentManager(),
                    fragments);
            mOttPayViewPager.setAdapter(adapter);
            if (fragments.size() > 0) {
                curFragment = fragments.get(0);
            }
            // Each successful load replaces the earlier listener, so curFragment is set only from
            // the current list.
            mOttPayViewPager.clearOnPageChangeListeners();
            mOttPayViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    curFragment = fragments.get(position);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Focus is requested after the pager has taken its new adapter, and skipped if the
            // activity is already closing.
            mOttPayViewPager.post(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        mOttPayViewPager.requestFocus();
                    }
                }
            });
        }
    }

    /**
     * Sends the success result, then closes after DELAY_SEND_TIME; calling super.finish directly
     * skips the override below, so only this one broadcast goes out.
     */
    public void paySucFinish() {
        MGLog.d(TAG, "paySucFinish");
        OttPayUtil.sendPayResultBroadcast(this, 1, payUniqueNum);
        HandlerUtils.getUiThreadHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                OttPayOpenVipActivity.super.finish();
            }
        }, DELAY_SEND_TIME);
    }

    @Override
    public void finish() {
        // Prevents a second broadcast if finish is called again while the activity is already
        // finishing.
        if (!isFinishing()) {
            // Success is reported only for a logged-in user whose state changed in one of the ways
            // isNeedPaySuc checks; every other close reports -1.
            if (AdapterUserPayUtil.getInstance().isLogin() && isNeedPaySuc()) {
                OttPayUtil.sendPayResultBroadcast(this, 1, payUniqueNum);
            } else {
                OttPayUtil.sendPayResultBroadcast(this, -1, payUniqueNum);
            }
            super.finish();
        }
    }

    /**
     * True if the snapshot uuid was non-empty and now differs, or the snapshot tag was neither "1"
     * nor "2" and the user is now VIP, or the tag was "2" and the user now has all VIP. Example:
     * tag "0" with isVip() now true gives true, while tag "1" with an unchanged uuid gives false.
     */
    private boolean isNeedPaySuc() {
        return (!StringUtils.equalsNull(curUuid) && !curUuid.equals(
                AdapterUserPayUtil.getInstance().getUuid())) || (!"1".equals(
                curVipTag) && !"2".equals(
                curVipTag) && AdapterUserPayUtil.getInstance().isVip()) || (
                "2".equals(
                        curVipTag) && AdapterUserPayUtil.getInstance().isAllVip());
    }

    @Override
    protected void onPause() {
        ReportCacheManager.FromPageInfo.Builder builder = new ReportCacheManager.FromPageInfo
                .Builder();
        // Records "P" as the from-page info before calling through to the base pause.
        builder.buildFpn("P");
        setFromPageInfo(builder.build());
        super.onPause();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A fragment that returns true consumes the key, so the activity never handles it.
        if (curFragment != null && curFragment.dispatchFragmentKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
