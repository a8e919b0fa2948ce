/*
 * Runs the auth request for a carousel channel and uses BaseAuthJob's callback for results,
 * retries and CDN events. onRun validates the data through checkDataOk and passes invalid data to
 * PlayCompatLogic's error logic. Otherwise it sends one request with the channel id and play
 * quality.
 */
package com.cyvenor.tv.nunai.live.player.job;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.nunai.live.data.model.CarouselLiveAuthModel;
import com.cyvenor.tv.nunai.live.http.parameter.CarouselAuthParameter;
import com.cyvenor.tv.nunai.live.http.request.CarouselAuthRequest;
import com.cyvenor.tv.nunai.live.player.LivePlayerData;
import com.cyvenor.tv.nunai.live.player.PlayCompatLogic;
import com.cyvenor.tv.nunai.live.utils.GlobalQualityHelper;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobListener;

public class CarouselAuthJob extends BaseAuthJob<CarouselLiveAuthModel> {

    private static final String TAG = "CarouselAuthJob";

    public CarouselAuthJob(LivePlayerData data, JobListener listener) {
        super(TAG, data, listener);
    }

    @Override
    public void onRun() {

        LivePlayerData liveData = getData();
        // Invalid data stops here, and the job's listener is not notified.
        if (!checkDataOk(liveData)) {
            PlayCompatLogic.getInstance().runErrorLogic(liveData);
            return;
        }

        CarouselAuthParameter parameter = new CarouselAuthParameter(liveData.getChannelId(), liveData.getPlayQuality());
        CarouselAuthRequest request = new CarouselAuthRequest(new BaseAuthTaskCallback(), parameter);
        request.execute();
    }

    @Override
    protected boolean checkDataOk(LivePlayerData liveData) {
        if (liveData == null) {
            MGLog.e(TAG, "LivePlayerData id is null");
            return false;
        }
        String channelId = liveData.getChannelId();
        if (StringUtils.equalsNull(channelId)) {
            MGLog.e(TAG, "Channel id is null");
            return false;
        }

        String quality = liveData.getPlayQuality();
        // An unusable quality is replaced with "2" on the shared LivePlayerData itself, so the
        // request and later readers of the data see the new value; the quality never makes this
        // check fail.
        if (!GlobalQualityHelper.isQualityUseful(quality)) {
            liveData.setPlayQuality("2");
        }
        return true;
    }
}
