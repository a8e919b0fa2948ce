package com.cyvenor.tv.nunai.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvenor.testsupport.Screen;
import com.cyvenor.testsupport.StandInDecoder;
import com.cyvenor.tv.adapter.config.api.ConfigManager;
import com.cyvenor.tv.adapter.config.bean.AppConfigInfo;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.EventBusUtils;
import com.cyvenor.tv.base.core.SharedPreferenceUtils;
import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.nunai.live.activity.ILiveContainer;
import com.cyvenor.tv.nunai.live.activity.TvFragment;
import com.cyvenor.tv.nunai.live.data.model.CategoryChannelListModel;
import com.cyvenor.tv.nunai.live.data.model.eventModel.PlayNextProgramEvent;
import com.cyvenor.tv.nunai.live.ui.categorychannellistview.LittleCategoryChannelListView;
import com.cyvenor.tv.nunai.live.utils.DataUtils;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** The live tab (channel type 1010) as the launcher's tab container hosts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class LiveTabTest {
    private static final String LIVE_HOST = "liveapi.api.ottservice.example";
    private static final String EPG = "/epg/turnplay/";
    private final List<String> head = new ArrayList<>();
    private List<String> opened;
    private TimeZone zone;
    private StandInServer server;
    private org.robolectric.android.controller.ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    private TvFragment fragment;

    @Before
    public void setUp() {
        server = StandInServer.start();
        // a 1920x1080 TV, whatever screen the tests before this one had
        Screen.readSizeAfresh();
        // a TV set to the live service's zone
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8:00"));
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        ContextProvider.init(activity.getApplicationContext());
        AppConfigInfo appInfo = new AppConfigInfo();
        appInfo.setChannelName("nunai");
        ConfigManager.getInstance().initAppConfig(appInfo);
        // a server player config that renders on a TextureView, which Robolectric can host
        ConfigManager.getInstance().initNetSysPlayerConfig("{\"renderType\":\"1\"}");
        // the stand-in streams last as long as their "seconds" parameter says
        opened = StandInDecoder.install();
        FrameLayout tabContent = new FrameLayout(activity);
        tabContent.setId(android.R.id.custom);
        activity.setContentView(tabContent);
        fragment = new TvFragment();
        // the launcher's tab fragment hides and shows its head area when the player changes size
        fragment.setLiveContainerListener(new ILiveContainer() {
            @Override
            public void showHeadArea() {
                head.add("show");
            }

            @Override
            public void hideHeadArea() {
                head.add("hide");
            }
        });
        // a new session: no channel has been hopped to after an error yet, and no channel list is
        // loaded or loading (a refresh that the last test's first frame started would never answer)
        com.cyvenor.tv.nunai.live.player.PlayCompatLogic.getInstance().resetRetried();
        com.cyvenor.tv.nunai.live.data.LiveDataProvider.getInstance().clear();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commitNow();
    }

    @After
    public void tearDown() {
        fragment.onPageLeave();
        controller.pause().stop().destroy();
        idle(100);
        TimeZone.setDefault(zone);
    }

    @Test
    public void theTabListsTheServedChannelsAndPlaysTheFirstOne() {
        fragment.onPageEnter();
        await(() -> playing("id=1001-"));
        assertFalse(server.received(LIVE_HOST, EPG + "getLiveAssetCategoryList").isEmpty());
        assertEquals("1001", server.received(LIVE_HOST, EPG + "getLivePlayUrlM3u8").get(0).param("channel_id"));
        // the pre-roll of the ad server ran before the programme
        assertTrue(opened.get(0).contains("vod.example"));
        assertEquals("[Carousel, Stations, Events]", texts(R.id.ottlive_category_title_stv).toString());
        assertEquals("[Film Carousel, Series Carousel]", texts(R.id.ottlive_channel_main_title).toString());
        assertEquals("Film Carousel", text(R.id.ottlive_main_title_stv));
        assertFalse(text(R.id.ottlive_sub_title_stv).isEmpty());

        // RIGHT from the playing channel in the list reaches the small player
        LittleCategoryChannelListView list = fragment.getView().findViewById(R.id.ottlive_little_category_channel_list_view);
        list.playPositionRequestFocus();
        controller.windowFocusChanged(true);
        idle(200);
        remote(KeyEvent.KEYCODE_DPAD_RIGHT);
        idle(200);
        assertTrue(fragment.getView().findViewById(R.id.ottlive_player_area_ll).hasFocus());
        // OK on the small player opens it full screen, back returns to the tab
        int backs = 0;
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        idle(500);
        // back closes the full screen's tip first, then the full screen
        while (head.size() < 2 && backs++ < 3) {
            key(KeyEvent.KEYCODE_BACK);
            idle(500);
        }
        assertEquals("[hide, show]", head.toString());
        // LEFT from the small player comes back to the playing channel
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        idle(200);
        List<String> focused = new ArrayList<>();
        collect(activity.getWindow().getDecorView().findFocus(), R.id.ottlive_channel_main_title, focused);
        assertEquals("[Film Carousel]", focused.toString());
        // 10 s without a key dim the page into cover mode
        int children = fragment.getView().getChildCount();
        idle(11000);
        assertEquals(children + 1, fragment.getView().getChildCount());
        // a key ends the cover, and 10 s later the page dims again
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        idle(500);
        assertEquals(children, fragment.getView().getChildCount());
        idle(11000);
        assertEquals(children + 1, fragment.getView().getChildCount());
    }

    @Test
    public void theMenuSwitchesTheStreamToTheChosenQuality() {
        fragment.onPageEnter();
        await(() -> playing("id=1001-"));
        assertTrue(opened.get(opened.size() - 1).contains("-2&"));
        fragment.getView().findViewById(R.id.ottlive_player_area_ll).requestFocus();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        idle(500);
        fragment.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        idle(200);
        View menu = find(activity.getWindow().getDecorView(), com.cyvenor.tv.sdk.playerframework.view.PlayMenuView.class);
        ViewGroup items = menu.findViewById(com.cyvenor.tv.sdk.playerframework.R.id.sdkplayer_menu_itemlayout);
        // the channel's three definitions, the default one chosen
        assertEquals(3, items.getChildCount());
        assertTrue(items.getChildAt(1).isSelected());
        items.getChildAt(2).performClick();
        await(() -> playing("-3&"));
        List<StandInServer.Exchange> auths = server.received(LIVE_HOST, EPG + "getLivePlayUrlM3u8");
        assertEquals("3", auths.get(auths.size() - 1).param("definition"));
    }

    @Test
    public void channelUpInTheListPlaysThePreviousChannelAndItsPlaybill() {
        SharedPreferenceUtils.put("mgtv_live_module", "last_program_category_id", "11");
        SharedPreferenceUtils.put("mgtv_live_module", "last_program_id", "1002");
        SharedPreferenceUtils.put("mgtv_live_module", "last_program_is_activity_live", false);
        fragment.onPageEnter();
        await(() -> playing("id=1002-"));
        assertEquals("Series Carousel", text(R.id.ottlive_main_title_stv));
        await(() -> playBills().contains("1002"));

        // from the playing channel in the list, up and OK
        LittleCategoryChannelListView list = fragment.getView().findViewById(R.id.ottlive_little_category_channel_list_view);
        list.playPositionRequestFocus();
        idle(200);
        key(KeyEvent.KEYCODE_DPAD_UP);
        idle(300);
        // OK clicks the focused channel (the window turns the key into the click)
        activity.getWindow().getDecorView().findFocus().performClick();
        await(() -> playing("id=1001-"));
        assertEquals("Film Carousel", text(R.id.ottlive_main_title_stv));
        await(() -> playBills().contains("1001"));
    }

    @Test
    public void anEventPlaysItsCameraAndFullScreenOpensItsBarrage() {
        // the event watched last time, as the player keeps it
        SharedPreferenceUtils.put("mgtv_live_module", "last_program_category_id", "13");
        SharedPreferenceUtils.put("mgtv_live_module", "last_program_id", "6001");
        SharedPreferenceUtils.put("mgtv_live_module", "last_program_is_activity_live", true);
        fragment.onPageEnter();
        // the event's chain of requests (event, camera, auth, ad) can be slow on a loaded machine:
        // the looper's clock keeps pace with the real one, so the player's own timeouts don't run ahead
        await(() -> playing("id=6101-"), 100);
        assertEquals("6001", server.received(LIVE_HOST, EPG + "getLiveActivityDetailChannelInfos").get(0)
                .param("activity_id"));
        // full screen opens the barrage of the event's room
        fragment.getView().findViewById(R.id.ottlive_player_area_ll).requestFocus();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        await(() -> !server.received("api-two.example", "/content/v30/getLiveDetail").isEmpty(), 100);
        assertEquals("5001", server.received("api-two.example", "/content/v30/getLiveDetail").get(0).param("lid"));
        assertTrue(find(fragment.getView(), master.flame.danmaku.ui.widget.DanmakuView.class) != null);
    }

    @Test
    public void aCarouselProgrammeThatPlaysToItsEndReportsWhereItStopped() {
        List<android.media.MediaPlayer> players = new ArrayList<>();
        org.robolectric.shadows.ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        fragment.onPageEnter();
        await(() -> playing("id=1001-"));
        // the programme's stream comes to its end (earlier tests' players sent stop reports too)
        int before = stops().size();
        shadowOf(players.get(players.size() - 1)).invokeCompletionListener();
        for (int wait = 0; wait < 100 && stops().size() == before; wait++) {
            sleep(100);
        }
        // the stop report carries where the finished programme was, not the next player's 0
        assertEquals(before + 1, stops().size());
        assertTrue(stops().get(before), Integer.parseInt(stops().get(before)) > 0);
    }

    @Test
    public void aSynchronousListUpdateMarksTheNewPlayingChannel() {
        com.cyvenor.tv.nunai.live.ui.categorychannellistview.ChannelListAdapter channels =
                new com.cyvenor.tv.nunai.live.ui.categorychannellistview.ChannelListAdapter(activity, null);
        com.cyvenor.tv.nunai.live.ui.categorychannellistview.CCLVController controller =
                new com.cyvenor.tv.nunai.live.ui.categorychannellistview.CCLVController(null, null, channels, null);
        CategoryChannelListModel model = new CategoryChannelListModel();
        CategoryChannelListModel.CategoryBean category = new CategoryChannelListModel.CategoryBean();
        List<CategoryChannelListModel.CategoryBean.ChannelsBean> list = new ArrayList<>();
        for (String id : new String[]{"1001", "1002"}) {
            CategoryChannelListModel.CategoryBean.ChannelsBean channel = new CategoryChannelListModel.CategoryBean.ChannelsBean();
            channel.setId(id);
            list.add(channel);
        }
        category.setChannels(list);
        List<CategoryChannelListModel.CategoryBean> categories = new ArrayList<>();
        categories.add(category);
        model.setCategory(categories);
        controller.updateData(model, 0, 0);
        // the second channel now plays: the list marks it, not the one played before
        controller.updateData(model, 0, 1);
        assertEquals(1, channels.getSpecialPosition());
    }

    @Test
    public void aChannelListArrivingWhereNoneWasCountsAsChanged() {
        CategoryChannelListModel list = new CategoryChannelListModel();
        assertFalse(com.cyvenor.tv.nunai.live.utils.AssetsCompareUtils.exactEquals(null, list));
        assertFalse(com.cyvenor.tv.nunai.live.utils.AssetsCompareUtils.exactEquals(list, null));
        assertTrue(com.cyvenor.tv.nunai.live.utils.AssetsCompareUtils.exactEquals(null, null));
    }

    @Test
    public void otherMessagesToARepeatingHandlerDoNotQuickenItsBeat() {
        final int[] beats = {0};
        com.cyvenor.tv.nunai.live.utils.RepeatHandler handler = new com.cyvenor.tv.nunai.live.utils.RepeatHandler() {
            @Override
            protected int getRepeatTime() {
                return 1000;
            }

            @Override
            protected void onRepeat() {
                beats[0]++;
            }
        };
        handler.start();
        shadowOf(Looper.getMainLooper()).idle();
        // a runnable posted to the handler while it beats
        handler.post(() -> { });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        handler.stop();
        // one beat at the start, then one a second
        assertEquals(6, beats[0]);
    }

    /** The positions (ct) of the carousel stop reports sent so far. */
    private List<String> stops() {
        List<String> positions = new ArrayList<>();
        for (StandInServer.Exchange exchange : server.received("log-v2.report.example", "/dispatcher.do")) {
            com.alibaba.fastjson.JSONObject report = com.alibaba.fastjson.JSON.parseObject(exchange.text());
            if ("stop".equals(report.getString("act"))) {
                positions.add(report.getString("ct"));
            }
        }
        return positions;
    }

    private List<String> playBills() {
        List<String> channels = new ArrayList<>();
        for (StandInServer.Exchange exchange : server.received(LIVE_HOST, EPG + "getLivePlayBill")) {
            channels.add(exchange.param("channel_id"));
        }
        return channels;
    }

    @Test
    public void aRefusedLiveAuthShowsTheOfflineTipAndMovesOn() {
        // the station watched last time, as the player keeps it
        SharedPreferenceUtils.put("mgtv_live_module", "last_program_category_id", "12");
        SharedPreferenceUtils.put("mgtv_live_module", "last_program_id", "2002");
        SharedPreferenceUtils.put("mgtv_live_module", "last_program_is_activity_live", false);
        EventBusUtils.register(tips);
        fragment.onPageEnter();
        // the stand-in refuses the closed station with 2040303, which the code turns into 2010261
        await(() -> !server.received(LIVE_HOST, EPG + "getLivePlayUrl").isEmpty());
        assertEquals("2002", server.received(LIVE_HOST, EPG + "getLivePlayUrl").get(0).param("channel_id"));
        await(() -> tips.tips.contains("This channel is offline"));
        // and the next free channel plays instead
        await(() -> playing("id=1001-"));
        EventBusUtils.unregister(tips);
    }

    @Test
    public void anEventThatStartsLaterWithoutAStreamTimeIsNotStarted() {
        // an event channel whose programme starts in an hour; the server sent no stream begin time
        CategoryChannelListModel.CategoryBean.ChannelsBean event = new CategoryChannelListModel.CategoryBean.ChannelsBean();
        long hour = 3600000L;
        event.setCurr_begin_time(TimeUtils.transformToString(TimeUtils.getCurrentTime() + hour, DataUtils.FORMAT_YMDHMS));
        event.setCurr_end_time(TimeUtils.transformToString(TimeUtils.getCurrentTime() + 2 * hour, DataUtils.FORMAT_YMDHMS));
        assertEquals(DataUtils.LiveStatus.STATUS_NOT_START, DataUtils.getPlayStatus(event));
    }

    private final TipListener tips = new TipListener();

    /** Hears the tip the player shows when it moves on to the next channel. */
    public static class TipListener {
        final List<String> tips = new ArrayList<>();

        @Subscribe
        public void onPlayNextProgram(PlayNextProgramEvent event) {
            tips.add(event.getTips());
        }
    }

    private void key(int code) {
        // the launcher hands the keys of its tab to the tab's fragment
        fragment.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        fragment.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    private void remote(int code) {
        // as the launcher hands on a remote key: to its tab's fragment, then to the window, which also
        // moves the focus
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(action, code);
            if (!fragment.dispatchKeyEvent(event)) {
                activity.getWindow().getDecorView().getViewRootImpl().dispatchInputEvent(event);
            }
        }
    }

    private boolean playing(String part) {
        synchronized (opened) {
            if (opened.isEmpty() || !opened.get(opened.size() - 1).contains(part)) {
                return false;
            }
        }
        // the player's loading view goes once the first frame is shown
        View loading = find(fragment.getView(), com.cyvenor.tv.nunai.live.ui.OSPlayLoadingView.class);
        return loading != null && loading.getVisibility() != View.VISIBLE;
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String text(int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private List<String> texts(int id) {
        List<String> found = new ArrayList<>();
        collect(fragment.getView(), id, found);
        return found;
    }

    private static void collect(View view, int id, List<String> found) {
        if (view.getId() == id && view instanceof TextView && view.isShown()) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** Runs the main looper in 100 ms steps of its clock until the condition holds. */
    private void await(BooleanSupplier condition) {
        await(condition, 10);
    }

    /** As await, sleeping the given real milliseconds after each step. */
    private void await(BooleanSupplier condition, long realMs) {
        for (int step = 0; step < 1200 && !condition.getAsBoolean(); step++) {
            idle(100);
            sleep(realMs);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    private void idle(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            StandInDecoder.surfaces(activity.getWindow().getDecorView());
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
