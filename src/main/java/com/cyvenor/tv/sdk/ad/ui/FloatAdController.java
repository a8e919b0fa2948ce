/*
 * Shows a floating image ad inside a host ViewGroup and drives its lifecycle through delayed
 * Handler messages. initFloatAd stores the model, parent, on-screen duration and roll interval, or
 * raises an empty-ad event. dealShowView then shows the layer at once or after the model's delay.
 * Showing inflates and positions the layout, cycles the images every four seconds and schedules a
 * hide after the duration. Hiding removes the view and, when a roll time is set, schedules the
 * next show. Back closes the ad if the model allows it, and reset drops views, state and pending
 * messages.
 */
package com.cyvenor.tv.sdk.ad.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.lib.tv.imageloader.Interface.ImageLoadListener;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.sdk.ad.R;
import com.cyvenor.tv.sdk.ad.api.AdEventListener;
import com.cyvenor.tv.sdk.ad.api.AdEventType;
import com.cyvenor.tv.sdk.ad.parse.model.FloatAdModel;
import com.cyvenor.tv.sdk.ad.report.AdReportEventListener;
import com.cyvenor.tv.sdk.ad.report.aderror.AdMonitorErrorCode;

public class FloatAdController {

    private final String TAG  = "FloatAdController";

    private final int MSG_SHOW = 3;
    private final int MSG_HIDE = 4;
    private final int MSG_START_NEXT = 1;
    /**
     * Each image stays up for four seconds before the carousel advances.
     */
    private final int PIC_IMG_TIME = 4 * 1000;
    /**
     * Model times are in seconds; multiplying by this gives the Handler delay in milliseconds.
     */
    private final int TIME_UNIT = 1000;
    /**
     * Positions from the model are treated as a 1920x1080 design space and scaled to the screen by
     * PxScaleCalculator.
     */
    private final int BASE_WIDTH = 1920;
    private final int BASE_HEIGHT = 1080;

    private Context mContext;

    private ViewGroup mParent;
    private ViewGroup mFloatLayout;
    private ImageView mImageView;
    private ViewGroup mBackTipLayout;

    private Animation mImgAnim;

    private FloatAdModel mFloatAds;
    /**
     * Seconds the layer stays visible; 0 means it is never hidden automatically.
     */
    private int mDuration = 0;
    /**
     * Seconds between a hide and the next show; 0 turns repetition off.
     */
    private int mRollTime = 0;

    private AdReportEventListener mReportEventListener;
    private AdEventListener mListener;

    public FloatAdController(AdReportEventListener reportEventListener) {
        this.mContext = ContextProvider.getApplicationContext();
        this.mReportEventListener = reportEventListener;
    }

    public void setEventListener( AdEventListener listener) {
        mListener = listener;
    }

