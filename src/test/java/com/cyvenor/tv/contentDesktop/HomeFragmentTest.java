package com.cyvenor.tv.contentDesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.biforst.aidl.Event;
import com.cyvenor.program.ProgramActivity;
import com.cyvenor.tv.adapter.config.api.ConfigManager;
import com.cyvenor.tv.adapter.config.bean.AppConfigInfo;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.fragment.DataType;
import com.cyvenor.tv.base.core.fragment.PageEntry;
import com.cyvenor.tv.contentDesktop.core.toolbox.ItemDataBindHandler;
import com.cyvenor.tv.contentDesktop.core.toolbox.ModuleItemLayoutAdapter;
import com.cyvenor.tv.contentDesktop.data.model.ItemDataBean;
import com.cyvenor.tv.contentDesktop.data.model.ModuleDataBean;
import com.cyvenor.tv.contentDesktop.ui.AppInfoCacheManager;
import com.cyvenor.tv.contentDesktop.ui.widget.DataUtils;
import com.cyvenor.tv.detail.DetailPageActivity;
import com.cyvenor.tv.lib.network.LocalConfigUtil;
import com.cyvenor.tv.sdk.desktop.widget.RowListView;
import com.cyvenor.tv.sdk.desktop.widget.VerticalRecyclerView;
import com.cyvenor.tvos.launcher.home.receiver.PackageChangeReceiver;
import com.cyvenor.tvos.support.databiz.DataTransfer4AppManager;
import com.cyvenor.tvos.support.datadb.AppDbManager;
import com.cyvenor.tvos.support.service.AppInfoSyncService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * The content channel page, hosted the way the launcher's tab container hosts it, and the program
 * page it opens; both read the stand-in content server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
public class HomeFragmentTest {
    private static final String HOST = "inott.api.ottservice.example";

    private StandInServer mServer;

    @Before
    public void setUp() {
        ContextProvider.init(RuntimeEnvironment.getApplication());
        AppConfigInfo app = new AppConfigInfo();
        app.setChannelName("nunai");
        ConfigManager.getInstance().initAppConfig(app);
        LocalConfigUtil.readLocalConfig(null);
        mServer = StandInServer.start();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            // delayed work (the detail fetch waits 600 ms after focus) runs on the looper's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.call());
    }

    private StandInServer.Exchange last(String path) {
        List<StandInServer.Exchange> received = mServer.received(HOST, path);
        return received.get(received.size() - 1);
    }

