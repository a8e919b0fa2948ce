/*
 * Loads a gift catalogue for one artist id through GiftRequest and looks gifts up by id in it.
 * getStarClassifyGifts sets the status to TASK_RUNNING, and the request callback later moves it to
 * TASK_OK with the list or to TASK_ERROR. getGiftBean reads that status: it searches only after a
 * successful load, and after a failure it starts a new load and returns null for that call. Before
 * any load the status is null, so lookups return null without starting a request.
 */
package com.cyvenor.tv.nunai.live.barrage.api;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.GiftModel;
import com.cyvenor.tv.nunai.live.http.parameter.GiftParameter;
import com.cyvenor.tv.nunai.live.http.request.GiftRequest;
import com.cyvenor.tv.nunai.live.http.taskcallback.CommonTaskCallback;
import com.cyvenor.tv.nunai.live.report.LiveReportController;

import java.util.List;

public class GiftHelper {
    private static final String TAG = "GiftHelper";
    private String mArtistId;
    private GiftTaskStatus mGiftTaskStatus;
    private List<GiftModel> mGiftModelList;

    public enum GiftTaskStatus {
        /**
         * 网络请求：错误
         */
        TASK_ERROR,
        /**
         * 网络请求：进行中
         */
        TASK_RUNNING,
        /**
         * 网络请求：成功
         */
        TASK_OK
    }

    public GiftHelper(String mArtistId) {
        this.mArtistId = mArtistId;
    }

    /**
     * 礼物库接口数据
     */
    public void getStarClassifyGifts() {
        GiftParameter giftParameter = new GiftParameter(mArtistId);
        GiftRequest giftRequest = new GiftRequest(new CommonTaskCallback<List<GiftModel>>() {
            @Override
            public void reportError(ErrorObject errorObject, ServerErrorObject serverErrorObject) {
                // Only reports the error; the status is left as it was.
                LiveReportController.getInstance().reportCommonError(errorObject, serverErrorObject);
            }

            @Override
            public void onResultOk(List<GiftModel> giftModelList) {
                mGiftTaskStatus = GiftTaskStatus.TASK_OK;
                mGiftModelList = giftModelList;
            }

            @Override
            public void onResultFailure(int code, String msg, String errorCode) {
                MGLog.d("ApiResult", "礼物库接口数据错误");
                mGiftTaskStatus = GiftTaskStatus.TASK_ERROR;
            }
        }, giftParameter);
        // Set before execute so that the callback, whenever it runs, is the last to write the
        // status.
        mGiftTaskStatus = GiftTaskStatus.TASK_RUNNING;
        giftRequest.execute();
    }

    /**
     * 通过giftId 获取GiftBean,如果giftId为空、礼物库接口正在请求，失败、数据为空，不会返回数据
     *
     * @param giftId 礼物id
     * @return bean 礼物信息
     */
    public GiftModel.GiftsBean getGiftBean(String giftId) {
        GiftModel.GiftsBean giftsBean = null;
        if (StringUtils.equalsNull(giftId)) {
            return null;
        } else {
            if (mGiftTaskStatus == GiftTaskStatus.TASK_RUNNING) {
                MGLog.d(TAG, "全局礼物库尚未准备好");
            } else if (mGiftTaskStatus == GiftTaskStatus.TASK_ERROR) {
                // A failed load is retried here, on demand; its result only helps later calls, so
                // this call still returns null.
                getStarClassifyGifts();
                MGLog.d(TAG, "全局礼物库接口失败，重试");
            } else if (mGiftTaskStatus == GiftTaskStatus.TASK_OK && mGiftModelList != null) {
                giftsBean = realGetGiftBean(giftId);
            }
        }
        return giftsBean;
    }

    /**
     * The search skips groups whose gift list is null or empty and returns null if no gift
     * matches.
     */
    private GiftModel.GiftsBean realGetGiftBean(String giftId) {
        if (mGiftModelList != null && mGiftModelList.size() > 0) {
            for (GiftModel bean : mGiftModelList) {
                List<GiftModel.GiftsBean> giftBeanList = bean.getGifts();
                if (giftBeanList != null && giftBeanList.size() > 0) {
                    for (GiftModel.GiftsBean giftBean : giftBeanList) {
                        // giftId is known to be non-null here because getGiftBean rejects null, so
                        // equals is called on it rather than on a possibly null gid; the first
                        // match in list order wins.
                        if (giftId.equals(giftBean.getGid())) {
                            return giftBean;
                        }
                    }
                } else {
                    continue;
                }
            }
        } else {
            return null;
        }
        return null;
    }
}
