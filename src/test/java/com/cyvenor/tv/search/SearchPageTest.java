package com.cyvenor.tv.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvenor.testsupport.Screen;
import com.cyvenor.tv.adapter.config.api.ConfigManager;
import com.cyvenor.tv.adapter.config.bean.AppConfigInfo;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;
import com.cyvenor.tv.sdk.burrow.tvapp.dispatch.SdkToTvAppPage;
import com.cyvenor.tv.sdk.burrow.tvapp.util.JumperConstants;
import com.cyvenor.tv.sdk.search.bean.result.ResultBean;
import com.cyvenor.tv.search.utils.SearchCacheUtils;
import com.cyvenor.tv.search.view.result.SearchVoiceAdapter;
import com.cyvenor.tv.search.view.suggest.SuggestRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** The search page: keyboard, results from the stand-in's catalogue, recommendations, history, jumps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class SearchPageTest {
    private static final String HOST = "inott.api.ottservice.example";
    private static final String SEARCH = "/v1/inott/os_search/search";
    private static final String DOWN_HOST = "search-down.search.example";

    private Application app;
    private StandInServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // a 1920x1080 TV, whatever screen the tests before this one had
        Screen.readSizeAfresh();
        ContextProvider.init(app);
        AppConfigInfo config = new AppConfigInfo();
        config.setChannelName("nunai");
        ConfigManager.getInstance().initAppConfig(config);
        server = StandInServer.start();
        // the catalogue's CP apps are installed
        for (String pkg : new String[] {"com.cyvenor.tv", "com.cibn.tv"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.versionCode = 10;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        JumperConstants.init(JumperConstants.USER_SDK_ROUTE);
        // the search host of the server config
        useSearchHost(HOST);
    }

    private static void useSearchHost(String host) {
        ConfigManager.getInstance().initNetCommConfig("{\"apiAddr\":[{\"apiType\":\"in_ott_api_addr\",\"url\":["
                + "\"http://" + host + "/v1/\"]}]}");
    }

    private ActivityController<SearchMainActivity> open() {
        return Robolectric.buildActivity(SearchMainActivity.class, new Intent(app, SearchMainActivity.class)).setup();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.call());
    }

    private static SearchVoiceAdapter results(SearchMainActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.search_voice_recycler_view);
        return (SearchVoiceAdapter) grid.getAdapter();
    }

    private static List<String> names(SearchMainActivity activity) {
        List<String> names = new ArrayList<>();
        for (ResultBean bean : results(activity).getDataList()) {
            names.add(bean.getName());
        }
        return names;
    }

    private void typeAndWait(final SearchMainActivity activity, String keys, final String... expected)
            throws Exception {
        for (char key : keys.toCharArray()) {
            press(activity, String.valueOf(key));
        }
        waitFor(() -> names(activity).equals(Arrays.asList(expected)));
    }

    private static void click(SearchMainActivity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.search_voice_recycler_view);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Presses the key of the page's keyboard that enters key (or the clear key, "clear"). */
    private static void press(SearchMainActivity activity, String key) {
        String wanted = "clear".equals(key) ? SearchConstants.STR_CLEAR : key;
        RecyclerView keyboard = activity.findViewById(R.id.search_voice_keyboard_recycler_view);
        int position = Arrays.asList(SearchConstants.VOICE_KEYS).indexOf(wanted);
        keyboard.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        keyboard.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The requests that arrived at host and path with param name = value. */
    private List<StandInServer.Exchange> received(String host, String path, String name, String value) {
        List<StandInServer.Exchange> found = new ArrayList<>();
        for (StandInServer.Exchange exchange : server.received(host, path)) {
            if (value.equals(exchange.param(name))) {
                found.add(exchange);
            }
        }
        return found;
    }

    @Test
    public void emptyQueryShowsRecommendations() throws Exception {
        final SearchMainActivity activity = open().get();
        waitFor(() -> !results(activity).getDataList().isEmpty());

        assertEquals(Arrays.asList("Lost Island", "Little Lion", "Lucky Year", "西游记", "红楼梦"), names(activity));
        // a search with no key, 5 titles, no page index
        StandInServer.Exchange request = received(HOST, SEARCH, "page_size", "5").get(0);
        assertEquals("", request.param("search_key"));
        assertEquals(null, request.param("page_index"));
    }

    @Test
    public void typingLettersOnTheKeyboardShowsMatchingResults() throws Exception {
        final SearchMainActivity activity = open().get();
        waitFor(() -> !results(activity).getDataList().isEmpty());

        // a title containing the letters, or whose initials start with them
        typeAndWait(activity, "L", "Lost Island", "Long Journey Home", "Lucky Year", "Little Lion",
                "Last Train", "Hidden Letters");
        typeAndWait(activity, "I", "Lost Island", "Little Lion");
        StandInServer.Exchange last = received(HOST, SEARCH, "search_key", "LI").get(0);
        assertEquals("1", last.param("page_index"));
        assertEquals("100", last.param("page_size"));

        // Chinese titles by their pinyin initials; the result tabs are All and the matches' types
        press(activity, "clear");
        typeAndWait(activity, "XY", "西游记");
        RecyclerView tabs = activity.findViewById(R.id.search_voice_tab_view);
        assertEquals(2, tabs.getAdapter().getItemCount());
    }

    @Test
    public void historyKeepsTheLastSearches() throws Exception {
        ActivityController<SearchMainActivity> controller = open();
        final SearchMainActivity activity = controller.get();
        waitFor(() -> !results(activity).getDataList().isEmpty());

        // the five popular titles, then the first again: it moves to the front, not in twice
        for (int i : new int[] {0, 1, 2, 3, 4, 0}) {
            click(activity, i);
        }
        typeAndWait(activity, "MR", "Moon River");
        click(activity, 0);
        controller.pause();

        List<String> saved = new ArrayList<>();
        for (ResultBean bean : SearchCacheUtils.getSearchHistoryList()) {
            saved.add(bean.getName());
        }
        assertEquals(Arrays.asList("Moon River", "Lost Island", "红楼梦", "西游记", "Lucky Year"), saved);

        // back on the page, an empty box shows the history first
        controller.resume();
        press(activity, "clear");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(saved, names(activity));
    }

    @Test
    public void resultClickStartsTheJump() throws Exception {
        final SearchMainActivity activity = open().get();
        waitFor(() -> !results(activity).getDataList().isEmpty());
        typeAndWait(activity, "MR", "Moon River");
        shadowOf(app).clearNextStartedActivities();

        click(activity, 0);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("mgtvapp", started.getData().getScheme());
        assertEquals("1004", started.getData().getQueryParameter("clipId"));
        // the launch and the click are reported
        waitFor(() -> !received("tvos.data.example", "/apk.php", "aId", "com.cyvenor.tv").isEmpty());
        waitFor(() -> !received("stats.example", "/dispatcher.do", "act", "ottclick").isEmpty());
    }

    @Test
    public void voiceSearchWithOneMatchOpensItThroughItsDetails() throws Exception {
        // the search route, as another page opens it
        BaseJumpParams params = new BaseJumpParams();
        params.setData("mgtvapp://search/ott/searchInput?searchVoiceKey=ocean&voiceId=v1");
        SdkToTvAppPage.gotoSearchInput(params);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchMainActivity.class.getName(), intent.getComponent().getClassName());

        final SearchMainActivity activity = Robolectric.buildActivity(SearchMainActivity.class, intent).setup().get();
        // the page closes behind the jump
        waitFor(() -> activity.isFinishing());

        assertEquals(1, received(HOST, SEARCH, "voice_search_key", "ocean").size());
        assertEquals("1", received(HOST, "/v1/inott/videoChannel/getDataDetails", "data_ids", "1006")
                .get(0).param("force_jump_cp"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("1006", started.getData().getQueryParameter("clipId"));
    }

    @Test
    public void failedSearchOffersARefreshThatSendsTheSameSearchAgain() throws Exception {
        final SearchMainActivity activity = open().get();
        waitFor(() -> !results(activity).getDataList().isEmpty());
        server.route(DOWN_HOST, SEARCH, request -> StandInServer.Answer.status(500, "down"));
        useSearchHost(DOWN_HOST);

        press(activity, "O");
        final View status = activity.findViewById(R.id.search_half_status_view);
        waitFor(() -> status.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.search_fail_str),
                ((TextView) status.findViewById(R.id.search_status_title)).getText().toString());
        TextView refresh = status.findViewById(R.id.search_status_btn_right);
        assertEquals(app.getString(R.string.search_btn_refresh), refresh.getText().toString());

        final int sent = received(DOWN_HOST, SEARCH, "search_key", "O").size();
        refresh.performClick();
        waitFor(() -> received(DOWN_HOST, SEARCH, "search_key", "O").size() > sent);
    }

    @Test
    public void downOnTheLastShownSuggestionScrollsTheListToTheNextRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        SuggestRecyclerView list = new SuggestRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // 20 rows of 100 px in a list 300 px high: rows 0 to 2 are shown
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setFocusable(true);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(2).itemView.requestFocus();

        assertTrue(list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertTrue(list.computeVerticalScrollOffset() > 0);
        assertEquals(3, list.getChildAdapterPosition(list.getFocusedChild()));
    }
}
