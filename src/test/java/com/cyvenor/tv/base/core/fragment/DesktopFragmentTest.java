package com.cyvenor.tv.base.core.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DesktopFragmentTest {

    public static class TabPage extends DesktopFragment {
        final List<String> calls = new ArrayList<>();
        boolean needRefresh;

        @Override
        public View initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }

        @Override
        public void enterDesktop() {
        }

        @Override
        public void exitDesktop() {
        }

        @Override
        public void fetchInternetData() {
            calls.add("fetch:" + mPageEntry.getChannelId());
        }

        @Override
        public boolean isNeedRefresh() {
            return needRefresh;
        }

        @Override
        protected void reportPV(long duration, boolean isFirstPV) {
            calls.add("pv:" + isFirstPV);
        }
    }

    @Test
    public void tabContainerDrivesThePage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final View[] created = new View[1];
        TabPage page = new TabPage();
        PageEntry entry = new PageEntry();
        entry.setChannelId("1001");
        page.setPageInfo(entry);
        page.setOnViewCreatedListener(new DesktopFragment.OnViewCreatedListener() {
            @Override
            public void onViewCreated(View view) {
                created[0] = view;
            }
        });
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, page).commitNow();
        assertSame(page.getView(), created[0]);
        assertSame(entry, page.getPageEntry());

        page.onPageEnter();
        assertTrue(page.isPageEnter());
        assertTrue(page.hasPageFocus());
        page.onPageLeave();
        assertFalse(page.hasPageFocus());
        page.onPageEnter();
        page.needRefresh = true;
        page.onPageLeave();
        page.onPageEnter();
        assertEquals("[fetch:1001, pv:true, pv:false, fetch:1001, pv:false]", page.calls.toString());
    }
}
