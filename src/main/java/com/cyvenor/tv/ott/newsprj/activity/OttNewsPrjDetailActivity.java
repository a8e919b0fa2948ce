/*
 * Shows one news topic: a horizontal list of video parts over a horizontal list of related news,
 * with a player frame that switches between small, middle and full modes. initData reads the ids
 * from the intent and asks the presenter for the topic info and the related list; the topic info
 * answer then triggers the first play-list page. The page holding uniPlayId is searched for,
 * paging forward through onLoadMoreSuc if needed, and setCurPlay focuses that part and requests
 * its URL. onGetPlayUrlSuc caches each URL by position in playMap and starts playback only if the
 * list still sits on that position. Key events move focus between the two lists, voice commands
 * arrive over EventBus between onResume and onStop, and a finished part advances to the next one
 * or, at the end, opens the first related item.
 */
package com.cyvenor.tv.ott.newsprj.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.adapter.userpay.userpayobserver.BaseObserver;
import com.cyvenor.tv.adapter.userpay.userpayobserver.PayResultInfo;
import com.cyvenor.tv.adapter.userpay.userpayobserver.UserInfo;
import com.cyvenor.tv.base.core.EventBusUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.activity.manager.BaseFragmentActivity;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.lib.function.view.MgtvDialog;
import com.cyvenor.tv.lib.function.view.OsDialog;
import com.cyvenor.tv.lib.function.view.SystemToast;
import com.cyvenor.tv.ott.newsprj.R;
import com.cyvenor.tv.ott.newsprj.adapter.OttNewsPrjDetailPlayAdapter;
import com.cyvenor.tv.ott.newsprj.adapter.OttNewsPrjPlayRelateAdapter;
import com.cyvenor.tv.ott.newsprj.bean.NewsItemDataBean;
import com.cyvenor.tv.ott.newsprj.bean.NewsModuleDataBean;
import com.cyvenor.tv.ott.newsprj.bean.NewsPageInfo;
import com.cyvenor.tv.ott.newsprj.bean.NewsPlayBean;
import com.cyvenor.tv.ott.newsprj.bean.NewsTopicInfoBean;
import com.cyvenor.tv.ott.newsprj.bean.NewsTopicPlayItemBean;
import com.cyvenor.tv.ott.newsprj.bean.NewsTopicPlayListBean;
import com.cyvenor.tv.ott.newsprj.controller.NewsPlayDataManager;
import com.cyvenor.tv.ott.newsprj.event.NewsVoicePlayEvent;
import com.cyvenor.tv.ott.newsprj.jump.model.OttNewsDetailModel;
import com.cyvenor.tv.ott.newsprj.jump.params.OttNewsDetailJumpParams;
import com.cyvenor.tv.ott.newsprj.mvp.detail.INewsPrjDetailContract;
import com.cyvenor.tv.ott.newsprj.mvp.detail.OttNewsPrjDetailPresenter;
import com.cyvenor.tv.ott.newsprj.receiver.HomeKeyWatchReceiver;
import com.cyvenor.tv.ott.newsprj.report.OttNewsRelateReportUtil;
import com.cyvenor.tv.ott.newsprj.report.OttNewsReportUtil;
import com.cyvenor.tv.ott.newsprj.util.DataLoadPolicy;
import com.cyvenor.tv.ott.newsprj.util.IPlayStatusListener;
import com.cyvenor.tv.ott.newsprj.util.OttNewsPlayUtils;
import com.cyvenor.tv.ott.newsprj.util.OttNewsPrjItemDecoration;
import com.cyvenor.tv.ott.newsprj.util.OttNewsPrjUtil;
import com.cyvenor.tv.ott.newsprj.util.OttNewsVoiceUtil;
import com.cyvenor.tv.ott.newsprj.util.RelateFocusLayoutManager;
import com.cyvenor.tv.ott.newsprj.util.TopicElementHolder;
import com.cyvenor.tv.ott.newsprj.util.VerticalRecyclerviewScrollListener;
import com.cyvenor.tv.ott.newsprj.view.OttNewsPlayLoadingView;
import com.cyvenor.tv.ott.newsprj.view.OttNewsPlayerFrameLayout;
import com.cyvenor.tv.ott.newsprj.view.OttNewsPrjBaseRecyclerView;
import com.cyvenor.tv.ott.newsprj.view.OttNewsPrjDetailPlayRecyclerView;
import com.cyvenor.tv.sdk.desktop.view.LoadingAndRetryView;
import com.cyvenor.tv.sdk.dialog.OSUserLoginDialog;
import com.cyvenor.tv.sdk.nunai.jumper.NunaiOsJumpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Title: OttNewsPrjDetailActivity
 * @Description: 新闻详情页
 */

