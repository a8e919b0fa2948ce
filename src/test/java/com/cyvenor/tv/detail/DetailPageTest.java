package com.cyvenor.tv.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.cyvenor.tv.adapter.config.api.ConfigManager;
import com.cyvenor.tv.adapter.config.bean.AppConfigInfo;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.EventBusUtils;
import com.cyvenor.tv.detail.network.bean.clipParts.PageInfo;
import com.cyvenor.tv.detail.network.bean.playDetail.PlayCpClipsBean;
import com.cyvenor.tv.detail.network.manager.DetailDataManager;
import com.cyvenor.tv.detail.ui.adapter.DetailCPAdapter;
import com.cyvenor.tv.detail.ui.message.DetailEventMessage;
import com.cyvenor.tv.detail.ui.model.DetailPageUIModel;
import com.cyvenor.tv.detail.ui.model.DetailUIListModel;
import com.cyvenor.tv.lib.baseview.element.TextElement;
import com.cyvenor.tv.lib.network.LocalConfigUtil;
import com.cyvenor.tv.sdk.desktop.widget.RowListView;
import com.cyvenor.tv.sdk.nunai.jumper.JumpProxyUtilTest;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** The detail page, opened by its URI, against the stand-in content server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class DetailPageTest {
    private static final String HOST = "inott.api.ottservice.example";
    private static final String PAGE = "nunaios://aggregated.page/detail";

    private Application mApp;
    private StandInServer mServer;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        ContextProvider.init(mApp);
        AppConfigInfo config = new AppConfigInfo();
        config.setChannelName("nunai");
        ConfigManager.getInstance().initAppConfig(config);
        // the asset's address table, as the start-up chain loads it
        LocalConfigUtil.readLocalConfig(null);
        mServer = StandInServer.start();
        for (String pkg : new String[]{"com.example.riverstream", "com.example.harborvideo"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.versionCode = 100;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            shadowOf(mApp.getPackageManager()).installPackage(info);
        }
        Robolectric.setupContentProvider(JumpProxyUtilTest.StateProvider.class,
                "com.cyvenor.myapp.DownLoadStateProvider");
    }

    private static void idleUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the page as Android would for a VIEW intent of the URI, and waits for its sources. */
    private DetailPageActivity open(String query, final boolean expectSources) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE + "?" + query));
        ResolveInfo resolved = mApp.getPackageManager().resolveActivity(intent, 0);
        assertEquals(DetailPageActivity.class.getName(), resolved.activityInfo.name);
        final DetailPageActivity activity = Robolectric.buildActivity(DetailPageActivity.class, intent).setup().windowFocusChanged(true).get();
        idleUntil(() -> expectSources ? sources(activity).size() > 0
                : activity.findViewById(R.id.detail_empty_view).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static List<PlayCpClipsBean> sources(DetailPageActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.detail_cp_list);
        return ((DetailCPAdapter) list.getAdapter()).getDataList();
    }

    private static String text(DetailPageActivity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void pageOpenedByItsUriShowsTitleSourcesAndEpisodes() throws Exception {
        DetailPageActivity activity = open("uniClipId=clip1001&uniFuseClipId=fuse1001", true);

        assertEquals("The River Town", text(activity, R.id.detail_title));
        assertEquals("2019 / Drama / 24 episodes", text(activity, R.id.detail_info));
        List<String> names = new ArrayList<>();
        for (PlayCpClipsBean cp : sources(activity)) {
            names.add(cp.getCpName());
        }
        assertEquals(Arrays.asList("River Stream", "Harbor Video"), names);
        // the first source's modules, fetched from the URLs in the play-detail answer
        List<DetailUIListModel> rows = sources(activity).get(0).getUiListModels();
        assertEquals("Episodes", rows.get(0).getTitle());
        assertEquals(24, rows.get(0).getDataList().size());
        assertEquals("1", rows.get(0).getDataList().get(0).getVideoName());
        assertEquals("Related", rows.get(1).getTitle());
        assertEquals("Mountain Letters", rows.get(1).getDataList().get(0).getVideoName());
        RecyclerView rowList = (RecyclerView) activity.findViewById(R.id.detail_row_list);
        assertEquals(2, rowList.getAdapter().getItemCount());
        assertEquals("Episodes", text(rowList.getChildAt(0), R.id.detail_item_title_name));
        assertTrue(mServer.received(HOST, "/v1/inott/play/getClipParts").size() > 0);

        // a related clip's tile shows its title
        View related = ((RowListView) rowList.getChildAt(1)).getHorizontailRecyclerView().getChildAt(0);
        TextElement title = ReflectionHelpers.getField(related.findViewById(R.id.element_view), "mTitleElement");
        assertTrue(title.isEnable());
        assertEquals("Mountain Letters", title.getText());

        // a focused related clip shows its own details
        related.requestFocus();
        idleUntil(() -> "Mountain Letters".equals(text(activity, R.id.detail_title)));
        assertEquals("Mountain Letters", text(activity, R.id.detail_title));
    }

    @Test
    public void sourceNeedingPurchaseShowsItsBuyTipAndBuyOpensThePayPage() throws Exception {
        final DetailPageActivity activity = open("uniClipId=clip1001&uniFuseClipId=fuse1001", true);
        idleUntil(() -> sources(activity).get(1).getDefaultTips() != null);
        RecyclerView cpList = (RecyclerView) activity.findViewById(R.id.detail_cp_list);
        View buy = activity.findViewById(R.id.detail_buy_button);
        // the free source has no buy tip
        assertEquals(View.GONE, buy.getVisibility());

        cpList.getChildAt(1).requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        // unpaid: the paid source offers its trailer and a buy button
        assertEquals("Trailer", sources(activity).get(1).getDefaultTips().getButtonText());
        assertEquals(View.VISIBLE, buy.getVisibility());
        assertEquals("Buy", text(activity, R.id.detail_buy_button));

        int reports = mServer.received("click.reporter.example", "/click.php").size();
        buy.performClick();
        Intent started = shadowOf(mApp).getNextStartedActivity();
        assertEquals("harborvideo://pay?clipId=hv-1001", started.getData().toString().split("&")[0]);
        idleUntil(() -> mServer.received("click.reporter.example", "/click.php").size() > reports);
        assertEquals("{\"cpid\":\"cp02\",\"upd\":\"clip1001-cp02\"}",
                mServer.received("click.reporter.example", "/click.php").get(reports).param("value"));
    }

    @Test
    public void theRemoteMovesAcrossThreeSourcesTheirEpisodesAndBuy() throws Exception {
        final DetailPageActivity activity = open("uniClipId=clip1003&uniFuseClipId=fuse1003", true);
        idleUntil(() -> sources(activity).get(1).getDefaultTips() != null);
        RecyclerView rowList = (RecyclerView) activity.findViewById(R.id.detail_row_list);
        RecyclerView cpList = (RecyclerView) activity.findViewById(R.id.detail_cp_list);
        View buy = activity.findViewById(R.id.detail_buy_button);
        // from the first source across the others, choosing some (each OK starts its CP jump), and back
        for (int key : new int[]{KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT,
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_RIGHT}) {
            press(activity, key);
        }
        // the paid source in the middle shows its Buy, which RIGHT reaches before the next source
        assertEquals(View.VISIBLE, buy.getVisibility());
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(buy.isFocused());
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(View.GONE, buy.getVisibility());
        assertEquals(12, episodes(rowList));
        // back on the first source, its own episodes
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(60, episodes(rowList));

        // the paid source again, chosen, and down to its page tab, then its first episode: it stays
        // chosen; UP, UP comes back to it, and down again
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(0, episode(activity));
        assertEquals(View.VISIBLE, buy.getVisibility());
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(cpList.getChildAt(1).isFocused());
        assertEquals(View.VISIBLE, buy.getVisibility());
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(0, episode(activity));
        // along its episodes: the page tab follows
        // (the next page of episodes loads as the focus nears the end of the first)
        for (int i = 0; i < 70 && episode(activity) < 61; i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        assertEquals(61, episode(activity));
        // the tab's label (Robolectric's ViewAnimator keeps its own current child, so the text that
        // TextSwitcher.setText wrote last is in getNextView)
        assertEquals("61-75", ((TextView) ((TextSwitcher) rowList.getFocusedChild().findViewById(R.id.detail_episodes_tab))
                .getNextView()).getText().toString());
    }

    private static void press(DetailPageActivity activity, int code) {
        // as a remote key arrives: through the window
        android.view.ViewRootImpl window = activity.getWindow().getDecorView().getViewRootImpl();
        window.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        window.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The position of the focused episode, or -1 when the focus is not on an episode. */
    private static int episode(DetailPageActivity activity) {
        View cell = activity.getWindow().getDecorView().findFocus();
        boolean episodes = cell.getParent() instanceof RecyclerView && ((View) cell.getParent()).getId() != R.id.detail_cp_list;
        return episodes ? ((RecyclerView) cell.getParent()).getChildAdapterPosition(cell) : -1;
    }

    private static int episodes(RecyclerView rowList) {
        return ((RowListView) rowList.getChildAt(0)).getHorizontailRecyclerView().getAdapter().getItemCount();
    }

    @Test
    public void choosingSourceStartsTheCpJump() throws Exception {
        DetailPageActivity activity = open("uniClipId=clip1001&uniFuseClipId=fuse1001", true);
        RecyclerView cpList = (RecyclerView) activity.findViewById(R.id.detail_cp_list);

        cpList.getChildAt(0).performClick();

        Intent started = shadowOf(mApp).getNextStartedActivity();
        assertEquals("riverstream", started.getData().getScheme());
        assertEquals("rs-1001", started.getData().getQueryParameter("clipId"));
    }

    @Test
    public void unknownIdShowsTheEmptyView() throws Exception {
        DetailPageActivity activity = open("uniClipId=nope&uniFuseClipId=nope", false);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.detail_empty_view).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.detail_content_layout).getVisibility());
        assertTrue(sources(activity).isEmpty());
    }

    @Test
    public void clipPartsContinueFromNextIndexAndStopAtTheLastPage() throws Exception {
        List<String> urls = Collections.singletonList(
                "http://" + HOST + "/v1/inott/play/getClipParts?uni_clip_id=clip1001-cp01");
        final List<DetailUIListModel> results = new ArrayList<>();
        PageInfo page = new PageInfo();
        page.setHasNextPage("1");
        page.setNextIndex("20");
        DetailDataManager.getClipParts(urls, page, DetailUIListModel.MODULE_TYPE_NUM, results::add);
        idleUntil(() -> !results.isEmpty());
        assertEquals(4, results.get(0).getDataList().size());
        assertEquals("21", results.get(0).getDataList().get(0).getVideoNo());
        assertEquals("0", results.get(0).getPageInfo().getHasNextPage());

        // no next page: no request, and the listener hears null
        int requests = mServer.received(HOST, "/v1/inott/play/getClipParts").size();
        DetailDataManager.getClipParts(urls, results.get(0).getPageInfo(), 1, results::add);
        assertNull(results.get(1));
        assertEquals(requests, mServer.received(HOST, "/v1/inott/play/getClipParts").size());
    }

    /** Keeps the play detail pages posted to the page's listeners. */
    public static class PageListener {
        final List<DetailPageUIModel> pages = Collections.synchronizedList(new ArrayList<DetailPageUIModel>());

        @Subscribe
        public void onDetailEvent(DetailEventMessage event) {
            if ("getPlayDetailRequest".equals(event.getTag())) {
                pages.add((DetailPageUIModel) event.getData());
            }
        }
    }

    @Test
    public void twoPlayDetailLoadsAtOnceEachPostTheirOwnPage() throws Exception {
        final PageListener listener = new PageListener();
        EventBusUtils.register(listener);
        try {
            // as a new intent reloads the page while the first load still fetches its modules
            DetailDataManager.getPlayDetail("clip1001", "fuse1001");
            DetailDataManager.getPlayDetail("clip1003", "fuse1003");
            idleUntil(() -> listener.pages.size() == 2);

            Map<String, Integer> sources = new HashMap<>();
            for (DetailPageUIModel page : listener.pages) {
                sources.put(page.getDetailInfo().getTitle(), page.getPlayCpClips().size());
                for (PlayCpClipsBean cp : page.getPlayCpClips()) {
                    assertEquals(2, cp.getUiListModels().size());
                }
            }
            assertEquals(2, sources.size());
            assertEquals(Integer.valueOf(2), sources.get("The River Town"));
            assertTrue(sources.containsValue(3));
        } finally {
            EventBusUtils.unregister(listener);
        }
    }
}
