package com.cyvenor.tv.contentDesktop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.core.fragment.DesktopFragment;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.contentDesktop.core.LoginStatusObserver;
import com.cyvenor.tv.contentDesktop.core.policy.DataLoadPolicy;
import com.cyvenor.tv.contentDesktop.core.policy.SwitchPolicy;
import com.cyvenor.tv.contentDesktop.core.presenter.DetailInfoPresenter;
import com.cyvenor.tv.contentDesktop.core.presenter.ModuleLogicPresenter;
import com.cyvenor.tv.contentDesktop.core.presenter.NativeLogicPresenter;
import com.cyvenor.tv.contentDesktop.core.presenter.PagePresenter;
import com.cyvenor.tv.contentDesktop.core.presenter.SplashPresenter;
import com.cyvenor.tv.contentDesktop.core.toolbox.ItemDataBindHandler;
import com.cyvenor.tv.contentDesktop.core.toolbox.ItemHeadDataBindHandler;
import com.cyvenor.tv.contentDesktop.core.toolbox.ModuleItemLayoutAdapter;
import com.cyvenor.tv.contentDesktop.core.toolbox.SplashPageTransform;
import com.cyvenor.tv.contentDesktop.core.toolbox.SplashPagerAdapter;
import com.cyvenor.tv.contentDesktop.core.toolbox.SplashPlayConfig;
import com.cyvenor.tv.contentDesktop.core.view.IDetailView;
import com.cyvenor.tv.contentDesktop.core.view.ILoadView;
import com.cyvenor.tv.contentDesktop.core.view.IPageView;
import com.cyvenor.tv.contentDesktop.core.view.IRowInfoView;
import com.cyvenor.tv.contentDesktop.core.view.ISplashView;
import com.cyvenor.tv.contentDesktop.data.model.DetailDataBean;
import com.cyvenor.tv.contentDesktop.data.model.ItemDataBean;
import com.cyvenor.tv.contentDesktop.data.model.ModuleDataBean;
import com.cyvenor.tv.contentDesktop.data.model.PageDataModel;
import com.cyvenor.tv.contentDesktop.report.ModuleExposureReportHelper;
import com.cyvenor.tv.contentDesktop.ui.AppInfoCacheManager;
import com.cyvenor.tv.contentDesktop.ui.ItemKeyHandler;
import com.cyvenor.tv.contentDesktop.ui.widget.CircleIndicator;
import com.cyvenor.tv.contentDesktop.ui.widget.DataUtils;
import com.cyvenor.tv.contentDesktop.util.Constant;
import com.cyvenor.tv.contentDesktop.util.DesktopJumpUtils;
import com.cyvenor.tv.lib.coreplayer.api.EventListener;
import com.cyvenor.tv.lib.coreplayer.api.ICorePlayer;
import com.cyvenor.tv.lib.coreplayer.core.CorePlayerImpl;
import com.cyvenor.tv.lib.jumper.common.OSJumper;
import com.cyvenor.tv.sdk.desktop.TipsController;
import com.cyvenor.tv.sdk.desktop.view.DataDetailView;
import com.cyvenor.tv.sdk.desktop.view.LoadingAndRetryView;
import com.cyvenor.tv.sdk.desktop.widget.VerticalRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用内容频道页: the page of every launcher tab that is not search, news or live. The trailer
 * carousel (module 2001) sits above the detail panel of the focused item and the rows.
 */
