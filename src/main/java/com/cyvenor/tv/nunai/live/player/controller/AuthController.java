/*
 * Runs authorization for a live or carousel play request and handles its outcomes. doAuth stores
 * the request data and a quality-change flag, validates them, and starts a LiveAuthJob or a
 * CarouselAuthJob. The job listeners then post success events or fall through to the error logic.
 * Error codes reported through AuthNotGoListener open either a pay dialog or a user-kicked dialog,
 * and a successful payment or login calls doAuth again with the stored data. If login or payment
 * is refused or cancelled, the controller either reports a failed quality change or, for activity
 * lives, moves to the next free camera and authorizes again. Every callback shares the stored data
 * and flag, so each one acts on whatever the latest doAuth call stored.
 */
package com.cyvenor.tv.nunai.live.player.controller;

import android.content.Context;
import android.content.DialogInterface;

import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.adapter.userpay.userpayobserver.BaseObserver;
import com.cyvenor.tv.adapter.userpay.userpayobserver.PayResultInfo;
import com.cyvenor.tv.adapter.userpay.userpayobserver.UserInfo;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.function.view.MgtvDialog;
import com.cyvenor.tv.nunai.live.data.LiveDataProvider;
import com.cyvenor.tv.nunai.live.data.model.ActivityLiveInfoModel;
import com.cyvenor.tv.nunai.live.data.model.CarouselLiveAuthModel;
import com.cyvenor.tv.nunai.live.player.LivePlayerData;
import com.cyvenor.tv.nunai.live.player.PlayCompatLogic;
import com.cyvenor.tv.nunai.live.player.job.CarouselAuthJob;
import com.cyvenor.tv.nunai.live.player.job.LiveAuthJob;
import com.cyvenor.tv.nunai.live.utils.DialogHelper;
import com.cyvenor.tv.nunai.live.utils.GlobalQualityHelper;
import com.cyvenor.tv.nunai.live.utils.JumpUtils;
import com.cyvenor.tv.nunai.live.utils.LiveErrorCodeTransformer;
import com.cyvenor.tv.nunai.live.utils.LiveEventBusHelper;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobListener;

import java.util.List;
import java.util.Observable;

/**
 * 鉴权控制，功能包括：
 * (1)发起鉴权请求，并对鉴权返回数据进行分发；
 * (2)拉起登录流程（如必要），如果登陆成功，则立即再次发起鉴权流程；
 * (3)拉起VIP会员支付流程（如必要），如果支付成功，则立即发起鉴权流程
 *
 */

public class AuthController implements IJobController {

    private static final String TAG = "AuthController";

    /**
     * QUALITY_DEFAULT marks a camera source flagged as the default, and PROGRAM_FREE is the pay
     * icon value treated as free. Retries beyond MAX_PLAYER_ERROR_RETRY_TIMES are refused.
     */
    private final String QUALITY_DEFAULT = "1";
    private final String PROGRAM_FREE = "0";
    private final int MAX_PLAYER_ERROR_RETRY_TIMES = 3;
    /**
     * Counts calls to doRetryWhenLivePlayerError and is handed to every LiveAuthJob.
     */
    protected int mPlayErrorRetryTimes = 0;

    private Context mContext;
    private LivePlayerData mLivePlayerData;
    /**
     * True while the current authorization is a quality change. It decides which events are posted
     * on success or failure, and both job listeners clear it.
     */
    private boolean mIsChangeQuality;