    private static void installLauncherApp(String pkg) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = pkg;
        pm.installPackage(info);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = pkg;
        resolve.activityInfo.name = pkg + ".Main";
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), resolve);
    }

    /** Adds the page to its tab and enters it, as the launcher's tab container does with the server's tabs. */
    private static HomeFragment enterChannel(FragmentActivity activity, String channelId) {
        HomeFragment page = new HomeFragment();
        PageEntry entry = new PageEntry();
        entry.setChannelId(channelId);
        page.setPageInfo(entry);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        entry.setDataType(DataType.NETWORK_DATA);
        page.onPageEnter();
        return page;
    }

    private static List<RowListView> rows(View root) {
        VerticalRecyclerView list = (VerticalRecyclerView) root.findViewById(R.id.desktop_home_recycler_view);
        List<RowListView> rows = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            rows.add((RowListView) list.getChildAt(i));
        }
        return rows;
    }

    private static RowListView row(View root, String moduleId) {
        for (RowListView row : rows(root)) {
            if (moduleId.equals(row.getRowUniqueId())) {
                return row;
            }
        }
        return null;
    }

    private static int itemCount(RowListView row) {
        return row == null ? -1 : row.getHorizontailRecyclerView().getAdapter().getItemCount();
    }

    /** The titles of the tiles a row shows. */
    private static List<String> tiles(RowListView row) {
        List<String> titles = new ArrayList<>();
        ViewGroup tiles = row.getHorizontailRecyclerView();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            titles.add(((ItemDataBean) tiles.getChildAt(i).getTag()).getItemTitle());
        }
        return titles;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString() + "\n";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    private static String detailPanel(View root) {
        return texts(((ViewSwitcher) root.findViewById(R.id.desktop_home_detail_view)).getCurrentView());
    }

    /** A remote key enters the window the way the system delivers it (focus moves on arrows). */
    private static void key(Activity activity, int code) {
        ViewRootImpl window = activity.getWindow().getDecorView().getViewRootImpl();
        window.windowFocusChanged(true); // the launcher is the front window
        shadowOf(Looper.getMainLooper()).idle();
        window.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        window.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aModuleWithoutTypeKeepsThePageModules() {
        List<ModuleDataBean> modules = new ArrayList<>();
        for (String type : new String[]{"2003", null}) {
            ModuleDataBean module = new ModuleDataBean();
            module.setModuleDataType("0");
            module.setModuleType(type);
            module.setVideoList(Arrays.asList(new ItemDataBean(), new ItemDataBean(), new ItemDataBean(),
                    new ItemDataBean(), new ItemDataBean()));
            modules.add(module);
        }
        assertEquals(2, DataUtils.filterValidData(modules).size());
    }

    @Test
    public void channelShowsItsRowsAndTheDetailPanelFollowsFocus() throws Exception {
        installLauncherApp("com.example.player");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final HomeFragment page = enterChannel(activity, "1001");
        final View root = page.getView();

        // static rows come with the page, the dynamic row by its id, the recent-apps row from the
        // device; the trailer module becomes the carousel, not a row
        waitFor(() -> itemCount(row(root, "m1001-new")) == 5);
        assertEquals(7, itemCount(row(root, "m1001-hot")));
        assertTrue(texts(row(root, "m1001-hot")).contains("Hot now"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.desktop_home_splash_layout).getVisibility());
        assertEquals(null, row(root, "m1001-splash"));
        // each trailer's play URL is asked for so that it can be cached for the carousel
        waitFor(() -> {
            for (StandInServer.Exchange e : mServer.received("liveapi.api.ottservice.example", "/epg5/getVodPlayUrl")) {
                if ("p101".equals(e.param("part_id"))) {
                    return true;
                }
            }
            return false;
        });

        RowListView hot = row(root, "m1001-hot");
        hot.getHorizontailRecyclerView().getChildAt(0).requestFocus();
        waitFor(() -> detailPanel(root).contains("A long drive through the hills."));
        assertTrue(detailPanel(root).contains("Mountain Road"));

        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        waitFor(() -> detailPanel(root).contains("Life on the river"));
        assertTrue(detailPanel(root).contains("River Town"));

        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        waitFor(() -> row(root, "m1001-new").hasFocus() && detailPanel(root).contains("An observatory"));
        // the next row down is the device's own: recent apps, then a tile for all apps
        key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        waitFor(() -> row(root, "m1001-apps") != null && row(root, "m1001-apps").hasFocus());
        assertEquals(2, itemCount(row(root, "m1001-apps")));
    }

    @Test
    public void recentAppsRowFollowsTheAppRecords() throws Exception {
        installLauncherApp("com.example.music");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final View root = enterChannel(activity, "1002").getView();
        waitFor(() -> itemCount(row(root, "m1002-apps")) == 2);

        installLauncherApp("com.example.radio");
        AppDbManager.sendBroadCast(RuntimeEnvironment.getApplication(), "com.cyvenor.mgui.action.app.RECORD_CHANGED");
        waitFor(() -> itemCount(row(root, "m1002-apps")) == 3);

        // a package added or removed (PackageChangeReceiver) shows in the row's tiles at once,
        // before the focus enters the row
        installLauncherApp("com.example.clock");
        new PackageChangeReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.clock")));
        waitFor(() -> tiles(row(root, "m1002-apps")).contains("com.example.clock"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.example.music");
        new PackageChangeReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.music")));
        waitFor(() -> !tiles(row(root, "m1002-apps")).contains("com.example.music"));
        assertTrue(tiles(row(root, "m1002-apps")).containsAll(Arrays.asList("com.example.clock", "com.example.radio")));

        // MENU on an app tile opens the app manager's menu for that package
        row(root, "m1002-apps").getHorizontailRecyclerView().getChildAt(0).requestFocus();
        key(activity, KeyEvent.KEYCODE_MENU);
        Intent menu = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(menu);
        assertEquals("mgtv", menu.getData().getScheme());
        assertEquals("myapp", menu.getData().getHost());
        assertEquals("/app_menu", menu.getData().getPath());
        assertTrue(menu.getDataString(), menu.getData().getQueryParameter("package_name").startsWith("com.example."));
    }

    @Test
    public void recentAppsRowKeepsTheFocusWhenRebound() throws Exception {
        installLauncherApp("com.example.player");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final View root = enterChannel(activity, "1001").getView();
        waitFor(() -> itemCount(row(root, "m1001-new")) == 5);
        // the focus goes onto a Recent apps tile without passing the row above, which scrolls off
        // with its tiles kept from laying out; the row's rebind takes that row view, so the focus
        // lands on a tile of old data, which the re-layout removes (the focus fell to the carousel)
        ((VerticalRecyclerView) root.findViewById(R.id.desktop_home_recycler_view)).scrollToPosition(2);
        waitFor(() -> itemCount(row(root, "m1001-apps")) == 2);
        row(root, "m1001-apps").getHorizontailRecyclerView().getChildAt(0).requestFocus();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // a record change (as an app started from its tile makes), then a package added, rebinds
        // the row; the focus stays in it and UP moves on from it
        installLauncherApp("com.example.radio");
        AppDbManager.sendBroadCast(RuntimeEnvironment.getApplication(), "com.cyvenor.mgui.action.app.RECORD_CHANGED");
        waitFor(() -> tiles(row(root, "m1001-apps")).contains("com.example.radio"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(row(root, "m1001-apps").hasFocus());
        installLauncherApp("com.example.clock");
        new PackageChangeReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.clock")));
        waitFor(() -> tiles(row(root, "m1001-apps")).contains("com.example.clock"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(row(root, "m1001-apps").hasFocus());
        key(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(row(root, "m1001-new").hasFocus());
    }

    @Test
    public void upAndDownMoveOnAfterAnAppOpensFromTheLastRow() throws Exception {
        // a channel with a carousel whose apps row is the last: works (2002, 6 tiles), then more
        // (2003, dynamic, 5 tiles); the list shows two rows, so rows scroll off and come back
        String path = "/v1/inott/videoChannel/getModulesAndDatas";
        StandInServer.Route channels = mServer.routeOf(HOST, path);
        mServer.route(HOST, path, request -> {
            if (!"1003".equals(request.param("video_channel_id"))) {
                return channels.answer(request);
            }
            JSONArray works = new JSONArray();
            for (String id : new String[]{"v101", "v102", "v103", "v104", "v105", "v106"}) {
                works.add(new JSONObject().fluentPut("itemTitle", id).fluentPut("imageUrl1", "http://img.example/" + id + ".png"));
            }
            JSONObject page = JSON.parseObject("{\"videoChannelId\": \"1003\", \"videoChannelTitle\": \"Works\","
                    + " \"pageInfo\": {\"pageIndex\": 1, \"pageSize\": 10, \"hasNextPage\": 0}, \"modules\": ["
                    + " {\"moduleId\": \"m1003-splash\", \"moduleType\": \"2001\", \"moduleDataType\": \"0\"},"
                    + " {\"moduleId\": \"m1003-works\", \"moduleType\": \"2002\", \"moduleDataType\": \"0\"},"
                    + " {\"moduleId\": \"m1001-new\", \"moduleType\": \"2003\", \"moduleDataType\": \"1\"},"
                    + " {\"moduleId\": \"m1003-apps\", \"moduleType\": \"2008\", \"moduleDataType\": \"2\"}]}");
            page.getJSONArray("modules").getJSONObject(0).put("videoList", works);
            page.getJSONArray("modules").getJSONObject(1).put("videoList", works);
            return StandInServer.Answer.envelope("0", "", page);
        });
        try {
            installLauncherApp("com.example.player");
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            final View root = enterChannel(activity, "1003").getView();
            waitFor(() -> itemCount(row(root, "m1001-new")) == 5);
            row(root, "m1003-works").getHorizontailRecyclerView().getChildAt(0).requestFocus();
            key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
            key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
            waitFor(() -> row(root, "m1003-apps") != null && row(root, "m1003-apps").hasFocus());
            // OK on an app tile starts the app; its record change rebinds the row in another row view
            final RowListView apps = row(root, "m1003-apps");
            key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
            waitFor(() -> row(root, "m1003-apps") != apps);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            // the rows that come back into view lay their tiles out: UP and DOWN move on
            key(activity, KeyEvent.KEYCODE_DPAD_UP);
            assertTrue(row(root, "m1001-new").hasFocus());
            key(activity, KeyEvent.KEYCODE_DPAD_UP);
            assertTrue(row(root, "m1003-works").hasFocus());
            key(activity, KeyEvent.KEYCODE_DPAD_DOWN);
            assertTrue(row(root, "m1001-new").hasFocus());
        } finally {
            mServer.route(HOST, path, channels);
        }
    }

    @Test
    public void anAppTileReusedForAnAppWithoutUpdateDropsTheOldBadge() throws Exception {
        // the update states are cached afresh, from the app manager's notices
        Field cache = AppInfoCacheManager.class.getDeclaredField("sAppInfoCacheManager");
        cache.setAccessible(true);
        cache.set(null, null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View tile = LayoutInflater.from(activity).inflate(R.layout.desktop_home_row_item, null);
        ItemDataBindHandler binder = new ItemDataBindHandler(new HomeFragment());
        ItemDataBean updating = new ItemDataBean();
        updating.setPkgName("com.example.player");
        updating.setDisplayUpdate(true);
        binder.onDataBind(tile, updating, ModuleItemLayoutAdapter.ITEM_TYPE_APP);
        Bundle state = new Bundle();
        state.putString(AppInfoSyncService.BUNDLE_ARGS_PACKAGENAME, "com.example.player");
        state.putInt(AppInfoSyncService.BUNDLE_ARGS_STATE, AppInfoSyncService.STATE_DOWNLOAD_ING);
        DataTransfer4AppManager.getInstance(activity).notifyAppData(AppInfoSyncService.TOPIC_NOTIFY_APP_EVENT_STATE,
                new Event(AppInfoSyncService.TOPIC_NOTIFY_APP_EVENT_STATE, state));
        tile.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        tile.layout(0, 0, 300, 200);
        final List<String> drawn = new ArrayList<>();
        Canvas canvas = new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        };
        tile.findViewById(R.id.image).draw(canvas);
        assertEquals("[Downloading]", drawn.toString());

        // the row's shared pool hands the tile to an app that has no update
        drawn.clear();
        binder.onDataBind(tile, new ItemDataBean(), ModuleItemLayoutAdapter.ITEM_TYPE_APP);
        tile.findViewById(R.id.image).draw(canvas);
        assertEquals("[]", drawn.toString());
    }

    @Test
    public void clickOpensTheProgramPageWhichShowsItsRows() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final View root = enterChannel(activity, "1001").getView();
        waitFor(() -> itemCount(row(root, "m1001-hot")) == 7);
        row(root, "m1001-hot").getHorizontailRecyclerView().getChildAt(0).requestFocus();
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);

        Intent jump = shadowOf(activity).getNextStartedActivity();
        assertNotNull(jump);
        // each tile jumps where the catalogue says; the program adds its own from= once
        assertTrue(jump.getDataString(),
                jump.getDataString().startsWith("nunaios://aggregated.page/program?fuseTagId=7&assemble_params=tag7&from="));
        assertEquals(1, jump.getData().getQueryParameters("from").size());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(jump, 0);
        assertEquals(ProgramActivity.class.getName(), target.activityInfo.name);
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("clip1001", detail.getData().getQueryParameter("uniClipId"));
        assertEquals(DetailPageActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(detail, 0).activityInfo.name);

        final ProgramActivity program = Robolectric.buildActivity(ProgramActivity.class, jump).setup().get();
        waitFor(() -> {
            VerticalRecyclerView list = (VerticalRecyclerView) program.findViewById(com.cyvenor.program.R.id.recycler_view);
            return list.getChildCount() == 2
                    && ((RowListView) list.getChildAt(1)).getHorizontailRecyclerView().getAdapter().getItemCount() == 3;
        });
        String shown = texts(program.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Documentaries") && shown.contains("Top documentaries")
                && shown.contains("Also in this tag"));
        assertEquals("tag7", last("/v1/inott/videoAssemble/getModulesAndDatas").param("assemble_params"));
    }

    @Test
    public void programPageOpenedWithoutAnAddressCloses() {
        ProgramActivity program = Robolectric.buildActivity(ProgramActivity.class, new Intent()).setup().get();
        assertTrue(program.isFinishing());
    }

    @Test
    public void programPageShowsItsRowsWhenARowHasNoDataType() throws Exception {
        String path = "/v1/inott/videoAssemble/getModulesAndDatas";
        StandInServer.Route assembles = mServer.routeOf(HOST, path);
        mServer.route(HOST, path, request -> {
            JSONArray works = new JSONArray();
            for (String id : new String[]{"v101", "v102", "v103", "v104", "v105"}) {
                works.add(new JSONObject().fluentPut("videoTitle", id).fluentPut("imageUrl1", "http://img.example/" + id + ".png"));
            }
            JSONObject page = JSON.parseObject("{\"videoChannelTitle\": \"Tag 9\","
                    + " \"pageInfo\": {\"pageIndex\": 1, \"pageSize\": 10, \"hasNextPage\": 0}, \"modules\": ["
                    + " {\"moduleId\": \"a9-head\", \"moduleType\": \"2001\"},"
                    + " {\"moduleId\": \"a9-works\", \"moduleTitle\": \"Works\", \"moduleType\": \"2002\", \"moduleDataType\": \"0\"}]}");
            page.getJSONArray("modules").getJSONObject(1).put("videoList", works);
            return StandInServer.Answer.envelope("0", "", page);
        });
        try {
            Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("nunaios://aggregated.page/program?fuseTagId=9&assemble_params=tag9"));
            final ProgramActivity program = Robolectric.buildActivity(ProgramActivity.class, open).setup().get();
            waitFor(() -> ((VerticalRecyclerView) program.findViewById(com.cyvenor.program.R.id.recycler_view)).getChildCount() == 1);
            assertTrue(texts(program.getWindow().getDecorView()).contains("Works"));
        } finally {
            mServer.route(HOST, path, assembles);
        }
    }
}
