/*
 * Runs a live authorization request for the camera and quality held in LivePlayerData. onRun first
 * validates the data, which may rewrite an invalid quality. It then builds a LiveAuthParameter
 * with a retry count and the npuk token from any earlier successful response, and sends it with
 * LiveAuthRequest. The response goes to mOldLiveAuthTaskCallback, which passes it to the base
 * callback and keeps the returned npuk for the next run of this job instance.
 */
package com.cyvenor.tv.nunai.live.player.job;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.nunai.live.data.model.CarouselLiveAuthModel;
import com.cyvenor.tv.nunai.live.http.parameter.LiveAuthParameter;
import com.cyvenor.tv.nunai.live.http.request.LiveAuthRequest;
import com.cyvenor.tv.nunai.live.player.LivePlayerData;
import com.cyvenor.tv.nunai.live.player.PlayCompatLogic;
import com.cyvenor.tv.nunai.live.utils.GlobalQualityHelper;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobListener;

public class LiveAuthJob extends BaseAuthJob<CarouselLiveAuthModel> {

    private static final String TAG = "LiveAuthJob";
    /**
     * Null until a successful response carries one; it is then sent with every later request from
     * this instance.
     */
    private String mNpuk;
    protected int mPlayErrorRetryTimes = 0;//外层播放出错后重试的次数

    public LiveAuthJob(LivePlayerData data, JobListener listener, int playErrorRetryTimes) {
        super(TAG, data, listener);
        mPlayErrorRetryTimes = playErrorRetryTimes;
    }

    @Override
    public void onRun() {
        LivePlayerData data = getData();
        //校验数据合法性
        if (!checkDataOk(data)) {
            PlayCompatLogic.getInstance().runErrorLogic(data);
            return;
        }

        LiveAuthParameter liveAuthParameter = new LiveAuthParameter(data.getCameraId(), data.getPlayQuality());
        int retryTimes;
        // An inner retry count above zero wins; otherwise the count passed in from outer play
        // errors is sent. For example, mRetryTimes 0 and playErrorRetryTimes 2 sends 2, while
        // mRetryTimes 1 sends 1.
        if (isInnerAuthErrorRetry()) {
            retryTimes = mRetryTimes;
        } else {
            retryTimes = mPlayErrorRetryTimes;
        }

        MGLog.d(TAG, "do LiveAuth ,mNpuk is :" + mNpuk + ",mRetryTimes :" + retryTimes);

        liveAuthParameter.setNpuk(mNpuk);
        liveAuthParameter.setRetryTimes(retryTimes);

        LiveAuthRequest liveAuthRequest = new LiveAuthRequest(mOldLiveAuthTaskCallback, liveAuthParameter);
        liveAuthRequest.execute();
    }

    private BaseAuthTaskCallback mOldLiveAuthTaskCallback = new BaseAuthTaskCallback() {
        @Override
        public void onSuccess(ResultObject<CarouselLiveAuthModel> resultObject) {
            super.onSuccess(resultObject);
            // A response without a result leaves the previous npuk in place.
            if (resultObject == null || resultObject.getResult() == null) {
                return;
            }
            mNpuk = resultObject.getResult().getNpuk();
        }
    };

    @Override
    protected boolean checkDataOk(LivePlayerData data) {
        if (data == null) {
            return false;
        }

        //校验cameraId
        String cameraId = data.getCameraId();
        if (StringUtils.equalsNull(cameraId)) {
            MGLog.d(TAG, "cameraId id is null");
            return false;
        }
        //校验quality
        String quality = data.getPlayQuality();
        if (!GlobalQualityHelper.isQualityUseful(quality)) {
            // quality 为null或者不合法的，使用默认清晰度
            String qualityMod = "2";
            data.setPlayQuality(qualityMod);
        }

        return true;
    }

    private boolean isInnerAuthErrorRetry() {
        return mRetryTimes > 0;
    }
}