    /**
     * Cancelling either dialog is handled the same way as refusing login or payment.
     */
    private DialogInterface.OnCancelListener mOnCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            dealLoginOrPayReject();
        }
    };

    private MgtvDialog.OnMgtvDialogListener mOpenAMemberListener =
            new MgtvDialog.OnMgtvDialogListener() {

        @Override
        public void onClickPositiveListener() {
            // With no stored data the click does nothing. Otherwise the pay page opens for the
            // current source, part and pre-play quality, and the result comes back to payObserver.
            if (mLivePlayerData != null) {
                String sourceId = mLivePlayerData.getSourceId();
                String partId = mLivePlayerData.getPartId();
                String playQuality = mLivePlayerData.getPrePlayQuality();
                JumpUtils.jumpToPayPage(mContext, payObserver, sourceId, partId, playQuality);
            }
        }

        @Override
        public void onClickNegativeListener() {
            dealLoginOrPayReject();
        }
    };

    private MgtvDialog.OnMgtvDialogListener mReLoginListener = new MgtvDialog.OnMgtvDialogListener() {

        @Override
        public void onClickPositiveListener() {

            // This one-shot observer is registered before the login page opens and removes itself
            // after its first update. A non-null user runs authorization again with the stored
            // data and flag, and a null user takes the reject path.
            AdapterUserPayUtil.getInstance().addLoginObserver(new BaseObserver<UserInfo>() {
                @Override
                public void onUpdate(Observable observable, UserInfo userInfo) {
                    if (userInfo != null) {
                        doAuth(mLivePlayerData, mIsChangeQuality);
                    } else {
                        dealLoginOrPayReject();
                    }

                    AdapterUserPayUtil.getInstance().deleteLoginObserver(this);
                }
            });


            JumpUtils.jumpToUserLogin(null, mContext);
        }

        @Override
        public void onClickNegativeListener() {
            dealLoginOrPayReject();
        }
    };

    /**
     * Each auth job is given this listener, so error codes that stop authorization reach
     * dealAuthNotGoEvent.
     */
    private AuthNotGoListener mAuthNotGoListener = new AuthNotGoListener() {

        @Override
        public void onAuthNotGo(String errCode) {

            dealAuthNotGoEvent(errCode);
        }
    };

    public interface AuthNotGoListener {
        public void onAuthNotGo(String errCode);
    }

    private BaseObserver<PayResultInfo> payObserver = new BaseObserver<PayResultInfo>() {
        @Override
        public void onUpdate(Observable o, PayResultInfo obj) {
            // Only a pay result of 1 counts as success. A null result or any other value takes the
            // reject path, and the observer unregisters itself in both cases.
            if (obj != null
                    && 1 == obj.getPaySucResult()) {
                dealPaySuccess();
            } else {
                dealLoginOrPayReject();
            }

            AdapterUserPayUtil.getInstance().deletePayResultObserver(payObserver);
        }
    };

    private void dealPaySuccess() {
        doAuth(mLivePlayerData, mIsChangeQuality);
    }

    /**
     * 登录和支付被拒绝或取消，最终都走到这里
     */
    private void dealLoginOrPayReject() {
        // A refused quality change only reports the failure. On the other path mLivePlayerData
        // must already be set, because its type is read without a null check.
        if (mIsChangeQuality) {
            LiveEventBusHelper.postChangeQualityEvent(false);
        } else {
            /*
             * 如果是收费直播，则错层之后，能自动播放一个非收费直播；如果是收费轮播，则直接到错误提示页
             */
            if (LivePlayerData.isActivityLiveByType(mLivePlayerData.getType())) {
                dealRejectOfActivityLive();
            } else {
                dealRejectOfCarouselTvLive();
            }
        }
    }

    /**
     * 转播直播，错层处理
     */
    private void dealRejectOfActivityLive() {
        // Finds the current camera's index and searches onward for a free camera. If one is found,
        // the data switches to it with that camera's default quality and is authorized again; if
        // none is found, the error logic runs. A found camera is ignored when no data is stored.
        List<ActivityLiveInfoModel.CameraBean> cameraBeanList = LiveDataProvider.getInstance().getCameraBeanList();

        int position = getCameraPositionInList(cameraBeanList);
        ActivityLiveInfoModel.CameraBean cameraBean = getNextNonVipCamera(cameraBeanList, position);

        if (cameraBean != null) {
            if (mLivePlayerData != null) {
                mLivePlayerData.setCameraId(cameraBean.getChannel_id());
                /*
                 * 切换为下一个没有Vip角标的live，在鉴权之前，需要给出播放的预置清晰度
                 */
                String quality = getDefaultQuality(cameraBean);
                mLivePlayerData.setPlayQuality(quality);
                doAuth(mLivePlayerData, mIsChangeQuality);
            }
        } else {
            PlayCompatLogic.getInstance().runErrorLogic(mLivePlayerData);
        }
    }

    private String getDefaultQuality(ActivityLiveInfoModel.CameraBean cameraBean) {

        // This value is the fallback when the camera, its source list or a default-flagged source
        // is missing. The first source whose is_default equals QUALITY_DEFAULT supplies the
        // definition, which is converted to digit style; the fallback itself is not converted. For
        // example, with sources flagged "0" and then "1", the second source's definition is used.
        String definition = "2";

        if (cameraBean != null) {

            List<ActivityLiveInfoModel.CameraBean.SourcesBean> sourcesBeanList = cameraBean.getSources();

            if (sourcesBeanList != null && sourcesBeanList.size() > 0) {

                for (ActivityLiveInfoModel.CameraBean.SourcesBean sourcesBean : sourcesBeanList) {
                    if (sourcesBean != null && QUALITY_DEFAULT.equals(sourcesBean.getIs_default())) {
                        definition = sourcesBean.getDefinition();
                        definition = GlobalQualityHelper.convertToDigitQualityStyle(definition);
                        break;
                    }
                }
            }
        }

        return definition;
    }

    /**
     * 轮播直播，异常回调
     */
    private void dealRejectOfCarouselTvLive() {
        PlayCompatLogic.getInstance().runErrorLogic(mLivePlayerData);
    }

    public int getRetryTimes() {
        return mPlayErrorRetryTimes;
    }

    /**
     * 获取当前直播在各个直播之中的位置
     */
    public int getCameraPositionInList(List<ActivityLiveInfoModel.CameraBean> cameraBeanList) {

        // Returns zero for a null list, null data, an empty list, an empty camera id or no match,
        // so a miss looks the same as the first entry. For example, camera id "b" in a list with
        // channel ids a, b, c gives 1.
        int position = 0;

        if (cameraBeanList == null || mLivePlayerData == null) {
            return position;
        }

        int size = cameraBeanList.size();
        String cameraId = mLivePlayerData.getCameraId();

        if (size > 0 && !StringUtils.equalsNull(cameraId)) {

            for (int i = 0; i < size; i++) {
                ActivityLiveInfoModel.CameraBean cameraBean = cameraBeanList.get(i);
                if (cameraBean != null) {
                    if (cameraId.equals(cameraBean.getChannel_id())) {
                        position = i;
                        break;
                    }
                }
            }
        }

        return position;
    }

    /**
     * 根据支付角标，在将要切换的直播列表 cameraBeanList 中，寻找可播放的非VIP直播源。
     * 如果 target 非VIP，则不移动，直接返回 target；
     * 如果 target 为VIP，则以循环模式向下遍历，寻找第一个非VIP源；
     * 如果经历向下遍历后，仍旧未找到，则停止寻找
     */
    private ActivityLiveInfoModel.CameraBean getNextNonVipCamera(List<ActivityLiveInfoModel.CameraBean> cameraBeanList, int startPosition) {

        ActivityLiveInfoModel.CameraBean cameraBean = null;
        // A sentinel that is still negative after the loop's i++, so the clamp below turns it into
        // 0 and the scan restarts from the first entry.
        final int AREADY_CYCLE = -9999999;

        // Only entered when startPosition is a valid index. Otherwise the result is null and the
        // error path runs.
        if (cameraBeanList != null && cameraBeanList.size() > startPosition && startPosition >= 0) {

            int size = cameraBeanList.size();

            cameraBean = cameraBeanList.get(startPosition);
            // A free camera at the start index is returned as it is. Otherwise the scan walks
            // forward, wraps at the end, and stops when it reaches the start again. Each rejected
            // entry leaves cameraBean null, so a full lap with no free camera returns null.
            if (!isProgramFree(cameraBean.getPayicon())) {

                for (int i = startPosition + 1; i != startPosition; i++) {
                    /*
                     * 遍历过程到达末尾之后，从首元素开始
                     */
                    if (i >= size) {
                        /*
                         * 一次循环终极判断式
                         */
                        if (startPosition == 0) {
                            // With start 0, reaching the end means every other entry has been
                            // checked, so no free camera was found.
                            cameraBean = null;
                            break;
                        } else if (startPosition > 0) {
                            // For example, with size 4, start 2 and pay icons 1, 0, 1, 1: index 3
                            // is rejected, i reaches 4 and jumps to the sentinel, the clamp makes
                            // it 0, index 0 is rejected, and index 1 is returned.
                            i = AREADY_CYCLE;
                            continue;
                        }
                    }

                    // Only the sentinel path makes i negative, and this clamp turns it into the
                    // first index.
                    i = i < 0 ? 0 : i;
                    cameraBean = cameraBeanList.get(i);
                    if (cameraBean != null) {

                        if (isProgramFree(cameraBean.getPayicon())) {
                            break;
                        }
                    }

                    cameraBean = null;
                }
            }
        }

        return cameraBean;
    }

    private boolean isProgramFree(String payIcon) {

        // Only the exact string "0" counts as free. A null icon or any other value is treated as
        // paid.
        if (PROGRAM_FREE.equals(payIcon)) {
            return true;
        }

        return false;
    }

    public AuthController(Context context) {
        mContext = context;
    }

    private void dealAuthNotGoEvent(String errCode) {
        // The raw code is translated before the switch. A null translation would make the String
        // switch throw NullPointerException.
        String errorCode = LiveErrorCodeTransformer.transformErrorCode(errCode);

        // needPay opens the member dialog, and userKicked passes the raw code to the kicked
        // dialog. Any other translated code goes straight to the error logic.
        switch (errorCode) {
            case "needPay":
                DialogHelper.showOpenMemberDialog(mContext, mOpenAMemberListener, mOnCancelListener);
                break;

            case "userKicked":
                /*
                 * 播放过程中，鉴权返回用户被踢事件展示
                 */
                DialogHelper.showUserKickedDialog(mContext, errCode, mReLoginListener, mOnCancelListener);
                break;

            default:
                PlayCompatLogic.getInstance().runErrorLogic(mLivePlayerData, errorCode);
                break;
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public void cancel() {
    }

    public void doAuth(LivePlayerData livePlayerData, boolean isChangeQuality) {
        // The flag and data are stored before validation, so even a rejected request becomes what
        // later callbacks and the error logic use.
        mIsChangeQuality = isChangeQuality;
        mLivePlayerData = livePlayerData;
        /**
         * 在这里会判断是轮播或者是直播，走不同的通路
         */
        if (checkDataOk(livePlayerData)) {
            // Activity lives, and any type that is neither an activity live nor a carousel, use
            // live auth. Only carousels use carousel auth.
            String type = livePlayerData.getType();
            if(LivePlayerData.isActivityLiveByType(type)){
                doLiveAuth(livePlayerData);
            }else if(LivePlayerData.isCarousel(type)){
                doCarouseAuth(livePlayerData);
            }else {
                /**
                 * 默认走直播鉴权
                 */
                doLiveAuth(livePlayerData);
            }
        } else {
            PlayCompatLogic.getInstance().runErrorLogic(mLivePlayerData);
        }

    }

    private void doCarouseAuth(LivePlayerData livePlayerData) {
        MGLog.i(TAG, ">>>>>>>> 轮播鉴权开始");
        // Each call builds a new job and listener and starts the job at once.
        CarouselAuthJob carouselAuthJob = new CarouselAuthJob(livePlayerData, new CarouselAuthJobListener());
        carouselAuthJob.setAuthNotGoListener(mAuthNotGoListener);
        carouselAuthJob.run();
    }

    private void doLiveAuth(LivePlayerData livePlayerData){
        MGLog.i(TAG, ">>>>>>>> 直播鉴权开始");
        // The live job also receives the current retry count.
        LiveAuthJob liveAuthJob = new LiveAuthJob(livePlayerData, new LiveAuthJobListener(), mPlayErrorRetryTimes);
        liveAuthJob.setAuthNotGoListener(mAuthNotGoListener);
        liveAuthJob.run();
    }

    private boolean checkDataOk(LivePlayerData livePlayerData){
        boolean isOk = false;
        if (livePlayerData == null) {
            MGLog.e(TAG, "鉴权数据数据有误，不能鉴权");
        } else {

            String type = livePlayerData.getType();
            // A non-carousel type needs a camera id and a carousel needs a channel id. Passing
            // either check is enough.
            boolean isLiveDataOk = !LivePlayerData.isCarousel(type) && !StringUtils.equalsNull(livePlayerData.getCameraId());
            boolean isCarouselDataOk = LivePlayerData.isCarousel(type) && !StringUtils.equalsNull(livePlayerData.getChannelId());
            MGLog.i(TAG, "doAuth and checkDataOk isLiveDataOk :" + isLiveDataOk + "  isCarouselDataOk :" + isCarouselDataOk);
            if (isLiveDataOk || isCarouselDataOk) {
                isOk = true;
                /**
                 * 两个条件，只要有一个成立，就执行鉴权操作
                 */
            }
        }

        return isOk;
    }

    public boolean doRetryWhenLivePlayerError(LivePlayerData livePlayerData) {

        boolean isDoAuth = false;

        // The count rises before the check, so the first three calls authorize again with no
        // quality change, and the fourth and later calls return false. For example, on the fourth
        // call the count is 4, which is above 3, so nothing runs.
        mPlayErrorRetryTimes++;
        if (mPlayErrorRetryTimes > MAX_PLAYER_ERROR_RETRY_TIMES) {
            MGLog.d(TAG, "mPlayErrorRetryTimes > 3 ,can't do retry");
        } else {
            isDoAuth = true;
            doAuth(livePlayerData, false);
        }

        return isDoAuth;
    }

    public class LiveAuthJobListener implements JobListener<LiveAuthJob> {

        @Override
        public void onJobDone(LiveAuthJob job) {

            CarouselLiveAuthModel livePlayerModel = job.getResult();

            // Success needs a model with a non-empty url. A successful quality change posts its
            // own event before the auth event.
            if (livePlayerModel != null && !StringUtils.equalsNull(livePlayerModel.getUrl())) {
                MGLog.i(TAG, ">>>>>>>> 直播鉴权成功");
                if (mIsChangeQuality) {
                    LiveEventBusHelper.postChangeQualityEvent(true);
                }
                LiveEventBusHelper.postAuthEvent(livePlayerModel, mIsChangeQuality);
            }else {
                MGLog.e(TAG, "Live Auth fail ,the result is null or the url is wrongful");
                // Failure runs the error logic even during a quality change, and then also reports
                // that change as failed.
                PlayCompatLogic.getInstance().runErrorLogic(mLivePlayerData);
                if(mIsChangeQuality){
                    LiveEventBusHelper.postChangeQualityEvent(false);
                }
            }
            // Cleared after every result, so the next authorization counts as a normal play unless
            // doAuth sets the flag again.
            mIsChangeQuality = false;
        }
    }

    public class CarouselAuthJobListener implements JobListener<CarouselAuthJob> {

        @Override
        public void onJobDone(CarouselAuthJob job) {

            CarouselLiveAuthModel carouselLiveAuthModel = job.getResult();

            // Success needs a non-empty play list. Unlike live auth, a failed quality change only
            // posts the failure and skips the error logic.
            if (carouselLiveAuthModel != null && carouselLiveAuthModel.getPlay_list() != null && carouselLiveAuthModel.getPlay_list().size() > 0) {
                MGLog.i(TAG, ">>>>>>>> 轮播鉴权结束");
                LiveEventBusHelper.postAuthEvent(carouselLiveAuthModel, mIsChangeQuality);
            } else if (mIsChangeQuality) {
                LiveEventBusHelper.postChangeQualityEvent(false);
            } else {
                PlayCompatLogic.getInstance().runErrorLogic(mLivePlayerData);
            }
            mIsChangeQuality = false;
        }
    }
}