public class HomeFragment extends DesktopFragment implements IPageView, ILoadView, IDetailView,
        IRowInfoView, ISplashView {
    private static final String TAG = "HomeFragment";

    private ViewGroup mSplashLayout;
    private ViewPager mSplashPager;
    private CircleIndicator mCircleIndicator;
    private ViewGroup mSplashVideoLayout;
    private ViewSwitcher mDetailViewSwitcher;
    private VerticalRecyclerView<ModuleDataBean> mVerticalRecyclerView;
    private LoadingAndRetryView mLoadAndRetryView;

    private PagePresenter mPagePresenter;
    private ModuleLogicPresenter mModuleLogicPresenter;
    private DetailInfoPresenter mDetailInfoPresenter;
    private SplashPresenter mSplashPresenter;
    private DetailInfoHelper mDetailInfoHelper;
    private ItemDataBindHandler mItemDataBindHandler;
    private ModuleExposureReportHelper mExposureReportHelper;
    private TipsController mTipsController;
    private SplashPagerAdapter mSplashAdapter;
    private ICorePlayer mSplashPlayer;

    private List<ModuleDataBean> mModuleList;
    private Map<String, String> mJumpParams;

    /**
     * Page results are posted here by PagePresenter; NativeLogicPresenter sends the local rows
     * that changed.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NativeLogicPresenter.MSG_CODE_RECENTLY_CHANGE:
                    updateNativeRow(Constant.TYPE_RECENTLY_INFO, msg.obj);
                    break;
                case NativeLogicPresenter.MSG_APP_CHANGE_CODE:
                    updateNativeRow(Constant.TYPE_NATIVE_APP, msg.obj);
                    break;
                case NativeLogicPresenter.MSG_APP_RECORD_CHANGE:
                    updateNativeRow(Constant.TYPE_CUSTOM_APP_LIST, msg.obj);
                    break;
                case NativeLogicPresenter.MSG_APP_UPDATE_INFO_CHANGE:
                    updateNativeRow(Constant.TYPE_RECENTLL_UPDATE, msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.desktop_home_fragment, container, false);
        setContentView(R.id.desktop_home_recycler_view);
        mSplashLayout = (ViewGroup) mRootView.findViewById(R.id.desktop_home_splash_layout);
        mSplashPager = (ViewPager) mRootView.findViewById(R.id.desktop_home_splash_pager);
        mCircleIndicator = (CircleIndicator) mRootView.findViewById(R.id.desktop_home_splash_indicator);
        mSplashVideoLayout = (ViewGroup) mRootView.findViewById(R.id.desktop_home_splash_video);
        mDetailViewSwitcher = (ViewSwitcher) mRootView.findViewById(R.id.desktop_home_detail_view);
        mVerticalRecyclerView = (VerticalRecyclerView<ModuleDataBean>) mRootView.findViewById(R.id.desktop_home_recycler_view);
        mLoadAndRetryView = (LoadingAndRetryView) mRootView.findViewById(R.id.desktop_home_loading_view);

        mDetailViewSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                return new DataDetailView(mDetailViewSwitcher.getContext());
            }
        });
        mLoadAndRetryView.setOnRetryClickListener(mOnRetryClickListener);

        mItemDataBindHandler = new ItemDataBindHandler(this);
        AppInfoCacheManager.getInstance().addAppUpdateCallback(mItemDataBindHandler);
        mVerticalRecyclerView.setNeedFoldAni(false);
        mVerticalRecyclerView.setOnItemDataBindHandler(mItemDataBindHandler);
        mVerticalRecyclerView.setLayoutAdapter(new ModuleItemLayoutAdapter());
        mVerticalRecyclerView.setRowHeadLayoutResource(R.layout.desktop_home_row_head);
        mVerticalRecyclerView.setOnRowHeadDataBindHandler(new ItemHeadDataBindHandler(this));
        mVerticalRecyclerView.setKeyHandler(new ItemKeyHandler());
        mVerticalRecyclerView.setOnItemSelectedListener(mOnItemSelectedListener);
        mVerticalRecyclerView.setOnItemClickedListener(mOnItemClickListener);

        mSplashAdapter = new SplashPagerAdapter();
        mSplashPager.setAdapter(mSplashAdapter);
        mSplashPager.setPageTransformer(false, new SplashPageTransform());
        mCircleIndicator.setOnIndicatorItemClickListener(mOnIndicatorItemClickListener);

        String channelId = mPageEntry == null ? "" : mPageEntry.getChannelId();
        if (mPageEntry != null) {
            // Up from the first row, the carousel or the loading view goes back to the tab bar.
            mVerticalRecyclerView.setNextFocusUpId(mPageEntry.getFocusViewId());
            mCircleIndicator.setNextFocusUpId(mPageEntry.getFocusViewId());
            mLoadAndRetryView.setNextFocusId(mPageEntry.getFocusViewId(), View.FOCUS_UP);
        }
        mJumpParams = new HashMap<>(2);
        mJumpParams.put(Constant.ASID_NAME, Constant.ASID_VALUE);
        mJumpParams.put(Constant.PAGE_ID_NAME, channelId);

        mExposureReportHelper = new ModuleExposureReportHelper(mHandler, mVerticalRecyclerView);
        mTipsController = new TipsController(channelId, mVerticalRecyclerView);

        mModuleLogicPresenter = new ModuleLogicPresenter(this);
        mPagePresenter = new PagePresenter(this, this, mHandler);
        mPagePresenter.setModuleLogicPresenter(mModuleLogicPresenter);
        mDetailInfoPresenter = new DetailInfoPresenter(this);
        mDetailInfoHelper = new DetailInfoHelper(mDetailInfoPresenter, mHandler, mDetailViewSwitcher);
        mSplashPresenter = new SplashPresenter(this, this);
        // Logging in uploads the history kept while logged out; logging out clears it.
        AdapterUserPayUtil.getInstance().addLoginObserver(LoginStatusObserver.getInstance());
        return mRootView;
    }

    @Override
    public void fetchInternetData() {
        mPagePresenter.startFetchPageData(mPageEntry);
    }

    @Override
    public void enterDesktop() {
        mSplashPresenter.startAuoSwitch(SwitchPolicy.SWITCH_VIDEO);
    }

    @Override
    public void exitDesktop() {
        stopSplash();
        if (mModuleList != null && mModuleList.size() > 0) {
            mVerticalRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onPageEnter() {
        super.onPageEnter();
        mSplashPresenter.startAuoSwitch(SwitchPolicy.SWITCH_VIDEO);
    }

    @Override
    public void onPageLeave() {
        super.onPageLeave();
        stopSplash();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (hasPageFocus() && mTipsController != null) {
            mTipsController.handleTipsLogic(event);
            return mTipsController.consumeKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * A trailer plays only while the page is the shown tab and the carousel is on screen.
     */
    public boolean isPlayCondition() {
        return hasPageFocus() && mSplashLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onDestroyView() {
        stopSplash();
        mHandler.removeCallbacksAndMessages(null);
        AppInfoCacheManager.getInstance().removeAppUpdateCallback(mItemDataBindHandler);
        mPagePresenter.destroyLogic();
        mModuleLogicPresenter.destroyLogic();
        mDetailInfoPresenter.destroyLogic();
        mSplashPresenter.destroyLogic();
        super.onDestroyView();
    }

    // ---------------- IPageView ----------------

    @Override
    public void onLoadPageInfoSuccess(PageDataModel data) {
        if (getActivity() == null || data == null) {
            return;
        }
        List<ModuleDataBean> modules = DataUtils.doDataFilter(data.getModules());
        if (modules == null) {
            onShowRetry();
            return;
        }
        // The trailer module is the carousel, not a row.
        ModuleDataBean splash = mSplashPresenter.filterData(modules);
        if (splash != null) {
            modules.remove(splash);
            mSplashAdapter.setData(mSplashPresenter.checkoutItem(splash));
            mCircleIndicator.setViewPager(mSplashPager);
            mSplashLayout.setVisibility(View.VISIBLE);
            mSplashPresenter.startAuoSwitch(SwitchPolicy.SWITCH_VIDEO);
        }
        mModuleList = modules;
        mVerticalRecyclerView.addData(mModuleList);
    }

    @Override
    public void onLoadPageInfoFailure() {
        MGLog.i(TAG, "onLoadPageInfoFailure");
    }

    @Override
    public void onLoadMoreModuleData(PageDataModel data, boolean hasMoreModule) {
        if (getActivity() == null || data == null || mModuleList == null) {
            return;
        }
        List<ModuleDataBean> modules = DataUtils.doDataFilter(data.getModules());
        if (modules == null || modules.size() == 0) {
            return;
        }
        int start = mModuleList.size();
        mModuleList.addAll(modules);
        mVerticalRecyclerView.getAdapter().notifyItemRangeInserted(start, modules.size());
        mVerticalRecyclerView.invalidateItemDecorations();
    }

    // ---------------- ILoadView ----------------

    @Override
    public void onShowLoading() {
        mLoadAndRetryView.setVisibility(View.VISIBLE);
        mLoadAndRetryView.showLoading();
    }

    @Override
    public void onDismissLoading() {
        mLoadAndRetryView.dismiss();
        mLoadAndRetryView.setVisibility(View.GONE);
    }

    @Override
    public void onShowRetry() {
        if (mModuleList == null || mModuleList.size() == 0) {
            mLoadAndRetryView.setVisibility(View.VISIBLE);
            mLoadAndRetryView.showRetry();
        }
    }

    // ---------------- IDetailView / IRowInfoView ----------------

    @Override
    public void onLoadDetailInfoSuccess(DetailDataBean data) {
        mDetailInfoHelper.showDetailInfo(data);
    }

    @Override
    public void onLoadDetailInfoFailure() {
        MGLog.i(TAG, "onLoadDetailInfoFailure");
    }

    @Override
    public void onLoadRowInfoSuccess(ModuleDataBean data) {
        mVerticalRecyclerView.updateRowListData(data);
    }

    @Override
    public void onLoadRowInfoFailure() {
        MGLog.i(TAG, "onLoadRowInfoFailure");
    }

    // ---------------- ISplashView ----------------

    @Override
    public void onStartPlay(String url) {
        if (mSplashPlayer == null) {
            mSplashPlayer = new CorePlayerImpl();
            mSplashPlayer.setParentView(mSplashVideoLayout);
            mSplashPlayer.setOnCompletionListener(new EventListener.OnCompletionListener() {
                @Override
                public void onCompletion(ICorePlayer player) {
                    onSwitchNextSplash();
                    mSplashPresenter.startAuoSwitch(SwitchPolicy.SWITCH_VIDEO);
                }
            });
            mSplashPlayer.setOnErrorListener(new EventListener.OnErrorListener() {
                @Override
                public boolean onError(ICorePlayer player, int what, String extra) {
                    onSwitchNextSplash();
                    mSplashPresenter.startAuoSwitch(SwitchPolicy.SWITCH_VIDEO);
                    return true;
                }
            });
        }
        // onSwitchNextSplash's resetPlay drops the config, so each start gives it again
        mSplashPlayer.init(new SplashPlayConfig(), getContext());
        mSplashVideoLayout.setVisibility(View.VISIBLE);
        mSplashPlayer.open(url);
        mSplashPlayer.start();
    }

    @Override
    public void onSwitchNextSplash() {
        if (mSplashPlayer != null) {
            mSplashPlayer.resetPlay();
            mSplashVideoLayout.setVisibility(View.INVISIBLE);
        }
        int count = mSplashAdapter.getCount();
        if (count > 0) {
            mSplashPager.setCurrentItem((mSplashPager.getCurrentItem() + 1) % count);
        }
    }

    @Override
    public int getFocusPosition() {
        return mSplashPager.getCurrentItem();
    }

    private void stopSplash() {
        mSplashPresenter.stopSplashAutoSwitch();
        if (mSplashPlayer != null) {
            mSplashPlayer.release();
            mSplashPlayer = null;
            mSplashVideoLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A local row (recent plays, apps, recent or updated apps) got new items; an empty answer
     * removes the row.
     */
    @SuppressWarnings("unchecked")
    private void updateNativeRow(String moduleType, Object items) {
        int index = mModuleList == null ? -1
                : mModuleList.indexOf(DataUtils.findSpecifiedModule(mModuleList, moduleType));
        if (index < 0) {
            return;
        }
        List<ItemDataBean> list = (List<ItemDataBean>) items;
        if (list == null || list.size() == 0) {
            mModuleList.remove(index);
            mVerticalRecyclerView.getAdapter().notifyItemRemoved(index);
            return;
        }
        mModuleList.get(index).setVideoList(new ArrayList<>(list));
        DataUtils.processAppModule(mModuleList);
        mVerticalRecyclerView.getAdapter().notifyItemChanged(index);
        // the rebound row shows its new tiles at once, not only once focus enters it
        mVerticalRecyclerView.layoutRowsAnew();
    }

    private VerticalRecyclerView.OnItemSelectedListener<ModuleDataBean> mOnItemSelectedListener =
            new VerticalRecyclerView.OnItemSelectedListener<ModuleDataBean>() {
                @Override
                public void onItemSelectedListener(ModuleDataBean module, int position, int size) {
                    mExposureReportHelper.horizontalExposureReport(true);
                    if (module == null || module.getVideoList() == null || position >= module.getVideoList().size()) {
                        return;
                    }
                    mDetailInfoHelper.loadDetail(module.getVideoList().get(position), module.getModuleType());
                    if (DataLoadPolicy.isNeedLoadMoreItem(position, size)) {
                        mModuleLogicPresenter.startLoadDataByPage(module);
                    }
                }

                @Override
                public void onRowSelectedListener(int row, int total) {
                    mExposureReportHelper.verticalExposureReport(true);
                    if (DataLoadPolicy.isNeedLoadMoreModule(row, total) && mPageEntry != null) {
                        mPagePresenter.loadMoreData(mPageEntry.getChannelId());
                    }
                }
            };

    private VerticalRecyclerView.OnItemClickListener<ItemDataBean> mOnItemClickListener =
            new VerticalRecyclerView.OnItemClickListener<ItemDataBean>() {
                @Override
                public void onItemClickListener(View itemView, ItemDataBean item, int row) {
                    if (item != null) {
                        DesktopJumpUtils.handleJump(getActivity(), item, mJumpParams, item.getJumpKindValue());
                    }
                }
            };

    private CircleIndicator.OnIndicatorItemClickListener mOnIndicatorItemClickListener =
            new CircleIndicator.OnIndicatorItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ItemDataBean item = mSplashAdapter.findDataByPosition(position);
                    if (item != null) {
                        DesktopJumpUtils.handleJump(getActivity(), item, mJumpParams, item.getJumpKindValue());
                    }
                }

                @Override
                public void onItemSelected(View view, int position) {
                    mSplashPager.setCurrentItem(position);
                    mSplashPresenter.startAuoSwitch(SwitchPolicy.SWITCH_VIDEO);
                }
            };

    private LoadingAndRetryView.OnRetryClickListener mOnRetryClickListener =
            new LoadingAndRetryView.OnRetryClickListener() {
                @Override
                public void onPositiveClick(View view) {
                    mLoadAndRetryView.showLoading();
                    fetchInternetData();
                }

                @Override
                public void onNegativeClick(View view) {
                    OSJumper.gotoSystemNetworkSettingPage(view.getContext());
                }
            };
}
