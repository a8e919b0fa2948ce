package com.cyvenor.tvos.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.testsupport.InstalledApps;
import com.cyvenor.testsupport.Screen;
import com.cyvenor.testsupport.TvApplication;
import com.cyvenor.tv.adapter.config.api.ConfigManager;
import com.cyvenor.tv.adapter.config.bean.NetAuthConfigInfo;
import com.cyvenor.tv.contentDesktop.HomeFragment;
import com.cyvenor.tv.contentDesktop.data.DataProvider;
import com.cyvenor.tv.contentDesktop.data.model.PageDataModel;
import com.cyvenor.tv.nunai.live.activity.TvFragment;
import com.cyvenor.tv.sdk.desktop.widget.RowListView;
import com.cyvenor.tv.sdk.desktop.widget.VerticalRecyclerView;
import com.cyvenor.tv.sdk.usercenter.common.UserInfo;
import com.cyvenor.tv.sdk.usercenter.system.util.UserInfoChangeUtil;
import com.cyvenor.tv.search.SearchMainFragment;
import com.cyvenor.tv.search.utils.SearchFontUtils;
import com.cyvenor.tvos.bridge.model.ChannelTabs;
import com.cyvenor.tvos.launcher.home.R;
import com.cyvenor.tvos.launcher.home.container.MgtvViewPager;
import com.cyvenor.tvos.launcher.home.service.IAlarmService;
import com.cyvenor.tvos.launcher.home.service.NunaiAlarmManagerService;
import com.cyvenor.tvos.launcher.home.service.NunaiAlarmReceiver;
import com.cyvenor.tvos.launcher.home.statusbar.FocusStatusBarItemView;
import com.cyvenor.tvos.launcher.home.tabbar.TabBarItemView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.LauncherRoutes;
import standin.StandInServer;

