/*
 * Coordinates three ad controllers (front, pause and float) over one parent layout and turns an ad
 * server response into calls on them. A subclass sets mAdCallBack, starts a request with mCallBack
 * as its network callback, and then calls onRequestAd, which records the URL and ids that the
 * later report calls reuse. A successful response hands the front ad to the front controller and
 * the pause and float parts to their controllers; a failed or empty response ends the front-ad
 * phase at once. Front controller events come back through dealFrontEvent, and release tears
 * everything down so the next initView builds fresh controllers.
 */
package com.cyvenor.tv.sdk.ad.base;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.coreplayer.api.ICorePlayer;
import com.cyvenor.tv.lib.coreplayer.util.AdjustType;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.lib.utils.DialogDisplayUtil;
import com.cyvenor.tv.sdk.ad.api.AdEventListener;
import com.cyvenor.tv.sdk.ad.api.AdEventType;
import com.cyvenor.tv.sdk.ad.api.ICoreAdEngine;
import com.cyvenor.tv.sdk.ad.api.OnGetAdResultCallBack;
import com.cyvenor.tv.sdk.ad.parse.model.FrontAdModel;
import com.cyvenor.tv.sdk.ad.parse.xml.AdXmlResult;
import com.cyvenor.tv.sdk.ad.report.AdReportEventListener;
import com.cyvenor.tv.sdk.ad.report.AdReportEventListenerImpl;
import com.cyvenor.tv.sdk.ad.ui.FloatAdController;
import com.cyvenor.tv.sdk.ad.ui.FrontAdController;
import com.cyvenor.tv.sdk.ad.ui.PauseAdController;
import com.cyvenor.tv.sdk.reporter.ErrorReporter;

/**
 * BaseAdEngine.
 */
public abstract class BaseAdEngineImpl implements ICoreAdEngine {

    private final String TAG = "BaseAdEngineImpl";

    /**
     * Guards init so the controllers and the report listener are built once; release clears it so
     * initView can rebuild them.
     */
    private boolean mIsInited;

    private FrontAdController mFrontController;

    private PauseAdController mPauseController;

    private FloatAdController mFloatController;

    private AdReportEventListener mReportEventListener;

    private ViewGroup mParentLayout;

    /**
     * Recorded by onRequestAd and passed to every report call for the response; release clears vid
     * and suuid but keeps reqUrl.
     */
    private String reqUrl, suuid, vid;

    /**
     * True from when a front ad is handed to the front controller until dealFrontFinish runs; it
     * gates pauseFrontAd and resumeFrontAd.
     */
    private boolean mIsInFrontAdProcess;

    /**
     * The caller's result callback, set by subclasses in requestAd before the request starts; each
     * use checks it for null because release clears it.
     */
    OnGetAdResultCallBack mAdCallBack;

    /**
     * Only one listener is held, and addListener replaces any earlier one; it receives only the
     * front events that dealFrontEvent does not handle itself.
     */
    private AdEventListener mAdListener;

    /**
     * Read only when a front ad arrives and passed to the front controller's initPlayer, so it
     * must be set before the response comes back to take effect.
     */
    private AdjustType mAdjustType;

    /**
     * Passed to the front controller in init, so it is called from this class's constructor; the
     * shown overrides return only constants.
     */
    public abstract int getAdEngineType();

    /**
     * Builds the controllers at once, so the show, hide and key methods reach real controllers
     * even before initView.
     */
    public BaseAdEngineImpl() {
        init();
    }

    /**
     * Does nothing here; no player reference is kept.
     */
    @Override
    public void setPlayer(ICorePlayer player) {
    }

    /**
     * 传入父布局
     *
     * @param parentLayout
     */
    @Override
    public void initView(ViewGroup parentLayout) {
        MGLog.d(TAG, "--->ad initView");
        // A no-op unless release ran, in which case every controller and a new report listener are
        // rebuilt; the layout is only stored here and used when a response arrives.
        init();
        mParentLayout = parentLayout;
    }

    /**
     * 设置画面调整类型
     *
     * @param adjustType
     */
    @Override
    public void setAdjustType(AdjustType adjustType) {
        mAdjustType = adjustType;
    }

    @Override
    public void updateViewSize(Rect rect) {
        MGLog.d(TAG, "--->ad updateViewSize");
        if (mFrontController != null) {
            mFrontController.updateViewSize(rect);
        }
    }

    /**
     * 分发事件，返回true代表已消费该事件
     *
     * @param keyEvent
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Short-circuits in the order front, pause, float, so the first controller that consumes
        // the key stops the rest from seeing it; a missing controller counts as not consuming.
        return (mFrontController != null && mFrontController.dispatchKeyEvent(keyEvent)) ||
                (mPauseController != null && mPauseController.dispatchKeyEvent(keyEvent)) ||
                        (mFloatController != null && mFloatController.dispatchKeyEvent(keyEvent));
    }

    /**
     * 隐藏按ok继续广告提示语
     */
    @Override
    public void hideFrontTips() {
        // Same effect as setPressDownTipVisible(false).
        if (mFrontController != null) {
            mFrontController.setPressDownTipVisibility(false);
        }
    }

