/*
 * Runs the launcher home screen: a top bar (status bar plus tab bar) over a pager of channel
 * fragments, filled first from cached or bundled tab JSON and then from the server. loadData posts
 * LOAD_DATA to the handler, and requestInit draws local tabs (deskDataState 0); once the network
 * is up, forceReinit starts the app-initial job chain. On success that chain runs getABTest,
 * getSystime, syncAuthandRequestInfos, getChannelTabs and getAllAppIcons in turn. A server render
 * (state 1) calls transactionthings, which sends reports and binds the alarm service; that
 * service's listener can later push fresh tabs back into renderUI. deskDataState, tabBarAdapter,
 * mActorFragment, mCurrentTabPos and mEventHandler are shared by the lifecycle callbacks, the
 * receivers, the key dispatch and the network callbacks.
 */
package com.cyvenor.tvos.launcher;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.mgui.upgrade.UpgradeEventReporter;
import com.cyvenor.mgui.upgrade.UpgradeMyselfActivity;
import com.cyvenor.mgui.upgrade.request.UpgradeModel;
import com.cyvenor.mx.datareport.DataReportManager;
import com.cyvenor.mx.datareport.model.PVModel;
import com.cyvenor.mx.datareport.util.SmartUtils;
import com.cyvenor.nunai.hotfix.HotfixSdkManager;
import com.cyvenor.nunai.hotfix.network.IReqPatchParams;
import com.cyvenor.tv.adapter.config.api.ConfigManager;
import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.core.AppUtils;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.core.device.NunaiDeviceInfoFetcher;
import com.cyvenor.tv.base.core.fragment.DesktopFragment;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.init.AppInitialJobManager;
import com.cyvenor.tv.lib.network.init.callback.AppInitialCallback;
import com.cyvenor.tv.sdk.reporter.DataReporter;
import com.cyvenor.tv.sdk.reporter.http.parameter.ResponseExceptionParameter;
import com.cyvenor.tvos.api.ABTestApi;
import com.cyvenor.tvos.api.AllAppIconsApi;
import com.cyvenor.tvos.api.ChannelTabApi;
import com.cyvenor.tvos.api.SysTimeApi;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.base.utils.NetUtil;
import com.cyvenor.tvos.base.utils.SharedPrefUtils;
import com.cyvenor.tvos.base.utils.ThreadUtil;
import com.cyvenor.tvos.bridge.constant.ResponseConstant;
import com.cyvenor.tvos.bridge.model.ABTest;
import com.cyvenor.tvos.bridge.model.AllAppIcon;
import com.cyvenor.tvos.bridge.model.ChannelTabs;
import com.cyvenor.tvos.bridge.model.SysTime;
import com.cyvenor.tvos.bridge.report.LauncherErrReport;
import com.cyvenor.tvos.bridge.report.LauncherTimeReport;
import com.cyvenor.tvos.bridge.request.base.RequestParameter;
import com.cyvenor.tvos.bridge.user.UserInfo;
import com.cyvenor.tvos.bridge.user.UserParse;
import com.cyvenor.tvos.bridge.user.UserReceiver;
import com.cyvenor.tvos.bridge.user.UserResultListener;
import com.cyvenor.tvos.bridge.utils.DesktopUtil;
import com.cyvenor.tvos.bridge.utils.DeviceAdapter;
import com.cyvenor.tvos.bridge.utils.PreferenceManager;
import com.cyvenor.tvos.bridge.utils.ReadLocalResource;
import com.cyvenor.tvos.launcher.home.R;
import com.cyvenor.tvos.launcher.home.TopBarView;
import com.cyvenor.tvos.launcher.home.adapter.TabBarAdapter;
import com.cyvenor.tvos.launcher.home.authenticate.AuthenticationDevice;
import com.cyvenor.tvos.launcher.home.authenticate.AuthenticationView;
import com.cyvenor.tvos.launcher.home.authenticate.BackGardenIndicateView;
import com.cyvenor.tvos.launcher.home.container.MgtvViewPager;
import com.cyvenor.tvos.launcher.home.content.NunaiTabBaseFragment;
import com.cyvenor.tvos.launcher.home.extendview.IHomeInterface;
import com.cyvenor.tvos.launcher.home.guide.QuitNunaiLauncherActivity;
import com.cyvenor.tvos.launcher.home.guide.SetNunaiDefaultStepOneActivity;
import com.cyvenor.tvos.launcher.home.service.DataNotifyListener;
import com.cyvenor.tvos.launcher.home.service.IDataBinder;
import com.cyvenor.tvos.launcher.home.service.IDataEventNotifyListener;
import com.cyvenor.tvos.launcher.home.service.NunaiAlarmManagerService;
import com.cyvenor.tvos.launcher.home.statusbar.IStatusBarActionListener;
import com.cyvenor.tvos.launcher.home.statusbar.StatusBarView;
import com.cyvenor.tvos.launcher.home.tabbar.TabBarChildRecyclerview;
import com.cyvenor.tvos.launcher.home.tabbar.TabBarItemView;
import com.cyvenor.tvos.launcher.home.tabbar.TabBarRecyclerView;
import com.cyvenor.tvos.middle.databiz.DeviceInfoManager;
import com.cyvenor.tvos.share.base.BaseActivity;
import com.cyvenor.tvos.support.databiz.DataManager4App;
import com.cyvenor.tvos.support.datadb.AppDbDataBean;
import com.cyvenor.tvos.support.datadb.AppDbManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HomeActivity extends BaseActivity implements IHomeInterface {

    /**
     * Broadcast action handled by HomeBroadcastReceiver. When this page is on top and the current
     * fragment's channel type is "1003", it moves focus back to the home tab.
     */
    private static final String BROADCAST_ACTION_FINISH = "com.search.activity.finish";
    /**
     * Message code for HomeEventHandler whose obj must be an Integer page index. It is public, and
     * getEventHandler exposes the handler, so code holding that handler can switch the pager.
     */
    public static final int SWITCH_TAB_FRAGMENT = 258;
    /**
     * LOAD_DATA leads to requestInit and DELAY_LOAD_DATA leads to forceReinit. The codes differ,
     * so removeMessages for one never cancels the other.
     */
    private static final int LOAD_DATA = 257;
    private static final int DELAY_LOAD_DATA = 259;
    private final String TAG = getClass().getSimpleName();


    // statusBar tabBar
    private TopBarView mTopView;
    private StatusBarView statusBarView;
    private TabBarRecyclerView tabBarView;
    // 当前用户登录状态
    private boolean isLogin = false;

    private MgtvViewPager mgtvViewPager;

    // 广播
    private NetChangeReceiver mNetChangeReceiver;
    private UserReceiver mUserReceiver;

    private HomeBroadcastReceiver homeBroadcastReceiver;

    // authentication
    private AuthenticationDevice mAuthenticationDevice;
    private AuthenticationView mAuthenticationView;
    private BackGardenIndicateView mBackGardenIndicateView;


    private int mCurrentTabPos = 0;
    private TabBarAdapter tabBarAdapter;
    private NunaiTabBaseFragment mActorFragment;
    /**
     * True while the top bar is in its shown position. It is flipped only inside animation-end
     * callbacks, so while a slide is running the flag still reports the previous position.
     */
    private boolean istopLayoutIn = true;

    // -1: nothing rendered, 0: cached/default tabs rendered, 1: server tabs rendered
    private int deskDataState = -1;

    /**
     * Collects startup timing points: net-connected time in requestInit, first-show time for a
     * local render, and load time plus the final report in transactionthings.
     */
    private LauncherTimeReport launcherTimeReport;

    /**
     * Page-view record for the launcher itself. requestInit sets every id to "0" and calls
     * beginLoad; transactionthings calls endLoad and hands the model to DataReportManager.
     */
    private PVModel launcherPvModel = new PVModel();

    /**
     * Kept as a field so that onDestroy can unregister the same instance that onServiceConnected
     * registered with the binder.
     */
    private DataNotifyListener dataNotifyListener;

    /**
     * Built in setup. renderUI detaches it before tearing the tabs down and reattaches it in its
     * delayed runnable, so focus changes made while the tab bar is rebuilt do not reach it.
     */
    private ViewTreeObserver.OnGlobalFocusChangeListener globalFocusChangeListener;

    /**
     * Passed into every TabBarAdapter, so the channel fragments can slide the top bar out and in
     * and recolour the tab text without holding a reference to the activity.
     */
    private final DesktopFragment.CommonCallback titleBarShowListener = new DesktopFragment.CommonCallback() {
        @Override
        public void onHiddenNavigate() {
            LogEx.i(TAG, "onHiddenNavigate:" + istopLayoutIn);
            if (null != mTopView) {
                //入场动画还已结束，才进行出场运动
                if (istopLayoutIn) {
                    // Only a bar that is currently in place is slid out. The flag becomes false
                    // only when the out animation ends, which lets onShowNavigate reverse it
                    // afterwards.
                    Animation topLayout_out_anim = AnimationUtils
                            .loadAnimation(
                                    HomeActivity.this,
                                    R.anim.top_layout_out_anim);
                    topLayout_out_anim
                            .setAnimationListener(new Animation.AnimationListener() {

                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Marking the bar hidden only at the end means onShowNavigate
                                    // refuses to slide it in until it has fully left the screen.
                                    istopLayoutIn = false;
                                }
                            });

                    mTopView.startAnimation(topLayout_out_anim);
                }

            }
        }

        @Override
        public void onShowNavigate() {
            LogEx.i(TAG, "onShowNavigate:" + istopLayoutIn);
            if (null != mTopView) {

                //出场动画还已结束，才进行入场运动
                if (!istopLayoutIn) {
                    // This mirrors onHiddenNavigate: a bar that is hidden, or still leaving,
                    // slides back in, and the flag returns to true only at the animation's end.
                    Animation topLayout_in_anim = AnimationUtils
                            .loadAnimation(
                                    HomeActivity.this,
                                    R.anim.top_layout_in_anim);
                    topLayout_in_anim
                            .setAnimationListener(new Animation.AnimationListener() {

                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    istopLayoutIn = true;
                                }
                            });

                    mTopView.startAnimation(topLayout_in_anim);
                }

            }
        }

        @Override
        public void onNavigateStatus(int status) {
            // The navigation status reported by a fragment is passed straight to the tab bar to
            // change its text colour.
            if (tabBarView != null) {
                tabBarView.changeTarbarTextColor(status);
            }
        }
    };

    /**
     * Attached in renderUI's delayed runnable, which first removes it, so it is never registered
     * twice on the same pager across repeated renders.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            LogEx.d(TAG, "mgtvViewPager onPageSelected:" + position);
            // The order matters: the old fragment is told it is leaving before mActorFragment is
            // replaced, and the new fragment is entered only after the top background is set for
            // it.
            mCurrentTabPos = position;
            if (mActorFragment != null) {
                mActorFragment.onPageLeave();
                LogEx.i(TAG, "onPageLeave:" + mActorFragment);
            }
            mActorFragment = tabBarAdapter.getItem(mCurrentTabPos);
            // Fragments that report isChildFramgent get the top bar background hidden; all others
            // get it shown again, so switching back restores it.
            if (mActorFragment.isChildFramgent()) {
                LogEx.i(TAG, "mActorFragment is  ChildFramgent");
                if (mTopView != null && mTopView.getTopBgView() != null) {
                    mTopView.getTopBgView().setVisibility(View.INVISIBLE);
                }
            } else {
                LogEx.i(TAG, "mActorFragment is not ChildFramgent");
                if (mTopView != null && mTopView.getTopBgView() != null) {
                    mTopView.getTopBgView().setVisibility(View.VISIBLE);
                }
            }
            // deskDataState is passed in, so an entered fragment knows whether the tabs it belongs
            // to came from local data (0) or the server (1).
            mActorFragment.onPageEnter(deskDataState);
            LogEx.i(TAG, "onPageEnter:" + mActorFragment);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    /**
     * Created in setup with the no-arg Handler constructor, which binds it to the Looper of the
     * thread that runs setup. Every delayed step of loading and rendering is queued here.
     */
    public class HomeEventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogEx.d(TAG, "handleMessage:" + msg.what);
            switch (msg.what) {
                case LOAD_DATA:
                    // loadData can queue several LOAD_DATA messages, one per network broadcast or
                    // restart. The first to fire removes the rest, so a burst gives one
                    // requestInit. Example: broadcasts 300 ms apart queue two messages; the one
                    // due at 1000 ms runs and drops the other.
                    removeMessages(LOAD_DATA);
                    requestInit();
                    break;
                case DELAY_LOAD_DATA:
                    removeMessages(DELAY_LOAD_DATA);
                    forceReinit();
                    break;
                case SWITCH_TAB_FRAGMENT:
                    // The cast unboxes msg.obj, so a sender must supply an Integer; anything else
                    // throws here on the handler thread.
                    int tag = (Integer) msg.obj;
                    if (mgtvViewPager != null) {
                        mgtvViewPager.setCurrentItem(tag);
                    }
                    break;
            }
        }
    }

    @Override
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public TopBarView getTopBarView() {
        return mTopView;
    }

    @Override
    public Handler getEventHandler() {
        return mEventHandler;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created ahead of super.onCreate. Every later use in this class still checks it for null.
        launcherTimeReport = new LauncherTimeReport(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * 不保存页面状态
     *
     * @param outState
     */
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public int getContentViewId() {
        return R.layout.launcher_activity;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void findviews() {
        // The status bar and tab bar are children of TopBarView, so the top view must be found
        // before they are fetched. The tab bar then keeps a back-reference to that top view.
        mTopView = (TopBarView) findViewById(R.id.topview);
        mgtvViewPager = (MgtvViewPager) findViewById(R.id.home_pager_view);
        statusBarView = mTopView.getStatusBarView();
        tabBarView = mTopView.getTabBarRecyclerView();
        tabBarView.setTopBarView(mTopView);
        mAuthenticationView = (AuthenticationView) findViewById(R.id.authenticationView);
        mBackGardenIndicateView = (BackGardenIndicateView) findViewById(R.id.backgardenindicateView);
        // The back-garden indicator is given the separate apk-info text view from the layout, so
        // it can write into that view as well as its own.
        mBackGardenIndicateView.setApkInfoView((TextView) findViewById(R.id.apkinfoView));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogEx.i(TAG, "onNewIntent:" + (intent == null ? "null" : intent.getStringExtra("mgtvhome")) + intent.toString());
        if (null != intent) {
            // mgtvhome://launcher/home/main?from=...&action=... carries them in its query
            if (intent.getData() != null && intent.getData().isHierarchical()) {
                // Each query parameter of a hierarchical data URI is copied into the extras, so
                // the "from", "action" and "jumpto" checks below treat URI launches and
                // extra-based launches alike. A query value overwrites an extra with the same key.
                // Example: ?from=com.cyvenor.setting&action=BACK_GARDEN_ON yields the extras from
                // and action.
                for (String key : intent.getData().getQueryParameterNames()) {
                    intent.putExtra(key, intent.getData().getQueryParameter(key));
                }
            }
            if ("com.cyvenor.setting".equals(intent.getStringExtra("from"))) {
                String action = intent.getStringExtra("action");
                String backgarden = NunaiDeviceInfoFetcher.isBackGardenModeNow() ? "1" : "0";
                LogEx.i(TAG, "onNewIntent:action=" + action + ",backgarden=" + backgarden);
                // A reload happens only when the requested mode matches the device's current mode.
                // Example: action BACK_GARDEN_OFF while the mode reads "0" passes; action
                // BACK_GARDEN_ON while the mode still reads "0" does nothing.
                if (("BACK_GARDEN_ON".equals(action) && "1".equals(backgarden))
                        || ("BACK_GARDEN_OFF".equals(action) && !"1".equals(backgarden))) {
                    if (mEventHandler != null) {
                        // Removing before sending means repeated intents within two seconds keep
                        // pushing the reload back, so only one forceReinit runs after the last of
                        // them.
                        mEventHandler.removeMessages(DELAY_LOAD_DATA);
                        mEventHandler.sendEmptyMessageDelayed(DELAY_LOAD_DATA, 2000);
                    } else {
                        LogEx.e(TAG, "forceReinit mEventHandler=null");
                        forceReinit();
                    }
                }
            } else if (intent.hasExtra("UpgradeModel_entry")) {
                showForceUpgradeUI((UpgradeModel) intent.getSerializableExtra("UpgradeModel_entry"));
            } else {
                // For any other intent, a non-empty jumpto extra names the tab to focus. Without
                // it, or before the tab bar exists, the intent only gets logged.
                String jumpto = intent.getStringExtra("jumpto");
                LogEx.i(TAG, "try to request tab " + jumpto + " focus");
                if (tabBarView != null && !TextUtils.isEmpty(jumpto)) {
                    LogEx.i(TAG, "forcecurrentTabRequestFocus");
                    tabBarView.forceTabRequestFocus(jumpto);
                }
            }
        }
    }

    private void showForceUpgradeUI(UpgradeModel upgradeModel) {
        if (null != upgradeModel) {
            // The dialog comes from UpgradeMyselfActivity and is shown from this activity. A null
            // model shows nothing.
            Dialog upgradedialog = UpgradeMyselfActivity.UpgradeInflateView(this, upgradeModel);
            upgradedialog.show();
        }
    }

    @Override
    public void setup() {
        // When DesktopUtil reports this launcher as the only one installed, the quit entry in the
        // status bar is hidden.
        if (DesktopUtil.isOnlyMySelfLauncherInstalled(this)) {
            statusBarView.goneQuitView();
        }
        // When focus lands in the tab bar while the top bar is hidden, the bar is slid back in.
        // Every focus change is then passed to the tab bar's animation check.
        globalFocusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                if (tabBarView != null) {
                    LogEx.d(TAG, "onGlobalFocusChanged:" + tabBarView.getFocusedChild() + "," + istopLayoutIn);
                }
                if (tabBarView.getFocusedChild() != null && !istopLayoutIn) {
                    titleBarShowListener.onShowNavigate();
                }
                tabBarView.checkAnimationRun(oldFocus, newFocus);
            }

        };
        // Set the listener
        statusBarView.setStatusActionListener(new IStatusBarActionListener() {

            @Override
            public void usercenterActivity() {
                // The user-center button opens the login page or the account page according to
                // isLogin. loadData and the UserReceiver keep that flag current.
                if (!isLogin) {
                    UserParse.jumptoUserLogin(HomeActivity.this);
                } else {
                    UserParse.jumptoUserInfo(HomeActivity.this);
                }
            }

            @Override
            public void settingActivity() {
                DeviceAdapter.gotoSystemSetting(HomeActivity.this);
            }

            @Override
            public void quitHomeActivity() {
                // The loop only builds a log string. Example: a hide list ["a","b"] gives ",a,b".
                if (ServerSideConfigs.getOSGLauncherHidePackNames() != null) {
                    String configPkg = "";
                    for (String pkg : ServerSideConfigs.getOSGLauncherHidePackNames()) {
                        configPkg = configPkg + "," + pkg;
                    }
                    LogEx.i(TAG, "quitHomeActivity configPkg:" + configPkg);
                }
                List<ResolveInfo> getFilterLaunchers = DesktopUtil.getFilterLauncherInstalled(HomeActivity.this, ServerSideConfigs.getOSGLauncherHidePackNames());
                // When exactly one other launcher remains after filtering out the configured
                // hidden packages, it is started directly. For none or several,
                // QuitNunaiLauncherActivity opens as a new task.
                if (getFilterLaunchers.size() == 1) {
                    QuitNunaiLauncherActivity.startActivityByResolveInfo(HomeActivity.this, getFilterLaunchers.get(0));
                } else {
                    Intent intent = new Intent();
                    intent.setClass(HomeActivity.this, QuitNunaiLauncherActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }

            @Override
            public void setNetWorkActivity() {
                DeviceAdapter.gotoNetWorkSetting(HomeActivity.this);
            }

        });

        // The handler must exist before loadData and the receivers use it. loadData and
        // onNewIntent fall back to direct calls only while it is still null.
        mEventHandler = new HomeEventHandler();

        /**
         * 用户的登录广播接收
         */
        mUserReceiver = new UserReceiver(this, new UserResultListener() {
            /**
             * 登录成功
             */
            @Override
            public void loginSuccess(UserInfo userInfo) {
                //用户登录状态
                isLogin = true;
                //ui更新
                if (statusBarView != null) {
                    statusBarView.updateUserName(userInfo.getNickName());
                }

            }

            /**
             * 登出成功
             */
            @Override
            public void logOutSuccess() {
                isLogin = false;
                //ui更新
                if (statusBarView != null) {
                    statusBarView.updateUserName("");
                }
            }
        });
        mNetChangeReceiver = new NetChangeReceiver();
        homeBroadcastReceiver = new HomeBroadcastReceiver();
        // Both receivers are constructed just above because registerSubscribeReceiver registers
        // these exact instances, and unregisterSubscribeReceiver later removes them.
        registerSubscribeReceiver();
        // An upgrade model carried by the launch intent is shown here. Models carried by later
        // intents are handled in onNewIntent.
        if (null != getIntent() && getIntent().hasExtra("UpgradeModel_entry")) {
            showForceUpgradeUI((UpgradeModel) getIntent().getSerializableExtra("UpgradeModel_entry"));
        }

    }

    @Override
    public boolean onCreateThumbnail(Bitmap outBitmap, Canvas canvas) {
        return super.onCreateThumbnail(outBitmap, canvas);
    }

    @Override
    public void loadData() {
        // requestInit runs one second later through the handler. getUserInfo runs at once, so the
        // login name refreshes on every call even when deskDataState is already 1.
        if (mEventHandler != null) {
            mEventHandler.sendEmptyMessageDelayed(LOAD_DATA, 1000);
        } else {
            LogEx.e(TAG, "loadData mEventHandler=null");
            requestInit();
        }
        getUserInfo();
    }

    //use default_tabs.json initial data for use
    private void useInitialDefaultTabData() {
        //初始化本地数据
        String defaulttabs = ReadLocalResource.getStringFromAssets(this, "default_tabs.json");
        ChannelTabs tabs = JSON.parseObject(defaulttabs, ChannelTabs.class);
        renderUI(tabs.getVideoChannels(), 0);
    }

    /**
     * Renders cached or default tabs first, then starts network init once connected.
     */
    private void requestInit() {
        LogEx.i(TAG, "requestInit deskDataState:" + deskDataState);
        // Once the server tabs are on screen, further network changes and restarts do not
        // reinitialise. Only forceReinit callers, the service push and the auth retry can refresh
        // after that.
        if (deskDataState == 1) {
            LogEx.i(TAG, "deskDataState is real_state,unrequestInit:" + deskDataState);
        } else {
            // The first call draws something before any network work. It prefers the tabs cached
            // under "nunai_launcher_tabs", which getChannelTabs and notifyDataEvent write, and
            // falls back to default_tabs.json when the cache is empty, parses to null, has no
            // channels or throws while parsing.
            if (deskDataState == -1) {
                    //初始化本地数据 之前先取SharedPreference,有数据，直接使用， default_tabs 做备用
                    String tabDatas = PreferenceManager.getInstance(this).getStringValue("nunai_launcher_tabs", "");
                    ChannelTabs channelTabs = null;
                    if (!TextUtils.isEmpty(tabDatas)) {
                        List<ChannelTabs.VideoChannel> videoChannels = null;
                        try {
                            channelTabs = JSON.parseObject(tabDatas, ChannelTabs.class);
                            if (channelTabs != null) {
                                videoChannels = channelTabs.getVideoChannels();
                                if (videoChannels != null && videoChannels.size() > 0) {
                                    renderUI(videoChannels, 0);
                                    LogEx.i(TAG, "useInitialDefaultTabData0");
                                } else {
                                    useInitialDefaultTabData();
                                    LogEx.i(TAG, "useInitialDefaultTabData1");
                                }
                            } else {
                                useInitialDefaultTabData();
                                LogEx.i(TAG, "useInitialDefaultTabData2");
                            }
                        } catch (Exception e) {
                            LogEx.e(TAG, "loadData:" + e.toString());
                            useInitialDefaultTabData();
                            LogEx.i(TAG, "useInitialDefaultTabData3");
                        }
                    } else {
                        useInitialDefaultTabData();
                        LogEx.i(TAG, "useInitialDefaultTabData4");
                    }
            }
            // This is a separate if, not an else: the branch above normally moves deskDataState to
            // 0 through renderUI, so the same call goes on to the network step. If no tabs could
            // be rendered, the state stays -1 and the network step is skipped.
            if (deskDataState == 0) {
                // 如果网络不可用则等网络可用
                boolean isNetConnected = NetUtil.isNetConnected(this);
                LogEx.i(TAG, "requestInit:" + deskDataState + ",connected:" + isNetConnected);
                // Without a connection nothing is scheduled. The next connectivity broadcast calls
                // loadData, which returns here.
                if (isNetConnected) {
                    if (launcherTimeReport != null) {
                        launcherTimeReport.setNetConnectedTime(SmartUtils.getNowElapsedTime());
                    }
                    LogEx.i(TAG, "requestInit: NetworkInitialTools.init()");
                    if (mEventHandler != null) {
                        // Init starts now, so any LOAD_DATA still queued is dropped to avoid a
                        // second run of it.
                        mEventHandler.removeMessages(LOAD_DATA);
                    }
                    if (launcherPvModel != null) {
                        launcherPvModel.setCpid("0");
                        launcherPvModel.setCpn("0");
                        launcherPvModel.setFpid("0");
                        launcherPvModel.setFpn("0");
                        launcherPvModel.beginLoad();
                    }
                    forceReinit();
                } else {
                    LogEx.i(TAG, "requestInit:isNetConnected False,not init()");
                }
            }
        }
    }

    /**
     * Shows or hides the back-garden indicator to match the device mode, then restarts app init.
     * Unlike requestInit it ignores deskDataState, so the mode-change intent can rebuild after the
     * server tabs are shown.
     */
    private void forceReinit() {
        if (null != mBackGardenIndicateView) {
            String backgarden = NunaiDeviceInfoFetcher.isBackGardenModeNow() ? "1" : "0";
            if ("1".equals(backgarden)) {
                mBackGardenIndicateView.Show();
            } else {
                mBackGardenIndicateView.dismiss();
            }
        }
        loadToShow();
    }

    private void getHotFixPatch() {
        // The patch request reads the device and app identifiers through these callbacks. It is
        // issued only from onInitialSuccess, after the server-side configs it reads have been
        // loaded.
        HotfixSdkManager.getInstance().updateNewPatchs(HomeActivity.this, new IReqPatchParams() {
            @Override
            public String getMacId() {
                return SystemUtil.getMacAddress();
            }

            @Override
            public String getNetId() {
                return ServerSideConfigs.getNetId();
            }

            @Override
            public String getDevice() {
                return ServerSideConfigs.getDeviceId();
            }

            @Override
            public String getUUid() {
                return AdapterUserPayUtil.getInstance().getUuid();
            }

            @Override
            public String getVersion() {
                return DeviceAdapter.getMgtvAppVersionName(HomeActivity.this);
            }

            @Override
            public String getBaseVersion() {
                return AppUtils.getVersionName(ContextProvider.getApplicationContext());
            }

            @Override
            public String getCode() {
                return AppUtils.getChannelName();
            }

            @Override
            public String getPackage() {
                return AppUtils.getPackageName(ContextProvider.getApplicationContext());
            }
        });
    }

    /**
     * reset before initial makes every call run the job chain from the start, which also allows
     * the auth retry to re-run it. The auth overlay is hidden while the chain runs.
     */
    private void loadToShow() {
        LogEx.i(TAG, "loadToShow");
        if (mAuthenticationDevice != null) {
            mAuthenticationDevice.hide();
        }
        AppInitialJobManager.getInstance().reset();
        AppInitialJobManager.getInstance().initial(new AppInitialCallback() {
            @Override
            public void onInitialSuccess() {
                LogEx.i(TAG, "AppInitialCallback onInitialSuccess");
                if (mAuthenticationDevice != null) {
                    mAuthenticationDevice.hide();
                }
                getHotFixPatch();
                // A non-null list from the server replaces the stored blacklist completely: an
                // empty list clears it, and a null list leaves the stored entries as they are.
                List<String> blackApp = ServerSideConfigs.getAppBlackPackNames();
                if (blackApp != null) {
                    AppDbManager.getInstance(HomeActivity.this).deleteBlackApp();
                    for (String temp : blackApp) {
                        LogEx.i(TAG, "ServerSideConfigs blackApp:" + temp);
                        AppDbManager.getInstance(HomeActivity.this).insertBlackApp(temp);
                    }
                }
                // The installed-app list is refreshed on overall success, on overall failure and
                // on non-auth API failures, so the app grid still loads when init fails.
                DataManager4App.getInstance(HomeActivity.this).getAllAppList(HomeActivity.this, -1, null);
                // Starts a strict sequence: AB test, then system time, then auth sync, then tabs
                // and icons. Each step starts the next one on both success and failure.
                getABTest();
            }

            @Override
            public void onInitialFailure(ErrorObject errorObject, String errorCode, String msg) {
                LogEx.e(TAG, "AppInitialCallback onInitialFailure:"
                        + (errorObject == null ? "" : errorObject.toString()) + "," + msg);
                DataManager4App.getInstance(HomeActivity.this).getAllAppList(HomeActivity.this, -1, null);
            }

            @Override
            public void onApiSuccess(String apiTag, ResultObject object) {
                super.onApiSuccess(apiTag, object);
                LogEx.i(TAG, "AppInitialCallback onApiSuccess:" + apiTag);
            }

            @Override
            public void onApiFailure(String apiTag, ErrorObject object) {
                super.onApiFailure(apiTag, object);
                LogEx.e(TAG,
                        "AppInitialCallback onApiFailure:" + apiTag + "," + (object == null ? "" : object.getStatusCode()) + ","
                                + (object == null ? "" : object.getErrorMsg()));
                // An auth_api failure whose status code, read as a string, equals "3010803" shows
                // the authentication overlay with the device MAC. All other failures are only
                // reported.
                if ("auth_api".equals(apiTag) && object != null && "3010803".equals("" + object.getStatusCode())) {
                    // The overlay is built once and reused; later failures just show it again.
                    if (mAuthenticationDevice == null) {
                        mAuthenticationDevice = new AuthenticationDevice(HomeActivity.this);
                        mAuthenticationDevice.makeView();
                    }
                    String msgtip = ServerSideConfigs.getMacAuthFailExplain();
                    // If the server does not supply an explanation, a built-in message is used.
                    if (TextUtils.isEmpty(msgtip)) {
                        msgtip = "当前设备MAC认证异常，请联系设备商家\n或拨打客服电话(400-000-0000)了解详情";
                    }
                    mAuthenticationDevice.show(DeviceInfoManager
                            .getInstance(HomeActivity.this).getDeviceMacAddress(), msgtip);
                    if (mEventHandler != null) {
                        mEventHandler.removeMessages(LOAD_DATA);
                        // A retry is scheduled after five seconds. If deskDataState is still 0 and
                        // the device is online, requestInit calls forceReinit, and loadToShow
                        // hides the overlay and runs init again.
                        mEventHandler.sendEmptyMessageDelayed(LOAD_DATA, 5 * 1000);
                    }
                    LauncherErrReport.reportDeviceMacCheckFail(HomeActivity.this, object);
                } else {
                    if (object != null) {
                        LauncherErrReport.reportDeviceInitCheckFail(HomeActivity.this, object);
                    }
                    DataManager4App.getInstance(HomeActivity.this).getAllAppList(HomeActivity.this, -1, null);
                }
            }
        });
    }

    public void getABTest() {
        LogEx.i(TAG, "getABTest getABTest>>>>");
        ABTestApi abTestApi = new ABTestApi(new TaskCallback<ABTest>() {
            @Override
            public void onSuccess(ResultObject<ABTest> responseObject) {
                LogEx.i(TAG, "getABTest() onSuccess:" + responseObject);
                if (responseObject != null && responseObject.getResult() != null) {
                    LogEx.i(TAG, "Response getABTEST:" + responseObject.getResult());
                    // The AB string is stored in launcher preferences under "abtest" and also
                    // given to ConfigManager, so both sources hold the same value.
                    SharedPrefUtils.setStringSPToLauncher(HomeActivity.this, "abtest", responseObject.getResult().getAbt());
                    ConfigManager.getInstance().initAbt(responseObject.getResult().getAbt());
                }
                getSystime();
            }

            @Override
            public void onFailure(ErrorObject errorObject, String s) {
                LogEx.e(TAG, "getABTest() onFailure:" + errorObject.toString());
                getSystime();
            }
        }, new RequestParameter());
        abTestApi.execute();
    }

    /**
     * The result of the system-time call only sets the device clock. Success and failure both go
     * on to syncAuthandRequestInfos.
     */
    private void getSystime() {
        LogEx.i(TAG, "getSystime getSystime>>>>");
        SysTimeApi sysTimeApi = new SysTimeApi(new TaskCallback<SysTime>() {
            @Override
            public void onSuccess(ResultObject<SysTime> responseObject) {
                LogEx.i(TAG, "getSystime() onSuccess:" + responseObject);
                if (responseObject != null && responseObject.getResult() != null) {
                    setDeviceTime(responseObject.getResult().getTime());
                }
                syncAuthandRequestInfos();
            }

            @Override
            public void onFailure(ErrorObject errorObject, String s) {
                LogEx.e(TAG, "getSystime() onFailure:" + errorObject.toString());
                syncAuthandRequestInfos();
            }
        }, new RequestParameter());
        sysTimeApi.execute();
    }

    /**
     * The server time is read as seconds, and multiplying by 1000 gives epoch milliseconds;
     * example "90" becomes 90000 ms. It is formatted as yyyyMMddHHmmss and parsed back in the same
     * default zone, which keeps the same whole-second instant before setting the clock. Empty
     * input is skipped; bad numbers and a caller not allowed to set the clock end in the logged
     * catches.
     */
    private void setDeviceTime(String time) {
        LogEx.i(TAG, "setDeviceTime:" + time);
        if (!TextUtils.isEmpty(time)) {
            try {
                long servertime = Long.parseLong(time);
                SimpleDateFormat dFormat = new SimpleDateFormat("yyyyMMddHHmmss");

                String serverdate = dFormat.format(new Date(servertime * 1000));
                LogEx.i(TAG, "setDeviceTime:serverdate=" + serverdate);

                Date serverDate = dFormat.parse(serverdate);
                Calendar serverCalendar = Calendar.getInstance();
                serverCalendar.setTime(serverDate);
                LogEx.i(TAG, "获取到服务端时间 :" + dFormat.format(serverDate));
                SystemClock.setCurrentTimeMillis(serverCalendar.getTimeInMillis());
                LogEx.i(TAG, "now, device real time =" + dFormat.format(new Date()));
            } catch (NumberFormatException e1) {
                LogEx.e(TAG, "setDeviceTime NumberFormatException:" + e1.toString());
            } catch (ParseException e) {
                LogEx.e(TAG, "setDeviceTime ParseException:" + e.toString());
            } catch (IllegalStateException e) {
                LogEx.e(TAG, "IllegalStateException:" + e.toString());
            } catch (SecurityException e) {
                LogEx.e(TAG, "setDeviceTime SecurityException:" + e.toString());
            } catch (Exception e) {
                LogEx.e(TAG, "setDeviceTime Exception:" + e.toString());
            }
        }
    }

    private void syncAuthandRequestInfos() {
        // Non-empty net id and license values are copied into launcher preferences. Empty ones do
        // not overwrite what is already stored there.
        String net_id = ServerSideConfigs.getNetId();
        String license = ServerSideConfigs.getLicense();
        if (!TextUtils.isEmpty(net_id)) {
            SharedPrefUtils.setStringSPToLauncher(this, "net_id", net_id);
        }
        if (!TextUtils.isEmpty(license)) {
            SharedPrefUtils.setStringSPToLauncher(this, "license", license);
        }
        // The tabs request and the first icons page both start here. Both are asynchronous, so
        // neither waits for the other.
        getChannelTabs();
        // First page: 50 items, page index 1, next index 0. Later pages are requested from the
        // response's page info.
        getAllAppIcons("50", "1", "0");
    }

    /**
     * 获取从云端拉新的数据
     */
    private void getChannelTabs() {
        ChannelTabApi channelTabApi = new ChannelTabApi(new TaskCallback<ChannelTabs>() {
            @Override
            public void onSuccess(final ResultObject<ChannelTabs> responseObject) {
                // Only a non-empty channel list is rendered, with from 1, and cached. Otherwise
                // the response is reported, and the tabs already drawn from local data stay on
                // screen.
                if (responseObject != null && responseObject.getResult() != null
                        && responseObject.getResult().getVideoChannels() != null
                        && responseObject.getResult().getVideoChannels().size() > 0) {
                    LogEx.i(TAG, "getChannelTabs() onSuccess." + responseObject.getResult().getVideoChannels().toString());
                    renderUI(responseObject.getResult().getVideoChannels(), 1);
                    // Serialising and writing the cache on a pool thread keeps that work off the
                    // callback thread. The next cold start reads this value in requestInit.
                    ThreadUtil.getThreadPoolObject().execute(new Runnable() {
                        @Override
                        public void run() {
                            Thread thread = Thread.currentThread();
                            // The name is set on a pooled thread and stays on it for later tasks
                            // that reuse the thread.
                            thread.setName("cacheTabDatas");
                            try {
                                PreferenceManager.getInstance(HomeActivity.this).saveStringValue(
                                        "nunai_launcher_tabs", JSON.toJSONString(responseObject.getResult()));
                            } catch (Exception e) {
                                LogEx.e(TAG, e.toString());
                            }
                        }

                    });
                } else {
                    ResponseExceptionParameter.Builder builder = new ResponseExceptionParameter.Builder();
                    builder.ed(JSON.toJSONString(responseObject));
                    DataReporter.getInstance().report("http://crash.report.example/dispatcher.do", builder.build(), MgtvAbstractRequest.RequestMethod.POST);
                    LogEx.i(TAG, "getChannelTabs() data exception,useDefaultTabData().");
                }
            }

            @Override
            public void onFailure(ErrorObject errorObject, String s) {
                LogEx.e(TAG, "getChannelTabs()  onFailure:" + errorObject.toString());
            }
        }, new RequestParameter());
        channelTabApi.execute();
    }

    /**
     * Returns true, meaning different, when either list is null, the sizes differ, or any pair at
     * the same index has a null or a different toString. Example: [A,B] against [A,C] stops at
     * index 1 and returns true; [A,B] against [A,B] returns false.
     */
    private boolean isVideoChannelListDataDiff(List<ChannelTabs.VideoChannel> videoChannelList1, List<ChannelTabs.VideoChannel> videoChannelList2) {
        boolean result = true;
        if (videoChannelList1 != null && videoChannelList2 != null) {
            if (videoChannelList1.size() == videoChannelList2.size()) {
                result = false;
                for (int k = 0; k < videoChannelList1.size(); k++) {
                    ChannelTabs.VideoChannel videoChannel1 = videoChannelList1.get(k);
                    ChannelTabs.VideoChannel videoChannel2 = videoChannelList2.get(k);
                    if (videoChannel1 == null || videoChannel2 == null || !videoChannel1.toString().equals(videoChannel2.toString())) {
                        LogEx.i(TAG, "isVideoChannelListDataDiff not pass index:" + k);
                        result = true;
                        break;
                    } else {
                        LogEx.i(TAG, "isVideoChannelListDataDiff pass index:" + k);
                    }
                }
                LogEx.i(TAG, "isVideoChannelListDataDiff:result=" + result);
            } else {
                LogEx.i(TAG, "isVideoChannelListDataDiff:size diff");
            }
        } else {
            LogEx.i(TAG, "isVideoChannelListDataDiff null");
        }
        return result;
    }

    /**
     * Fetches one page of app icon metadata and recurses while the server reports more pages. Each
     * call sends its own request with its own callback.
     */
    private void getAllAppIcons(String page_size, String page_index, String next_index) {
        LogEx.i(TAG, "request getAllAppIcons: " + page_size + "," + page_index + "," + next_index);
        // 获取请求参数
        RequestParameter parameter = new RequestParameter();
        parameter.put("page_size", page_size);
        parameter.put("page_index", page_index);
        parameter.put("next_index", next_index);
        AllAppIconsApi channelTabApi = new AllAppIconsApi(new TaskCallback<AllAppIcon>() {
            @Override
            public void onSuccess(ResultObject<AllAppIcon> responseObject) {
                if (responseObject != null && responseObject.getResult() != null) {
                    LogEx.i(TAG, "getAllAppIcons() onSuccess." + responseObject.getResult().toString());
                    AllAppIcon allAppIcon = responseObject.getResult();
                    if (null != allAppIcon) {
                        List<AllAppIcon.AppIcon> appIconList = allAppIcon.getAppList();
                        if (appIconList != null && appIconList.size() > 0) {
                            for (AllAppIcon.AppIcon icon : appIconList) {
                                // Only packages installed on the device get a database row.
                                // insertOrUpdateApp is keyed by the package name given to
                                // AppDbDataBean, so repeated pages update existing rows.
                                if (DataManager4App.isAppInstallen(HomeActivity.this, icon.getAppPackageName())) {
                                    AppDbDataBean dbDataBean = new AppDbDataBean(icon.getAppPackageName());
                                    dbDataBean.setApp_icon_url(icon.getIcon());
                                    dbDataBean.setApp_imgH_url(icon.getImgurlH());
                                    dbDataBean.setApp_imgBig_url(icon.getImgurlBig());
                                    AppDbManager.getInstance(HomeActivity.this.getApplicationContext()).insertOrUpdateApp(dbDataBean);
                                } else {
                                    LogEx.d(TAG, "getAllAppIcons() : app not install!" + icon.getAppPackageName());
                                }
                            }
                        }
                        AllAppIcon.PageInfo pageInfo = allAppIcon.getPageInfo();
                        if (null != pageInfo) {
                            int page_size, page_index, next_index, hasNextPage;
                            page_size = pageInfo.getPageSize();
                            page_index = pageInfo.getPageIndex();
                            next_index = pageInfo.getNextIndex();
                            hasNextPage = pageInfo.getHasNextPage();
                            // Any positive hasNextPage requests the next page with the server's
                            // page size and next index. Example: pageSize 50, pageIndex 1,
                            // nextIndex 50, hasNextPage 1 leads to a request for "50","2","50".
                            if (hasNextPage > 0) {
                                getAllAppIcons("" + page_size, "" + (page_index + 1), "" + next_index);
                            }
                        }
                    }

                }
            }

            @Override
            public void onFailure(ErrorObject errorObject, String s) {
                LogEx.e(TAG, "getAllAppIcons() onFailure:" + errorObject.toString());
            }
        }, parameter);
        channelTabApi.execute();
    }

    /**
     * Returns a new list in the same order, without channels of type 1004, 1010 or 1008. Example:
     * types X, 1004, Y give X, Y. Null or empty input gives an empty list.
     */
    public List<ChannelTabs.VideoChannel> tabDatasFilterProcess(List<ChannelTabs.VideoChannel> videoChannels) {
        List<ChannelTabs.VideoChannel> realTabs = new ArrayList<>();
        if (videoChannels != null && videoChannels.size() != 0) {
            for (int i = 0; i < videoChannels.size(); i++) {
                String channeltype = videoChannels.get(i).getVideoChannelType();
                if ("1004".equals(channeltype)
                        || "1010".equals(channeltype)
                        || "1008".equals(channeltype)) {
                    continue;
                }
                realTabs.add(videoChannels.get(i));
            }
        } else {
            LogEx.e(TAG, "tabDatasFilterProcess size == 0");
        }
        return realTabs;
    }

    /**
     * Step 1.视图初始化 Step 2.业务数据绑定 Step 3.事件更新
     */
    private void renderUI(List<ChannelTabs.VideoChannel> videoChannels, int from) {
        LogEx.i(TAG, "renderUI::::::default_value=" + from + "," + videoChannels + "");
        if (videoChannels != null && videoChannels.size() != 0) {
            //首页角标过滤规则 ：首页角标不能为： 1004和1010和1008
            List<ChannelTabs.VideoChannel> realTabs = tabDatasFilterProcess(videoChannels);
            //判断当前数据是，本地缓存的数据还是从业务层获取的数据
            if (from == 0) {
                deskDataState = 0;
            } else if (from == 1) {
                //先判断当前是否己通过缓存数据，已经渲染，新返回的数据是否和缓存的数据相同，若相同，则不需要否则的渲染操作
                if (deskDataState == 0 && tabBarAdapter != null
                        && !isVideoChannelListDataDiff(realTabs, tabBarAdapter.getFillDatas())) {
                    LogEx.i(TAG, "isVideoChannelListDataDiff false,the same data,do not fill data again.");
                    deskDataState = 1;
                    if (mActorFragment != null) {
                        mActorFragment.onPageEnter(from);
                    }
                    transactionthings();
                    return;
                }
                // Server data that differs from the local tabs, or that arrives before any adapter
                // exists, falls through to a full rebuild.
                deskDataState = 1;
            }
            // Teardown before the rebuild: focus events stop, the old fragment reference and
            // position reset, and the pager's views are removed, so the new adapter starts from an
            // empty pager.
            tabBarView.getViewTreeObserver().removeOnGlobalFocusChangeListener(globalFocusChangeListener);
            mActorFragment = null;
            mCurrentTabPos = 0;
            mgtvViewPager.removeAllViews();
            if (mTopView != null) {
                mTopView.setVisibility(View.VISIBLE);
            }
            // A fresh adapter is built for each render. It carries from and the top-bar callbacks
            // into the fragments it creates.
            tabBarAdapter = new TabBarAdapter(getApplicationContext(), getSupportFragmentManager(), realTabs, titleBarShowListener, from);
            tabBarView.notifyTabDataSetChanged(tabBarAdapter);
            // 延迟绑定viewPager适配器和监听事件，并定位到首页tab
            if (mEventHandler != null) {
                // Every queued message and runnable on the handler is cleared, including pending
                // LOAD_DATA, DELAY_LOAD_DATA and an earlier render's runnable. Only the latest
                // render therefore binds the pager.
                mEventHandler.removeCallbacksAndMessages(null);
                // The pager adapter and the listeners are bound 500 ms after the tab bar received
                // the new adapter, and the home tab is selected then.
                mEventHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mgtvViewPager.setAdapter(tabBarAdapter);
                        tabBarAdapter.notifyDataSetChanged();
                        tabBarView.notifyDataRender(mgtvViewPager, mEventHandler);
                        tabBarView.getViewTreeObserver().addOnGlobalFocusChangeListener(globalFocusChangeListener);
                        mgtvViewPager.removeOnPageChangeListener(onPageChangeListener);
                        mgtvViewPager.addOnPageChangeListener(onPageChangeListener);
                        final int targetPosition;
                        // HOME_DEFAULT_ID becomes the second tab's id when there are at least two
                        // tabs, or the only tab's id when there is one. Example: tabs A, B, C give
                        // B's id and homePosition 1. With no tabs the id is left unchanged and the
                        // position stays 0.
                        if (realTabs.size() > 1) {
                            if (realTabs.get(1) != null) {
                                ResponseConstant.ChananelID.HOME_DEFAULT_ID = realTabs
                                        .get(1).getVideoChannelId();
                            }
                        } else if (realTabs.size() == 1) {
                            if (realTabs.get(0) != null) {
                                ResponseConstant.ChananelID.HOME_DEFAULT_ID = realTabs
                                        .get(0).getVideoChannelId();
                            }
                        }

                        int homePosition = 0;
                        for (int k = 0; k < realTabs.size(); k++) {
                            String channelId = realTabs.get(k).getVideoChannelId();
                            if (ResponseConstant.ChananelID.HOME_DEFAULT_ID.equals(channelId)) {
                                homePosition = k;
                                break;
                            }
                        }
                        targetPosition = homePosition;

                        // The jump is made without a smooth scroll, and the tab bar is scrolled to
                        // the same index, so the pager and the tab bar start in agreement.
                        mgtvViewPager.setCurrentItem(targetPosition, false);
                        tabBarView.scrollToPosition(targetPosition);
                        //选中当前
                        mCurrentTabPos = mgtvViewPager.getCurrentItem();
                        // The fragment is looked up only when the pager's current item is within
                        // the adapter's count.
                        if (mCurrentTabPos > -1 && mCurrentTabPos < tabBarAdapter.getCount()) {
                            mActorFragment = tabBarAdapter.getItem(mCurrentTabPos);
                        }
                        // 页面首tab 第一次获取焦点动画
                        if (tabBarView != null) {
                            // After another 400 ms the first tab plays its scale animation. The
                            // fragment is entered here only if the pager holds exactly one child
                            // view.
                            tabBarView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tabBarView.doFirstScaleAnimation(targetPosition);
                                    if (mActorFragment != null && mgtvViewPager.getChildCount() == 1) {
                                        mActorFragment.onPageEnter(from);
                                    }
                                }
                            }, 400);
                        }
                    }
                }, 500);
            }

            // The reports depend on from: 0 records the first-show time, 1 runs transactionthings,
            // and 2 runs neither.
            if (from == 0) {
                //首页第一次显示上报
                if (null != launcherTimeReport) {
                    launcherTimeReport.setLauncherFirstShowTime(SmartUtils.getNowElapsedTime());
                }
            } else if (from == 1) {
                transactionthings();
            }

        } else {
            LogEx.e(TAG, "renderUI:videoChannels==null");
        }
    }

    //PV上报和TIME上报
    private void transactionthings() {
        // 首屏初始化结束上报
        if (null != launcherTimeReport) {
            launcherTimeReport.setLauncherLoadTime(SmartUtils.getNowElapsedTime());
            launcherTimeReport.report();
        }

        if (launcherPvModel != null) {
            launcherPvModel.endLoad();
            DataReportManager.getInstance(this).reportPV(launcherPvModel);
        }

        // 上报安装成功
        UpgradeEventReporter.getInstance().upLoadInstEvent(this);

        //启动定时服务
        Intent intent = new Intent();
        intent.setClass(this, NunaiAlarmManagerService.class);
        startService(intent);

        starttoBindNunaiAlarmService(); //bind service

        // The guide opens when DesktopUtil asks for it. "default_launcher_tip_show" records
        // whether it was opened on this pass.
        if (DesktopUtil.needShowSetNunaiLauncherDefaultGuide(this)) {
            Intent setDefaultLauncherIntent = new Intent();
            setDefaultLauncherIntent.setClass(this, SetNunaiDefaultStepOneActivity.class);
            startActivity(setDefaultLauncherIntent);
            SharedPrefUtils.setBooleanSPToLauncher(this, "default_launcher_tip_show", true);
        } else {
            SharedPrefUtils.setBooleanSPToLauncher(this, "default_launcher_tip_show", false);
        }

        // Only on later boots, when an earlier pass has already written "false" below, is today's
        // month.day string stored as the last show date. On the very first pass the value is
        // empty, so nothing is stored.
        if (!TextUtils.isEmpty(SharedPrefUtils.getStringSPFromLauncher(this, "nunai_launcher_boot_first"))) {
            Date curDate = new Date(System.currentTimeMillis());
            String thisDay = new SimpleDateFormat("MM.dd").format(curDate);
            if (!TextUtils.isEmpty(thisDay)) {
                SharedPrefUtils.setStringSPToLauncher(this, "set_default_last_show_date", thisDay);
            }
        }
        SharedPrefUtils.setStringSPToLauncher(this, "nunai_launcher_boot_first", "false");

    }

    /**
     * The service is started as well as bound, so it keeps running after an unbind.
     * BIND_AUTO_CREATE creates it if needed, and mServiceConnection receives the binder.
     */
    private void starttoBindNunaiAlarmService() {
        Intent intent = new Intent();
        intent.setClass(this, NunaiAlarmManagerService.class);
        startService(intent);
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (null != mAuthenticationView) {
            // When the activity returns to the foreground, the auth view is shown again and
            // loadData runs. loadData only refreshes the user name once deskDataState is 1, and
            // then the data service is notified.
            mAuthenticationView.reShow();
        }
        loadData();
        if (mDataBinder != null) {
            mDataBinder.notifyOnRestart(33);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getWindow() != null && (getWindow().getDecorView() != null)) {
            // The status bar's network refresh is posted to the decor view, so it runs on a later
            // pass of the main loop rather than inside onResume.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    if (statusBarView != null) {
                        statusBarView.onNetChange();
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mActorFragment != null) {
            // The current fragment is told the activity is pausing. With no fragment rendered yet,
            // nothing is forwarded.
            mActorFragment.onActivityPause();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogEx.d(TAG, "dispatchKeyEvent:" + event.getKeyCode() + "," + event.getAction());
        if (mActorFragment != null) {
            // The current fragment sees every key first. If it does not consume a BACK press, the
            // press is used to move focus inside the home screen instead.
            boolean result = mActorFragment.dispatchKeyEvent(event);
            LogEx.d(TAG, "dispatchKeyEvent DesktopFragment dispatchKeyEvent:" + result + "," + mActorFragment);
            if (!result && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_DOWN
                    && tabBarView != null) {
                // Unconsumed BACK down: from the status bar, focus jumps to the home tab. On the
                // home tab it is swallowed. Elsewhere it goes to the current tab if possible,
                // otherwise to the home tab. Each of these returns true.
                if (statusBarView != null && statusBarView.isTopViewFocused()) {
                    tabBarView.forceTabRequestFocus(ResponseConstant.ChananelID.HOME_DEFAULT_ID);
                    return true;
                } else {
                    View focusedTab = tabBarView.getFocusedChild();
                    if (focusedTab != null && focusedTab instanceof TabBarItemView &&
                            ResponseConstant.ChananelID.HOME_DEFAULT_ID.equals(((TabBarItemView) focusedTab).getChannelId())) {
                        return true;
                    }
                    /**
                     *返回（BACK）键应该返回当前所处标签的标签角标上，之后才响应返回首页
                     */
                    if (tabBarView.forcecurrentTabRequestFocus()) {
                        return true;
                    } else {
                        tabBarView.forceTabRequestFocus(ResponseConstant.ChananelID.HOME_DEFAULT_ID);
                        return true;
                    }
                }
            }
            // For a fragment of channel type "1010" the event counts as handled if either the
            // fragment or the framework handled it. For other types the fragment's result is not
            // used and the framework decides.
            if ("1010".equals(mActorFragment.getChannelType())) {
                if (result || super.dispatchKeyEvent(event)) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogEx.d(TAG, "onKeyDown:" + keyCode);
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        LogEx.d(TAG, "onKeyUp:" + keyCode);
        // Activity's default onKeyUp is what turns a BACK release into onBackPressed, so returning
        // true keeps BACK from closing the launcher.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Refreshes the network icon, then loadData. Because of deskDataState, a restored connection
     * restarts init only while local tabs are on screen.
     */
    public void onNetChange(int netStatus) {
        LogEx.i(TAG, "onNetChange:" + netStatus + "," + deskDataState + "");
        if (statusBarView != null) {
            statusBarView.onNetChange();
        }

        loadData();
    }

    /**
     * 设置用户登录相关数据
     *
     */
    private void getUserInfo() {
        // 获取用户的基本信息
        UserInfo userInfo = UserParse.getUserInfo(this);
        // The login state is taken from the stored nickname: empty means logged out, and anything
        // else means logged in.
        if (TextUtils.isEmpty(userInfo.getNickName())) {
            isLogin = false;
        } else {
            isLogin = true;
        }

        // 更新显示的用户名
        statusBarView.updateUserName(userInfo.getNickName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != mAuthenticationView) {
            mAuthenticationView.dismiss();
        }
        if (mDataBinder != null) {
            mDataBinder.notifyOnStop(33);
        }
        // The image memory cache is cleared and a collection requested whenever the home screen
        // stops being visible. Images are then reloaded when it returns.
        ImageLoader.get().clearMemory(this);
        System.gc();
    }

    @Override
    protected void onDestroy() {
        // The user receiver and the data listener are released, and both broadcast receivers
        // unregistered, before super.onDestroy.
        if (mUserReceiver != null) {
            mUserReceiver.destroy();
        }
        if (mDataBinder != null) {
            mDataBinder.unregisterDataNotifyListener(dataNotifyListener);
        }
        unregisterSubscribeReceiver();
        super.onDestroy();
    }

    /**
     * Set when the alarm service connects and cleared on disconnect. The lifecycle methods check
     * it for null, since the service is bound only after a server render.
     */
    private IDataBinder mDataBinder;
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogEx.i(TAG, "onServiceConnected:" + service + ",getOsContentRefreshTime=" + ServerSideConfigs.getOsContentRefreshTime());
            mDataBinder = (IDataBinder) service;
            // The listener receives tab data pushed by the service. An equal filtered list only
            // re-enters the current fragment with 2. A different list is cached and rendered with
            // from 2, which keeps deskDataState as it was.
            dataNotifyListener = new DataNotifyListener(33, 17, new IDataEventNotifyListener<ChannelTabs>() {
                @Override
                public void notifyServiceDeath() {
                    LogEx.e(TAG, "notifyServiceDeath~");
                }

                @Override
                public void notifyDataEvent(ChannelTabs channelTabs) {
                    if (null != channelTabs && null != channelTabs.getVideoChannels() && channelTabs.getVideoChannels().size() != 0) {
                        List<ChannelTabs.VideoChannel> readTabs = tabDatasFilterProcess(channelTabs.getVideoChannels());
                        LogEx.i(TAG, "notifyDataEvent:data=" + readTabs);
                        if (readTabs != null && readTabs.size() > 0) {
                            if (tabBarAdapter != null && !isVideoChannelListDataDiff(readTabs, tabBarAdapter.getFillDatas())) {
                                if (mActorFragment != null) {
                                    LogEx.i(TAG, "notifyDataEvent only onPageEnter:" + mActorFragment.isChildFramgent());
                                    mActorFragment.onPageEnter(2);
                                }
                            } else {
                                LogEx.i(TAG, "notifyDataEvent forceReinit:" + String.valueOf(mActorFragment));
                                PreferenceManager.getInstance(HomeActivity.this).saveStringValue("nunai_launcher_tabs", JSON.toJSONString(channelTabs));
                                renderUI(readTabs, 2);
                            }
                        } else {
                            LogEx.e(TAG, "notifyDataEvent error:readTabs size=0 or null");
                        }
                    } else {
                        LogEx.e(TAG, "don't need to update channelTabs");
                    }
                }
            });
            // The refresh period is read from server config at connect time. A config change after
            // that does not reach an already registered listener.
            dataNotifyListener.setUpdatePeriod(ServerSideConfigs.getOsContentRefreshTime());
            mDataBinder.registerDataNotifyListener(dataNotifyListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogEx.i(TAG, "onServiceDisconnected:" + name);
            mDataBinder = null;
        }
    };

    /**
     * Handles the HOME key: a "1010" fragment is left, the top bar is made visible with its
     * right-hand view removed, the child tab row plays its back-to-home animation, and focus goes
     * to the home tab.
     */
    private void responseHomeKey() {
        if (tabBarView != null) {
            LogEx.i(TAG, "forcecurrentTabRequestFocus");
            if (null != mActorFragment && "1010".equals(mActorFragment.getChannelType())) {
                mActorFragment.onPageLeave();
            }
            if (null != mTopView) {
                mTopView.setVisibility(View.VISIBLE);
                mTopView.forceRemoveRihtView();
            }
            if (null != mActorFragment) {
                TabBarChildRecyclerview tabBarChildRecyclerview = mActorFragment.getTabBarChildRecyclerview();
                if (null != tabBarChildRecyclerview) {
                    tabBarChildRecyclerview.doBacktoHomeExpandAnimation();
                }
            }
            tabBarView.forceTabRequestFocus(ResponseConstant.ChananelID.HOME_DEFAULT_ID);
        }
    }

    /**
     * 接收HOME action
     *
     */
    public class HomeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // Both actions are acted on only when getActivityCount() returns 1; in every other
                // case the broadcast is only logged.
                LogEx.i(TAG, "HomeBroadcastReceiver onReeive:" + action + ",activity State:" + getActivityCount());
                // 只在本页面位于顶部时响应
                if (getActivityCount() == 1) {
                    if (BROADCAST_ACTION_FINISH.equals(action)) {
                        if (mActorFragment != null && "1003".equals(mActorFragment.getChannelType())) {
                            if (tabBarView != null) {
                                tabBarView.forceTabRequestFocus(ResponseConstant.ChananelID.HOME_DEFAULT_ID);
                            }
                        }
                    } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                        LogEx.i(TAG, "HomeBroadcastReceiver: HOME Pressed!");
                        responseHomeKey();
                    }
                }
            }
        }
    }

    /**
     * Each receiver is registered in its own try block, so a failure to register one does not stop
     * the other.
     */
    private void registerSubscribeReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(mNetChangeReceiver, intentFilter);
        } catch (Exception e) {
            LogEx.e(TAG, "registerSubscribeReceiver mNetChangeReceiver:" + e.toString());
        }
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BROADCAST_ACTION_FINISH);
            intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(homeBroadcastReceiver, intentFilter);
        } catch (Exception e) {
            LogEx.e(TAG, "registerSubscribeReceiver homeBroadcastReceiver:" + e.toString());
        }
    }

    /**
     * The receivers are unregistered independently. An exception, for example from a receiver that
     * was never registered, is logged and does not skip the second receiver.
     */
    private void unregisterSubscribeReceiver() {
        if (mNetChangeReceiver != null) {
            try {
                unregisterReceiver(mNetChangeReceiver);
            } catch (Exception e) {
                LogEx.e(TAG, "unregisterSubscribeReceiver mNetChangeReceiver:" + e.toString());
            }
        }
        if (homeBroadcastReceiver != null) {
            try {
                unregisterReceiver(homeBroadcastReceiver);
            } catch (Exception e) {
                LogEx.e(TAG, "unregisterSubscribeReceiver homeBroadcastReceiver:" + e.toString());
            }

        }
    }

    /**
     * 接收网络状态变化的事件
     *
     */
    public class NetChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //过滤不相关的广播
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // The network state is read for every connectivity broadcast, but it is passed on
                // to onNetChange only when getActivityCount() returns 1.
                int netWrokState = NetUtil.getNetWorkState(context);
                if (getActivityCount() == 1) {
                    LogEx.i(TAG, "onReceive is  top Activity,onNetChange!:" + netWrokState);
                    onNetChange(netWrokState);
                } else {
                    LogEx.i(TAG, "onReceive is not top Activity!");
                }
            }
        }
    }
}