/**
 * The program as a TV starts it: the manifest's application (StubApplication, which loads
 * TVOSApplication), then the launcher's HOME intent. The device check (startAuth) is refused by its
 * stand-in, so the launcher runs on its default tabs behind the MAC-authentication screen; the
 * tests of what lies behind the check set the passed state themselves.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = TvApplication.class, qualifiers = "w1920dp-h1080dp-land-mdpi")
public class LauncherTest {
    private static final String HOST = "inott.api.ottservice.example";
    private static StandInServer server;

    private ActivityController<HomeActivity> controller;

    @BeforeClass
    public static void startServer() {
        // before the application: its start already talks to the servers
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        LauncherRoutes.withdrawPublished();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void startShowsDefaultTabsThenTheRefusedDeviceCheckShowsMacAuthenticationAndRetries() throws Exception {
        final HomeActivity home = launch();
        waitFor(() -> tabs(home).contains("Home"));
        assertEquals("[(search), Home]", tabs(home).toString());
        // the full-screen theme: no action bar over the 1920x1080 layouts
        assertEquals(null, home.getActionBar());
        // before the network answers, a first start shows the preset channel data (assets data/1001),
        // a row that the device fills
        PageDataModel preset = JSON.parseObject(DataProvider.getInstance().takeAssertsData("1001"), PageDataModel.class);
        assertEquals("2", preset.getModules().get(0).getModuleDataType());

        waitFor(() -> Screen.texts(home).toString().contains("MAC"));
        int auths = server.received(HOST, "/v1/inott/start/startAuth").size();
        // the MAC line and the server's (or the built-in) explanation
        assertTrue(Screen.texts(home).toString().contains("Mac"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> server.received(HOST, "/v1/inott/start/startAuth").size() > auths);
        assertEquals("[(search), Home]", tabs(home).toString());
        // the retry's refusal shows the one MAC window again, not another over it
        waitFor(() -> macWindows(home) > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, macWindows(home));
    }

    private static int macWindows(HomeActivity home) {
        int count = 0;
        for (android.view.View window : Screen.windows(home)) {
            count += window.findViewById(R.id.waring_mac) != null ? 1 : 0;
        }
        return count;
    }

    @Test
    public void withThePassedStateServerTabsReplaceTheDefaultsAndTheFirstPageLoads() throws Exception {
        final HomeActivity home = launchBehindTheCheck();
        // News (1008) is not a top-level tab; Live (1010) is the TV tab's child channel
        assertEquals("[(search), Featured, Apps, TV]", tabs(home).toString());
        waitFor(() -> current(home) instanceof HomeFragment);
        waitFor(() -> !received("/v1/inott/videoChannel/getModulesAndDatas", "video_channel_id", "1001").isEmpty());
        assertFalse(received("/v1/inott/start/getABTest", "license", "passed-license").isEmpty());
        // the status bar shows the network the TV has (Robolectric's: connected, not Wi-Fi, so wired)
        android.widget.ImageView net = ((FocusStatusBarItemView) home.findViewById(R.id.home_tab_net_view)).getContentImageView();
        assertEquals(R.drawable.tab_icon_wired, shadowOf(net.getDrawable()).getCreatedFromResId());

        // the D-pad goes down into the page's tiles and across them; OK opens the tile's jump
        waitFor(() -> rowIds(current(home)).contains("m1001-hot"));
        // the carousel's indicator, then the first row's tiles
        for (int i = 0; i < 3 && focusedRow(home) == null; i++) {
            press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        String row = focusedRow(home).getRowUniqueId();
        int tile = tilePosition(home);
        press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(row, focusedRow(home).getRowUniqueId());
        assertEquals(tile + 1, tilePosition(home));
        // and back: the row's own tile, not the hidden neighbouring page
        press(home, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(row, focusedRow(home).getRowUniqueId());
        assertEquals(tile, tilePosition(home));
        press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent jump = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(jump), jump != null && jump.getDataString().startsWith("nunaios://aggregated.page/"));
    }

    @Test
    public void dpadMovesAcrossTabsAndOpensTheSearchTab() throws Exception {
        final HomeActivity home = launchBehindTheCheck();
        MgtvViewPager pager = home.findViewById(R.id.home_pager_view);
        assertEquals(1, pager.getCurrentItem());
        // the home tab (the second) takes the focus
        waitFor(() -> home.getWindow().getDecorView().findFocus() instanceof TabBarItemView
                && ((TabBarItemView) home.getWindow().getDecorView().findFocus()).getPosition() == 1);
        waitFor(() -> rowIds(current(home)).contains("m1001-hot"));
        press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        waitFor(() -> pager.getCurrentItem() == 2);
        // the second server tab shows its own channel's rows, not the first one's
        waitFor(() -> rowIds(current(home)).contains("m1002-hot"));
        assertFalse(rowIds(current(home)).contains("m1001-hot"));
        // the TV tab shows its default child channel, the live tab
        press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        waitFor(() -> current(home) instanceof TvFragment);
        press(home, KeyEvent.KEYCODE_DPAD_LEFT);
        press(home, KeyEvent.KEYCODE_DPAD_LEFT);
        press(home, KeyEvent.KEYCODE_DPAD_LEFT);
        waitFor(() -> pager.getCurrentItem() == 0);
        waitFor(() -> current(home) instanceof SearchMainFragment);
        // the search keyboard's font (assets fonts/simple_tahoma.ttf)
        assertFalse(SearchFontUtils.getTahomaTypeFace() == Typeface.DEFAULT);

        // the back-garden key sequence is typed on the network button, the status bar's rightmost
        home.findViewById(R.id.home_tab_net_view).requestFocus();
        for (int key : new int[]{KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP,
                KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP,
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP}) {
            press(home, key);
        }
        Intent garden = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(garden), garden != null && garden.getDataString().endsWith("action=BACK_GARDEN_ON"));
    }

    @Test
    public void theKeysMoveTheFocusOnATabsSecondChildPage() throws Exception {
        // the TV tab with a content page beside its live page
        StandInServer.Route channels = serveTvChild(1, "Replays");
        try {
            final HomeActivity home = launchBehindTheCheck();
            waitFor(() -> home.getWindow().getDecorView().findFocus() instanceof TabBarItemView
                    && ((TabBarItemView) home.getWindow().getDecorView().findFocus()).getPosition() == 1);
            press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
            press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
            waitFor(() -> current(home) instanceof TvFragment);
            // down into the live page's channel list, BACK to the child tab bar (Live), right to Replays
            waitFor(() -> home.findViewById(R.id.ottlive_sub_rv) != null
                    && ((android.view.ViewGroup) home.findViewById(R.id.ottlive_sub_rv)).getChildCount() > 0);
            press(home, KeyEvent.KEYCODE_DPAD_DOWN);
            press(home, KeyEvent.KEYCODE_BACK);
            press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
            waitFor(() -> rowIds(current(home)).contains("m1002-hot"));
            // the child tab bar holds DOWN back for 2 s after a change; then the content page takes
            // the keys: down into its rows
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            press(home, KeyEvent.KEYCODE_DPAD_DOWN);
            assertTrue(String.valueOf(home.getWindow().getDecorView().findFocus()), focusedRow(home) != null);
        } finally {
            server.route("*", "/v1/inott/videoChannel/getChannels", channels);
        }
    }

    @Test
    public void theSmallPlayerOfALiveSecondChildGoesFullScreenAndBack() throws Exception {
        // the TV tab with a content page before its live page, which stays the default child
        StandInServer.Route channels = serveTvChild(0, "Catch-up");
        try {
            final HomeActivity home = launchBehindTheCheck();
            waitFor(() -> home.getWindow().getDecorView().findFocus() instanceof TabBarItemView
                    && ((TabBarItemView) home.getWindow().getDecorView().findFocus()).getPosition() == 1);
            press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
            press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
            waitFor(() -> current(home) instanceof TvFragment);
            final TvFragment live = (TvFragment) current(home);
            // down into the channel list, right to the small player, OK
            waitFor(() -> home.findViewById(R.id.ottlive_sub_rv) != null
                    && ((android.view.ViewGroup) home.findViewById(R.id.ottlive_sub_rv)).getChildCount() > 0);
            press(home, KeyEvent.KEYCODE_DPAD_DOWN);
            press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
            assertTrue(home.findViewById(R.id.ottlive_player_area_ll).hasFocus());
            press(home, KeyEvent.KEYCODE_DPAD_CENTER);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // full screen on the live page: its lists and the child tab bar hidden, not the content child
            assertTrue(String.valueOf(current(home)), current(home) == live);
            assertFalse(live.getView().findViewById(R.id.ottlive_first_content_sfl).isShown());
            assertFalse(home.findViewById(R.id.home_tabbar_child_view).isShown());
            // BACK returns to the small player
            press(home, KeyEvent.KEYCODE_BACK);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(String.valueOf(current(home)), current(home) == live);
            assertTrue(home.findViewById(R.id.ottlive_player_area_ll).hasFocus());
        } finally {
            server.route("*", "/v1/inott/videoChannel/getChannels", channels);
        }
    }

    @Test
    public void theAlarmRefreshUpdatesTheTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<NunaiAlarmManagerService> alarmService = ((TvApplication) app).alarm;
        final HomeActivity home = launchBehindTheCheck();

        LauncherRoutes.publishTab("1005", "Kids", "1001");
        // the alarm rings every 5 minutes; the tabs are fetched once the server's refresh time
        // (12 h without a server config) has passed
        int fetched = server.received(HOST, "/v1/inott/videoChannel/getChannels").size();
        for (int tick = 1; tick <= 144 && server.received(HOST, "/v1/inott/videoChannel/getChannels").size() == fetched; tick++) {
            while (shadowOf(app).getNextStartedService() != null) {
                // earlier starts
            }
            new NunaiAlarmReceiver().onReceive(app, new Intent("com.cyvenor.mgui.ALARM_RECEIVER_ACTION"));
            alarmService.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, tick);
            if (tick % 12 == 0) {
                Thread.sleep(200);
            }
        }
        assertTrue(server.received(HOST, "/v1/inott/videoChannel/getChannels").size() > fetched);
        waitFor(() -> tabs(home).contains("Kids"));
        assertEquals("[(search), Featured, Apps, TV, Kids]", tabs(home).toString());
    }

    @Test
    public void tabsPushedByTheServiceAreShownAtTheNextStart() throws Exception {
        final HomeActivity home = launchBehindTheCheck();
        JSONArray pushed = (JSONArray) StandInServer.data("channel_tabs");
        pushed.add(JSON.parseObject("{\"videoChannelId\": \"1005\", \"videoChannelTitle\": \"Kids\", \"videoChannelType\": \"1001\"}"));
        ((IAlarmService) ((TvApplication) RuntimeEnvironment.getApplication()).alarm.get().onBind(new Intent()))
                .notifyChannelData(17, JSON.parseObject(new JSONObject().fluentPut("videoChannels", pushed).toJSONString(), ChannelTabs.class));
        waitFor(() -> tabs(home).contains("Kids"));
        controller.pause().stop().destroy();
        // the next start, whose tab request fails, shows the tabs it cached
        StandInServer.Route channels = server.routeOf("*", "/v1/inott/videoChannel/getChannels");
        server.route("*", "/v1/inott/videoChannel/getChannels", request -> StandInServer.Answer.status(500, "down"));
        try {
            final HomeActivity next = launch();
            waitFor(() -> tabs(next).contains("Kids"));
        } finally {
            server.route("*", "/v1/inott/videoChannel/getChannels", channels);
        }
    }

    @Test
    public void theUserKeyFollowsTheProgramsLoginResultNotAnotherAppsBroadcast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final HomeActivity home = launch();
        android.view.View userKey = home.findViewById(R.id.home_tab_user_view);
        // another installed app sends the login result action with a success flag and a user of its own
        InstalledApps.install(app, "com.example.other", "Other", 1, 0L, false);
        app.createPackageContext("com.example.other", 0).sendBroadcast(new Intent(UserInfoChangeUtil.ACTION_LOGIN_RESULT)
                .putExtra(UserInfoChangeUtil.KEY_IS_LOGIN_SUC, 1).putExtra("uuid", "u-other").putExtra("nickname", "Other"));
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // earlier starts
        }
        userKey.performClick();
        assertEquals("userpayapp://user/login?loginSucTarget=1&from=com.cyvenor.mgui",
                shadowOf(home).getNextStartedActivity().getDataString());
        // the program's own login result: the user key opens the user page
        UserInfo user = new UserInfo();
        user.setUuid("u-1");
        user.setNickName("Ann");
        UserInfoChangeUtil.sendUserLoginBroadcast(app, user);
        shadowOf(Looper.getMainLooper()).idle();
        userKey.performClick();
        assertEquals("userpayapp://userpayapp/userinfo?&from=com.cyvenor.mgui",
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    /** Serves the TV tab with a content child (1002) at place beside its live one; returns the old route. */
    private static StandInServer.Route serveTvChild(int place, String title) {
        StandInServer.Route channels = server.routeOf("*", "/v1/inott/videoChannel/getChannels");
        server.route("*", "/v1/inott/videoChannel/getChannels", request -> {
            JSONArray tabs = (JSONArray) StandInServer.data("channel_tabs");
            tabs.getJSONObject(3).getJSONArray("containChannels").add(place, JSON.parseObject(
                    "{\"videoChannelId\": \"1002\", \"videoChannelTitle\": \"" + title + "\", \"videoChannelType\": \"1002\"}"));
            return StandInServer.Answer.envelope("0", "", new JSONObject().fluentPut("videoChannels", tabs));
        });
        return channels;
    }

    private HomeActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setClassName(RuntimeEnvironment.getApplication(), HomeActivity.class.getName());
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup().windowFocusChanged(true);
        return controller.get();
    }

    /** Starts the launcher, waits for the refused check, then sets what a passed check leaves. */
    private HomeActivity launchBehindTheCheck() throws Exception {
        final HomeActivity home = launch();
        waitFor(() -> Screen.texts(home).toString().contains("MAC"));
        NetAuthConfigInfo passed = new NetAuthConfigInfo();
        passed.setLicense("passed-license");
        passed.setNetId("net-1");
        ConfigManager.getInstance().initNetAuthConfig(passed);
        // what the launcher runs when its start-up chain succeeds
        home.getABTest();
        waitFor(() -> tabs(home).contains("Featured"));
        return home;
    }

    /** The ids of the rows a content page shows. */
    private static List<String> rowIds(Fragment page) {
        List<String> ids = new ArrayList<>();
        android.view.View list = page == null || page.getView() == null ? null
                : page.getView().findViewById(com.cyvenor.tv.contentDesktop.R.id.desktop_home_recycler_view);
        for (int i = 0; list != null && i < ((VerticalRecyclerView) list).getChildCount(); i++) {
            ids.add(((RowListView) ((VerticalRecyclerView) list).getChildAt(i)).getRowUniqueId());
        }
        return ids;
    }

    private static RowListView focusedRow(HomeActivity home) {
        for (android.view.View v = home.getWindow().getDecorView().findFocus(); v != null;
             v = v.getParent() instanceof android.view.View ? (android.view.View) v.getParent() : null) {
            if (v instanceof RowListView) {
                return (RowListView) v;
            }
        }
        return null;
    }

    private static int tilePosition(HomeActivity home) {
        android.view.View tile = home.getWindow().getDecorView().findFocus();
        return ((android.support.v7.widget.RecyclerView) tile.getParent()).getChildAdapterPosition(tile);
    }

    private List<StandInServer.Exchange> received(String path, String name, String value) {
        List<StandInServer.Exchange> found = new ArrayList<>();
        for (StandInServer.Exchange exchange : server.received(HOST, path)) {
            if (value.equals(exchange.param(name))) {
                found.add(exchange);
            }
        }
        return found;
    }

    private static Fragment current(HomeActivity home) {
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab.isResumed() && tab.getUserVisibleHint()) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    return page;
                }
            }
        }
        return null;
    }

    /** The titles of the tab bar, as the screen shows them. */
    private static List<String> tabs(HomeActivity home) {
        List<String> tabs = new ArrayList<>();
        android.support.v7.widget.RecyclerView bar = home.findViewById(R.id.home_tabbar_view);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i).getId() == R.id.home_tab_search_view) {
                tabs.add("(search)");
                continue;
            }
            List<String> texts = new ArrayList<>();
            collect(bar.getChildAt(i), texts);
            tabs.addAll(texts);
        }
        return tabs;
    }

    private static void collect(android.view.View view, List<String> texts) {
        if (view instanceof android.widget.TextView) {
            CharSequence text = ((android.widget.TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void press(HomeActivity home, int keyCode) {
        // as a remote key arrives: through the window, which also moves the focus
        android.view.ViewRootImpl window = home.getWindow().getDecorView().getViewRootImpl();
        window.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        window.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }
}
