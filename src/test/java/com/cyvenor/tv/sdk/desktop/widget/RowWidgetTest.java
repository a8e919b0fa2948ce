package com.cyvenor.tv.sdk.desktop.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.sdk.desktop.view.LoadingView;
import com.cyvenor.tv.sdk.templateview.R;
import com.cyvenor.tv.sdk.templateview.View.TitleStaticLayout;
import com.cyvenor.tv.sdk.templateview.component.Widget;
import com.cyvenor.tv.sdk.templateview.component.card.PagerCard;
import com.cyvenor.tv.sdk.templateview.data.ItemData;
import com.cyvenor.tv.sdk.templateview.data.PagerCardData;
import com.cyvenor.tv.sdk.templateview.data.WidgetType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The desktop's vertical list of rows, fed with row beans the way the content pages feed it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class RowWidgetTest {

    /** A row bean as the content pages write them: title, items and id mapped to its fields. */
    static class Row extends BaseRowBean<String> {
        final String id;
        final String title;
        final List<String> items;

        Row(String id, String title, String... items) {
            this.id = id;
            this.title = title;
            this.items = new ArrayList<>(Arrays.asList(items));
        }

        @Override
        public String getRowTitle() {
            return title;
        }

        @Override
        public List<String> getRowItemList() {
            return items;
        }

        @Override
        public String getUniqueId() {
            return id;
        }
    }

    private VerticalRecyclerView<Row> list;

    @Before
    public void setUp() {
        ContextProvider.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new VerticalRecyclerView<>(activity);
        list.setOnItemDataBindHandler(new VerticalRecyclerView.OnItemDataBindHandler<String>() {
            @Override
            public void onDataBind(View view, String data, int index) {
                view.setContentDescription(data);
            }

            @Override
            public void onViewRecycled(View view) {
            }
        });
        FrameLayout root = new FrameLayout(activity);
        root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(root);
    }

    private static List<String> shown(RowListView<?> row) {
        RecyclerView items = row.getHorizontailRecyclerView();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            texts.add(String.valueOf(items.getChildAt(i).getContentDescription()));
        }
        return texts;
    }

    private RowListView<?> row(String id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            RowListView<?> row = (RowListView<?>) list.getChildAt(i);
            if (id.equals(row.getRowUniqueId())) {
                return row;
            }
        }
        return null;
    }

    private void layout() {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 720);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void rowShowsTitleAndItems() {
        list.addData(new ArrayList<>(Arrays.asList(new Row("m1", "Hot", "a", "b", "c"), new Row("m2", "New", "d"))));
        layout();

        assertEquals(2, list.getChildCount());
        RowListView<?> first = (RowListView<?>) list.getChildAt(0);
        assertEquals("Hot", ((TextView) first.findViewById(R.id.row_head)).getText().toString());
        assertEquals(Arrays.asList("a", "b", "c"), shown(first));
        assertEquals("m1", first.getRowUniqueId());
        RowListView<?> second = (RowListView<?>) list.getChildAt(1);
        assertEquals("New", ((TextView) second.findViewById(R.id.row_head)).getText().toString());
        assertEquals(Arrays.asList("d"), shown(second));
    }

    @Test
    public void laterPageIsAppendedToItsRowOnly() {
        Row hot = new Row("m1", "Hot", "a", "b");
        Row fresh = new Row("m2", "New", "d");
        list.addData(new ArrayList<>(Arrays.asList(hot, fresh)));
        layout();

        list.updateRowListData(new Row("m2", "New", "e", "f"));
        assertEquals(Arrays.asList("d", "e", "f"), fresh.getRowItemList());
        assertEquals(3, row("m2").getHorizontailRecyclerView().getAdapter().getItemCount());
        assertEquals(Arrays.asList("a", "b"), hot.getRowItemList());

        // a page without a row id, or of no shown row, changes nothing
        list.updateRowListData(new Row(null, "x", "z"));
        list.updateRowListData(new Row("m9", "x", "z"));
        assertEquals(Arrays.asList("a", "b"), hot.getRowItemList());
        assertEquals(Arrays.asList("d", "e", "f"), fresh.getRowItemList());
    }

    @Test
    public void laterPageReachesTheFirstRowScrolledOutOfView() {
        List<Row> rows = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            rows.add(new Row("m" + i, "Row " + i, "a" + i));
        }
        list.addData(rows);
        layout();
        list.scrollToPosition(19);
        layout();
        assertNull(row("m0"));

        list.updateRowListData(new Row("m0", "Row 0", "b0"));
        assertEquals(Arrays.asList("a0", "b0"), rows.get(0).getRowItemList());
    }

    @Test
    public void loadingViewHiddenBetweenSweepsHidesAgainAfterShow() {
        LoadingView loading = new LoadingView(list.getContext());
        ((ViewGroup) list.getParent()).addView(loading);
        loading.show();
        // the first sweep ends and the next waits out its delay; hidden then
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        loading.hide();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // the delay is over, and shown again and hidden at once
        shadowOf(Looper.getMainLooper()).runOneTask();
        loading.show();
        assertEquals(View.VISIBLE, loading.getVisibility());
        loading.hide();
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void titleGivenANewTextAfterItsLayoutDrawsTheNewText() {
        final List<String> drawn = new ArrayList<>();
        Canvas canvas = new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        };
        TitleStaticLayout title = new TitleStaticLayout(list.getContext());
        title.setTextSize(20);
        ((ViewGroup) list.getParent()).addView(title, new FrameLayout.LayoutParams(400, 60));
        title.setText("Old title");
        ShadowLooper.idleMainLooper();
        title.draw(canvas);
        assertEquals(Arrays.asList("Old title"), drawn);

        // as a recycled item is bound to other data
        title.setText("New title here");
        ShadowLooper.idleMainLooper();
        drawn.clear();
        title.draw(canvas);
        assertEquals(Arrays.asList("New title here"), drawn);
    }

    @Test
    public void pagerCardTakesOnlyTheResultsOfItsOwnRequests() {
        final List<String> asked = new ArrayList<>();
        final List<PagerCard.LoadMoreCallback> callbacks = new ArrayList<>();
        List<PagerCard> cards = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            final String name = "card" + i;
            PagerCardData data = new PagerCardData();
            data.setTotalVideoNo(250);
            data.setPlayingPosition(150);
            PagerCard card = (PagerCard) Widget.createCardWidget(WidgetType.CARD_PAGE_TAB);
            card.setDataSource(data);
            card.setLoadMoreListener(new PagerCard.OnLoadMoreListener() {
                @Override
                public void loadPage(int page, PagerCard.LoadMoreCallback callback) {
                    asked.add(name + " page " + page);
                }

                @Override
                public void loadToPage(int page, PagerCard.LoadMoreCallback callback) {
                    asked.add(name + " to " + page);
                    callbacks.add(callback);
                }
            });
            // the playing item 150 is not loaded, so each card asks for request page 1
            card.buildUI(list.getContext());
            cards.add(card);
        }
        assertEquals(Arrays.asList("card0 to 1", "card1 to 1"), asked);

        callbacks.get(0).onFailture("timeout");
        callbacks.get(0).onSuccess(new ArrayList<>(Arrays.asList(new ItemData())));
        assertEquals(Arrays.asList("card0 to 1", "card1 to 1", "card0 to 1"), asked);
        assertEquals(1, ((PagerCardData) cards.get(0).getDataSource()).getItemModelList().size());
        assertEquals(0, ((PagerCardData) cards.get(1).getDataSource()).getItemModelList().size());
        cards.get(0).onDestroy();
        cards.get(1).onDestroy();
    }
}