    @Override
    public void setPressDownTipVisible(boolean visible) {
        if (mFrontController != null) {
            mFrontController.setPressDownTipVisibility(visible);
        }
    }

    /**
     * 显示暂停广告
     */
    @Override
    public boolean showPauseAd() {
        // Stays false when the pause controller is gone after release, so callers see the ad as
        // not shown.
        boolean result = false;
        if (mPauseController != null) {
            result = mPauseController.dealShowView();
        }
        MGLog.d(TAG, "--->ad showPauseAd" + result);
        return result;
    }

    /**
     * 隐藏暂停广告
     */
    @Override
    public boolean hidePauseAd() {
        boolean result = false;
        if (mPauseController != null) {
            result = mPauseController.dealHideView();
        }
        MGLog.d(TAG, "--->ad hidePauseAd" + result);
        return result;
    }

    /**
     * 显示浮层广告
     */
    @Override
    public void showFloatAd() {
        MGLog.d(TAG, "--->ad showFloatAd");
        if (mFloatController != null) {
            mFloatController.dealShowView();
        }
    }

    /**
     * 隐藏浮层广告
     */
    @Override
    public void hideFloatAd() {
        MGLog.d(TAG, "--->ad hideFloatAd");
        if (mFloatController != null) {
            mFloatController.dealHideView();
        }
    }

    /**
     * 添加广告监听器
     *
     * @param l 广告监听器
     */
    @Override
    public void addListener(AdEventListener l) {
        mAdListener = l;
    }

    /**
     * 释放
     */
    @Override
    public void release() {
        MGLog.d(TAG, "--->ad release");
        vid = null;
        suuid = null;
        mIsInFrontAdProcess = false;
        mAdCallBack = null;
        mParentLayout = null;
        if (mFrontController != null) {
            mFrontController.reset();
            mFrontController = null;
        }
        if (mPauseController != null) {
            mPauseController.reset();
            mPauseController = null;
        }
        if (mFloatController != null) {
            mFloatController.reset();
            mFloatController = null;
        }
        // Without this reset, init would skip rebuilding and every controller call would be a
        // no-op after release.
        mIsInited = false;
    }

    /**
     * 改变暂停提示视图
     *
     * @param isShow
     */
    @Override
    public void dealChangePauseTipView(boolean isShow) {
        MGLog.d(TAG, "--->ad dealChangePauseTipView");
        if (mPauseController != null) {
            mPauseController.dealChangePauseTipView(isShow);
        }
    }

    /**
     * 是否在播放头贴片(可用于判断是否是广告播放中)
     */
    @Override
    public boolean isInFrontAdProcess() {
        return mIsInFrontAdProcess;
    }

    @Override
    public void pauseFrontAd() {
        // Ignored outside the front-ad phase, so an idle front controller is not paused or
        // resumed.
        if (mFrontController != null && isInFrontAdProcess()) {
            mFrontController.pauseAd();
        }
    }

    @Override
    public void resumeFrontAd() {
        if (mFrontController != null && isInFrontAdProcess()) {
            mFrontController.resumeAd();
        }
    }

    @Override
    public void setFrontTipsEnable(boolean enable) {
        if (mFrontController != null) {
            mFrontController.setPressDownTipEnable(enable);
        }
    }

    @Override
    public void setFrontPressOkEnable(boolean enable) {
        if (mFrontController != null) {
            mFrontController.setPressOkEnable(enable);
        }
    }

    /**
     * Called by subclasses after their request has been executed; stores the URL and ids that the
     * success and failure reports reuse, then reports the request start.
     */
    void onRequestAd(String reqUrl, String vid, String suuid) {
        this.reqUrl = reqUrl;
        this.suuid = suuid;
        this.vid = vid;
        if (mReportEventListener != null) {
            mReportEventListener.onRequestAdStart(reqUrl, suuid, vid);
        }
    }

    /**
     * Handles completion and first-frame events itself and forwards every other event to
     * mAdListener. For completion, an Integer first param of 1 means success and 2 means the ad
     * ended by VIP login; anything else, including no params, counts as failure. Example:
     * params[0] = 2 gives isSucceed false, so the caller gets onFrontAdFinished(false) and then
     * release runs.
     */
    private void dealFrontEvent(AdEventType type, Object... params) {
        if (type == AdEventType.EVENT_TYPE_AD_FRONT_COMPLETED) {
            boolean isSucceed = false;
            boolean isVipLogin = false;
            if (params != null && params.length > 0 && params[0] instanceof Integer) {
                isSucceed = ((Integer) params[0] == 1);
                isVipLogin = ((Integer) params[0] == 2);
            }
            dealFrontFinish(isSucceed);
            // 会员登录结束贴片时释放控制器
            if (isVipLogin) {
                // Runs after dealFrontFinish, so the callback is told before release clears it.
                release();
            }
        } else if (type == AdEventType.EVENT_TYPE_AD_FRONT_FIRST_VIDEO_FIRST_FRAME) {
            dealFrontAdFirstVideoFrame();
        } else if (null != mAdListener) {
            mAdListener.onEvent(type, params);
        }
    }

