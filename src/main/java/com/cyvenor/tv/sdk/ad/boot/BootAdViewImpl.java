/*
 * Hosts the startup-ad screen. showPlayer and showImageView inflate the ad layout into the given
 * parent, set the up-key tip's visibility, and hand the layout's player containers and countdown
 * text to BootAdPlayController, which does the playing. Controller events are forwarded to the
 * presenter's dealEvent, and key events go straight to the controller. reset removes the inflated
 * layout and resets the controller.
 */
package com.cyvenor.tv.sdk.ad.boot;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.sdk.ad.R;
import com.cyvenor.tv.sdk.ad.api.BootAdEventListener;
import com.cyvenor.tv.sdk.ad.api.BootAdEventType;
import com.cyvenor.tv.sdk.ad.api.IBootAdPresenter;
import com.cyvenor.tv.sdk.ad.http.model.BootAdBean;
import com.cyvenor.tv.sdk.ad.report.BootAdReportEventListener;

public class BootAdViewImpl implements IBootAdView {
    private Context mContext = ContextProvider.getApplicationContext();
    private IBootAdPresenter mPresenter;
    private ViewGroup mParent;
    private ViewGroup mFrontLayout;
    private ViewGroup mPlayerLayout;
    private ViewGroup mPlayerFloatLayout;
    private TextView mPressUpKeyTv;
    private TextView mTimeTv;
    private BootAdPlayController mBootAdController;
    private BootAdReportEventListener mReportEventListener;

    public BootAdViewImpl(IBootAdPresenter presenter) {
        mPresenter = presenter;
        mReportEventListener = new BootAdReportEventListener();
        mBootAdController = new BootAdPlayController(mReportEventListener);
        // Forwards every controller event unchanged to the presenter, which handles completion and
        // up-key presses.
        mBootAdController.setEventListener(new BootAdEventListener() {
            @Override
            public void onEvent(BootAdEventType eventType, Object... objs) {
                BootAdViewImpl.this.onEvent(eventType, objs);
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return mBootAdController.dispatchKeyEvent(event);
    }

    @Override
    public void showPlayer(BootAdBean bootAdBean, ViewGroup parent, Context context) {
        showView(true, bootAdBean, parent, context);
    }

    @Override
    public void showPressUpKeyTip() {
        if (mPressUpKeyTv != null) {
            mPressUpKeyTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showImageView(BootAdBean bootAdBean, ViewGroup parent, Context context) {
        showView(false, bootAdBean, parent, context);
    }

    @Override
    public void reset() {
        // The layout is removed only if one was shown; the controller is reset in every case.
        if (mParent != null && mFrontLayout != null) {
            mParent.removeView(mFrontLayout);
            mFrontLayout = null;
            mParent = null;
        }
        mBootAdController.reset();
    }

    private void showView(boolean isVideoAd, BootAdBean bootAdBean, ViewGroup parent,
            Context context) {
        // The parent must be stored before initView, which inflates into it and adds the new
        // layout to it.
        mParent = parent;
        initView();
        // The tip is visible only when the bean allows going to the VOD page. INVISIBLE keeps the
        // tip's space in the layout.
        if (bootAdBean != null && bootAdBean.canGotoVodPage()) {
            mPressUpKeyTv.setVisibility(View.VISIBLE);
        } else {
            mPressUpKeyTv.setVisibility(View.INVISIBLE);
        }
        mBootAdController
                .init(isVideoAd, mPlayerLayout, mPlayerFloatLayout, mTimeTv);
        mBootAdController.dealBootAd(bootAdBean, context);
    }

    private void initView() {
        // Inflated with attachToRoot false so the parent's layout params apply; addView then
        // attaches it explicitly.
        mFrontLayout = (ViewGroup) LayoutInflater.from(mContext)
                .inflate(R.layout.sdk_ad_boot_ad_layout, mParent, false);
        mParent.addView(mFrontLayout);
        mPressUpKeyTv = (TextView) mFrontLayout.findViewById(R.id.goto_detail_tip_text);
        mTimeTv = (TextView) mFrontLayout.findViewById(R.id.ad_remaind_time);
        mPlayerLayout = (ViewGroup) mFrontLayout.findViewById(R.id.player_layout);
        mPlayerFloatLayout = (ViewGroup) mFrontLayout.findViewById(R.id.player_float_layout);
    }

    private void onEvent(BootAdEventType eventType, Object... objs) {
        mPresenter.dealEvent(eventType, objs);
    }
}
