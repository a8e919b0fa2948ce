/*
 * Turns carousel programmes into CDN play URLs and tells the player, through the event bus, what
 * to play and from what offset. openFirst() and openNext() call open(). open() takes the next
 * programme from the stored play list (the first when none is current), resets retry state and
 * runs a CarouselCDNUrlGetJob. The job's shared listener then does one of three things: posts a
 * quality-change result, waits out an already-played programme, or posts a play event with the
 * offset into the programme. doRetry() asks again for the same programme, passing the hosts
 * already used. The current and last programme, retry count, flags and host set are shared across
 * these calls; release() clears most of them.
 */
package com.cyvenor.tv.nunai.live.player.controller;

import android.content.Context;
import android.os.Handler;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.nunai.live.data.LiveDataProvider;
import com.cyvenor.tv.nunai.live.data.model.CarouselCDNUrlModel;
import com.cyvenor.tv.nunai.live.data.model.CarouselLiveAuthModel;
import com.cyvenor.tv.nunai.live.data.model.CarouselPlayInfoModel;
import com.cyvenor.tv.nunai.live.data.model.CdnUrlNeedModel;
import com.cyvenor.tv.nunai.live.data.model.eventModel.CarouselCDNUrlEvent;
import com.cyvenor.tv.nunai.live.player.LivePlayerData;
import com.cyvenor.tv.nunai.live.player.PlayCompatLogic;
import com.cyvenor.tv.nunai.live.player.job.CarouselCDNUrlGetJob;
import com.cyvenor.tv.nunai.live.utils.LiveEventBusHelper;
import com.cyvenor.tv.nunai.live.utils.LiveTimeUtils;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobListener;

import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 拉取轮播cdn地址总控制类
 */
public class RollController implements IJobController {

    private static final String TAG = "RollController";

    private Context mContext;

    private final int WRONGFUL_DURATION = 0x80000000;
    /*** 轮播列表 **/
    private List<CarouselLiveAuthModel.PlayListBean> mPlayListBeanList;
    /*** 当前正在拉取的轮播节目 **/
    private CarouselLiveAuthModel.PlayListBean mPlayListBean;
    /*** 上一个正在播放的轮播节目 **/
    private CarouselLiveAuthModel.PlayListBean mLastPlayListBean;

    /**
     * new Handler() binds to the looper of the constructing thread, and the delayed callback in
     * dealProgramPlayedEvent runs there.
     */
    private Handler mHandler;
    /**
     * Hosts gathered across retries of the current programme; recreated by each open(), and
     * doRetry() refuses while it is still null.
     */
    private Set<String> mSvrips;
    /*** 重试调度次数 **/
    private int mRetryTimes = 0;
    /**
     * doRetry allows at most three retries per program; mRetryTimes is reset when a program is opened.
     */
    private int MAX_RETRY_TIMES = 3;
    /*** true 表示 是正常轮播中的首播，false 表示轮播中的下一个播放 **/
    private boolean mIsPlayFist;
    /**
     * Set by openFirst() and cleared by doRetry(). While true, a time mismatch is ignored and the
     * outcome is also posted as a quality-change event.
     */
    private boolean mIsChangeQuality;

