/*
 * Shows a pause-time ad overlay for video playback inside a host ViewGroup and removes it again.
 * The caller supplies the container and ad data through init, then calls dealShowView to inflate
 * and attach the layout and start loading the ad image. The BACK key, dealHideView or reset detach
 * it. The QR code and the tip text appear only after the main image has loaded. A show with image
 * or QR data is reported to the report listener. Missing ad data is sent to the optional
 * AdEventListener as EVENT_TYPE_AD_PAUSE_NULL.
 */
package com.cyvenor.tv.sdk.ad.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.lib.tv.imageloader.Interface.ImageLoadListener;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.ImageOperateUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.sdk.ad.R;
import com.cyvenor.tv.sdk.ad.api.AdEventListener;
import com.cyvenor.tv.sdk.ad.api.AdEventType;
import com.cyvenor.tv.sdk.ad.parse.model.PauseAdModel;
import com.cyvenor.tv.sdk.ad.report.AdReportEventListener;

public class PauseAdController {

    private final String TAG = "PauseAdController";

    private Context mContext;
    private AdEventListener mListener;
    private AdReportEventListener mReportEventListener;
    /**
     * Container the overlay is added to; dealHideView needs it non-null to remove the overlay.
     */
    private ViewGroup parent;
    private PauseAdModel mPauseAds;
    /**
     * Non-null exactly while the overlay is attached; dealShowView and dealHideView use it as the
     * shown/hidden flag.
     */
    private RelativeLayout mPauseLayout;
    private ImageView pauseImg;
    private ImageView qrcodeImg;
    /**
     * Set when the overlay is inflated and cleared on hide, so dealChangePauseTipView has an
     * effect only while the overlay is shown.
     */
    private View mPauseTipView;
    private TextView mTipTv;

    public PauseAdController(AdReportEventListener listener) {
        this.mContext = ContextProvider.getApplicationContext();
        this.mReportEventListener = listener;
    }

    /**
     * Only stores references; nothing is inflated until dealShowView.
     */
    public void init(ViewGroup parent, PauseAdModel pauseAds) {
        this.parent = parent;
        this.mPauseAds = pauseAds;
    }

    /**
     * Consumes BACK on key-down only when an overlay was actually removed, so BACK falls through
     * to the player when no ad is showing.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    return dealHideView();
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * 暂停广告事件回调
     */
    public void setEventListener(AdEventListener listener) {
        this.mListener = listener;
    }

    /**
     * Does nothing and returns false if the overlay is already attached. Otherwise it inflates and
     * attaches the layout before checking the ad data, and returns true only when the model has an
     * image URL or a QR URL.
     */
    public boolean dealShowView() {
        boolean resultOk = false;
        if (mPauseLayout == null) {
            initView();
            resultOk = dealPauseAd();
        }
        return resultOk;
    }

    /**
     * Hides first, while parent is still set, because dealHideView needs parent to detach the
     * view. The report listener passed to the constructor is kept.
     */
    public void reset() {
        dealHideView();
        parent = null;
        mPauseAds = null;
        mListener = null;
    }

    /**
     * Returns true only if a view was detached. A second call returns false, because mPauseLayout
     * is nulled.
     */
    public boolean dealHideView() {
        boolean resultOk = false;
        if (parent != null && mPauseLayout != null) {
            parent.removeView(mPauseLayout);
            mPauseLayout = null;
            mPauseTipView = null;
            resultOk = true;
        }
        return resultOk;
    }

    public void dealChangePauseTipView(boolean flag) {
        if (mPauseTipView != null) {
            if (flag) {
                mPauseTipView.setVisibility(View.VISIBLE);
            } else {
                mPauseTipView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 处理暂停广告
     */
    private boolean dealPauseAd() {
        boolean resultOk = false;
        if (mPauseAds != null) {
            // Proceeds when at least one of the two URLs is non-empty; only when both are empty
            // does it skip showing and reporting.
            if (!(StringUtils.equalsNull(mPauseAds.getImgUrl())
                    && StringUtils.equalsNull(mPauseAds.getQrCodeUrl()))) {
                setPauseView(mPauseAds.getImgUrl(), mPauseAds.getQrCodeUrl());
                mReportEventListener.onPauseViewShow(mPauseAds);
                resultOk = true;
            }
        } else { // 暂停广告数据为空
            MGLog.d(TAG, " on play front ad completed.");
            onEvent(AdEventType.EVENT_TYPE_AD_PAUSE_NULL);
        }
        return resultOk;
    }

    private void initView() {
        // With a null parent nothing is inflated, and the view fields keep their previous values.
        if (parent != null && mContext != null) {
            // Inflated with attachToRoot false so the layout params come from parent, then added
            // explicitly on the next line.
            mPauseLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.sdk_ad_vod_pause_ad_layout, parent, false);
            parent.addView(mPauseLayout);
            pauseImg = (ImageView) mPauseLayout.findViewById(R.id.ad_pause_img);
            qrcodeImg = (ImageView) mPauseLayout.findViewById(R.id.ad_qrcode);
            mPauseTipView = mPauseLayout.findViewById(R.id.ad_pause_tip_view);
            mTipTv = (TextView) mPauseLayout.findViewById(R.id.ad_back_tip_text);
        }
    }

    private void setPauseView(String imgUrl, final String qrCodeUrl) {
        // An image URL starts the load, and the QR code follows from its callback. Without an
        // image URL, both views are hidden, so a QR-only model shows no QR code.
        if (!StringUtils.equalsNull(imgUrl)) {
            pauseImg.setVisibility(View.VISIBLE);
            ImageLoader.get().loadImageWithListener(mContext, imgUrl, pauseImg, new ImageLoadListener<Bitmap>() {
                @Override
                public void onResult(Bitmap resource) {
                    dealOnPauseViewShow(qrCodeUrl);
                }
            });
        } else {
            pauseImg.setVisibility(View.INVISIBLE);
            qrcodeImg.setVisibility(View.INVISIBLE);
        }
    }

    //当暂停广告图片展示完之后显示文案和二维码
    private void dealOnPauseViewShow(String qrCodeUrl) {
        // The string resource is parsed as HTML, so markup in it is rendered in the tip text.
        String tip = mContext.getResources().getString(R.string.sdk_ad_vod_pause_back_tip);
        mTipTv.setText(Html.fromHtml(tip));
        if (!StringUtils.equalsNull(qrCodeUrl)) {
            qrcodeImg.setVisibility(View.VISIBLE);
            ImageOperateUtils.createAndBindQrcode(qrcodeImg, qrCodeUrl);
        } else {
            qrcodeImg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Events are dropped silently when no listener is set, for example after reset.
     */
    private void onEvent(AdEventType type, Object... obj) {
        if (mListener != null) {
            mListener.onEvent(type, obj);
        }
    }
}