public class OttNewsPrjDetailActivity extends BaseFragmentActivity implements INewsPrjDetailContract.INewsPrjView {
    private static final String TAG = "OttNewsPrjDetailActivity";
    /**
     * Vertical scale given to the divider when the focused part name wraps to more than one line;
     * a single line keeps scale 1.0.
     */
    private static final float TOPIC_SCALE_Y = 2.4f;
    /**
     * 进入该界面的渠道id
     */
    private String channelId;
    /**
     * 当前要播放的话题id
     */
    private String topicId;
    /**
     * 需要播放的uniPlayId
     */
    private String uniPlayId;
    /**
     * 首帧View的加载View
     */
    private OttNewsPlayLoadingView playLoadingView;
    /**
     * 播放RlView
     */
    private OttNewsPrjDetailPlayRecyclerView detailPlayRlView;
    /**
     * 播放列表Adapter
     */
    private OttNewsPrjDetailPlayAdapter detailPlayAdapter;
    /**
     * 相关新闻列表
     */
    private OttNewsPrjBaseRecyclerView relateRlView;
    /**
     * 视频位置和URL 的map
     */
    private HashMap<Integer, NewsPlayBean> playMap;
    /**
     * Presenter
     */
    private OttNewsPrjDetailPresenter detailPresenter;
    /**
     * 视频列表
     */
    private List<NewsTopicPlayItemBean> partList;
    /**
     * 相关新闻列表数据
     */
    private List<NewsItemDataBean> relateList;
    /**
     * 相关新闻Adapter
     */
    private OttNewsPrjPlayRelateAdapter relateListAdapter;
    /**
     * 监听Home键广播
     */
    private HomeKeyWatchReceiver homeKeyWatchReceiver;
    /**
     * 视频列表分页信息
     */
    private NewsPageInfo playListPageInfo;
    /**
     * 相关新闻列表分页信息
     */
    private NewsPageInfo relateListPageInfo;
    /**
     * 相关新闻列表首个item的间距
     */
    private int firstPadding;
    /**
     * 当前播放视频的pos
     */
    private int curPlayIndex;
    /**
     * 当前焦点的pos
     */
    private int curFocusIndex;
    /**
     * 整个数据加载界面
     */
    private LoadingAndRetryView loadingView;
    /**
     * 话题具体信息
     */
    private NewsTopicInfoBean newsTopicInfoBean;
    /**
     * 判断相关新闻标题是否允许显示
     */
    private boolean isRelateTitleCanShow;
    /**
     * 阴影布局
     */
    private View vShadeView;
    /**
     * 用户登录dialog
     */
    private OSUserLoginDialog userLoginDialog;
    /**
     * 支付dialog
     */
    private OsDialog payDialog;
    /**
     * 错误信息dialog
     */
    private OsDialog mErrorDialog;
    /**
     * 分割线
     */
    private View vTopicDevide;
    /**
     * 相关新闻标题
     */
    private ScaleTextView tvRelateTitle;
    /***
     * 话题名字
     * */
    private ScaleTextView tvTopicName;
    /**
     * 焦点内容
     */
    private ScaleTextView tvFocusContent;
    /**
     * 内容layout
     */
    private View vContentLayout;
    /**
     * 话题Layout
     */
    private View vTopicLayout;
    /**
     * 相关新闻数据上报的工具
     */
    private OttNewsRelateReportUtil ottNewsRelateReportUtil;
    /**
     * 播放器游览的frameLayout
     */
    private OttNewsPlayerFrameLayout layoutPlayParent;
    /**
     * 进入的时候是否全屏播放
     */
    private boolean isFullModeIn;
    /**
     * 页面是否处于暂停状态
     */
    private boolean isPause;
    /**
     * 相关新闻滑动监听
     */
    private VerticalRecyclerviewScrollListener scrollListener;
    /**
     * 大页面的item的个数
     */
    private final int LARGE_ITEM_COUNT = 6;
    /**
     * 当前播放器准备好的pos
     */
    private int playPosition = -1;
    /**
     * 当前请求的pos
     */
    private int requestPosition = -1;
    /**
     * 相关新闻上报页面Handler
     */
    private Handler relateReportHandler = new Handler();
    /**
     * 停止时是否需要通知语音详情页状态
     */
    private boolean isNeedSetVoice = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.ott_newsprj_detail_activity);
        // The order matters: initDimen sets firstPadding, which initView hands to the related
        // list's layout manager, and initView looks up loadingView, layoutPlayParent and
        // relateRlView, which initData uses at once.
        initDimen();
        initView();
        initData();
    }

    /**
     * 清空topicId和uniPlayId后重新加载数据
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is stored and the ids are cleared before initData so that setTopicId
        // reads them fresh from it. initData then builds new lists, maps and the report tool, but
        // the old adapters stay attached until the new data arrives.
        super.onNewIntent(intent);
        setIntent(intent);
        topicId = "";
        uniPlayId = "";
        // Keeps the related title hidden until the new related list arrives, because
        // dismissLoading only shows the title when this flag is set.
        isRelateTitleCanShow = false;
        initData();
    }

    /**
     * 设置topicId
     */
    private void setTopicId() {
        // If the intent is null, every id keeps its previous value; otherwise jump params parsed
        // from the URI take priority, and the plain extras are read only when no params come back.
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            OttNewsDetailJumpParams params = (OttNewsDetailJumpParams)
                    NunaiOsJumpUtil.getParams(uri, new OttNewsDetailModel());
            if (params == null) {
                channelId = intent.getStringExtra("channelId");
                topicId = intent.getStringExtra("topicId");
                uniPlayId = intent.getStringExtra("uniPlayId");
                isFullModeIn = intent.getBooleanExtra("isFullMode", false);
            } else {
                channelId = params.getChannelId();
                topicId = params.getUniTopicId();
                uniPlayId = params.getUniPlayId();
                isFullModeIn = params.isFullModeIn();
            }
            // When neither source gives a channel id, a fixed default is used, so the report tool
            // and item clicks always receive a non-empty channel.
            if (StringUtils.equalsNull(channelId)) {
                channelId = "32";
            }
        }
    }

    /**
     * 初始化所需的尺寸信息
     */
    private void initDimen() {
        // The design-size offset is scaled to the screen width and used as the gap before the
        // first related item.
        firstPadding = PxScaleCalculator.getInstance().scaleWidth(getResources().getDimensionPixelOffset(R.dimen.ott_newsprj_detail_activity_manager_first_padding));
    }

    private void initView() {
        /**
         * 分割线
         */
        vTopicDevide = findViewById(R.id.ott_newsprj_detail_content_devide_tv);
        // The pivot sits 0.5 px from the top, so the scaleY set in onItemChange stretches the
        // divider downward from near its top edge.
        vTopicDevide.setPivotY(0.5f);
        /**
         * 话题layout
         */
        vTopicLayout = findViewById(R.id.ott_newsprj_detail_topic_layout);
        /**
         * 内容布局
         */
        vContentLayout = findViewById(R.id.ott_newsprj_detail_focus_content_layout);

        playLoadingView = findViewById(R.id.ott_newsprj_detail_play_loading);
        /**
         * 阴影View
         */
        vShadeView = findViewById(R.id.ott_newsprj_detail_rlview_shade_view);
        /**
         * 相关新闻标题
         */
        tvRelateTitle = findViewById(R.id.ott_newsprj_detail_relate_title_tv);

        /**
         * 话题名字
         */
        tvTopicName = findViewById(R.id.ott_newsprj_detail_topic_name_tv);
        /**
         * 内容文字
         */
        tvFocusContent = findViewById(R.id.ott_newsprj_detail_focus_content_tv);
        /**
         * 全局loading
         */
        loadingView = findViewById(R.id.ott_newsprj_detail_activity_loading);
        // While this full-screen loading view is shown, dispatchKeyEvent swallows every key except
        // BACK; it goes away in setCurPlay's layout pass or in dismissLoading.
        loadingView.showLoading();
        /**
         * 播放列表RlView
         */
        detailPlayRlView = findViewById(R.id.ott_newsprj_detail_rlview);
        LinearLayoutManager detailPlayManager = new LinearLayoutManager(this);
        detailPlayManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        detailPlayRlView.setLayoutManager(detailPlayManager);
        // With no item animator, the pages appended in onLoadMoreSuc appear at once, without
        // insert animations.
        detailPlayRlView.setItemAnimator(null);
        detailPlayRlView.setItemRlViewCallBack(new OttNewsPrjDetailPlayRecyclerView.IItemRlViewCallBack() {
            @Override
            public void onChangeAnimateEnd(boolean isSmall) {
                // The content layout is hidden when focus moves down to the related list, so it is
                // shown again once the list has grown back to its large layout.
                if (!isSmall) {
                    //大布局结束的时候需要显示内容
                    vContentLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrollIdle() {
                //视频播放
                if (playPosition != detailPlayRlView.getCurrentPos() || detailPlayRlView.getCurrentPos() != detailPlayRlView.getLastFocus()) {
                    MGLog.d(TAG, "onScrollIdle");
                    getPlayUrl(detailPlayRlView.getCurrentPos(), false);
                }
                // Outside small mode, the first-frame loading view comes back if the player
                // reports it still needs one.
                if (layoutPlayParent.getPlayMode() != OttNewsPrjUtil.SMALL_MODE && layoutPlayParent.isNeedShowLoading()) {
                    playLoadingView.showLoading();
                }
            }

            @Override
            public void onScroll() {
                MGLog.d(TAG, "onScroll");
                // While the list scrolls, a non-full player is hidden so it does not float over
                // moving items; once the size animation is over, the first-frame flag is also
                // cleared and the ad controller released.
                if (layoutPlayParent.getPlayMode() != OttNewsPrjUtil.FULL_MODE) {
                    layoutPlayParent.setVisibility(View.INVISIBLE);
                    layoutPlayParent.hideControlViewWhenScroll();
                }
                if (!detailPlayRlView.isAnimateRunning()) {
                    layoutPlayParent.setOnFirstFrameStart(false);
                    layoutPlayParent.releaseAdController();
                }
            }

            @Override
            public void onItemSelect(int pos, View focusView) {
                // Playback stops when focus moves to a different part outside full mode.
                // curFocusIndex still holds the old position here, because onItemChange updates it
                // only afterwards.
                if (layoutPlayParent.getPlayMode() != OttNewsPrjUtil.FULL_MODE && curFocusIndex != pos) {
                    layoutPlayParent.stopPlay();
                }
                onItemChange(pos);
            }
        });
        /**
         * 相关新闻列表
         */
        relateRlView = findViewById(R.id.ott_newsprj_detail_relate_rlview);
        RelateFocusLayoutManager relateManager = new RelateFocusLayoutManager(this);
        relateManager.setFirstPadding(firstPadding);
        relateManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        relateManager.setItemPrefetchEnabled(true);
        // Up to LARGE_ITEM_COUNT (six) related items are prefetched ahead of scrolling.
        relateManager.setInitialPrefetchItemCount(LARGE_ITEM_COUNT);
        relateRlView.setItemAnimator(null);
        relateRlView.setLayoutManager(relateManager);
        relateRlView.setItemAnimator(null);
        OttNewsPrjItemDecoration decoration = new OttNewsPrjItemDecoration(0, true);
        relateRlView.addItemDecoration(decoration);
        // Each time the related list stops scrolling, the visible related items are reported with
        // no delay.
        scrollListener = new VerticalRecyclerviewScrollListener(this, new VerticalRecyclerviewScrollListener.IScrollIdle() {
            @Override
            public void onScrollIdle() {
                if (ottNewsRelateReportUtil != null) {
                    ottNewsRelateReportUtil.reportDelayShow(0);
                }
            }
        });
        relateRlView.addOnScrollListener(scrollListener);
        layoutPlayParent = findViewById(R.id.ott_newsprj_detail_player_parent_fl);
        // The player frame gets the play list and the first-frame loading view so it can place
        // itself over the current item and show or hide the loading itself.
        layoutPlayParent.setPlayRlView(detailPlayRlView);
        layoutPlayParent.setPlayLoadView(playLoadingView);
    }

    /**
     * Records the focused part, refreshes its caption, then checks whether more parts should be
     * paged in. The caption changes only while the play list holds focus and pos is within
     * partList; paging runs in every case.
     */
    private void onItemChange(int pos) {
        curFocusIndex = pos;
        if (detailPlayRlView.hasFocus() && partList.size() > pos && partList.get(pos) != null) {
            if (!StringUtils.equalsNull(partList.get(pos).getPartName())) {
                tvFocusContent.setText(partList.get(pos).getPartName());
                // getLineCount returns 0 when the text has not been laid out yet, and the content
                // layout then stays hidden.
                int lines = tvFocusContent.getLineCount();
                if (lines == 1) {
                    vTopicDevide.setScaleY(1.0f);
                } else {
                    vTopicDevide.setScaleY(TOPIC_SCALE_Y);
                }
                if (lines > 0) {
                    vContentLayout.setVisibility(View.VISIBLE);
                } else {
                    vContentLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                tvFocusContent.setText("");
                vContentLayout.setVisibility(View.INVISIBLE);
            }
        }
        loadMorePlayData(pos);
    }

    /**
     * Starts playback of part pos, either from the cached URL in playMap or by asking the
     * presenter. Out-of-range positions and an empty list are ignored.
     */
    private void getPlayUrl(int pos, boolean isRetry) {
        if (partList == null || pos < 0 || partList.size() <= 0 || pos >= partList.size()) {
            return;
        }
        NewsTopicPlayItemBean bean = partList.get(pos);
        MGLog.i(TAG, "getPlayUrl pos=" + pos + "--" + "isRetry=" + isRetry +"---time="+ System.currentTimeMillis());
        if (bean != null && detailPresenter != null) {
            // Set before any request, so onGetPlayUrlFail can drop failures of earlier, superseded
            // requests.
            requestPosition = pos;
            NewsPlayBean newsPlayBean = playMap.get(pos);
            // A cached URL is reused unless this is a retry. On a retry of a cached position, its
            // server ip goes back to the presenter; with nothing cached the ip is empty. Example:
            // part 3 cached, retry for 3, so the presenter receives part 3's cached svrip.
            if (newsPlayBean == null || isRetry) {
                String svrIp;
                if (newsPlayBean == null) {
                    svrIp = "";
                } else {
                    svrIp = newsPlayBean.getSvrip();
                }
                detailPresenter.getPlayUrl(bean, "", svrIp, pos);
            } else {
                // The cache path calls the success callback directly, so cached and fresh URLs
                // reach the player the same way.
                onGetPlayUrlSuc(pos, newsPlayBean, bean);
            }
        }
    }

    private void setFullModeIn() {
        layoutPlayParent.setVisibility(View.VISIBLE);
        layoutPlayParent.changePlayMode(OttNewsPrjUtil.FULL_MODE);
    }

    /**
     * Also runs again from onNewIntent, so lists, map and report tool are rebuilt from scratch for
     * the new topic.
     */
    private void initData() {
        setTopicId();
        //设置全屏
        if (isFullModeIn) {
            setFullModeIn();
        }
        homeKeyWatchReceiver = new HomeKeyWatchReceiver(this);
        loadingView.showLoading();
        playMap = new HashMap<>();
        partList = new ArrayList<>();
        relateList = new ArrayList<>();
        /**
         * 相关新闻RlView上报工具
         */
        ottNewsRelateReportUtil = new OttNewsRelateReportUtil(channelId, topicId, relateRlView, relateReportHandler);
        // Player callbacks: a finished part moves on through playNext, player errors go to the
        // error dialog, and a retry asks for the URL again with the cached server ip.
        layoutPlayParent.setPlayStatusListener(new IPlayStatusListener() {
            @Override
            public void onPlayComplete(int pos) {
                playNext(pos);
            }

            @Override
            public void onErrorPlay(String code, String msg, boolean isNeedFinish) {
                showErrorMsg(code, msg, isNeedFinish);
            }

            @Override
            public void onRetry(int pos) {
                getPlayUrl(pos, true);
            }
        });
        detailPresenter = new OttNewsPrjDetailPresenter(this);
        // Topic info and the related list are requested together; the play list is only requested
        // once the topic info answer arrives in onGetTopicInfoSuc.
        detailPresenter.getPlayTopicInfo(topicId);
        detailPresenter.getRelateNewsList(topicId, null, false);
    }

    /**
     * 播放下一个视频
     *
     * @param pos
     */
    private void playNext(int pos) {
        // Example with five parts: finishing part 3 gives 4 and moves the list there; finishing
        // part 4 gives -1, which play handles as the end of the list.
        int nextIndex = getNextPlayPosition(pos);
        play(nextIndex);
    }

    /**
     * 播放
     *
     * @param pos
     */
    private void play(int pos) {
        // At the end of the list, the first related item is opened if there is one; otherwise the
        // list returns to part 0, takes focus and requests part 0's URL.
        if (pos == -1) {
            if (relateRlView.getAllCount() > 0) {
                onRelateRlViewItemClick(0);
            } else {
                if (layoutPlayParent.getPlayMode() != OttNewsPrjUtil.FULL_MODE) {
                    layoutPlayParent.setVisibility(View.INVISIBLE);
                }
                detailPlayRlView.scrollToPosition(0);
                detailPlayRlView.setCurrentPos(0);
                detailPlayRlView.setCurView(null);
                detailPlayRlView.requestFocus();
                getPlayUrl(0, false);
            }
        } else {
            // For a valid position, the URL is requested here only in small mode with no size
            // animation running; in any other case nothing is requested here.
            if (layoutPlayParent.getPlayMode() == OttNewsPrjUtil.SMALL_MODE && !detailPlayRlView.isAnimateRunning()) {
                getPlayUrl(pos, false);
            }
        }
    }

    /**
     * 获取下一个播放位置
     *
     * @param pos
     * @return pos
     */
    private int getNextPlayPosition(int pos) {
        MGLog.d(TAG, "getNextPlayPosition pos=" + pos);
        int i = -1;
        // The list has already been moved to the next part before the index is returned, so play
        // only has to start it.
        if (pos < partList.size() - 1) {
            i = pos + 1;
            playPosChange(pos + 1);
        }
        return i;
    }

    /**
     * 将播放列表切换到指定位置
     *
     * @param pos
     */
    private void playPosChange(int pos) {
        // With focus in the play list, moving means focusing the item's view; findViewByPosition
        // returns null for an item not laid out, and then focus does not move. Without focus, the
        // list is scrolled and its current position, last focus and current view are set by hand.
        if (detailPlayRlView.hasFocus()) {
            View itemNextView = detailPlayRlView.getLayoutManager().findViewByPosition(pos);
            if (itemNextView != null) {
                itemNextView.requestFocus();
            }
        } else {
            detailPlayRlView.scrollToPosition(pos);
            detailPlayRlView.setCurrentPos(pos);
            detailPlayRlView.setLastFocus(pos);
            detailPlayRlView.setCurView(detailPlayRlView.getLayoutManager().findViewByPosition(pos));
        }
        onItemChange(pos);
    }

    @Override
    public void onGetTopicInfoSuc(NewsTopicInfoBean bean) {
        if (!isFinishing()) {
            newsTopicInfoBean = bean;
            // A null answer is replaced by a bean with an empty name, so the shared data manager
            // and later calls such as getImportTopicId always find a bean.
            if (newsTopicInfoBean ==null){
                newsTopicInfoBean = new NewsTopicInfoBean();
                newsTopicInfoBean.setTopicName("");
            }
            NewsPlayDataManager.getInstance().setNewsTopicInfoBean(newsTopicInfoBean);
            // The topic layout is only made visible when there is a name; with no name only the
            // name view is hidden.
            if (StringUtils.equalsNull(newsTopicInfoBean.getTopicName())) {
                tvTopicName.setVisibility(View.INVISIBLE);
            } else {
                tvTopicName.setText(newsTopicInfoBean.getTopicName());
                tvTopicName.setVisibility(View.VISIBLE);
                vTopicLayout.setVisibility(View.VISIBLE);
            }
            if (detailPresenter != null) {
                // playListPageInfo is still null on a first load, and false asks for a first page,
                // whose answer comes to onGetPlayNewsListSuc.
                detailPresenter.getPlayNewsList(topicId, playListPageInfo, false);
            }
        }
    }

    @Override
    public void onGetPlayNewsListSuc(NewsTopicPlayListBean newsTopicPlayListBean) {
        if (isFinishing()) {
            return;
        }
        // An empty first page returns without dismissing the loading view, so the screen keeps
        // showing loading.
        if (newsTopicPlayListBean == null || newsTopicPlayListBean.getPartList() == null || newsTopicPlayListBean.getPartList().size() == 0) {
            return;
        }
        playListPageInfo = newsTopicPlayListBean.getPageInfo();
        partList.addAll(newsTopicPlayListBean.getPartList());
        // The adapter keeps the same partList that later pages are appended to, which is why
        // onLoadMoreSuc only needs notifyItemRangeInserted.
        detailPlayAdapter = new OttNewsPrjDetailPlayAdapter(detailPlayRlView, partList);
        detailPlayRlView.setAdapter(detailPlayAdapter);
        detailPlayRlView.setAllCount(partList.size());
        // Looks for uniPlayId in this page; -1 means it is not here. With no further page to load,
        // the first part is played instead; otherwise the next page is requested and onLoadMoreSuc
        // continues the search.
        curPlayIndex = OttNewsPrjUtil.getCurUniPlayId(uniPlayId, newsTopicPlayListBean.getPartList());
        //更新播放位置
        if (curPlayIndex == -1 && !OttNewsPrjUtil.isCanLoadMore(playListPageInfo)) {
            curPlayIndex = 0;
        }
        if (curPlayIndex > -1) {
            setCurPlay();
        } else {
            if (detailPresenter != null) {
                detailPresenter.getPlayNewsList(topicId, playListPageInfo, true);
            }
        }
    }

    /**
     * Scrolls to curPlayIndex, then after the next layout pass focuses that item, or the list if
     * the item is not laid out, and dismisses the global loading. The listener removes itself
     * first, so it runs only once per call.
     */
    private void setCurPlay() {
        detailPlayRlView.scrollToPosition(curPlayIndex);
        detailPlayRlView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                detailPlayRlView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                View vFocus = detailPlayRlView.getLayoutManager().findViewByPosition(curPlayIndex);
                if (vFocus != null) {
                    vFocus.requestFocus();
                    detailPlayRlView.scrollToPosition(curPlayIndex);
                } else {
                    detailPlayRlView.requestFocus();
                }
                if (loadingView.isShown()) {
                    dismissLoading();
                }
            }
        });
        // The URL request starts at once and does not wait for the layout above, so the list's
        // position is set here (as playPosChange does): an answer before that focus still plays.
        detailPlayRlView.setCurrentPos(curPlayIndex);
        getPlayUrl(curPlayIndex, false);
    }

    private void loadMorePlayData(int pos) {
        // DataLoadPolicy decides, from the focused position and the list size, whether the end is
        // close enough to page in more; the answer comes to onLoadMoreSuc.
        if (OttNewsPrjUtil.isCanLoadMore(playListPageInfo) && DataLoadPolicy.isNeedLoadMoreItem(pos, partList.size()) && detailPresenter != null) {
            detailPresenter.getPlayNewsList(topicId, playListPageInfo, true);
        }
    }

    private void loadMoreRelateData(int pos) {
        // Same check for the related list, whose answer comes to onLoadRelateNewsListMoreSuc.
        if (OttNewsPrjUtil.isCanLoadMore(relateListPageInfo) && DataLoadPolicy.isNeedLoadMoreItem(pos, relateList.size()) && detailPresenter != null) {
            detailPresenter.getRelateNewsList(topicId, relateListPageInfo, true);
        }
    }

    @Override
    public void onLoadMoreSuc(NewsTopicPlayListBean newsTopicPlayListBean) {
        if (isFinishing()) {
            return;
        }
        // An empty page during the initial search (loading still shown) ends the search on part 0,
        // so the screen does not stay on loading.
        if (newsTopicPlayListBean == null || newsTopicPlayListBean.getPartList() == null || newsTopicPlayListBean.getPartList().size() == 0) {
            if (loadingView.isShown()) {
                curPlayIndex = 0;
                setCurPlay();
            }
            return;
        }
        playListPageInfo = newsTopicPlayListBean.getPageInfo();
        // startPos is the list size before appending, i.e. the index the first new part takes.
        int startPos = partList.size();
        int addCount = newsTopicPlayListBean.getPartList().size();
        partList.addAll(newsTopicPlayListBean.getPartList());
        detailPlayAdapter.notifyItemRangeInserted(startPos, addCount);
        detailPlayRlView.setAllCount(partList.size());
        // The loading view still being shown marks that this page belongs to the uniPlayId search
        // rather than to ordinary paging while browsing.
        if (loadingView.isShown()) {
            curPlayIndex = OttNewsPrjUtil.getCurUniPlayId(uniPlayId, newsTopicPlayListBean.getPartList());
            // If uniPlayId is not on this page and no further page can be loaded, fall back to the
            // list's first item (not this page's). This keeps the search from requesting pages forever.
            if (curPlayIndex == -1 && !OttNewsPrjUtil.isCanLoadMore(playListPageInfo)) {
                curPlayIndex = 0;
                setCurPlay();
                return;
            }
            //有可能当前uniPlayId匹配不上后面的
            if (curPlayIndex > -1) {
                // The index found is relative to this page, so it is shifted by startPos. Example:
                // 20 parts already loaded and a match at 3 in this page gives curPlayIndex 23.
                curPlayIndex = curPlayIndex + startPos;
                setCurPlay();
            } else {
                if (detailPresenter != null) {
                    detailPresenter.getPlayNewsList(topicId, playListPageInfo, true);
                }
            }
        }
    }

    @Override
    public void onLoadRelateNewsListMoreSuc(NewsModuleDataBean newsModuleDataBean) {
        if (isFinishing()) {
            return;
        }
        if (newsModuleDataBean == null || newsModuleDataBean.getRowItemList() == null || newsModuleDataBean.getRowItemList().size() <= 0) {
            return;
        }
        // The page info is updated before appending, so the next loadMoreRelateData call asks for
        // the page after this one.
        relateListPageInfo = newsModuleDataBean.getPageInfo();
        int startPos = relateList.size();
        int addCount = newsModuleDataBean.getRowItemList().size();
        relateList.addAll(newsModuleDataBean.getRowItemList());
        // The report tool gets the grown list so items in the new page can be reported.
        ottNewsRelateReportUtil.setRelateList(relateList);
        relateListAdapter.notifyItemRangeInserted(startPos, addCount);
        relateRlView.setAllCount(relateList.size());
    }

    @Override
    public void onBackPressed() {
        //播放模式1为全屏，0为普通模式
        if (layoutPlayParent.getPlayMode() == OttNewsPrjUtil.FULL_MODE) {
            // In full mode BACK only shrinks the player to middle mode; it leaves the page only
            // outside full mode.
            layoutPlayParent.changePlayMode(OttNewsPrjUtil.MIDDLE_MODE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onGetRelateNewsListSuc(NewsModuleDataBean bean) {
        if (isFinishing()) {
            return;
        }
        if (bean == null || bean.getRowItemList() == null || bean.getRowItemList().size() == 0) {
            return;
        }
        // The recommendation info is stored in the report tool before any item can be shown or
        // clicked.
        ottNewsRelateReportUtil.setRecInfo(bean.getRcTag(), bean.getRcType(), bean.getModuleId(), bean.getModuleType());
        relateList.addAll(bean.getRowItemList());
        ottNewsRelateReportUtil.setRelateList(relateList);
        relateListPageInfo = bean.getPageInfo();
        relateListAdapter = new OttNewsPrjPlayRelateAdapter(relateRlView, relateList, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view carries its holder as a tag, whose index is the position in
                // relateList.
                Object object = v.getTag(R.id.ott_news_topic_item_tag);
                if (object != null) {
                    TopicElementHolder holder = (TopicElementHolder) object;
                    int pos = holder.index;
                    onRelateRlViewItemClick(pos);
                }
            }
        }, new OttNewsPrjPlayRelateAdapter.IItemSelectCallBack() {
            @Override
            public void onItemSelect(int pos) {
                // Selecting a related item is what drives paging of the related list.
                loadMoreRelateData(pos);
            }
        });
        relateRlView.setAdapter(relateListAdapter);
        relateRlView.setAllCount(relateList.size());
        isRelateTitleCanShow = true;
        if (!StringUtils.equalsNull(bean.getModuleTitle())) {
            tvRelateTitle.setText(bean.getModuleTitle());
        } else {
            tvRelateTitle.setText(getResources().getString(R.string.ott_newsprj_detail_relate_title_tv_text));
        }
        // While the global loading still shows, the title stays hidden; dismissLoading shows it
        // later because isRelateTitleCanShow is now set.
        if (!loadingView.isShown()) {
            tvRelateTitle.setVisibility(View.VISIBLE);
        }
    }

    private void onRelateRlViewItemClick(int postion) {
        // Clicks past the end of relateList are ignored.
        if (relateList == null || (relateList != null && relateList.size() <= postion)) {
            return;
        }
        NewsItemDataBean itemDataBean = relateList.get(postion);
        ottNewsRelateReportUtil.reportClick(itemDataBean, postion);
        // Leaving for a related item means onStop skips sending the "detail page closed" voice
        // status.
        isNeedSetVoice = false;
        OttNewsPrjUtil.handleItemClick(layoutPlayParent.getPlayMode() == OttNewsPrjUtil.FULL_MODE, channelId, itemDataBean, this, true);
    }

    /**
     * Sets the cover background only on related items currently attached to the list; color 0 is
     * transparent and is used while the related list has focus.
     */
    private void setRelateRlViewTop(int color) {
        int count = relateRlView.getChildCount();
        for (int i = 0; i < count; i++) {
            View vChild = relateRlView.getChildAt(i);
            TopicElementHolder holder = (TopicElementHolder) vChild.getTag(R.id.ott_news_topic_item_tag);
            if (holder != null) {
                holder.coverEle.setBackgroundColor(color);
            }
        }
    }

    /**
     * Returns null when pos is past the end of partList or the item there is null.
     */
    private NewsTopicPlayItemBean getCurPlayNewBean(int pos) {
        NewsTopicPlayItemBean topicPlayItemBean = null;
        if (partList.size() > pos && partList.get(pos) != null) {
            topicPlayItemBean = partList.get(pos);
        }
        return topicPlayItemBean;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // All keys are dropped while the list's size animation runs, and in full mode the player
        // gets each key first. While the global loading shows, only BACK gets through.
        if (detailPlayRlView.isAnimateRunning()) {
            return true;
        }
        if (layoutPlayParent.getPlayMode() == OttNewsPrjUtil.FULL_MODE) {
            if (layoutPlayParent.dispatchKeyEvent(event)) {
                return true;
            }
        }
        if (loadingView.isShown() && event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return true;
        }
        boolean isDispatch = false;
        View playItem;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                //焦点从播放列表移到相关新闻列表
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (detailPlayRlView.hasFocus() && detailPlayAdapter != null) {
                        if (relateRlView.getAllCount() > 0) {
                            View relateItem = getNeedFocusItemView(relateRlView);
                            if (relateItem != null) {
                                vContentLayout.setVisibility(View.INVISIBLE);
                                // The shade, caption and first-frame loading are removed before
                                // the lists animate into their related-focused layout.
                                vShadeView.setVisibility(View.GONE);
                                if (playLoadingView.isShown()) {
                                    playLoadingView.dismiss();
                                }
                                vTopicLayout.animate().cancel();
                                vTopicLayout.animate().alpha(0.0f).start();
                                detailPlayAdapter.changeRlAnimation(tvTopicName, tvRelateTitle, true, layoutPlayParent, relateRlView);
                                // The play list stops taking focus and the related list accepts
                                // it, so the focus request below lands in the related list.
                                setRlViewFocusInfo(false, ViewGroup.FOCUS_BLOCK_DESCENDANTS, ViewGroup.FOCUS_AFTER_DESCENDANTS);
                                relateItem.requestFocus();
                                setRelateRlViewTop(0);
                                if (ottNewsRelateReportUtil != null) {
                                    // The visible related items are reported after 130 ms, after
                                    // focus has moved.
                                    ottNewsRelateReportUtil.reportDelayShow(130);
                                }
                            }
                        }
                    }
                }
                isDispatch = true;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Up only moves focus back while the related list is idle, and it is consumed
                    // only when a play item was found; otherwise it goes on to the default
                    // handling.
                    if (relateRlView.hasFocus() && relateRlView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        playItem = getNeedFocusItemView(detailPlayRlView);
                        if (playItem != null) {
                            vTopicLayout.animate().cancel();
                            vTopicLayout.animate().alpha(1.0f).start();
                            detailPlayAdapter.changeRlAnimation(tvTopicName, tvRelateTitle, false, layoutPlayParent, relateRlView);
                            vShadeView.setVisibility(View.VISIBLE);
                            setRlViewFocusInfo(true, ViewGroup.FOCUS_AFTER_DESCENDANTS, ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                            playItem.requestFocus();
                            // The cover color is restored once focus leaves the related list.
                            setRelateRlViewTop(getResources().getColor(R.color.ott_newsprj_detail_relate_item_bottom_layout_color));
                            isDispatch = true;
                        }
                    }
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Enter expands the player to full mode only from middle mode with focus in
                    // the play list, and sets the title of the part the list is on.
                    if (detailPlayRlView.hasFocus() && layoutPlayParent.getPlayMode() == OttNewsPrjUtil.MIDDLE_MODE) {
                        if (!layoutPlayParent.isShown()) {
                            layoutPlayParent.setVisibility(View.VISIBLE);
                        }
                        layoutPlayParent.changePlayMode(OttNewsPrjUtil.FULL_MODE);
                        isDispatch = true;
                        /**
                         * 进入全屏模式的时候设置播放标题
                         */
                        NewsTopicPlayItemBean curPlayBean = getCurPlayNewBean(detailPlayRlView.getCurrentPos());
                        layoutPlayParent.setPlayTitle(curPlayBean);
                    }
                }
                break;
            default:
                break;
        }
        return isDispatch ? true : super.dispatchKeyEvent(event);
    }

    /**
     * 为播放列表和相关新闻设置焦点范围
     *
     * @param focusAble
     * @param playDescendantFocusability
     * @param reLateDescendantFocusability
     */
    private void setRlViewFocusInfo(boolean focusAble, int playDescendantFocusability, int reLateDescendantFocusability) {
        // Exactly one list accepts focus at a time: focusAble true gives it to the play list,
        // false to the related list. Example: moving down passes false, blocking the play list's
        // items and letting the related list's items take focus.
        detailPlayRlView.setFocusable(focusAble);
        detailPlayRlView.setDescendantFocusability(playDescendantFocusability);
        relateRlView.setDescendantFocusability(reLateDescendantFocusability);
        relateRlView.setFocusable(!focusAble);
    }

    /**
     * 获取上一次或者要获取焦点的View
     *
     * @param baseRecyclerView
     * @return View
     */
    private View getNeedFocusItemView(OttNewsPrjBaseRecyclerView baseRecyclerView) {
        // Prefers the view the list last marked as current; if there is none, the first attached
        // child is used, which may also be null.
        if (baseRecyclerView == null) {
            return null;
        }
        View itemView = baseRecyclerView.getCurView();
        if (itemView == null) {
            itemView = baseRecyclerView.getChildAt(0);
        }
        return itemView;
    }

    @Override
    public void onGetPlayUrlSuc(int position, NewsPlayBean bean, NewsTopicPlayItemBean topicPlayBean) {
        if (isFinishing()) {
            return;
        }
        // An answer without a URL is ignored and is not cached.
        if (bean == null || (bean != null && StringUtils.equalsNull(bean.getUrl()))) {
            return;
        }
        MGLog.d(TAG, detailPlayRlView.getCurrentPos() + "---" + position);
        // Cached even if the list has moved on, so returning to this part later skips the request.
        playMap.put(position, bean);
        // Plays only if the list still sits on this position; an answer for a part already
        // scrolled past is kept but not played.
        if (detailPlayRlView.getCurrentPos() == position) {
            playPosition = position;
            MGLog.i(TAG, "onGetPlayUrlSuc position="+position+"---time="+System.currentTimeMillis());
            // A player that is already set up is released before the new part starts.
            if (layoutPlayParent.isPlayInit()) {
                layoutPlayParent.releasePlay(true);
            }
            layoutPlayParent.startPlay(bean, position, topicPlayBean, 0);
        }
    }

    @Override
    public void finish() {
        // The player and lists are torn down before the activity finishes; the presenter is nulled
        // so later callbacks that check detailPresenter do nothing.
        layoutPlayParent.onDestory();
        detailPlayRlView.onFinish();
        relateRlView.removeOnScrollListener(scrollListener);
        if (detailPresenter != null) {
            detailPresenter.onFinish();
            detailPresenter = null;
        }
        super.finish();
    }

    @Override
    protected void onStop() {
        // Pairs with register in onResume, so voice events reach this page only while it is
        // resumed.
        EventBusUtils.unregister(this);
        // The closed status is skipped when the page is left for a related item.
        if (isNeedSetVoice) {
            OttNewsVoiceUtil.sendNewsDetailPageStatus(false);
        }
        layoutPlayParent.onStop();
        // Playback is released on every stop; onResume later resumes it through the player frame.
        layoutPlayParent.releasePlay(false);
        super.onStop();
    }

    @Override
    public void showUserLoginDialog(String code, final NewsTopicPlayItemBean topicPlayBean, final int pos) {
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        if (userLoginDialog == null || !userLoginDialog.isShowing()) {
            // The dialog is built again unless one is on screen, so it asks for this call's code,
            // bean and position.
            userLoginDialog = new OSUserLoginDialog(this, "" + code, "", new MgtvDialog.OnMgtvDialogListener() {
                @Override
                public void onClickPositiveListener() {
                    // The login observer removes itself on its first update and requests the URL
                    // again, now with an empty server ip, before the login page opens.
                    AdapterUserPayUtil.getInstance().addLoginObserver(new BaseObserver<UserInfo>() {
                        @Override
                        public void onUpdate(Observable o, UserInfo userInfo) {
                            MGLog.d(TAG, "addLoginObserver onUpdate");
                            AdapterUserPayUtil.getInstance().deleteLoginObserver(this);
                            if (detailPresenter != null) {
                                detailPresenter.getPlayUrl(topicPlayBean, "", "", pos);
                            }
                        }
                    });
                    OttNewsPlayUtils.gotoUserLogin(OttNewsPrjDetailActivity.this, "NI");
                }

                @Override
                public void onClickNegativeListener() {
                    // Declining login still requests the URL again for the same part.
                    if (detailPresenter != null) {
                        detailPresenter.getPlayUrl(topicPlayBean, "", "", pos);
                    }
                }
            }, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    setNoPayBehavior();
                }
            });
        }
        if (userLoginDialog != null) {
            // The dialog is shown even if it is already on screen.
            userLoginDialog.show();
        }
    }

    private void dismissLoading() {
        loadingView.dismiss();
        detailPlayRlView.setVisibility(View.VISIBLE);
        // The related list, and its title once related data has arrived, only appear when there is
        // at least one part to play.
        if (partList != null && partList.size() > 0) {
            relateRlView.setVisibility(View.VISIBLE);
            if (isRelateTitleCanShow) {
                tvRelateTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showPayDialog(String code, final NewsTopicPlayItemBean topicPlayBean, final int pos) {
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        if (payDialog == null || !payDialog.isShowing()) {
            payDialog = OttNewsPlayUtils.getPayOsDialog(this, new MgtvDialog.OnMgtvDialogListener() {
                @Override
                public void onClickPositiveListener() {
                    String partId;
                    if (topicPlayBean == null) {
                        partId = "";
                    } else {
                        partId = topicPlayBean.getImportPartId();
                    }
                    // Empty ids are passed when the part or topic bean is missing.
                    String topicIdReal = newsTopicInfoBean == null ? "" : newsTopicInfoBean.getImportTopicId();
                    OttNewsPlayUtils.gotoPay(OttNewsPrjDetailActivity.this, partId, topicIdReal, "NI", new BaseObserver<PayResultInfo>() {
                        @Override
                        public void onUpdate(Observable o, PayResultInfo obj) {
                            // The observer removes itself on the first result, so each dialog
                            // confirmation handles one payment result.
                            AdapterUserPayUtil.getInstance().deletePayResultObserver(this);
                            onPayResult(obj, topicPlayBean, pos);
                        }
                    });
                }

                @Override
                public void onClickNegativeListener() {
                    setNoPayBehavior();
                }
            }, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    setNoPayBehavior();
                }
            });
        }
        // A dialog already on screen is not shown again.
        if (payDialog != null && !payDialog.isShowing()) {
            payDialog.show();
        }
    }

    private void setNoPayBehavior() {
        // In play mode 1 the player is hidden and BACK handling runs, leaving or shrinking the
        // player instead of staying on an unpaid part.
        if (layoutPlayParent.getPlayMode() == 1) {
            layoutPlayParent.setVisibility(View.INVISIBLE);
            onBackPressed();
        }
    }

    private void onPayResult(PayResultInfo obj, NewsTopicPlayItemBean topicPlayBean, int pos) {
        // Only a pay result of 1 with a live presenter counts as success and requests the URL
        // again; anything else, a null result included, is treated as not paid.
        if (obj == null || 1 != obj.getPaySucResult() || detailPresenter == null) {
            setNoPayBehavior();
        } else {
            detailPresenter.getPlayUrl(topicPlayBean, "", "", pos);
        }
    }

    @Override
    public void onGetPlayUrlFail(int pos, String errorMsg, String errorCode) {
        // Failures for positions other than the latest request are dropped. Example: after
        // requesting 4 then 5, a failure for 4 shows no dialog.
        if (pos == requestPosition) {
            showErrorMsg(errorCode, errorMsg, false);
        }
    }

    @Override
    public void showErrorMsg(String errorCode, String errorMsg, boolean isNeedFinish) {
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        // Full mode is left first, then the player is hidden behind the dialog.
        if (layoutPlayParent.getPlayMode() == OttNewsPrjUtil.FULL_MODE) {
            onBackPressed();
        }
        layoutPlayParent.setVisibility(View.INVISIBLE);
        // The error dialog is built again unless one is on screen, so each error shows its own
        // code, message and finish flag.
        if (mErrorDialog == null || !mErrorDialog.isShowing()) {
            mErrorDialog = OttNewsPlayUtils.getErrorOsDialog(errorCode, errorMsg, this, isNeedFinish);
        }
        if (mErrorDialog != null && !mErrorDialog.isShowing() && !isFinishing()) {
            mErrorDialog.show();
        }
    }

    @Override
    protected void onResume() {
        // The player resumes only if a play bean is stored in the shared data manager; isPause
        // tells it whether this resume follows a pause.
        if (NewsPlayDataManager.getInstance().getNewsPlayBean() != null) {
            layoutPlayParent.onResume(isPause);
        }
        isPause = false;
        OttNewsVoiceUtil.sendNewsDetailPageStatus(true);
        EventBusUtils.register(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        isPause = true;
        // Report context for this topic is recorded before the player pauses.
        OttNewsReportUtil.setReportFpnAndFpid("NI", topicId);
        layoutPlayParent.onPause();
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        if (homeKeyWatchReceiver != null) {
            homeKeyWatchReceiver.destory();
            homeKeyWatchReceiver = null;
        }
        if (relateReportHandler != null) {
            // Pending delayed related-item reports are cancelled so none run after the activity is
            // gone.
            relateReportHandler.removeCallbacksAndMessages(null);
            relateReportHandler = null;
        }
        super.onDestroy();
    }

    public void finishByHomeKey() {
        finish();
    }

    /**
     * Voice commands arrive on the main thread and are only received between onResume and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceControl(NewsVoicePlayEvent newsVoicePlayEvent) {
        if (newsVoicePlayEvent == null || StringUtils.equalsNull(newsVoicePlayEvent.getOperation())) {
            return;
        }
        switch (newsVoicePlayEvent.getOperation()) {
            case "play":
                layoutPlayParent.playVideoAndHideIcon();
                break;
            case "pause":
                layoutPlayParent.pauseVideoAndShowIcon();
                break;
            // All four seek commands show a not-supported toast for 3000 ms.
            case "forwardTo":
            case "backwardTo":
            case "forwardBy":
            case "backwardBy":
                SystemToast.showToast(R.string.ott_newsprj_detail_not_support_forward,
                        3000);
                break;
            case "stop":
                finish();
                break;
            case "lastVideo":
                playLastVideo();
                break;
            case "nextVideo":
                // Next video goes through the player's own completion handling instead of moving
                // the list directly.
                layoutPlayParent.onCompletion();
                break;
            case "fullScreen":
                setFullModePlay();
                break;
            case "fullScreenCancel":
                if (layoutPlayParent.getPlayMode() == OttNewsPrjUtil.FULL_MODE) {
                    layoutPlayParent.changePlayMode(OttNewsPrjUtil.MIDDLE_MODE);
                }
                break;
            case "switchTopic":
                // Switching topic opens the first related item, if any.
                if (relateRlView.getAllCount() > 0) {
                    onRelateRlViewItemClick(0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Moves the list one part back, then play requests the URL, which happens only in small mode
     * without an animation. Example: on part 3 it moves to 2; on part 0 nothing happens.
     */
    private void playLastVideo() {
        int pos = detailPlayRlView.getCurrentPos();
        if (pos > 0) {
            playPosChange(pos - 1);
            play(pos - 1);
        }
    }

    private void setFullModePlay() {
        // Mirrors the Enter key: only middle mode expands to full, with the current part's title.
        if (layoutPlayParent.getPlayMode() == OttNewsPrjUtil.MIDDLE_MODE) {
            if (!layoutPlayParent.isShown()) {
                layoutPlayParent.setVisibility(View.VISIBLE);
            }
            layoutPlayParent.changePlayMode(OttNewsPrjUtil.FULL_MODE);
            NewsTopicPlayItemBean curPlayBean = getCurPlayNewBean(detailPlayRlView.getCurrentPos());
            layoutPlayParent.setPlayTitle(curPlayBean);
        }
    }
}