    public RollController(Context context) {
        this.mContext = context;
        mHandler = new Handler();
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
        if (mHandler != null) {
            // Only removes pending delayed callbacks; a CDN job already running still reports to
            // the listener.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public int getRetryTimes() {
        return mRetryTimes;
    }

    public void release() {
        // mLastPlayListBean and mRetryTimes are left unchanged here; open() resets the retry
        // count.
        mPlayListBeanList = null;
        mPlayListBean = null;
        mSvrips = null;
        mIsPlayFist = false;
        mIsChangeQuality = false;

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void open(List<CarouselLiveAuthModel.PlayListBean> playListBeanList) {
        // A null or empty list goes straight to the shared error logic, and no job starts.
        if (playListBeanList == null || playListBeanList.size() <= 0) {
            PlayCompatLogic.getInstance().runErrorLogic(null);
            return;
        }
        //如果列表缓存没有，缓存起来
        if (mPlayListBeanList == null) {
            this.mPlayListBeanList = playListBeanList;
        }

        // Moves on from the previous mPlayListBean, so each open() without release() steps one
        // programme further through the list.
        mPlayListBean = getCurrentPlayBean(playListBeanList);
        if (mPlayListBean == null) {
            //重新鉴权
            LiveEventBusHelper.postCarouselCDNUrlEvent(CarouselCDNUrlEvent.CarouselEventType.TYPE_FININSH);
            return;
        }
        //初始化ip列表
        mSvrips = new HashSet<>();
        // Each newly opened programme gets a fresh host set and retry count.
        mRetryTimes = 0;

        //拉取cdn
        CdnUrlNeedModel cdnUrlNeedModel = new CdnUrlNeedModel();
        cdnUrlNeedModel.setDispatchUrl(mPlayListBean.getUrl());
        getRealPlayUrl(cdnUrlNeedModel);
    }

    /**
     * 首次调用 拉取cdn
     */
    public void openFirst(List<CarouselLiveAuthModel.PlayListBean> playListBeanList, boolean isChangeQuality) {
        this.mIsPlayFist = true;
        this.mIsChangeQuality = isChangeQuality;

        open(playListBeanList);
    }

    /**
     * 开始拉取下一个节目 的cdn链接
     */
    public void openNext() {
        mIsPlayFist = false;
        open(mPlayListBeanList);
    }

    /**
     * 重试拉取cdn链接
     */
    public boolean doRetry(LivePlayerData livePlayerData) {
        mIsChangeQuality = false;
        // The counter rises before the check, so with a limit of 3 the third call goes ahead and
        // the fourth returns false.
        mRetryTimes++;
        //重试次数判断||播放信息判断||播放列表判断||Cdn请求ip判断
        if (mRetryTimes > MAX_RETRY_TIMES || livePlayerData == null
                || mPlayListBean == null
                || mSvrips == null) {
            return false;
        }

        String url = livePlayerData.getPlayUrl();
        //加入当前播放地址中的host
        mSvrips.add(getHost(url,false));

        CdnUrlNeedModel cdnUrlNeedModel = new CdnUrlNeedModel();
        cdnUrlNeedModel.setDispatchUrl(mPlayListBean.getUrl());
        cdnUrlNeedModel.setSvrips(mSvrips);

        //切换为备源重新拉取播放连接 - 获取真实播放地址
        getRealPlayUrl(cdnUrlNeedModel);
        return true;
    }

    private CarouselLiveAuthModel.PlayListBean getCurrentPlayBean(List<CarouselLiveAuthModel.PlayListBean> playListBeanList) {
        // For example, with list [A, B, C]: no current programme gives A, current B gives C, and
        // current C, or a programme not in the list, gives null.
        if (mPlayListBean == null) {
            return playListBeanList.get(0);
        }

        // Lookup uses PlayListBean.equals.
        if (playListBeanList.contains(mPlayListBean)) {
            int index = playListBeanList.indexOf(mPlayListBean);
            int size = playListBeanList.size();
            if (index < size - 1) {
                return playListBeanList.get(index + 1);
            }
        }

        return null;
    }


    private CarouselPlayInfoModel getCurPlayInfoModel(CarouselCDNUrlModel carouselCDNUrlModel) {
        // Returns null when the fetch returned nothing; the listener only uses the value on its
        // success path.
        if(carouselCDNUrlModel == null || mPlayListBean == null){
            return null;
        }

        //将cdn地址和节目Bean的属性拼装到到一个model中
        CarouselPlayInfoModel carouselPlayInfoModel = new CarouselPlayInfoModel();
        carouselPlayInfoModel.setDuration(mPlayListBean.getDuration());
        carouselPlayInfoModel.setPartId(mPlayListBean.getPart_id());
        carouselPlayInfoModel.setSourceId(mPlayListBean.getSource_id());
        // The playable URL is the info field of the CDN response; the other fields come from the
        // current programme.
        carouselPlayInfoModel.setPlayUrl(carouselCDNUrlModel.getInfo());
        //设置DRM信息
        carouselPlayInfoModel.setDrmFlag(mPlayListBean.getDrmFlag());
        carouselPlayInfoModel.setDrmCid(mPlayListBean.getDrmCid());
        carouselPlayInfoModel.setDrmToken(mPlayListBean.getDrmToken());
        return carouselPlayInfoModel;
    }

    /**
     * 拉取轮播中的当前节目的真实播放地址
     */
    private void getRealPlayUrl(CdnUrlNeedModel cdnUrlNeedModel) {
        // An absent dispatch URL goes to the error logic instead of starting a job.
        if (cdnUrlNeedModel == null
                || StringUtils.equalsNull(cdnUrlNeedModel.getDispatchUrl())) {
            PlayCompatLogic.getInstance().runErrorLogic(null);
        } else {
            // Every request, first or retried, reports to the one shared listener field.
            CarouselCDNUrlGetJob carouselCDNUrlGetJob = new CarouselCDNUrlGetJob(cdnUrlNeedModel, getRealPlayUrlListener);
            carouselCDNUrlGetJob.run();
        }
    }


    /**
     * 结果回调处理
     */
    private JobListener getRealPlayUrlListener = new JobListener<CarouselCDNUrlGetJob>() {
        @Override
        public void onJobDone(CarouselCDNUrlGetJob job) {
            CarouselCDNUrlModel carouselCDNUrlModel = job.getResult();

            CarouselPlayInfoModel curPlayInfoModel = getCurPlayInfoModel(carouselCDNUrlModel);

            // On an empty result, only a quality change is answered (with a failure); otherwise
            // the flow stops here.
            if (carouselCDNUrlModel == null || StringUtils.equalsNull(carouselCDNUrlModel.getInfo())) {
                //cdn播放地址为空
                if (mIsChangeQuality) {
                    //如果是清晰度的切换，失败
                    postChangeQualityResult(false);
                }

            } else {
                //成功后更新抓取时间
                LiveDataProvider.getInstance().updateCarouselRequestUrlTime();

                boolean isCurrentProgramPlayed = isCurrentProgramPlayed(mPlayListBean);

                // Quality changes and retries ask for the same programme on purpose, so the
                // already-played wait applies only to a fresh request with no retries.
                if (isCurrentProgramPlayed && !mIsChangeQuality && mRetryTimes == 0) {
                    //不是清晰度切换、不是重试，且拉取到的当前节目 == 上一个节目
                    //则说明 是没有后续节目了，需要延时后 重新鉴权
                    dealProgramPlayedEvent();

                } else {
                    //正常流程 上一个节目播完，返回了下一个节目的cdn地址
                    dealNormalEvent(curPlayInfoModel);

                }
            }
        }
    };

    /**
     * 上一个节目播完，返回了下一个节目的cdn地址
     */
    private void dealNormalEvent(CarouselPlayInfoModel curPlayInfoModel) {
        // Milliseconds into the programme at the stored request time, or -1 when that time lies
        // outside it.
        int currentDuration = getCurrentDuration(mPlayListBean);

        if (mIsPlayFist) {
            //首次播放 需要判断 一下 节目单的时间是否与当前真实时间匹配
            if (currentDuration < 0 && !mIsChangeQuality) {
                //时间不匹配，执行下一个
                MGLog.i(TAG, ">>>>>>>> 时间点不匹配,播放下一个节目");
                // openNext() clears mIsPlayFist. Example: A runs 10:00 to 10:30, B 10:30 to 11:00,
                // request at 10:40. A gives -1, B is fetched next, and B posts TYPE_PLAY_NEXT with
                // offset 600000.
                openNext();
            } else {
                //匹配了
                mLastPlayListBean = mPlayListBean;
                //如果是在清晰度中走的
                if (mIsChangeQuality) {
                    postChangeQualityResult(true);
                }
                //发送播放事件
                LiveEventBusHelper.postCarouselCDNUrlEvent(curPlayInfoModel, currentDuration, CarouselCDNUrlEvent.CarouselEventType.TYPE_PLAY_FIRST);
            }

        } else {
            //非首次播放
            if (currentDuration < 0 && !mIsChangeQuality) {
                //时间点不匹配
                MGLog.i(TAG, ">>>>>>>> 时间点不匹配,重新鉴权");
                // After the first programme, a mismatch ends the flow instead of skipping ahead.
                LiveEventBusHelper.postCarouselCDNUrlEvent(CarouselCDNUrlEvent.CarouselEventType.TYPE_FININSH);
            } else {
                //时间点匹配
                mLastPlayListBean = mPlayListBean;
                //如果是在清晰度中走的
                if (mIsChangeQuality) {
                    postChangeQualityResult(true);
                }
                LiveEventBusHelper.postCarouselCDNUrlEvent(curPlayInfoModel, currentDuration, CarouselCDNUrlEvent.CarouselEventType.TYPE_PLAY_NEXT);
            }
        }
    }

    /**
     * 当前节目已经播放过，需要等待后再重新鉴权
     */
    private void dealProgramPlayedEvent() {
        // Math.abs turns a negative gap into a positive wait. An end time 5 minutes after the
        // request time gives 300000 ms, and one 2 minutes before it gives 120000 ms.
        int delayTime = Math.abs(getDelayTime(mPlayListBean));
        MGLog.i(TAG, ">>>>>>>> 当前节目已经播放过，延时" + delayTime + "ms再继续流程");
        //节目已经播放过
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is read when the callback runs, not when it was posted.
                if (mIsPlayFist) {
                    //如果是第一次播放，就继续播放下一个节目单
                    openNext();
                } else {
                    //让流程结束，重新鉴权
                    LiveEventBusHelper.postCarouselCDNUrlEvent(CarouselCDNUrlEvent.CarouselEventType.TYPE_FININSH);
                }
            }
        }, delayTime);

    }

    /**
     * 得到Host，port 为 true 时加上端口号
     */
    private String getHost(String urlString, boolean port) {
        URL url;
        String host = urlString;
        if (StringUtils.equalsNull(urlString)) {
            return "";
        }

        try {
            url = new URL(urlString);
            host = url.getHost();
            // URL.getPort() returns -1 when the URL names no port, which would give "host:-1".
            if (port) {
                int curPort = url.getPort();
                host = host + ":" + String.valueOf(curPort);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MGLog.d(TAG, "getHost url: " + urlString + ", host: " + host);
            host = "";
        }

        return host;
    }


    private int getCurrentDuration(CarouselLiveAuthModel.PlayListBean curPlayListBean) {
        if (curPlayListBean == null) {
            return -1;
        }
        // The time comes from the last successful CDN fetch, not the system clock.
        long currentMills = LiveDataProvider.getInstance().getCarouselRequestUrlTime();
        long programBeginMills = LiveTimeUtils.transformToDefaultMillis(curPlayListBean.getPlay_time(), "yyyy-MM-dd HH:mm:ss");
        long programEndMills = LiveTimeUtils.transformToDefaultMillis(curPlayListBean.getEnd_time(), "yyyy-MM-dd HH:mm:ss");

        int currentDuration = -1;
        //是不是 当前时间 大于 轮播节目的开始时间，并且小于 轮播节目的结束时间
        if (currentMills >= programBeginMills && currentMills < programEndMills) {
            currentDuration = (int) (currentMills - programBeginMills);
        }
        MGLog.d(TAG, "currentMills：" + LiveTimeUtils.transformToDefaultString(currentMills, "yyyy-MM-dd HH:mm:ss") + "programBeginMills: " + LiveTimeUtils.transformToDefaultString(programBeginMills, "yyyy-MM-dd HH:mm:ss") + "programEndMills:" + LiveTimeUtils.transformToDefaultString(programEndMills, "yyyy-MM-dd HH:mm:ss"));
        return currentDuration;
    }

    /**
     * 当前节目是否已经播放过
     */
    private boolean isCurrentProgramPlayed(CarouselLiveAuthModel.PlayListBean curPlayListBean) {
        //上一个节目为 空||当前节目为空
        if (curPlayListBean == null || mLastPlayListBean == null) {
            // Nothing has been played yet, or there is no current programme, so it counts as not
            // played.
            return false;
        }
        //缓存的记录的ID
        String lastId = mLastPlayListBean.getId();
        // A null last id never matches, even when the current id is also null.
        return lastId == null ? false : lastId.equals(curPlayListBean.getId());
    }

    /**
     * 获取节目的结束时间 与当前时间的差值 用于延时处理
     *
     * @param curPlayListBean 节目
     * @return 时间的差值
     */
    private int getDelayTime(CarouselLiveAuthModel.PlayListBean curPlayListBean) {

        if (curPlayListBean == null) {
            return 0;
        }
        long currentMills = LiveDataProvider.getInstance().getCarouselRequestUrlTime();
        long programBeginMills = LiveTimeUtils.transformToDefaultMillis(curPlayListBean.getPlay_time(), "yyyy-MM-dd HH:mm:ss");
        long programEndMills = LiveTimeUtils.transformToDefaultMillis(curPlayListBean.getEnd_time(), "yyyy-MM-dd HH:mm:ss");
        // Negative once the programme's end time has passed; dealProgramPlayedEvent takes the
        // absolute value.
        int delayDuration = (int) (programEndMills - currentMills);
        MGLog.d(TAG, "currentMills：" + LiveTimeUtils.transformToDefaultString(currentMills, "yyyy-MM-dd HH:mm:ss") + "programBeginMills: " + LiveTimeUtils.transformToDefaultString(programBeginMills, "yyyy-MM-dd HH:mm:ss") + "programEndMills:" + LiveTimeUtils.transformToDefaultString(programEndMills, "yyyy-MM-dd HH:mm:ss"));
        return delayDuration;
    }

    private void postChangeQualityResult(boolean isSuccess) {
        // Tells the UI whether the requested quality switch got a playable URL.
        LiveEventBusHelper.postChangeQualityEvent(isSuccess);
    }
}