    private void onGetAdResultSuccess(ResultObject<AdXmlResult> object) {
        boolean hasFrontAd = false;
        AdXmlResult result = object.getResult();
        // A null result counts as success with no ads: the caller gets a null state and a finished
        // front phase, an error report is filed, and the fetch is still reported as successful
        // with hasFrontAd false.
        if (result == null) {
            if (mAdCallBack != null) {
                mAdCallBack.onGetResult(true, null);
            }
            dealFrontFinish(true);
            errorSucReport(object);
            mReportEventListener.onGetAdResultSuccess(reqUrl, hasFrontAd, suuid, vid);
            return;
        }
        if (mAdCallBack != null) {
            mAdCallBack.onGetResult(true, result.getAdState());
        }
        MGLog.d(TAG, "request onSuccess--->" + result.toString());
        hasFrontAd = result.getFrontAd() != null;
        // With a front ad, the phase stays open until the front controller reports completion
        // through dealFrontEvent; without one, or after release dropped the controller, the phase
        // ends immediately as a success.
        if (hasFrontAd && mFrontController != null) {
            mIsInFrontAdProcess = true;
            // The player is set up before the model is handed over, using the layout from initView
            // and the stored adjust type.
            mFrontController.initPlayer(mParentLayout, mAdjustType);
            FrontAdModel model = result.getFrontAd();
            // Copies the ids recorded by onRequestAd onto the model before handing it over.
            model.setSuuid(suuid);
            model.setVid(vid);
            mFrontController.dealFrontAd(model);
        } else {
            dealFrontFinish(true);
        }
        if (result.getPauseAd() != null && mPauseController != null) {
            mPauseController.init(mParentLayout, result.getPauseAd());
        }
        if (result.getFloatAd() != null && mFloatController != null) {
            mFloatController.initFloatAd(mParentLayout, result.getFloatAd());
        }
        // A result with a non-success code still had its ads dispatched above; only the report
        // differs.
        if (result.getResultCode() != AdXmlResult.RESULT_CODE_SUCCESS) {
            mReportEventListener.onParseAdResultFail(object, result.getResultCode(), suuid, vid);
        } else {
            mReportEventListener.onGetAdResultSuccess(reqUrl, hasFrontAd, suuid, vid);
        }
    }

    // 请求失败回调
    private void onGetAdResultFail(ErrorObject errorObject, String originalData) {
        // The caller first gets a failed result, then onFrontAdFinished(false).
        if (mAdCallBack != null) {
            mAdCallBack.onGetResult(false, null);
        }
        dealFrontFinish(false);
        mReportEventListener.onGetAdResultFail(reqUrl, errorObject, originalData, suuid, vid);
    }

    private void dealFrontFinish(boolean hasSucceed) {
        // Closes the front-ad phase even when none was open, and tells the caller whether it ended
        // successfully.
        mIsInFrontAdProcess = false;
        if (mAdCallBack != null) {
            mAdCallBack.onFrontAdFinished(hasSucceed);
        }
    }

    private void dealFrontAdFirstVideoFrame() {
        if (mAdCallBack != null) {
            mAdCallBack.onFrontAdFirstVideoFrame();
        }
    }

    private void init() {
        // Creates one report listener shared by all three controllers; only the front controller
        // gets an event listener, and it routes events into dealFrontEvent.
        if (!mIsInited) {
            mReportEventListener = new AdReportEventListenerImpl();
            mFrontController = new FrontAdController(mReportEventListener, getAdEngineType());
            mFrontController.setEventListener(new AdEventListener() {
                @Override
                public void onEvent(AdEventType type, Object... params) {
                    dealFrontEvent(type, params);
                }
            });
            mPauseController = new PauseAdController(mReportEventListener);
            mFloatController = new FloatAdController(mReportEventListener);
            mIsInited = true;
        }
    }

    /**
     * Shared network callback that subclasses pass to their requests; it only routes to the
     * success and failure handlers.
     */
    TaskCallback<AdXmlResult> mCallBack = new TaskCallback<AdXmlResult>() {
        @Override
        public void onSuccess(ResultObject<AdXmlResult> object) {
            onGetAdResultSuccess(object);
        }

        @Override
        public void onFailure(ErrorObject errorObject, String originalData) {
            onGetAdResultFail(errorObject, originalData);
        }

    };

    /**
     * Files an error report for a response with no result, taking the server code, trace id and
     * URL from the response and a fixed error code whose message comes from DialogDisplayUtil; the
     * request method is recorded as get.
     */
    private void errorSucReport(ResultObject<AdXmlResult> object){
        ServerErrorObject.Builder builder = new ServerErrorObject.Builder();
        builder.buildServerCode(object.getErrno());
        builder.buildTraceId(object.getTraceId());
        builder.buildRequestUrl(object.getRequestUrl());
        builder.buildRequestMethod("get");
        String errorCode = "2010204";
        builder.buildErrorCode(errorCode);
        builder.buildErrorMessage(DialogDisplayUtil.getErrorMsgByCode(errorCode));
        ErrorReporter.getInstance().reportErrorInfo("",null,builder.build());
    }
}
