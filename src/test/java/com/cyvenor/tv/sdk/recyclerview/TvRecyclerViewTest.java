package com.cyvenor.tv.sdk.recyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvenor.tv.base.core.ContextProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TvRecyclerViewTest {

    static class Holder extends TvRecyclerViewHolder {
        Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void focusOut() {
        }

        @Override
        public void focusIn() {
        }
    }

    static class Adapter extends TvRecyclerAdapter<Holder, String> {
        Adapter(Activity activity, List<String> data) {
            super(activity, data);
        }

        @Override
        public TvRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(mContext);
            view.setLayoutParams(new ViewGroup.LayoutParams(100, 60));
            return new Holder(view);
        }

        @Override
        protected void onBindBaseViewHolder(Holder holder, int position) {
            ((TextView) holder.itemView).setText(mDataList.get(position));
        }
    }

    private final List<Integer> focused = new ArrayList<>();
    private final List<String> borders = new ArrayList<>();

    private static boolean press(View view, int keyCode) {
        boolean handled = view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        ShadowLooper.idleMainLooper();
        return handled;
    }

    @Before
    public void setUp() {
        ContextProvider.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void dpadMovesFocusAlongTheListAndReportsItsBorders() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TvRecyclerView list = new TvRecyclerView(activity);
        list.setLayoutManager(new TvLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        Adapter adapter = new Adapter(activity, Arrays.asList("a", "b", "c"));
        adapter.setItemFocusedChangeListener(new TvRecyclerAdapter.ItemFocusedChangeListener() {
            @Override
            public void onItemFocused(int position) {
                focused.add(position);
            }
        });
        list.setAdapter(adapter);
        list.setBorderListener(new IBorderListener() {
            @Override
            public boolean onLeftBorder() {
                borders.add("left");
                return true;
            }

            @Override
            public boolean onRightBorder() {
                borders.add("right");
                return true;
            }

            @Override
            public boolean onTopBorder() {
                return false;
            }

            @Override
            public boolean onBottomBorder() {
                return false;
            }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(1000, 200));
        ShadowLooper.idleMainLooper();

        list.getChildAt(0).requestFocus();
        assertTrue(press(list, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(press(list, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(Arrays.asList(0, 1, 2), focused);
        assertEquals(2, list.getChildAdapterPosition(list.getFocusedChild()));

        // at the last item the key goes to the border listener and focus stays
        assertTrue(press(list, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(Arrays.asList("right"), borders);
        assertEquals(2, list.getChildAdapterPosition(list.getFocusedChild()));
        // a key the list does not move on is left to the normal dispatch
        press(list, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(Arrays.asList("right"), borders);

        // taken off the screen and put back, the list still reports its border
        activity.setContentView(new View(activity));
        activity.setContentView(list, new ViewGroup.LayoutParams(1000, 200));
        ShadowLooper.idleMainLooper();
        list.getChildAt(2).requestFocus();
        assertTrue(press(list, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(Arrays.asList("right", "right"), borders);
    }

    @Test
    public void focusComingBackReturnsToTheItemWhoseInnerViewHadIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TvRecyclerView list = new TvRecyclerView(activity);
        list.setLayoutManager(new TvLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setRecordFocusable(true);
        list.setAdapter(new Adapter(activity, Arrays.asList("a", "b", "c")) {
            @Override
            public TvRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                FrameLayout item = new FrameLayout(mContext);
                item.setLayoutParams(new ViewGroup.LayoutParams(100, 60));
                TextView text = new TextView(mContext);
                text.setFocusable(true);
                item.addView(text, new FrameLayout.LayoutParams(100, 60));
                return new Holder(item);
            }

            @Override
            protected void onBindBaseViewHolder(Holder holder, int position) {
            }
        });
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView above = new TextView(activity);
        above.setFocusable(true);
        page.addView(above, new LinearLayout.LayoutParams(100, 60));
        page.addView(list, new LinearLayout.LayoutParams(1000, 200));
        activity.setContentView(page);
        ShadowLooper.idleMainLooper();

        View inner = ((ViewGroup) list.getChildAt(2)).getChildAt(0);
        assertTrue(inner.requestFocus());
        assertTrue(above.requestFocus());
        // D-pad down from the view above enters the list at the item focused last
        assertTrue(above.focusSearch(View.FOCUS_DOWN).requestFocus(View.FOCUS_DOWN));
        assertEquals(2, list.getChildAdapterPosition(list.getFocusedChild()));
    }
}
