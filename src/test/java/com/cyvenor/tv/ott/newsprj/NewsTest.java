package com.cyvenor.tv.ott.newsprj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.adapter.userpay.userpayobserver.UserInfo;
import com.cyvenor.testsupport.Screen;
import com.cyvenor.tv.adapter.config.api.ConfigManager;
import com.cyvenor.tv.adapter.config.bean.AppConfigInfo;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.EventBusUtils;
import com.cyvenor.tv.base.core.fragment.DataType;
import com.cyvenor.tv.base.core.fragment.DesktopFragment;
import com.cyvenor.tv.base.core.fragment.PageEntry;
import com.cyvenor.tv.lib.network.LocalConfigUtil;
import com.cyvenor.tv.ott.newsprj.activity.OttNewsPrjDetailActivity;
import com.cyvenor.tv.ott.newsprj.adapter.OttNewsPrjDetailPlayAdapter;
import com.cyvenor.tv.ott.newsprj.bean.NewsPlayBean;
import com.cyvenor.tv.ott.newsprj.bean.NewsTopicPlayItemBean;
import com.cyvenor.tv.ott.newsprj.bean.NewsVipInfoOttBean;
import com.cyvenor.tv.ott.newsprj.controller.OttNewsAdController;
import com.cyvenor.tv.ott.newsprj.event.NewsAdFinishEvent;
import com.cyvenor.tv.ott.newsprj.event.NewsVoicePlayEvent;
import com.cyvenor.tv.ott.newsprj.fragment.OttNewsPrjMainFragment;
import com.cyvenor.tv.ott.newsprj.util.OttNewsPlayUtils;
import com.cyvenor.tv.ott.newsprj.util.OttNewsPrjUtil;
import com.cyvenor.tv.ott.newsprj.view.OttNewsPlayerFrameLayout;
import com.cyvenor.tv.ott.newsprj.view.OttNewsPrjDetailPlayRecyclerView;
import com.cyvenor.tv.sdk.ad.api.OnGetAdResultCallBack;
import com.cyvenor.tv.sdk.ad.api.VodAdParams;
import com.cyvenor.tv.sdk.ad.base.NewsAdEngineImpl;
import com.cyvenor.tv.sdk.desktop.widget.VerticalRecyclerView;
import com.cyvenor.tv.sdk.nunai.jumper.JumpProxyUtilTest;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** The news tab and the news topic page against the stand-in content server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class NewsTest {
    private static final String HOST = "inott.api.ottservice.example";

    private Application mApp;
    private StandInServer mServer;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // a 1920x1080 TV, whatever screen the tests before this one had
        Screen.readSizeAfresh();
        ContextProvider.init(mApp);
        AppConfigInfo config = new AppConfigInfo();
        config.setChannelName("nunai");
        ConfigManager.getInstance().initAppConfig(config);
        // the asset's address table, as the start-up chain loads it
        LocalConfigUtil.readLocalConfig(null);
        // a server player config that renders on a TextureView, which Robolectric can host
        ConfigManager.getInstance().initNetSysPlayerConfig("{\"renderType\":\"1\"}");
        mServer = StandInServer.start();
        Robolectric.setupContentProvider(JumpProxyUtilTest.StateProvider.class,
                "com.cyvenor.myapp.DownLoadStateProvider");
        // the system player plays each 30 s part and shows its first frame
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(30000, 50);
            info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return info;
        });
    }

    @After
    public void tearDown() {
        ConfigManager.getInstance().initNetSysPlayerConfig("{}");
    }

    private static void idleUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            // the shadow player prepares after a delay on the main looper's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.call());
    }

    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /** Opens the topic page as Android would for a VIEW intent of this URI. */
    private OttNewsPrjDetailActivity open(Intent intent) {
        ResolveInfo resolved = mApp.getPackageManager().resolveActivity(intent, 0);
        assertEquals(OttNewsPrjDetailActivity.class.getName(), resolved.activityInfo.name);
        return Robolectric.buildActivity(OttNewsPrjDetailActivity.class, intent).setup().get();
    }

    /** Gives the player's TextureView its surface (Robolectric never makes one) and waits for the first frame. */
    private static SeekBar awaitPlaying(Activity page) throws Exception {
        View root = page.getWindow().getDecorView();
        idleUntil(() -> !find(root, TextureView.class, new ArrayList<>()).isEmpty());
        TextureView video = find(root, TextureView.class, new ArrayList<>()).get(0);
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
        SeekBar bar = root.findViewById(R.id.ott_newsprj_full_control_cur_progress_seekbar);
        idleUntil(() -> bar.getMax() == 30000
                && root.findViewById(R.id.ott_newsprj_full_control_progress_view).getVisibility() == View.VISIBLE);
        return bar;
    }

    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.ott_newsprj_full_control_title_tv)).getText().toString();
    }

    @Test
    public void newsTabListsItsRowsAndPlaysTheFocusedItem() throws Exception {
        int dynamicAsked = mServer.received(HOST, "/v1/inott/videoChannel/getDynamicModuleDatas").size();
        FragmentActivity launcher = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // as the launcher joins a tab of channel type 1008 (NunaiTabNormalFragment.parseFragment)
        DesktopFragment tab = new OttNewsPrjMainFragment();
        PageEntry entry = new PageEntry();
        entry.setChannelId("32");
        entry.setDataType(DataType.NETWORK_DATA);
        tab.setPageInfo(entry);
        launcher.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.onPageEnter();

        VerticalRecyclerView<?> rows = tab.getView().findViewById(R.id.ott_newsprj_main_vertical_recyclerview);
        // the static row and the dynamic one (filled by getDynamicModuleDatas); the empty row is left out
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        idleUntil(() -> find(rows, TextView.class, new ArrayList<>()).size() >= 2);
        List<String> heads = new ArrayList<>();
        for (TextView head : find(rows, TextView.class, new ArrayList<>())) {
            heads.add(head.getText().toString());
        }
        assertEquals("[Headlines, Latest]", heads.toString());
        assertEquals(dynamicAsked + 1, mServer.received(HOST, "/v1/inott/videoChannel/getDynamicModuleDatas").size());
        RecyclerView firstRow = find(rows, RecyclerView.class, new ArrayList<>()).get(1);
        View item = firstRow.getLayoutManager().findViewByPosition(0);
        item.requestFocus();
        assertTrue(item.isFocused());
        // focus near the row's end pages in the rest of its twelve items
        idleUntil(() -> firstRow.getAdapter().getItemCount() == 12);
        List<StandInServer.Exchange> more = mServer.received(HOST, "/v1/inott/videoChannel/getStaticModuleDatas");
        assertEquals("2", more.get(more.size() - 1).param("page_index"));

        // OK on the focused item opens its topic page, which plays the topic
        item.performClick();
        Intent jump = shadowOf(mApp).getNextStartedActivity();
        assertNotNull(jump);
        assertEquals("t1", jump.getData().getQueryParameter("uniTopicId"));
        assertEquals("32", jump.getData().getQueryParameter("channelId"));
        OttNewsPrjDetailActivity page = open(jump);
        awaitPlaying(page);
        assertEquals("City Council Meets part 1", title(page));
        List<StandInServer.Exchange> urls = mServer.received(HOST, "/v1/inott/topicplay/getTopicPlayUrl");
        assertEquals("nt-1-p1", urls.get(urls.size() - 1).param("uni_play_id"));
    }

    @Test
    public void topicPageOpenedByItsUriPagesToItsPartAndPlaysIt() throws Exception {
        int lists = mServer.received(HOST, "/v1/inott/topicplay/getTopicPlayList").size();
        OttNewsPrjDetailActivity page = open(new Intent(Intent.ACTION_VIEW,
                Uri.parse("nunaios://aggregated.page/news?uniTopicId=t1&uniPlayId=t1-p35")));
        awaitPlaying(page);
        // part 35 is not on the first page of 30: the page asks for the next one while loading
        List<StandInServer.Exchange> asked = mServer.received(HOST, "/v1/inott/topicplay/getTopicPlayList");
        assertEquals(lists + 2, asked.size());
        assertEquals("2", asked.get(asked.size() - 1).param("page_index"));
        RecyclerView parts = page.findViewById(R.id.ott_newsprj_detail_rlview);
        assertEquals(40, parts.getAdapter().getItemCount());
        assertEquals("City Council Meets part 35", title(page));
        assertEquals("City Council Meets", ((TextView) page.findViewById(R.id.ott_newsprj_detail_topic_name_tv))
                .getText().toString());
        RecyclerView related = page.findViewById(R.id.ott_newsprj_detail_relate_rlview);
        assertEquals(2, related.getAdapter().getItemCount());

        // a voice "pause" pauses the part and shows the pause icon
        EventBusUtils.post(new NewsVoicePlayEvent("pause"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ott_newsprj_full_control_status_iv).getVisibility());
        // the Home key (not the recent-apps key) closes the page
        page.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        page.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());

        // a part whose play address comes before the page's window shows (as with the launcher up)
        // plays once it shows
        ActivityController<OttNewsPrjDetailActivity> later = Robolectric.buildActivity(OttNewsPrjDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("nunaios://aggregated.page/news?uniTopicId=t1&uniPlayId=t1-p5")))
                .create().start().postCreate(null).resume();
        idleUntil(() -> !((Map<?, ?>) ReflectionHelpers.getField(later.get(), "playMap")).isEmpty());
        later.visible();
        awaitPlaying(later.get());
        assertEquals("City Council Meets part 5", title(later.get()));

        // a part the topic doesn't hold: both pages are searched, then the list's first part plays
        OttNewsPrjDetailActivity unknown = open(new Intent(Intent.ACTION_VIEW,
                Uri.parse("nunaios://aggregated.page/news?uniTopicId=t1&uniPlayId=t1-p99")));
        awaitPlaying(unknown);
        assertEquals(40, ((RecyclerView) unknown.findViewById(R.id.ott_newsprj_detail_rlview)).getAdapter().getItemCount());
        assertEquals("City Council Meets part 1", title(unknown));
    }

    @Test
    public void topicPageReopenedForAnotherTopicLoadsThatTopic() throws Exception {
        ActivityController<OttNewsPrjDetailActivity> page = Robolectric.buildActivity(OttNewsPrjDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("nunaios://aggregated.page/news?uniTopicId=t1"))).setup();
        TextView name = page.get().findViewById(R.id.ott_newsprj_detail_topic_name_tv);
        idleUntil(() -> "City Council Meets".equals(name.getText().toString()));

        page.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("nunaios://aggregated.page/news?uniTopicId=t3")));
        idleUntil(() -> "Weather Week".equals(name.getText().toString()));
        List<StandInServer.Exchange> asked = mServer.received(HOST, "/v1/inott/topicplay/getTopicInfo");
        assertEquals("t3", asked.get(asked.size() - 1).param("uni_topic_id"));
    }

    @Test
    public void aSizeChangeStartedDuringAnotherStartsFromThatOnesEnd() throws Exception {
        OttNewsPrjDetailActivity page = open(new Intent(Intent.ACTION_VIEW,
                Uri.parse("nunaios://aggregated.page/news?uniTopicId=t1")));
        awaitPlaying(page);
        OttNewsPrjDetailPlayRecyclerView parts = page.findViewById(R.id.ott_newsprj_detail_rlview);
        OttNewsPlayerFrameLayout player = ReflectionHelpers.getField(page, "layoutPlayParent");
        TextView name = page.findViewById(R.id.ott_newsprj_detail_topic_name_tv);
        TextView relatedTitle = page.findViewById(R.id.ott_newsprj_detail_relate_title_tv);
        View related = page.findViewById(R.id.ott_newsprj_detail_relate_rlview);
        OttNewsPrjDetailPlayAdapter adapter = (OttNewsPrjDetailPlayAdapter) parts.getAdapter();
        View focused = parts.getCurView();
        assertNotNull(focused);

        // the list starts shrinking, and is sent back to its large size before that ends (asked of
        // the adapter: the page itself holds keys back while a size change runs)
        adapter.changeRlAnimation(name, relatedTitle, true, player, related);
        adapter.changeRlAnimation(name, relatedTitle, false, player, related);
        assertTrue(parts.isAnimateRunning());
        assertEquals(0.0f, focused.getAlpha(), 0.0f);
        for (int i = 0; i < parts.getChildCount(); i++) {
            assertEquals(View.GONE, parts.getChildAt(i)
                    .findViewById(R.id.ott_newsprj_detail_play_item_bottom_view).getVisibility());
        }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(parts.isAnimateRunning());
        assertEquals(1.0f, focused.getAlpha(), 0.0f);
        assertEquals(OttNewsPrjUtil.MIDDLE_MODE, player.getPlayMode());
    }

    @Test
    public void aSecondLoginPromptAsksForItsOwnPartAfterLogin() throws Exception {
        OttNewsPrjDetailActivity page = open(new Intent(Intent.ACTION_VIEW,
                Uri.parse("nunaios://aggregated.page/news?uniTopicId=t1")));
        awaitPlaying(page);
        List<NewsTopicPlayItemBean> parts = ReflectionHelpers.getField(page, "partList");
        // the play address asks to log in again for part 3, and the user backs out of the prompt
        page.showUserLoginDialog("2040341", parts.get(2), 2);
        ShadowDialog.getLatestDialog().cancel();
        // later it asks so for part 6, and the user logs in
        page.showUserLoginDialog("2040342", parts.get(5), 5);
        ShadowDialog.getLatestDialog().findViewById(com.cyvenor.tv.lib.baseview.R.id.lib_basevie_os_dialog_positive_bt)
                .performClick();
        int asked = mServer.received(HOST, "/v1/inott/topicplay/getTopicPlayUrl").size();
        UserInfo before = AdapterUserPayUtil.getInstance().getUserInfo();
        AdapterUserPayUtil.getInstance().notifyUserInfoModule(new UserInfo());
        AdapterUserPayUtil.getInstance().notifyUserInfoModule(before);
        idleUntil(() -> mServer.received(HOST, "/v1/inott/topicplay/getTopicPlayUrl").size() > asked);
        List<StandInServer.Exchange> urls = mServer.received(HOST, "/v1/inott/topicplay/getTopicPlayUrl");
        assertEquals("nt-1-p6", urls.get(urls.size() - 1).param("uni_play_id"));
    }

    @Test
    public void aSecondPlayErrorShowsItsOwnMessageAndClosesThePageIfFatal() throws Exception {
        OttNewsPrjDetailActivity page = open(new Intent(Intent.ACTION_VIEW,
                Uri.parse("nunaios://aggregated.page/news?uniTopicId=t1")));
        awaitPlaying(page);
        int ok = com.cyvenor.tv.lib.baseview.R.id.lib_basevie_os_dialog_positive_bt;
        page.showErrorMsg("2010206", "part failed", false);
        ShadowDialog.getLatestDialog().findViewById(ok).performClick();
        assertFalse(page.isFinishing());
        // a later error that closes the page
        page.showErrorMsg("2010204", "topic gone", true);
        View tip = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("topic gone", ((TextView) tip.findViewById(
                com.cyvenor.tv.lib.baseview.R.id.lib_basevie_os_dialog_content_msg_tv)).getText().toString());
        tip.findViewById(ok).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aSecondPayPromptPaysForItsOwnPart() throws Exception {
        OttNewsPrjDetailActivity page = open(new Intent(Intent.ACTION_VIEW,
                Uri.parse("nunaios://aggregated.page/news?uniTopicId=t1")));
        awaitPlaying(page);
        List<NewsTopicPlayItemBean> parts = ReflectionHelpers.getField(page, "partList");
        // part 3 asks for VIP and the user backs out; later part 6 asks, and the user goes to pay
        page.showPayDialog("2040351", parts.get(2), 2);
        ShadowDialog.getLatestDialog().cancel();
        page.showPayDialog("2040351", parts.get(5), 5);
        ShadowDialog.getLatestDialog().findViewById(com.cyvenor.tv.lib.baseview.R.id.lib_basevie_os_dialog_positive_bt)
                .performClick();
        assertEquals("nt-1-p6", shadowOf(mApp).getNextStartedActivity().getData().getQueryParameter("partId"));
    }

    /** Hears the front ad's end, as the news player does. */
    public static class AdFinishListener {
        final List<NewsAdFinishEvent> finished = new ArrayList<>();

        @Subscribe
        public void onAdFinish(NewsAdFinishEvent event) {
            finished.add(event);
        }
    }

    @Test
    public void aFrontAdThatEndsWithinItsRequestIsPostedOncePerRequest() {
        // an engine that reports the front ad finished inside requestAd (an answer already at hand)
        List<OnGetAdResultCallBack> asked = new ArrayList<>();
        OttNewsAdController ads = new OttNewsAdController();
        ReflectionHelpers.setField(ads, "newsAdEngine", new NewsAdEngineImpl() {
            @Override
            public void requestAd(VodAdParams params, OnGetAdResultCallBack callBack) {
                asked.add(callBack);
                callBack.onFrontAdFinished(true);
            }
        });
        AdFinishListener player = new AdFinishListener();
        EventBusUtils.register(player);
        try {
            NewsTopicPlayItemBean part = new NewsTopicPlayItemBean();
            part.setImportPartId("101");
            FrameLayout adView = new FrameLayout(mApp);
            ads.startNewsAd(adView, part, "7", OttNewsPrjUtil.MIDDLE_MODE, null);
            assertEquals(1, player.finished.size());
            // the engine reports the same end again: the player has already been told
            asked.get(0).onFrontAdFinished(true);
            assertEquals(1, player.finished.size());
            // the next part's ad ends within its request too
            ads.startNewsAd(adView, part, "7", OttNewsPrjUtil.MIDDLE_MODE, null);
            assertEquals(2, player.finished.size());
        } finally {
            EventBusUtils.unregister(player);
        }
    }

    @Test
    public void vipPartWithoutVipShowsThePayTipAndItsPayPage() throws Exception {
        OttNewsPrjDetailActivity page = open(new Intent(Intent.ACTION_VIEW,
                Uri.parse("nunaios://aggregated.page/news?uniTopicId=t2&uniPlayId=t2-p2")));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View tip = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(page.getString(R.string.ott_newsprj_detail_buy_vip),
                ((TextView) tip.findViewById(com.cyvenor.tv.lib.baseview.R.id.lib_basevie_os_dialog_content_msg_tv))
                        .getText().toString());
        // the stand-in's billing is unpaid, so no stream was handed out
        assertTrue(find(page.getWindow().getDecorView(), TextureView.class, new ArrayList<>()).isEmpty()
                || ((SeekBar) page.findViewById(R.id.ott_newsprj_full_control_cur_progress_seekbar)).getMax() != 30000);

        tip.findViewById(com.cyvenor.tv.lib.baseview.R.id.lib_basevie_os_dialog_positive_bt).performClick();
        Intent pay = shadowOf(mApp).getNextStartedActivity();
        assertEquals("userpayapp", pay.getData().getScheme());
        assertEquals("2", pay.getData().getQueryParameter("productType"));
        assertEquals("nt-2-p2", pay.getData().getQueryParameter("partId"));
        assertEquals("com.cyvenor.tv.nunai.pay.activity.OttPayOpenVipActivity",
                mApp.getPackageManager().resolveActivity(pay, 0).activityInfo.name);
    }

    @Test
    public void tabWhoseChannelFailsShowsTheBundledCachePage() throws Exception {
        FragmentActivity launcher = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DesktopFragment tab = new OttNewsPrjMainFragment();
        PageEntry entry = new PageEntry();
        entry.setChannelId("99");
        entry.setDataType(DataType.NETWORK_DATA);
        tab.setPageInfo(entry);
        launcher.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.onPageEnter();

        VerticalRecyclerView<?> rows = tab.getView().findViewById(R.id.ott_newsprj_main_vertical_recyclerview);
        // no downloaded cache yet: the asset ottNewsPrjAssetsCacheFile.json is shown
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        idleUntil(() -> find(rows, RecyclerView.class, new ArrayList<>()).size() > 1);
        assertEquals(3, find(rows, RecyclerView.class, new ArrayList<>()).get(1).getAdapter().getItemCount());
        assertEquals("99", mServer.received(HOST, "/v1/inott/videoChannel/getModulesAndDatas").get(
                mServer.received(HOST, "/v1/inott/videoChannel/getModulesAndDatas").size() - 1)
                .param("video_channel_id"));
    }

    @Test
    public void payGateFollowsTheVipMarkAndThePaidDefinitions() {
        NewsVipInfoOttBean vip = new NewsVipInfoOttBean();
        vip.setVip_defs(java.util.Arrays.asList(3, 4));
        assertFalse(OttNewsPlayUtils.isNeedPay("2", vip));
        assertTrue(OttNewsPlayUtils.isNeedPay("4", vip));
        assertFalse(OttNewsPlayUtils.isNeedPay("", vip));
        assertFalse(OttNewsPlayUtils.isNeedPay("4", null));
        vip.setMark(1);
        assertTrue(OttNewsPlayUtils.isNeedPay("2", vip));

        // the play answer's current definition is the one the gate is asked about
        NewsPlayBean play = JSON.parseObject("{\"definitions\":[{\"definition\":\"2\",\"current\":\"0\"},"
                + "{\"definition\":\"4\",\"current\":\"1\"}],\"vipInfoOtt\":\"{\\\"vip_defs\\\":[4]}\"}",
                NewsPlayBean.class);
        assertEquals("4", play.getCurDefinition());
        assertTrue(OttNewsPlayUtils.isNeedPay(play.getCurDefinition(), play.getVipInfoOttBean()));
    }
}
