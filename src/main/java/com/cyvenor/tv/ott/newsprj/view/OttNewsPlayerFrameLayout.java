/*
 * A TV news player container that stacks a video layer, an ad layer and a control overlay, and
 * lays them out for full, middle or small screen mode. startPlay stores the play data in
 * NewsPlayDataManager, then either opens the video directly (VIP user or news ads off) or starts a
 * front ad, whose finish event later opens the video. Player callbacks from IPlayState drive the
 * loading view and the overlay, while one Handler runs the progress refresh, clock refresh,
 * overlay fade and seek-icon hiding. In full mode D-pad keys are handled here for pause, seek and
 * overlay toggling. onDestory releases both controllers, reports the watch time and unregisters
 * from the event bus; after it the controllers and the handler are null.
 */
package com.cyvenor.tv.ott.newsprj.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.core.EventBusUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.baseview.ScaleFrameLayout;
import com.cyvenor.tv.lib.utils.DialogDisplayUtil;
import com.cyvenor.tv.ott.newsprj.R;
import com.cyvenor.tv.ott.newsprj.bean.NewsPlayBean;
import com.cyvenor.tv.ott.newsprj.bean.NewsTopicPlayItemBean;
import com.cyvenor.tv.ott.newsprj.controller.IPlayState;
import com.cyvenor.tv.ott.newsprj.controller.NewsPlayDataManager;
import com.cyvenor.tv.ott.newsprj.controller.OttNewsAdController;
import com.cyvenor.tv.ott.newsprj.controller.OttNewsPlayController;
import com.cyvenor.tv.ott.newsprj.event.NewsAdFinishEvent;
import com.cyvenor.tv.ott.newsprj.event.NewsAdShowEvent;
import com.cyvenor.tv.ott.newsprj.report.OttNewsReportUtil;
import com.cyvenor.tv.ott.newsprj.util.IPlayStatusListener;
import com.cyvenor.tv.ott.newsprj.util.OttNewsPrjUtil;

import org.greenrobot.eventbus.Subscribe;

/*播放器和广告的容器*/
public class OttNewsPlayerFrameLayout extends ScaleFrameLayout implements IPlayState
{
    private final static String TAG = "OttNewsPlayerFrameLayout";

    /**
     * Holds one of the OttNewsPrjUtil mode constants and is changed only by changePlayMode; it
     * picks player sizes, loading behaviour, overlay layout and whether keys are handled here.
     */
    private int playMode = OttNewsPrjUtil.MIDDLE_MODE;//默认是中屏模式
    /**
     * List index of the item being played, -1 until startPlay; compared with
     * playRlView.getCurrentPos() and passed to the listener on completion and retry.
     */
    private int playPosition = -1;
    /**
     * Kept so onAdFinish can open the video at the same start offset after the front ad.
     */
    private int startPos = 0;
    private ScaleFrameLayout videoParentLayout;
    private ScaleFrameLayout adParentLayout;
    private OttNewsPlayController ottNewsPlayController;
    private OttNewsPlayLoadingView playLoadView;
    private IPlayStatusListener playStatusListener;
    private OttNewsAdController ottNewsAdController;
    private OttNewsPrjDetailPlayRecyclerView playRlView;
    private OttNewsPlayFloatView controlView;
    /**
     * Set when the video is opened or re-initialised on resume; onDestory turns it into an elapsed
     * time for the exit report.
     */
    private long mStartTime;
    /**
     * True while the front-ad path is active; passed to the full-mode overlay layout.
     */
    private boolean isAdProcess;

    public OttNewsPlayerFrameLayout(Context context)
    {
        super(context);
        // Every constructor ends in initAttr, so each instance registers with the event bus and
        // builds its child layers; onDestory is what unregisters it.
        initAttr();
    }

    public OttNewsPlayerFrameLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initAttr();
    }

    public OttNewsPlayerFrameLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initAttr();
    }

    public void setPlayLoadView(OttNewsPlayLoadingView view)
    {
        // Must be set before startPlay or any mode change, since most callers use playLoadView
        // without a null check; only setVisibility guards it.
        playLoadView = view;
    }

    public void setPlayStatusListener(IPlayStatusListener listener)
    {
        playStatusListener = listener;
    }

    public void setPlayRlView(OttNewsPrjDetailPlayRecyclerView rlView)
    {
        // Optional; setControlViewLayout only uses it to decide whether a hidden container should
        // be shown again.
        playRlView = rlView;
    }

    /*中屏--列表上滑时候入口*/
    public void hideControlViewWhenScroll()
    {
        controlView.hideControlViewWhenScroll();
    }

    /*设置播放标题*/
    public void setPlayTitle(NewsTopicPlayItemBean topicPlayItemBean)
    {
        if (topicPlayItemBean != null && !StringUtils.equalsNull(topicPlayItemBean.getPartName()))
        {
            controlView.setPlayTitle(topicPlayItemBean.getPartName());
        }
    }

    //定时刷新播放实际时间
    private void refreshActualTime()
    {
        // Any pending refresh is removed before sending the next, so repeated calls from
        // onFirstFrame still leave a single clock loop.
        controlView.setActualTime(OttNewsPrjUtil.getActualTime());
        progressHandler.removeMessages(OttNewsPrjUtil.MSG_REFRESH_ACTUAL_TIME);
        progressHandler.sendEmptyMessageDelayed(OttNewsPrjUtil.MSG_REFRESH_ACTUAL_TIME, OttNewsPrjUtil.REFRESH_ACTUAL_TIME_INTERVAL);//30秒
    }

    public void setSeekBarMiddleWidth()
    {
        controlView.setSeekBarMiddleWidth();
    }

    public void setTopBlackVisible(int isShow)
    {
        controlView.setShadeViewVisible(isShow);
    }

    public void setIvPauseIconVisible(int isShow)
    {
        controlView.setIvPauseIconVisible(isShow);
    }

    public void setSmallPlayIconVisible(int isShow)
    {
        controlView.setPlayIconVisible(isShow);
    }

    public boolean isPlayInit()
    {
        // False when no video has been opened and also after onDestory, because the controller is
        // then null.
        return ottNewsPlayController != null && ottNewsPlayController.isPlayInit();
    }

    public void setOnFirstFrameStart(boolean isFirstFrameStart)
    {
        if (ottNewsPlayController != null)
            ottNewsPlayController.setOnFirstFrameStart(isFirstFrameStart);
    }

    public int getPlayMode()
    {
        return playMode;
    }

    /*初始化参数*/
    private void initAttr()
    {
        // Registration here lets onAdFinish and onAdFirstFrameShow receive ad events for the whole
        // life of the view.
        EventBusUtils.register(this);//注册eventbus
        initVideoAndAdView();
    }

    private void initVideoAndAdView()
    {
        // controlView is created first because the size lookup for the player reads it.
        controlView = new OttNewsPlayFloatView(getContext());
        videoParentLayout = new ScaleFrameLayout(getContext());
        // Children are added video, then ad, then overlay, so the ad draws over the video and the
        // overlay over both.
        addView(videoParentLayout);
        ottNewsPlayController = new OttNewsPlayController(this);
        // playMode still holds its middle-mode default here, so the first player is sized for
        // middle mode.
        int[] recs = OttNewsPrjUtil.getWidthAndHeightByMode(playMode, controlView);
        ottNewsPlayController.initPlayer(recs[0], recs[1], videoParentLayout, this);
        adParentLayout = new ScaleFrameLayout(getContext());
        addView(adParentLayout);
        ottNewsAdController = new OttNewsAdController();
        addView(controlView);//放在最上面
    }

    /*初始化播放信息*/
    public void startPlay(final NewsPlayBean playBean,
                          final int position,
                          final NewsTopicPlayItemBean earlyBean, int startPos)
    {
        // The beans go into the shared manager so onAdFinish can read the bean back and the ad
        // controller can get the clip id; both ssuids are renewed for each play.
        NewsPlayDataManager.getInstance().setNewsPlayBean(playBean);
        NewsPlayDataManager.getInstance().setTopicPlayBean(earlyBean);
        NewsPlayDataManager.getInstance().updateSsuid();
        NewsPlayDataManager.getInstance().updateSelfPlayerSsuid();
        playPosition = position;
        this.startPos = startPos;

        // Clearing the flag makes the key handlers, which all require isFirstFrameStart, ignore
        // keys until the flag is set again for the new clip.
        if (ottNewsPlayController != null)
            ottNewsPlayController.setOnFirstFrameStart(false);
        if (earlyBean != null && !StringUtils.equalsNull(earlyBean.getPartName()))
        {
            controlView.setPlayTitle(earlyBean.getPartName());
        }
        controlView.setInfoViewVisible(View.VISIBLE);
        // VIP users, or news ads switched off, go straight to the video; otherwise the ad starts
        // and the video is opened later from onAdFinish.
        if (AdapterUserPayUtil.getInstance().isVip() || !ServerSideConfigs.isNewsAdOpen())
        {
            isAdProcess = false;
            startPlayVideo(playBean, startPos);
        }
        else
        {
            isAdProcess = true;
            startPlayAd(earlyBean);
        }
    }

    private void startPlayAd(NewsTopicPlayItemBean earlyBean)
    {
        if (ottNewsAdController != null)
        {
            // Small mode never shows the loading view.
            if (playMode != OttNewsPrjUtil.SMALL_MODE)
            {
                playLoadView.showLoading();
            }
            // The ad gets the same rectangle this container has for the current mode.
            ottNewsAdController.startNewsAd(adParentLayout, earlyBean, NewsPlayDataManager.getInstance().getClipId(),
                    playMode, OttNewsPrjUtil.getRecInfoByMode(playMode, controlView, this));
        }
    }

    /*开始播放信息*/
    public void startPlayVideo(final NewsPlayBean playBean, int startPos)
    {
        if (ottNewsPlayController != null)
        {
            // Marked before opening so onResume(true) takes the plain start branch instead of
            // re-initialising the player.
            ottNewsPlayController.setIsPlayInit(true);
            /*全屏时候播放信息和遮罩可见*/
            if (playMode == OttNewsPrjUtil.FULL_MODE)
            {
                controlView.setInfoViewVisible(View.VISIBLE);
                controlView.setShadeViewVisible(View.VISIBLE);
            }
            else
            {
                controlView.setInfoViewVisible(View.INVISIBLE);
                controlView.setShadeViewVisible(View.INVISIBLE);
            }
            // The player is re-initialised with the size of the current mode each time a video
            // opens, not only in the constructor.
            int[] recs = OttNewsPrjUtil.getWidthAndHeightByMode(playMode, controlView);
            ottNewsPlayController.initPlayer(recs[0], recs[1], videoParentLayout, this);
            mStartTime = TimeUtils.getCurrentTime();
            if (playMode != OttNewsPrjUtil.SMALL_MODE)
            {
                playLoadView.showLoading();
            }
            MGLog.i(TAG, "startPlay--time=" + System.currentTimeMillis());
            ottNewsPlayController.open(playBean, startPos);
        }
    }

    public void releaseAdController()
    {
        if (ottNewsAdController != null)
            ottNewsAdController.cancel();//释放广告资源
    }

    //是否需要显示loading
    public boolean isNeedShowLoading()
    {
        // Loading is needed only while the video has no first frame yet and no ad is playing; it
        // is false if either controller is null.
        return ottNewsPlayController != null && ottNewsAdController != null &&
                !ottNewsPlayController.isFirstFrameStart() && !ottNewsAdController.isAdPlaying();
    }

    /*全屏时候的展示逻辑*/
    private void setFullModeShow()
    {
        if (ottNewsPlayController != null)
        {
            playLoadView.setFullSize();
            if (isNeedShowLoading())
                playLoadView.showLoading();
            controlView.setFullModeParams(isAdProcess, ottNewsPlayController.isPause());
            // After the first frame the overlay is shown and fades later; before it the fade is
            // cancelled and the overlay stays fully opaque.
            if (ottNewsPlayController.isFirstFrameStart())
                sendConrolViewHide(OttNewsPrjUtil.MSG_HIDE_PLAYBACK_VIEW_TIME);
            else
            {
                progressHandler.removeMessages(OttNewsPrjUtil.MSG_HIDE_PLAYBACK_VIEW);
                controlView.setAlpha(1.0f);
            }
        }
    }

    //中屏时候逻辑
    private void setMiddleModeShow()
    {
        playLoadView.setMiddleSize();
        if (isNeedShowLoading())
            playLoadView.showLoading();

        if (ottNewsPlayController != null)
            controlView.setMiddleModeParams(ottNewsPlayController.isPause());
    }

    /*小图时候展示逻辑*/
    private void setSmallModeShow()
    {
        // Small mode always drops the loading view, whatever the play state.
        playLoadView.dismiss();
        controlView.setSmallModeParams();
    }

    /*设置当前播放状态下的ControlView展示*/
    private void setControlViewLayout()
    {
        switch (playMode)
        {
            case OttNewsPrjUtil.FULL_MODE://全屏
                setFullModeShow();
                break;
            case OttNewsPrjUtil.MIDDLE_MODE://中屏
                setMiddleModeShow();
                break;
            case OttNewsPrjUtil.SMALL_MODE://小屏
                setSmallModeShow();
                break;
        }
        // A hidden container is shown again only when the list is idle, not animating, centred on
        // this item and the video has a first frame. Example: mid-scroll the state is not idle, so
        // it stays hidden until a later mode change.
        if (!this.isShown() && playRlView != null)
        {
            if (playRlView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                    && !playRlView.isAnimateRunning()
                    && playPosition == playRlView.getCurrentPos()
                    && ottNewsPlayController != null
                    && ottNewsPlayController.isFirstFrameStart())
            {
                setVisibility(VISIBLE);
            }
        }
    }


    /*程序释放回收资源*/
    public void releasePlay(boolean isNeedClearPlayData)
    {
        MGLog.d(TAG, "releasePlay");
        // In full mode the overlay turns black to cover the released surface; in other modes it is
        // only made transparent.
        if (playMode == OttNewsPrjUtil.FULL_MODE)//全屏播放则设置黑色背景，其他情况隐藏
        {
            controlView.setBackgroundColor(0xff000000);
        }
        else
            controlView.setAlpha(0);
        controlView.setShadeViewVisible(View.INVISIBLE);
        controlView.setProgressViewVisible(View.INVISIBLE);
        controlView.setInfoViewVisible(View.INVISIBLE);
        // Clearing also resets the shared ad marker to "0", which onAdFirstFrameShow sets to "1".
        if (isNeedClearPlayData)
            clearPlayInfo();

        if (ottNewsPlayController != null)
            ottNewsPlayController.releasePlay();
        // Dropping all messages stops the progress, clock and fade loops so none fires against the
        // released player.
        if (progressHandler != null)
            progressHandler.removeCallbacksAndMessages(null);
    }

    private void clearPlayInfo()
    {
        NewsPlayDataManager.getInstance().setTopicPlayBean(null);
        NewsPlayDataManager.getInstance().setNewsPlayBean(null);
        NewsPlayDataManager.getInstance().setIsad("0");
    }

    /*按键事件分发*/
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        boolean isDis = false;
        // Outside full mode keys go to the children as usual; in full mode they never reach super,
        // and keys not listed below return false.
        if (playMode != OttNewsPrjUtil.FULL_MODE)//中屏和小屏交给父类处理
        {
            isDis = super.dispatchKeyEvent(event);
        }
        else//全屏需要处理各种按键
        {
            // The ad controller gets first chance, so a key it consumes never pauses or seeks the
            // video.
            if (ottNewsAdController != null && ottNewsAdController.dispatchKeyEvent(event))
                return true;

            if (event.getAction() == KeyEvent.ACTION_DOWN)
            {
                switch (event.getKeyCode())
                {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        onCenterKeyDown();
                        isDis = true;
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT://快退
                        onDpadLeftDown();
                        isDis = true;
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT://快进
                        onDpadRightDown();
                        isDis = true;
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP://切换ControlView的显示
                        onDpadUpDown();
                        isDis = true;
                        break;
                    // Down is consumed without any action so it does not move focus while in full
                    // screen.
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        isDis = true;
                        break;
                }
            }
            else if (event.getAction() == KeyEvent.ACTION_UP)
            {
                switch (event.getKeyCode())
                {
                    // Releasing left or right commits the seek built up by the key-down repeats.
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        dragEnd();
                        isDis = true;
                        break;
                }
            }
        }
        return isDis;
    }

    /*快进键处理方案*/
    private void onDpadRightDown()
    {
        // Seek type 1 moves the overlay progress forward; the player itself is not moved until
        // dragEnd.
        if (ottNewsPlayController != null && ottNewsPlayController.isFirstFrameStart())
        {
            ottNewsPlayController.onDragStart();
            setSeekInfo(R.drawable.ott_news_prj_play_fast_forward, 1);
        }
    }

    //处理快退
    private void onDpadLeftDown()
    {
        // Seek type 0 moves the overlay progress back, clamped at 0.
        if (ottNewsPlayController != null && ottNewsPlayController.isFirstFrameStart())
        {
            ottNewsPlayController.onDragStart();
            setSeekInfo(R.drawable.ott_news_prj_play__rewind, 0);
        }
    }

    private void onDpadUpDown()
    {
        if (ottNewsPlayController != null && ottNewsPlayController.isFirstFrameStart())
        {
            // Up toggles the overlay: fully shown hides it and shows the ad pause tip; otherwise
            // the tip is hidden and sendConrolViewHide shows the overlay and schedules its fade.
            if (controlView.getAlpha() == 1f)
            {
                controlView.setAlpha(0f);
                setAdPauseTipView(true);
            }
            else
            {
                setAdPauseTipView(false);
                sendConrolViewHide(OttNewsPrjUtil.MSG_HIDE_PLAYBACK_VIEW_TIME);
            }
        }
    }

    private void setAdPauseTipView(boolean isShow)
    {
        if (ottNewsAdController != null)
            ottNewsAdController.dealChangePauseTipView(isShow);
    }

    //处理中间键
    private void onCenterKeyDown()
    {
        // Needs both controllers and a first frame; pausing also shows the pause ad, resuming
        // hides it.
        if (ottNewsPlayController != null && ottNewsAdController != null && ottNewsPlayController.isFirstFrameStart())
        {
            if (ottNewsPlayController.isPlaying())
            {
                ottNewsAdController.showPauseAd();
                controlView.setIvPauseIconVisible(View.VISIBLE);
                ottNewsPlayController.pause();
            }
            else
            {
                ottNewsAdController.hidePauseAd();
                ottNewsPlayController.start();
                controlView.setIvPauseIconVisible(View.GONE);
            }
            sendConrolViewHide(OttNewsPrjUtil.MSG_HIDE_PLAYBACK_VIEW_TIME);
        }
    }

    /*拖动快进快退结束*/
    private void dragEnd()
    {
        // The target is the overlay progress moved by earlier key-down seeks; the pause icon
        // follows the play state, and the auto refresh, stopped in setSeekInfo, restarts after 200
        // ms.
        if (ottNewsPlayController != null && ottNewsPlayController.isFirstFrameStart())
        {
            if (ottNewsPlayController.isPlaying())
                controlView.onSeekUp(View.GONE);
            else
                controlView.onSeekUp(View.VISIBLE);
            ottNewsPlayController.onDragEnd(controlView.getProgress());
            ottNewsPlayController.seekToPos(controlView.getProgress());
            sendSeekBarRefresh(200);
        }
    }

    private void setSeekInfo(int resId, int seekType)
    {
        // The auto refresh is removed so it cannot overwrite the seek progress while the key is
        // held.
        controlView.setIvPauseIconVisible(View.GONE);
        controlView.setSeekTimeShow();
        controlView.setStatusIv(resId);
        if (progressHandler != null)
            progressHandler.removeMessages(OttNewsPrjUtil.MSG_AUTO_REFRESH_PROGRESS);
        setSeekProgress(seekType);//左右键按下执行处理
        sendConrolViewHide(OttNewsPrjUtil.MSG_HIDE_PLAYBACK_VIEW_TIME);
    }

    public void changePlayMode(int playMode)
    {
        // recInfo is read as left, top, width, height.
        int[] recInfo = OttNewsPrjUtil.getRecInfoByMode(playMode, controlView, this);
        changePlayMode(playMode, recInfo[0], recInfo[1], recInfo[2], recInfo[3]);
    }

    private void changePlayMode(int playMode, int left, int top, int width, int height)
    {
        // The cast assumes the parent is a RelativeLayout; the params object is changed in place.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.getLayoutParams();
        params.topMargin = top;
        params.leftMargin = left;
        params.width = width;
        params.height = height;
        // playMode is stored before the controllers and setControlViewLayout run, so they all see
        // the new mode.
        this.playMode = playMode;
        if (ottNewsPlayController != null)
            ottNewsPlayController.changePlayMode(left, top, width, height);
        if (ottNewsAdController != null)
            ottNewsAdController.changePlayMode(playMode, left, top, width, height);
        setControlViewLayout();
    }

    //自动更新播放进度
    private void autoUpdateProgress()
    {
        // Type 2 copies the player position into the overlay, then the next refresh is queued,
        // making a loop until the messages are removed.
        setSeekProgress(2);
        sendSeekBarRefresh(OttNewsPrjUtil.PROGRESS_AUTO_REFRESH_INTERVAL);
    }

    /*快进快退播放时间更新*/
    private void setSeekProgress(int seekType)
    {
        int seekToTime = getSeekToTime(seekType);
        // Left seeks are clamped at 0, so only the player position read by type 2 can be negative
        // and skipped here.
        if (seekToTime >= 0)
            controlView.setSeekProgress(seekToTime);
    }

    //获取前进or后退or更新操作需要seek的位置
    private int getSeekToTime(int seekType)
    {
        // Type 0 subtracts the step, 1 adds it and 2 reads the player position; any other type
        // gives 0. Example: progress 1000 with step 3000 and type 0 gives -2000, clamped to 0.
        int seekToTime = 0;
        int moveOffSet = getMoveOffSet();
        if (seekType == 0)//向左快退
        {
            seekToTime = controlView.getProgress() - moveOffSet;
            if (seekToTime < 0)
                seekToTime = 0;
        }
        else if (seekType == 1)//向右快进
        {
            seekToTime = controlView.getProgress() + moveOffSet;
        }
        else if (seekType == 2)//更新
        {
            seekToTime = ottNewsPlayController.getCurPos();
        }
        return seekToTime;
    }

    /*获取移动距离*/
    private int getMoveOffSet()
    {
        // The step is 1/160 of the duration by integer division. Example: duration 480000 gives
        // 3000 per press; a duration under 160 gives a step of 0.
        int offSet = 0;
        if (ottNewsPlayController != null)
            offSet = ottNewsPlayController.getCurDuration() / 160;
        return offSet;
    }

    /**
     * Created without a Looper, so messages run on the thread that built the view; each message
     * type is kept to at most one pending copy by its senders.
     */
    private Handler progressHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case OttNewsPrjUtil.MSG_AUTO_REFRESH_PROGRESS:
                    autoUpdateProgress();
                    break;
                case OttNewsPrjUtil.MSG_HIDE_PLAYBACK_VIEW:
                    // The fade message is ignored outside full mode, where the overlay is not
                    // faded.
                    if (playMode == OttNewsPrjUtil.FULL_MODE)
                    {
                        // The running animation is cancelled first so a new 300 ms fade to alpha 0
                        // does not overlap an older one; the ad pause tip is then shown.
                        controlView.animate().cancel();
                        controlView.animate().alpha(0).setDuration(300L).start();
                        if (ottNewsAdController != null)
                            ottNewsAdController.dealChangePauseTipView(true);
                    }
                    break;
                case OttNewsPrjUtil.MSG_REFRESH_ACTUAL_TIME:
                    refreshActualTime();
                    break;
                case OttNewsPrjUtil.MSG_HIDE_FAST_ICON_VIEW:
                    // Ends the voice-seek icon and restores the pause icon that matches the
                    // current play state.
                    if (ottNewsPlayController != null)
                    {
                        if (ottNewsPlayController.isPlaying())
                            controlView.onSeekUp(View.GONE);
                        else
                            controlView.onSeekUp(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    /*各种生命周期方法*/
    public void onStop()
    {
        if (ottNewsPlayController != null)
            ottNewsPlayController.onStop();
    }

    public void stopPlay()
    {
        // Pauses only the video, unlike onPause which also pauses the front ad.
        if (ottNewsPlayController != null)
            ottNewsPlayController.pause();
    }

    public void onPause()
    {
        if (ottNewsAdController != null)
            ottNewsAdController.pauseFrontAd();
        if (ottNewsPlayController != null)
            ottNewsPlayController.pause();
    }

    /*isPause--为true时恢复广告或重新加载播放*/
    public void onResume(boolean isPause)
    {
        // With isPause false nothing happens; otherwise a playing ad resumes, an uninitialised
        // player is rebuilt and resumed, or a paused video with a first frame starts again.
        MGLog.d(TAG, "onResume isPause=" + isPause);
        if (isPause)
        {
            if (ottNewsAdController != null && ottNewsAdController.isAdPlaying()) //广告正在播放
            {
                isAdProcess = true;
                controlView.setBackgroundColor(0x00000000);
                ottNewsAdController.resumeFrontAd();
            }
            else if (ottNewsPlayController != null && !ottNewsPlayController.isPlayInit())
            {
                isAdProcess = false;
                int[] recs = OttNewsPrjUtil.getWidthAndHeightByMode(playMode, controlView);
                ottNewsPlayController.initPlayer(recs[0], recs[1], videoParentLayout, this);
                mStartTime = TimeUtils.getCurrentTime();
                if (playMode != OttNewsPrjUtil.SMALL_MODE)
                    playLoadView.showLoading();
                if (playMode == OttNewsPrjUtil.FULL_MODE)
                {
                    controlView.setShadeViewVisible(View.VISIBLE);
                    controlView.setInfoViewVisible(View.VISIBLE);
                }
                ottNewsPlayController.resumePlay();
            }
            else if (ottNewsPlayController != null && ottNewsPlayController.isPlayInit()
                    && ottNewsPlayController.isFirstFrameStart() &&
                    ottNewsPlayController.isPause())
                ottNewsPlayController.start();
        }
    }

    /*播放器界面销毁*/
    public void onDestory()
    {
        // Both controllers are nulled after release, so later calls reach only their null guards.
        if (ottNewsPlayController != null)
        {
            ottNewsPlayController.releasePlay();
            ottNewsPlayController = null;
        }
        if (ottNewsAdController != null)
        {
            releaseAdController();
            ottNewsAdController = null;
        }

        // mStartTime now holds elapsed time rather than a start time.
        mStartTime = TimeUtils.getCurrentTime() - mStartTime;
        OttNewsReportUtil.reportExitPV(mStartTime);
        if (progressHandler != null)
        {
            progressHandler.removeCallbacksAndMessages(null);
            // The handler is nulled after clearing, which is why the senders check it for null.
            progressHandler = null;
        }
        if (playStatusListener != null)
            playStatusListener = null;
        // Pairs with the registration in initAttr.
        EventBusUtils.unregister(this);
    }

    /*订阅广告消息*/
    @Subscribe
    public void onAdFinish(NewsAdFinishEvent data)
    {
        MGLog.d(TAG, "onAdFinish");
        // Opens the video with the bean stored by startPlay and the saved start offset.
        isAdProcess = false;
        startPlayVideo(NewsPlayDataManager.getInstance().getNewsPlayBean(), startPos);
    }

    //广告加载
    @Subscribe
    public void onAdFirstFrameShow(NewsAdShowEvent data)
    {
        MGLog.d(TAG, "onAdShow");
        if (!isShown())
        {
            setVisibility(View.VISIBLE);
        }
        // Marks the shared play data as having shown an ad; clearPlayInfo resets it.
        NewsPlayDataManager.getInstance().setIsad("1");
        controlView.setProgressViewVisible(View.INVISIBLE);
        controlView.setInfoViewVisible(View.INVISIBLE);
        controlView.setBackgroundColor(0x00000000);
        // In middle and full mode the overlay is hidden over the ad; small mode keeps it shown
        // with its shade.
        if (playMode != OttNewsPrjUtil.SMALL_MODE)
        {
            controlView.setAlpha(0f);
            controlView.setShadeViewVisible(View.INVISIBLE);
        }
        else
        {
            controlView.setAlpha(1.0f);
            controlView.setShadeViewVisible(View.VISIBLE);
        }
        playLoadView.dismiss();
        adParentLayout.setVisibility(View.VISIBLE);
    }

    //播放错误
    @Override
    public void onPlayError(String errorCode)
    {
        MGLog.i(TAG, "onPlayError");
        if (playStatusListener != null)
        {
            // The message text comes from the error code; the listener decides how to show it.
            playStatusListener.onErrorPlay(errorCode,
                    DialogDisplayUtil.getErrorMsgByCode(errorCode), false);
        }
    }

    //播放错误重试
    @Override
    public void onPlayErrorRetry()
    {
        MGLog.i(TAG, "onPlayErrorRetry");
        if (playStatusListener != null)
        {
            // Passes the list index so the listener can retry that item.
            playStatusListener.onRetry(playPosition);
        }
    }

    //加载开始
    @Override
    public void onBufferStart(int status)
    {
        // The status argument is not used; small mode never shows loading.
        if (playMode != OttNewsPrjUtil.SMALL_MODE)
            playLoadView.showLoading();
    }

    //加载结束
    @Override
    public void onBufferEnd()
    {
        playLoadView.dismiss();
    }

    //加载超时
    @Override
    public void onBufferTimeOut()
    {
        playLoadView.dismiss();
    }

    //播放完成
    @Override
    public void onCompletion()
    {
        MGLog.d(TAG, "onPlayComplete");
        // All loops stop at the end of the clip so no refresh or fade touches the finished player.
        if (progressHandler != null)
            progressHandler.removeCallbacksAndMessages(null);
        if (playMode == OttNewsPrjUtil.FULL_MODE)
        {
            // Full mode keeps a black opaque overlay over the ended video; other modes hide the
            // whole container.
            controlView.setAlpha(1f);
            controlView.setBackgroundColor(0xff000000);
        }
        else
        {
            setVisibility(View.INVISIBLE);
            controlView.setAlpha(0f);
        }
        controlView.setShadeViewVisible(View.INVISIBLE);
        controlView.setInfoViewVisible(View.INVISIBLE);
        controlView.setProgressViewVisible(View.INVISIBLE);
        // Loading is shown ahead of the next item unless in small mode.
        if (playMode != OttNewsPrjUtil.SMALL_MODE)
            playLoadView.showLoading();
        releaseAdController();
        if (playStatusListener != null)
        {
            // The continue-play flag is set only when a listener is present, just before it is
            // told.
            OttNewsReportUtil.isContinuePlay = "1";
            playStatusListener.onPlayComplete(playPosition);
        }
    }

    //客户端首帧播放
    @Override
    public void onFirstFrame()
    {
        MGLog.i(TAG, "onPlayFirstFrame");
        // The layout is applied again now that isFirstFrameStart is true, then the progress, clock
        // and fade loops all start here.
        setControlViewLayout();
        autoUpdateProgress();
        refreshActualTime();
        sendConrolViewHide(OttNewsPrjUtil.MSG_HIDE_PLAYBACK_VIEW_TIME);
        controlView.onVideoFirstFrameShow();
        playLoadView.dismiss();
        if (ottNewsAdController != null)
            ottNewsAdController.showFloatAd();
    }

    //客户端播放准备成功
    @Override
    public void onPrepared(int duration)
    {
        MGLog.i(TAG, "onPlayPrepare");
        // The duration is handed to the overlay, which sets up its progress range.
        controlView.onVideoPrepared(duration);
    }

    //继续播放并隐藏暂停图标
    public void playVideoAndHideIcon()
    {
        // Does nothing unless the video is paused; small mode leaves the icons as they are.
        if (ottNewsPlayController != null && ottNewsPlayController.isPause())
        {
            ottNewsPlayController.start();
            if (playMode != OttNewsPrjUtil.SMALL_MODE)
            {
                controlView.setIvPauseIconVisible(View.INVISIBLE);
                controlView.setShadeViewVisible(View.INVISIBLE);
            }
        }
    }

    //暂停播放并显示暂停图标
    public void pauseVideoAndShowIcon()
    {
        if (ottNewsPlayController != null)
        {
            ottNewsPlayController.pause();
            if (playMode != OttNewsPrjUtil.SMALL_MODE)
            {
                controlView.setIvPauseIconVisible(View.VISIBLE);
                controlView.setShadeViewVisible(View.VISIBLE);
            }
        }
    }

    public void forwardTo(String str)
    {
        if (ottNewsPlayController != null)
        {
            // The controller parses the string; the seek icon is shown only when it returns true.
            if (ottNewsPlayController.forwardTo(str))
            {
                setVoiceSeekUi(R.drawable.ott_news_prj_play_fast_forward);
            }
        }
    }

    public void backwardTo(String str)
    {
        if (ottNewsPlayController != null)
        {
            if (ottNewsPlayController.backwardTo(str))
            {
                setVoiceSeekUi(R.drawable.ott_news_prj_play__rewind);
            }
        }
    }

    public void forwardBy(String str)
    {
        if (ottNewsPlayController != null)
        {
            if (ottNewsPlayController.forwardBy(str))
            {
                setVoiceSeekUi(R.drawable.ott_news_prj_play_fast_forward);
            }
        }
    }

    public void backwardBy(String str)
    {
        if (ottNewsPlayController != null)
        {
            if (ottNewsPlayController.backwardBy(str))
            {
                setVoiceSeekUi(R.drawable.ott_news_prj_play__rewind);
            }
        }
    }

    private void setVoiceSeekUi(int resId)
    {
        // The overlay is shown in every mode, but the status icon only in full mode, where
        // MSG_HIDE_FAST_ICON_VIEW later restores the pause icon.
        sendConrolViewHide(OttNewsPrjUtil.MSG_HIDE_PLAYBACK_VIEW_TIME);
        if (playMode == OttNewsPrjUtil.FULL_MODE)
        {
            controlView.setStatusIv(resId);
            controlView.setIvPauseIconVisible(View.GONE);
            if (progressHandler != null)
            {
                progressHandler.removeMessages(OttNewsPrjUtil.MSG_HIDE_FAST_ICON_VIEW);
                progressHandler.sendEmptyMessageDelayed(OttNewsPrjUtil.MSG_HIDE_FAST_ICON_VIEW, OttNewsPrjUtil.HIDE_FAST_ICON_VIEW_DELAY_TIME);
            }
        }
    }

    @Override
    public void setVisibility(int visibility)
    {
        // Hiding the container always dismisses loading, so onCompletion and setControlViewLayout
        // do not leave a spinner over a hidden view; playLoadView may not be set yet.
        if (playLoadView != null && (visibility == View.INVISIBLE || visibility == View.GONE))
        {
            playLoadView.dismiss();
        }
        super.setVisibility(visibility);
    }

    private void sendConrolViewHide(int delayTime)
    {
        // The overlay turns opaque at once and each call restarts the fade delay. Example: presses
        // one second apart with a longer delay keep it visible until the last press.
        if (controlView.getAlpha() < 1f)
            controlView.setAlpha(1f);//播放时候显示
        if (progressHandler != null)
        {
            progressHandler.removeMessages(OttNewsPrjUtil.MSG_HIDE_PLAYBACK_VIEW);
            progressHandler.sendEmptyMessageDelayed(OttNewsPrjUtil.MSG_HIDE_PLAYBACK_VIEW, delayTime);
        }
    }

    private void sendSeekBarRefresh(int delayTime)
    {
        if (progressHandler != null)
        {
            // Only one refresh is ever pending, so calls from dragEnd and the loop do not stack.
            progressHandler.removeMessages(OttNewsPrjUtil.MSG_AUTO_REFRESH_PROGRESS);
            progressHandler.sendEmptyMessageDelayed(OttNewsPrjUtil.MSG_AUTO_REFRESH_PROGRESS, delayTime);
        }
    }
}
