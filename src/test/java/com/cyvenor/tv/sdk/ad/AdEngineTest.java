package com.cyvenor.tv.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.cyvenor.tv.adapter.config.api.ConfigManager;
import com.cyvenor.tv.adapter.config.bean.AppConfigInfo;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.lib.coreplayer.util.AdjustType;
import com.cyvenor.tv.sdk.ad.api.AdDataResult;
import com.cyvenor.tv.sdk.ad.api.AdEngineFactory;
import com.cyvenor.tv.sdk.ad.api.IVodAdEngine;
import com.cyvenor.tv.sdk.ad.api.OnGetAdResultCallBack;
import com.cyvenor.tv.sdk.ad.api.VodAdParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdEngineTest {
    private static final String AD_HOST = "ad.api.ottservice.example";
    private static final String TRACK_HOST = "track.ad.ottservice.example";
    private static final String BAD_AD_HOST = "bad.ad.example";

    private StandInServer server;
    private FrameLayout parent;
    private IVodAdEngine engine;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        server = StandInServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContextProvider.init(activity.getApplicationContext());
        AppConfigInfo appInfo = new AppConfigInfo();
        appInfo.setChannelName("nunai");
        ConfigManager.getInstance().initAppConfig(appInfo);
        useAdServer(AD_HOST);
        // a server player config that renders on a TextureView, which Robolectric can host
        ConfigManager.getInstance().initNetSysPlayerConfig("{\"renderType\":\"1\"}");
        // The shadow system player plays the ad stream for its 10 s and shows its first frame.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(10000, 50);
            info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return info;
        });
        parent = new FrameLayout(activity);
        activity.setContentView(parent);
        // as the news player joins it (OttNewsAdController.startNewsAd)
        engine = AdEngineFactory.getInstance().createNewsAdEngine();
        engine.initView(parent);
        engine.setAdjustType(new AdjustType(4, new Rect(0, 0, 1280, 720)));
    }

    @After
    public void tearDown() {
        engine.release();
        ConfigManager.getInstance().initNetSysPlayerConfig("{}");
        Glide.tearDown();
    }

    @Test
    public void aPrerollPlaysBeforeTheVideoAndItsImpressionIsCalled() {
        int impressions = server.received(TRACK_HOST, "/imp").size();
        request(4101);
        await(() -> parent.findViewById(R.id.ad_remaind_time) != null);
        assertEquals("[result true front]", events.toString());
        assertTrue(engine.isInFrontAdProcess());

        StandInServer.Exchange impression = awaitNew(TRACK_HOST, "/imp", impressions);
        assertEquals("1001", impression.param("ad"));
        assertEquals("4101", impression.param("vid"));

        // the render surface appears, the ad starts and shows its first frame and countdown
        find(parent, TextureView.class).getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
        idle(1600);
        assertEquals("[result true front, first frame]", events.toString());
        assertEquals("Ad 9 s", ((TextView) parent.findViewById(R.id.ad_remaind_time)).getText().toString());

        // after the ad the video may start: the front ad has finished and its layout is gone
        idle(10000);
        await(() -> events.size() == 3);
        assertEquals("[result true front, first frame, finished true]", events.toString());
        assertFalse(engine.isInFrontAdProcess());
        assertNull(parent.findViewById(R.id.ad_remaind_time));
        await(() -> tracked("1001", "complete"));
        assertTrue(tracked("1001", "firstQuartile"));
    }

    @Test
    public void aPauseAdShowsItsImageOnPause() {
        int impressions = server.received(TRACK_HOST, "/imp").size();
        request(4102);
        await(() -> events.contains("result true front"));

        assertTrue(engine.showPauseAd());
        ImageView image = parent.findViewById(R.id.ad_pause_img);
        await(() -> image.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(960 * 10 / 540, bitmap.getWidth() * 10 / bitmap.getHeight());
        await(() -> parent.findViewById(R.id.ad_qrcode).getVisibility() == View.VISIBLE);
        assertEquals("Press BACK to close the ad",
                ((TextView) parent.findViewById(R.id.ad_back_tip_text)).getText().toString());
        await(() -> {
            for (StandInServer.Exchange e : server.received(TRACK_HOST, "/imp")) {
                if ("1002".equals(e.param("ad")) && "4102".equals(e.param("vid"))) {
                    return true;
                }
            }
            return false;
        });
        assertTrue(server.received(TRACK_HOST, "/imp").size() > impressions);

        assertTrue(engine.hidePauseAd());
        assertNull(parent.findViewById(R.id.ad_pause_img));
    }

    @Test
    public void malformedAdXmlGivesNoAdAndAnErrorReport() {
        server.route(BAD_AD_HOST, "/ott/player", request -> StandInServer.Answer.text(
                "<VAST version=\"3.0\"><Ad id=\"1\" type=\"front\"><Impression>http://" + TRACK_HOST
                        + "/imp?ad=bad</Impression><Creative><Linear>"));
        server.route(BAD_AD_HOST, "/roll/player", request -> StandInServer.Answer.text(
                "<html><body>maintenance</body></html>"));
        useAdServer(BAD_AD_HOST);
        int cdn = server.received("log.example", "/info.php").size();
        int errors = server.received("log.report.example", "/dispatcher.do").size();

        // not well-formed: the request fails, the player is told at once, the failure is reported
        request(4103);
        await(() -> events.contains("finished false"));
        assertEquals("[result false none, finished false]", events.toString());
        assertEquals(0, parent.getChildCount());
        assertFalse(engine.showPauseAd());
        StandInServer.Exchange failure = lastCdnWith(cdn, "f", "-1");
        assertEquals("-1", failure.param("f"));
        awaitNew("log.report.example", "/dispatcher.do", errors);

        // well-formed but not VAST (the live engine): no ad, a parse error report with the client code
        events.clear();
        errors = server.received("log.report.example", "/dispatcher.do").size();
        AdEngineFactory.getInstance().createLiveAdEngine().requestAd(liveParams(), callback());
        await(() -> events.contains("finished true"));
        assertEquals("[result true none, finished true]", events.toString());
        assertEquals("104000", lastCdnWith(cdn, "e", "104000").param("e"));
        JSONObject report = JSON.parseObject(awaitNew("log.report.example", "/dispatcher.do", errors).text());
        assertEquals("2010205", report.getString("errorCode"));
        assertTrue(server.received(TRACK_HOST, "/imp").stream().noneMatch(e -> "bad".equals(e.param("ad"))));
    }

    @Test
    public void aFrontAdThatFailsEndsTheRunAsFailedEvenWhenALaterOneCompletes() {
        final String broken = "http://vod.example/player/broken.m3u8";
        String host = "two.ad.example";
        StringBuilder vast = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<VAST version=\"3.0\">\n");
        for (String media : new String[]{broken, "http://vod.example/player/video.m3u8?seconds=3"}) {
            vast.append("<Ad id=\"1001\" type=\"front\">\n<Creative>\n<Linear>\n<Duration>00:00:03</Duration>\n")
                    .append("<MediaFiles><MediaFile type=\"application/x-mpegURL\" width=\"1920\" height=\"1080\">")
                    .append(media).append("</MediaFile></MediaFiles>\n</Linear>\n</Creative>\n</Ad>\n");
        }
        final String xml = vast.append("</VAST>\n").toString();
        server.route(host, "/ott/player", request -> StandInServer.Answer.text(xml));
        useAdServer(host);
        // the first ad's stream breaks after a second of play, the second plays its 3 s through
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(3000, 50);
            info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            if (dataSource.equals(DataSource.toDataSource(broken))) {
                info.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            return info;
        });

        request(4105);
        await(() -> parent.findViewById(R.id.ad_remaind_time) != null);
        // each ad's render surface appears as its player is attached
        TextureView shown = null;
        for (int i = 0; i < 20 && events.size() < 3; i++) {
            TextureView view = find(parent, TextureView.class);
            if (view != null && view != shown) {
                shown = view;
                view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
            }
            idle(500);
        }
        assertEquals("[result true front, first frame, finished false]", events.toString());
    }

    private void request(int videoId) {
        VodAdParams params = new VodAdParams();
        params.setSubAssetId(videoId);
        params.setMainAssetId(77);
        params.setSuuid("suuid-" + videoId);
        engine.requestAd(params, callback());
    }

    private com.cyvenor.tv.sdk.ad.api.LiveAdParams liveParams() {
        com.cyvenor.tv.sdk.ad.api.LiveAdParams p = new com.cyvenor.tv.sdk.ad.api.LiveAdParams();
        p.setSubAssetId(4104);
        p.setPtype("front");
        return p;
    }

    private OnGetAdResultCallBack callback() {
        return new OnGetAdResultCallBack() {
            @Override
            public void onGetResult(boolean success, AdDataResult result) {
                events.add("result " + success + (result != null && result.hasFrontAd() ? " front" : " none"));
            }

            @Override
            public void onFrontAdFinished(boolean success) {
                events.add("finished " + success);
            }

            @Override
            public void onFrontAdFirstVideoFrame() {
                events.add("first frame");
            }
        };
    }

    private void useAdServer(String host) {
        ConfigManager.getInstance().initNetCommConfig("{\"apiAddr\":[{\"apiType\":\"ad_api_addr\",\"url\":[\"http://"
                + host + "/\"]}]}");
    }

    private boolean tracked(String ad, String event) {
        for (StandInServer.Exchange e : server.received(TRACK_HOST, "/track")) {
            if (ad.equals(e.param("ad")) && event.equals(e.param("ev"))) {
                return true;
            }
        }
        return false;
    }

    private StandInServer.Exchange lastCdnWith(int before, String name, String value) {
        StandInServer.Exchange[] found = new StandInServer.Exchange[1];
        await(() -> {
            List<StandInServer.Exchange> all = server.received("log.example", "/info.php");
            for (StandInServer.Exchange e : all.subList(before, all.size())) {
                if (value.equals(e.param(name))) {
                    found[0] = e;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private StandInServer.Exchange awaitNew(String host, String path, int before) {
        await(() -> server.received(host, path).size() > before);
        List<StandInServer.Exchange> received = server.received(host, path);
        return received.get(received.size() - 1);
    }

    private static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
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
