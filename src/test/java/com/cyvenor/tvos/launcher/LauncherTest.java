package com.cyvenor.tvos.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.cyvenor.testsupport.Screen;
import com.cyvenor.testsupport.TvApplication;
import com.cyvenor.tv.adapter.config.api.ConfigManager;
import com.cyvenor.tv.adapter.config.bean.NetAuthConfigInfo;
import com.cyvenor.tv.contentDesktop.HomeFragment;
import com.cyvenor.tv.search.SearchMainFragment;
import com.cyvenor.tvos.launcher.home.R;
import com.cyvenor.tvos.launcher.home.container.MgtvViewPager;
import com.cyvenor.tvos.launcher.home.service.NunaiAlarmManagerService;
import com.cyvenor.tvos.launcher.home.service.NunaiAlarmReceiver;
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

import standin.P26Routes;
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
        P26Routes.withdrawPublished();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void startShowsDefaultTabsThenTheRefusedDeviceCheckShowsMacAuthenticationAndRetries() throws Exception {
        final HomeActivity home = launch();
        waitFor(() -> tabs(home).contains("Home"));
        assertEquals("[(search), Home]", tabs(home).toString());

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
        // Live (1010) and News (1008) are not top-level tabs
        assertEquals("[(search), Featured, Apps]", tabs(home).toString());
        waitFor(() -> current(home) instanceof HomeFragment);
        waitFor(() -> !received("/v1/inott/videoChannel/getModulesAndDatas", "video_channel_id", "1001").isEmpty());
        assertFalse(received("/v1/inott/start/getABTest", "license", "passed-license").isEmpty());
    }

    @Test
    public void dpadMovesAcrossTabsAndOpensTheSearchTab() throws Exception {
        final HomeActivity home = launchBehindTheCheck();
        MgtvViewPager pager = home.findViewById(R.id.home_pager_view);
        assertEquals(1, pager.getCurrentItem());
        // the home tab (the second) takes the focus
        waitFor(() -> home.getWindow().getDecorView().findFocus() instanceof TabBarItemView
                && ((TabBarItemView) home.getWindow().getDecorView().findFocus()).getPosition() == 1);
        press(home, KeyEvent.KEYCODE_DPAD_RIGHT);
        waitFor(() -> pager.getCurrentItem() == 2);
        press(home, KeyEvent.KEYCODE_DPAD_LEFT);
        press(home, KeyEvent.KEYCODE_DPAD_LEFT);
        waitFor(() -> pager.getCurrentItem() == 0);
        waitFor(() -> current(home) instanceof SearchMainFragment);
    }

    @Test
    public void theAlarmRefreshUpdatesTheTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<NunaiAlarmManagerService> alarmService = ((TvApplication) app).alarm;
        final HomeActivity home = launchBehindTheCheck();

        P26Routes.publishTab("1005", "Kids", "1001");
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
        assertEquals("[(search), Featured, Apps, Kids]", tabs(home).toString());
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
