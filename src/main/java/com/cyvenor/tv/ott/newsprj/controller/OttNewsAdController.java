/*
 * Wraps the news ad engine from AdEngineFactory to run front, pause and float ads around news
 * playback. startNewsAd binds the engine to a view and sizes it. It then builds request parameters
 * from the item bean and the shared session id, and requests ads with this object as the callback.
 * At the front ad's first frame it posts NewsAdShowEvent, and when the front ad finishes it posts
 * NewsAdFinishEvent once per request. The remaining public methods forward layout, key and
 * pause-ad calls to the engine.
 */
package com.cyvenor.tv.ott.newsprj.controller;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.cyvenor.tv.base.core.EventBusUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.coreplayer.util.AdjustType;
import com.cyvenor.tv.ott.newsprj.bean.NewsTopicPlayItemBean;
import com.cyvenor.tv.ott.newsprj.event.NewsAdFinishEvent;
import com.cyvenor.tv.ott.newsprj.event.NewsAdShowEvent;
import com.cyvenor.tv.ott.newsprj.util.OttNewsPrjUtil;
import com.cyvenor.tv.sdk.ad.api.AdDataResult;
import com.cyvenor.tv.sdk.ad.api.AdEngineFactory;
import com.cyvenor.tv.sdk.ad.api.IVodAdEngine;
import com.cyvenor.tv.sdk.ad.api.OnGetAdResultCallBack;
import com.cyvenor.tv.sdk.ad.api.VodAdParams;
import com.cyvenor.tv.sdk.ad.utils.DataUtils;

public class OttNewsAdController implements OnGetAdResultCallBack {

    private static final String TAG = "OttNewsAdController";
    /**
     * Created in the constructor and released by cancel; it is the single engine behind front,
     * pause and float ads.
     */
    private IVodAdEngine newsAdEngine;

    /**
     * 防止播放器被多次通知广告结束
     */
    private boolean isNotifyPlayer;

    public OttNewsAdController() {
        newsAdEngine = AdEngineFactory.getInstance().createNewsAdEngine();
        //设置是否支持前贴片开始前ok键拦截
        newsAdEngine.setFrontPressOkEnable(false);
    }

    public void showFloatAd() {
        if (newsAdEngine != null) {
            newsAdEngine.showFloatAd();
        }
    }

    public void cancel() {
        if (null != newsAdEngine) {
            MGLog.d(TAG, "cancel");
            newsAdEngine.release();
        }
    }

    /**
     * Turns left/top/width/height into a Rect with right = left + width and bottom = top + height,
     * so (100, 50, 640, 360) gives (100, 50, 740, 410). While a front ad is in progress the engine
     * view is resized at once; otherwise the rect is passed as a new AdjustType.
     */
    public void changePlayMode(int mode, int left, int top, int width, int height) {
        if (null != newsAdEngine) {
            Rect rect = new Rect(left, top, left + width, top + height);
            if (newsAdEngine.isInFrontAdProcess()) {
                newsAdEngine.updateViewSize(rect);
            } else {
                newsAdEngine.setAdjustType(new AdjustType(4, rect));
            }
            setFrontPressOkVisibleByMode(mode);
        }
    }

    /**
     * OK-key interception before the front ad is turned on only in full-screen mode; every other
     * mode turns it off.
     */
    private void setFrontPressOkVisibleByMode(int mode) {
        if (mode == OttNewsPrjUtil.FULL_MODE) {
            newsAdEngine.setFrontPressOkEnable(true);
        } else {
            newsAdEngine.setFrontPressOkEnable(false);
        }
    }

    /**
     * True only when the engine consumed the key; false when there is no engine, so the caller
     * handles the key itself.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        return null != newsAdEngine && newsAdEngine.dispatchKeyEvent(event);
    }

    public boolean showPauseAd() {
        return null != newsAdEngine && newsAdEngine.showPauseAd();

    }

    public void dealChangePauseTipView(boolean isShow) {
        if (null != newsAdEngine) {
            newsAdEngine.dealChangePauseTipView(isShow);
        }
    }

    public void hidePauseAd() {
        if (null != newsAdEngine) {
            newsAdEngine.hidePauseAd();
        }
    }

    public void pauseFrontAd() {
        if (null != newsAdEngine) {
            newsAdEngine.pauseFrontAd();
        }
    }

    public void resumeFrontAd() {
        if (null != newsAdEngine) {
            newsAdEngine.resumeFrontAd();
        }
    }

    public boolean isAdPlaying() {
        return null != newsAdEngine && newsAdEngine.isInFrontAdProcess();
    }

    /**
     * Only logs the result; showing and finishing the ad are signalled through the front-ad
     * callbacks below.
     */
    @Override
    public void onGetResult(boolean isSuccess, AdDataResult adDataResult) {
        MGLog.d(TAG, "onGetResult isSuccess=" + isSuccess);
    }

    @Override
    public void onFrontAdFinished(boolean isSuccess) {
        MGLog.d(TAG, "onFrontAdFinished isSuccess=" + isSuccess);
        // startNewsAd clears this flag, so each request posts at most one finish event however
        // often the engine reports the finish.
        if (!isNotifyPlayer) {
            isNotifyPlayer = true;
            NewsAdFinishEvent newsAdFinishEvent = new NewsAdFinishEvent();
            EventBusUtils.post(newsAdFinishEvent);
        }
    }

    @Override
    public void onFrontAdFirstVideoFrame() {
        MGLog.d(TAG, "onFrontAdFirstVideoFrame");
        NewsAdShowEvent newsAdShowEvent = new NewsAdShowEvent();
        EventBusUtils.post(newsAdShowEvent);
    }

    /**
     * Returns without requesting if the item bean is null. rec holds x, y, width and height; when
     * it is null or has fewer than four values, no adjust type is set here.
     */
    public void startNewsAd(ViewGroup adVideoView, NewsTopicPlayItemBean itemPlayBean, String imtTopicId, int playMode, int[] rec) {
        MGLog.d(TAG, "startNewsAd importTopicId=" + imtTopicId);
        if (null == itemPlayBean) {
            return;
        }
        newsAdEngine.initView(adVideoView);
        if (null != rec && rec.length >= 4) {
            newsAdEngine.setAdjustType(new AdjustType(4, new Rect(rec[0], rec[1], rec[0] + rec[2], rec[1] + rec[3])));
        }

        VodAdParams params = new VodAdParams();
        // Ids arrive as strings from the beans and are parsed to ints for the request; the session
        // id comes from the shared NewsPlayDataManager and is null unless updateSsuid has run.
        params.setSubAssetId(DataUtils.parseInt(itemPlayBean.getImportPartId()));
        params.setMainAssetId(DataUtils.parseInt(imtTopicId));
        params.setClipType(itemPlayBean.getIsIntact());
        params.setOnDate(itemPlayBean.getReleaseTime());
        params.setIspreview(false);
        params.setSuuid(NewsPlayDataManager.getInstance().getSsuid());
        setFrontPressOkVisibleByMode(playMode);
        // Reset before requestAd, so a finish reported synchronously inside requestAd is posted
        // once and a later report of the same finish is not.
        isNotifyPlayer = false;
        newsAdEngine.requestAd(params, this);
    }
}