    /**
     * The no-argument constructor binds this Handler to the constructing thread's looper, so every
     * show, hide and image step runs on that thread.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_SHOW:
                    showFloatAd();
                    break;
                case MSG_HIDE:
                    hideFloatAd();
                    break;
                case MSG_START_NEXT:
                    startNextImg(msg.arg1);
                    break;
            }
        }
    };

    // 初始化浮层广告
    public void initFloatAd(ViewGroup parent, FloatAdModel adModel) {
        mFloatAds = adModel;

        if(mFloatAds == null) {
            MGLog.d(TAG, " on play float ad completed.");
            onEvent(AdEventType.EVENT_TYPE_AD_FLOAT_NULL);
        } else {
            // A model without an image list is discarded. If it carries only a single imgUrl, that
            // counts as a display error and is reported before the empty-ad event.
            if(mFloatAds.getImgUrls() == null || mFloatAds.getImgUrls().length == 0) {
            	if(!StringUtils.equalsNull(mFloatAds.getImgUrl())){
            		mReportEventListener.onFloatImgError(getErrReportUrl(), AdMonitorErrorCode.DEFAULT_PIC_SHOW_ERROR, "get imgUrls fail", mFloatAds.getImgUrl());
            	}
                mFloatAds = null;
                onEvent(AdEventType.EVENT_TYPE_AD_FLOAT_NULL);
            } else {
                // The parent is stored only for a usable ad; nothing is added to it until a show
                // runs.
                this.mParent = parent;
                mDuration = 0;
                if(mFloatAds.getBaseAdTab() != null) {
                    mDuration = mFloatAds.getBaseAdTab().getDuration();
                }
                mRollTime = mFloatAds.getFloatAdRollTime();
            }
        }
    }

    //按键处理
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // Back is consumed only when dealHideView actually closed an attached layer.
                    return dealHideView();
            }
        }
        return false;
    }

    public void dealShowView() {
        if(mFloatAds != null) {
            int msgTime = 0;
            // A missing or fixed base ad shows immediately; otherwise getTime seconds delay the
            // first show, e.g. a time of 5 posts MSG_SHOW after 5000 ms.
            if(mFloatAds.getBaseAd() == null || mFloatAds.getBaseAd().isFixed()) {
                msgTime = 0;
            } else {
                msgTime = mFloatAds.getBaseAd().getTime();
            }
            if(msgTime > 0) {
                sendMsg(MSG_SHOW, msgTime * TIME_UNIT);
            } else {
                showFloatAd();
            }
        }

    }

    // 处理返回键
    public boolean dealHideView() {
        boolean flag = false;
        // A null model also takes this branch, so Back still clears state. The close report and
        // the true result require an attached layer.
        if (mFloatAds == null || mFloatAds.isFloatAdCloseEnable()) {
            if (mParent != null && mFloatLayout != null) {
                mReportEventListener.onFloatViewClosedByUser(mFloatAds);
                flag = true;
            }
            reset();
        }
        return flag;
    }

    // 重置控制器
    public void reset() {
        if (mParent != null && mFloatLayout != null) {
            mParent.removeView(mFloatLayout);
            if (mImgAnim != null) {
                mImgAnim.cancel();
            }
        }
        mFloatLayout = null;
        mParent = null;
        mFloatAds = null;

        // Clearing every pending message stops scheduled shows, hides and image steps, so nothing
        // reappears after reset.
        mHandler.removeCallbacksAndMessages(null);
        // The listener is dropped too, so setEventListener must be called again before the next
        // initFloatAd if its events are wanted.
        mListener = null;
    }

    private void showFloatAd() {
        if(mFloatAds != null) {
            // Each show inflates a new layout and adds it to mParent.
            initView();
            if (mFloatAds.isFloatAdCloseEnable()) {
                mBackTipLayout.setVisibility(View.VISIBLE);
            } else {
                mBackTipLayout.setVisibility(View.INVISIBLE);
            }

            //设置位置
            setLayoutParams(mFloatAds.getFloatAdPos());

            // Drops any carousel step left from an earlier show before restarting at image 0.
            mHandler.removeMessages(MSG_START_NEXT);
            setImgsFloatView(0, mFloatAds.getImgUrls());
            // With a duration of 10, the layer is removed after 10000 ms; with 0, it stays until
            // Back or reset.
            if(mDuration > 0) {
                sendMsg(MSG_HIDE, mDuration * TIME_UNIT);
            }
            mReportEventListener.onFloatViewShow(mFloatAds);
        }
    }

    private void  hideFloatAd() {
        if(mParent != null && mFloatLayout != null) {
            mParent.removeView(mFloatLayout);
            if (mImgAnim != null) {
                mImgAnim.cancel();
            }
            mFloatLayout = null;
        }
        // E.g. a roll time of 30 posts MSG_SHOW 30000 ms later, which inflates the layer again and
        // restarts the whole cycle; mParent is kept for that.
        if(mRollTime > 0) {//如果有轮循时间设置，重走显示浮层流程
            sendMsg(MSG_SHOW, mRollTime * TIME_UNIT);
        }
    }


    //设置浮层View
    private void initView() {
        // Inflated against mParent without attaching, so the root gets mParent's layout params,
        // which setLayoutParams later casts to MarginLayoutParams.
        mFloatLayout = (RelativeLayout)LayoutInflater.from(mContext).inflate(
                R.layout.sdk_ad_vod_float_ad_layout, mParent, false);
        mParent.addView(mFloatLayout);
        mImageView = (ImageView)mFloatLayout.findViewById(R.id.ad_float_anim_view);
        mBackTipLayout = (ViewGroup)mFloatLayout.findViewById(R.id.ad_float_back_tip_layout);
    }

    // 设置浮层广告图片
    private void setImgsFloatView(final int index, final String[] imgUrls) {
        // An out-of-range index ends the carousel without scheduling another step.
        if(imgUrls == null || imgUrls.length <= index) {
            return;
        }

        if(mImgAnim == null) {
            mImgAnim = AnimationUtils.loadAnimation(mContext, R.anim.sdk_ad_float_img_anim);
        }
        // One animation object is shared across images and restarted for each.
        mImageView.startAnimation(mImgAnim);
        ImageLoader.get().loadImageWithListener(mContext, imgUrls[index], mImageView, new ImageLoadListener<Bitmap>() {
            @Override
            public void onResult(Bitmap data) {
                if(data == null) {
                    // A null bitmap is reported, but the carousel still advances.
                    mReportEventListener.onFloatImgError(getErrReportUrl(), AdMonitorErrorCode.LOAD_PIC_FAIL, "bitmap is null", imgUrls[index]);
                }
            }
        });

        // The current index travels in arg1 so startNextImg knows where to continue.
        Message msg = Message.obtain();
        msg.what = MSG_START_NEXT;
        msg.arg1 = index;
        mHandler.sendMessageDelayed(msg, PIC_IMG_TIME);
    }

    //轮播下一张图
    private void startNextImg(int index) {
        if(mImgAnim != null) {
            mImgAnim.cancel();
        }
        if(mFloatAds == null || mFloatAds.getImgUrls()== null) {
            return;
        }

        // Wraps to the first image after the last: with 3 URLs, index 2 returns to 0; with 1 URL,
        // the same image restarts.
        if(mFloatAds.getImgUrls().length - 1 == index) {
            setImgsFloatView(0, mFloatAds.getImgUrls());
        } else {
            setImgsFloatView(index + 1, mFloatAds.getImgUrls());
        }
    }

    //设置位置
    private void setLayoutParams(Rect pos) {
        int fixwidth = mContext.getResources().getDimensionPixelSize(R.dimen.sdk_ad_float_view_w);
        int fixheight = mContext.getResources().getDimensionPixelSize(R.dimen.sdk_ad_float_view_h);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mFloatLayout.getLayoutParams();

        int left ;
        int top ;
        // No position, or all four sides negative, falls back to bottom-right anchoring with zero
        // offsets.
        if (pos == null) {
            pos = new Rect();
            pos.bottom = 0;
            pos.right = 0;
        } else if (pos.bottom < 0 && pos.right < 0 && pos.top < 0
                && pos.left < 0) {
            pos.bottom = 0;
            pos.right = 0;
        }


        // Non-negative bottom and right are offsets from the bottom and right edges; otherwise top
        // and left are used as given. E.g. fixed size 400x300 with bottom 50 and right 80 gives
        // top 1080-300-50=730 and left 1920-400-80=1440.
        if (pos.bottom >= 0) {
            top = (BASE_HEIGHT - fixheight) - pos.bottom;
            if (pos.right >= 0) {
                left = (BASE_WIDTH - fixwidth) - pos.right;
            } else {
                left = pos.left;
            }
        } else {
            top = pos.top;
            if (pos.right >= 0) {
                left = (BASE_WIDTH - fixwidth) - pos.right;
            } else {
                left = pos.left;
            }
        }

        // Margins are computed in design units and scaled to the actual screen here.
        params.leftMargin = PxScaleCalculator.getInstance().scaleWidth(left);
        params.topMargin = PxScaleCalculator.getInstance().scaleHeight(top);

        mFloatLayout.setLayoutParams(params);
    }

    private void sendMsg(int msgPara, int time) {
        Message message = Message.obtain();
        message.what = msgPara;
        // A time of zero or less posts the message without delay.
        if(time > 0) {
            mHandler.sendMessageDelayed(message, time);
        } else {
            mHandler.sendMessage(message);
        }

    }

    private void onEvent(AdEventType type, Object... args) {
        if (mListener != null) {
            mListener.onEvent(type, args);
        }
    }

    private String getErrReportUrl(){
    	// Returns null when there is no model or base ad, and that null is passed on to the error
    	// listener.
    	return (mFloatAds == null || mFloatAds.getBaseAd() == null)?null:mFloatAds.getBaseAd().getErrorUrl();
    }
}
