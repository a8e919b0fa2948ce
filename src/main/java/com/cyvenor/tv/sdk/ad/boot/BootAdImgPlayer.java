/*
 * Shows a boot ad as a full-size image inside the player layout and ends it once the ad's duration
 * has passed. startPlay adds the image view and loads the image from the bean's local URL. When
 * the load result arrives, it records the start time in seconds and schedules completion after
 * getDuration() seconds. Completion reports the finished ad, then resets and sends a completed
 * event to the listener. reset clears the bean, so a late load result is ignored, and it drops any
 * pending completion.
 */
package com.cyvenor.tv.sdk.ad.boot;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.lib.tv.imageloader.Interface.ImageLoadListener;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.baseview.ScaleImageView;
import com.cyvenor.tv.sdk.ad.api.BootAdEventListener;
import com.cyvenor.tv.sdk.ad.api.BootAdEventType;
import com.cyvenor.tv.sdk.ad.http.model.BootAdBean;
import com.cyvenor.tv.sdk.ad.report.BootAdReportEventListener;
import com.cyvenor.tv.sdk.ad.utils.AdConstants;

/**
 * 开机全屏图片广告播放实现类.
 */
public class BootAdImgPlayer implements IBootAdPlayer {
    private final String TAG = "BootAdImgPlayer";

    private BootAdReportEventListener mReportEventListener;
    private BootAdEventListener mListener;
    private ViewGroup mParent;  //播放器区域
    private BootAdBean mBootAdBean;
    private Handler mHandler = new Handler();
    /**
     * Wall-clock seconds at which the image result arrived; stays 0 until then, so
     * getCurTimeInSeconds reads 0 before the image is shown.
     */
    private long mInitTime = 0;


    @Override
    public void init(ViewGroup playerLayout, ViewGroup playerFloatLayout, BootAdReportEventListener reportEventListener, BootAdEventListener listener) {
        mReportEventListener = reportEventListener;
        mListener = listener;
        mParent = playerLayout;

    }

    @Override
    public void startPlay(String url, int seekTo, BootAdBean bootAdBean, Context context) {
        mBootAdBean = bootAdBean;
        MGLog.d(TAG, "startPlay---> " + url);
        // A missing bean or an empty url ends at once with a data-error completion, and no view is
        // added.
        if (bootAdBean == null || StringUtils.equalsNull(url)) {
            onFinish(AdConstants.AD_BOOT_COMPLETED_TYPE_DATA_ERROR);
            return;
        }
        ImageView dataView = new ScaleImageView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dataView.setLayoutParams(params);
        mParent.addView(dataView);

        // The image comes from the bean's local URL, not the url argument; the url argument only
        // gates the early exit above.
        ImageLoader.get().loadImageWithListener(context,
                bootAdBean.getLocalUrl(), dataView, new ImageLoadListener<Bitmap>() {
                    @Override
                    public void onResult(Bitmap bt) {
                        // reset sets the bean to null, so a result arriving after reset schedules
                        // no completion.
                        if (mBootAdBean == null) {
                            return;
                        }
                        mInitTime = TimeUtils.getSystemCurrentTime() / 1000;
                        // The delay is the duration in milliseconds: a duration of 5 gives 5000
                        // ms.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onPlayCompletion();
                            }
                        }, getTotalTimeInSeconds() * 1000);
                    }
                });
    }

    @Override
    public int getCurTimeInSeconds() {
        long seconds = TimeUtils.getSystemCurrentTime() / 1000;
        seconds = seconds - mInitTime;
        // Out-of-range values read as 0: before the image loads, mInitTime is 0, so the difference
        // is the whole epoch in seconds, which exceeds the total.
        if (seconds < 0 || seconds > getTotalTimeInSeconds()) {
            seconds = 0;
        }
        return (int) seconds;
    }

    @Override
    public int getTotalTimeInSeconds() {
        return mBootAdBean != null ? mBootAdBean.getDuration() : 0;
    }

    @Override
    public void reset() {
        MGLog.d(TAG, "reset---> ");
        mBootAdBean = null;
        mInitTime = 0;
        // Cancels the scheduled completion, so a reset before the timeout means onPlayCompletion
        // never runs.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void onPlayCompletion() {
        // Reported before onFinish, because onFinish's reset nulls the bean.
        mReportEventListener.onBootVideoComplete(mBootAdBean);
        onFinish(AdConstants.AD_BOOT_COMPLETED_TYPE_SUCCESS);
    }

    /**
     * 处理结束事件.
     * 此处完成结束动作的处理后，再通知上层.
     *
     * @param completeValue 结束类型
     */
    private void onFinish(int completeValue) {
        // State is cleared before the upper layer is notified, so a listener that starts a new ad
        // sees a clean player.
        reset();
        //通知上层
        onEvent(BootAdEventType.EVENT_TYPE_BOOT_AD_COMPLETED, completeValue);
    }

    private void onEvent(BootAdEventType type, Object... args) {
        MGLog.d(TAG, "onEvent---> " + type.name());
        if (mListener != null) {
            mListener.onEvent(type, args);
        }
    }
}
