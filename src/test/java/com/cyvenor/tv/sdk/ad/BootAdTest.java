package com.cyvenor.tv.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvenor.tv.adapter.config.api.ConfigManager;
import com.cyvenor.tv.adapter.config.bean.AppConfigInfo;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.sdk.ad.api.BootAdManager;
import com.cyvenor.tv.sdk.ad.api.OnBootAdResultCallBack;
import com.cyvenor.tv.sdk.ad.http.model.BootAdBean;
import com.cyvenor.tv.sdk.ad.http.model.BootAdResult;
import com.cyvenor.tv.sdk.ad.utils.DataSaveTools;
import com.cyvenor.tv.sdk.ad.utils.DataUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BootAdTest {
    private static final String TRACK_HOST = "track.ad.ottservice.example";
    private final List<String> events = new ArrayList<>();

    @After
    public void tearDown() {
        BootAdManager.getInstance().release();
        ConfigManager.getInstance().initNetSysPlayerConfig("{}");
    }

    @Test
    public void aFetchedBootVideoIsCachedAndPlaysFromTheLocalServerAtTheNextBoot() {
        StandInServer server = StandInServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContextProvider.init(activity.getApplicationContext());
        AppConfigInfo appInfo = new AppConfigInfo();
        appInfo.setChannelName("nunai");
        ConfigManager.getInstance().initAppConfig(appInfo);
        ConfigManager.getInstance().initNetCommConfig(
                "{\"apiAddr\":[{\"apiType\":\"ad_api_addr\",\"url\":[\"http://ad.api.ottservice.example/\"]}]}");
        ConfigManager.getInstance().initNetSysPlayerConfig("{\"renderType\":\"1\"}");
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(10000, 50);
            info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return info;
        });

        // the box has room to cache ads (DataSaveTools needs 50 MB free)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        // first boot: the ads are fetched, their video and image cached
        BootAdManager.getInstance().requestAd();
        await(() -> {
            BootAdResult cached = DataSaveTools.getBootAdJson();
            if (cached == null || cached.getData() == null) {
                return false;
            }
            for (BootAdBean bean : cached.getData()) {
                if (DataSaveTools.getCacheInfo(DataUtils.getTaskIdByUrl(bean.getUrl())) == null) {
                    return false;
                }
            }
            return true;
        });

        // next boot: the cached video plays from the local file server
        BootAdManager.getInstance().getCacheInfo(valid -> events.add("cached " + valid));
        await(() -> events.contains("cached true"));
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        int impressions = server.received(TRACK_HOST, "/imp").size();
        String[] localUrl = new String[1];
        BootAdManager.getInstance().showCacheAd(parent, new OnBootAdResultCallBack() {
            @Override
            public void onBootAdFinished(boolean success, boolean isLocal) {
                events.add("finished " + success + " " + isLocal);
            }

            @Override
            public void onClickGotoVodPage(BootAdBean bootAdBean) {
                events.add("goto " + bootAdBean.getUrl());
                localUrl[0] = bootAdBean.getLocalUrl();
            }
        }, activity);
        await(() -> find(parent, TextureView.class) != null);
        find(parent, TextureView.class).getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
        await(() -> server.received(TRACK_HOST, "/imp").size() > impressions);
        assertEquals("Close in 3 s | 10 s", ((TextView) parent.findViewById(R.id.ad_remaind_time)).getText().toString());
        // it cannot be closed before its 3 s; up opens its video page, with the ad as played
        assertFalse(BootAdManager.getInstance().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
        String video = "http://video.ottservice.example/vod/playlist.m3u8?id=boot3001&seconds=10";
        String cachedFile = DataSaveTools.getCacheInfo(DataUtils.getTaskIdByUrl(video));
        assertTrue(BootAdManager.getInstance().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)));
        assertEquals("[cached true, goto " + video + "]", events.toString());
        assertTrue(localUrl[0].startsWith("http://127.0.0.1:"));
        assertTrue(localUrl[0].endsWith(cachedFile));
        assertEquals(0, parent.getChildCount());
    }

    private static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
