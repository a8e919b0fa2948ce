package com.cyvenor.tv.sdk.playerframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.cyvenor.tv.adapter.config.api.ConfigManager;
import com.cyvenor.tv.adapter.config.bean.AppConfigInfo;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.lib.coreplayer.config.DefaultPlayConfig;
import com.cyvenor.tv.lib.coreplayer.core.model.PlayerInfo;
import com.cyvenor.tv.lib.coreplayer.util.AdjustType;
import com.cyvenor.tv.sdk.playerframework.base.IPlayerVideoView;
import com.cyvenor.tv.sdk.playerframework.base.VideoViewEventListener;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;
import com.cyvenor.tv.sdk.playerframework.util.PlayerConstants;
import com.cyvenor.tv.sdk.playerframework.view.PlayLoadingView;
import com.cyvenor.tv.sdk.playerframework.view.PlayMenuView;
import com.cyvenor.tv.sdk.playerframework.view.PlaybackControlView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PlayerVideoViewTest {
    private static final String URL = "http://vod.example/player/video.m3u8?seconds=30";
    private Activity activity;
    private FrameLayout parent;
    private IPlayerVideoView videoView;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContextProvider.init(activity.getApplicationContext());
        AppConfigInfo appInfo = new AppConfigInfo();
        appInfo.setChannelName("nunai");
        ConfigManager.getInstance().initAppConfig(appInfo);
        // The shadow system player learns the length by reading the playlist the stand-in serves.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            int ms = 0;
            try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(URL).openStream()))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (line.startsWith("#EXTINF:")) {
                        ms += (int) (1000 * Float.parseFloat(line.substring(8, line.indexOf(','))));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(ms, 50);
            info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return info;
        });
        parent = new FrameLayout(activity);
        activity.setContentView(parent);
        videoView = PlayerFactory.getInstance().createVideoView();
        videoView.setParentView(parent);
        videoView.init(new DefaultPlayConfig() {
            @Override
            public PlayerViewType getViewType() {
                return PlayerViewType.TYPE_TEXTURE_VIEW;
            }
        }, activity);
    }

    @Test
    public void playsAServedUrlAndItsSeekBarFollowsThePosition() {
        assertNotNull(find(parent, PlayLoadingView.class));
        PlayerInfo info = new PlayerInfo();
        info.setPath(URL);
        videoView.open(info);
        idle(100);
        find(parent, TextureView.class).getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
        idle(100);
        assertTrue(videoView.isPlaying());
        assertNull(find(parent, PlayLoadingView.class));

        idle(3000);
        videoView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        PlaybackControlView bar = find(parent, PlaybackControlView.class);
        SeekBar seekBar = bar.findViewById(R.id.sdkplayer_playback_seek_bar);
        assertEquals(30000, seekBar.getMax());
        int shown = seekBar.getProgress();
        assertTrue(Math.abs(videoView.getCurrentPosition() - shown) < 100);
        // The bar refreshes from the player once a second.
        idle(2000);
        assertTrue(seekBar.getProgress() >= shown + 1900);
        assertTrue(videoView.getCurrentPosition() - seekBar.getProgress() < 1000);

        // A right-key press moves the bar one step and seeks the player there on release.
        videoView.setOnSeekBarEventListener(new VideoViewEventListener.OnSeekBarEventListener() {
            @Override
            public void onSeekBarToTail() {
            }

            @Override
            public void onSeekBarToPreview() {
            }

            @Override
            public void onDragStart(long currentPlayPos) {
                events.add("drag start " + currentPlayPos);
            }

            @Override
            public void onDragEnd(long currentPlayPos, long targetPlayPos) {
                events.add("drag end " + targetPlayPos);
            }
        });
        int from = videoView.getCurrentPosition();
        int onBar = seekBar.getProgress();
        assertTrue(videoView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
        int target = seekBar.getProgress();
        assertEquals(onBar + 30000 / 160, target);
        assertTrue(videoView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT)));
        idle(10);
        assertEquals(Arrays.asList("drag start " + from, "drag end " + target), events);
        assertTrue(Math.abs(videoView.getCurrentPosition() - target) <= 10);
    }

    @Test
    public void theMenuSwitchesAQualityButRefusesAVipOneWithoutVip() {
        QualityInfo vip = new QualityInfo(4);
        vip.setVip(true);
        videoView.setQuality(Arrays.asList(new QualityInfo(1), new QualityInfo(2), vip));
        videoView.setCurQuality(2);
        videoView.setOnMenuEventListener(new MenuRecorder());

        assertTrue(videoView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        PlayMenuView menu = find(parent, PlayMenuView.class);
        ViewGroup items = menu.findViewById(R.id.sdkplayer_menu_itemlayout);
        assertEquals(3, items.getChildCount());
        assertTrue(items.getChildAt(1).isSelected());

        items.getChildAt(0).performClick();
        assertEquals(1, PlayerConstants.getMenuQuality());
        assertTrue(items.getChildAt(0).isSelected());

        // The VIP stream raises its event, but the choice is neither stored nor selected.
        items.getChildAt(2).performClick();
        assertEquals(1, PlayerConstants.getMenuQuality());
        assertFalse(items.getChildAt(2).isSelected());
        assertEquals(Arrays.asList("menu show", "quality 1", "quality 4"), events);

        assertTrue(videoView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertNull(find(parent, PlayMenuView.class));
        assertEquals("menu hide", events.get(events.size() - 1));
    }

    private class MenuRecorder implements VideoViewEventListener.OnMenuEventListener {
        @Override
        public void onMenuShow() {
            events.add("menu show");
        }

        @Override
        public void onMenuHide() {
            events.add("menu hide");
        }

        @Override
        public void onClickQuality(QualityInfo qualityInfo) {
            events.add("quality " + qualityInfo.getStream());
        }

        @Override
        public void onClickSwitchScaling(AdjustType adjustType) {
        }

        @Override
        public void onClickSkipHeadAndTail(boolean isChecked) {
        }

        @Override
        public void onClickSwitchBarrage(boolean isChecked) {
        }

        @Override
        public void onClickBarrageSetting(boolean isClick) {
        }

        @Override
        public void onClickFeedback() {
        }
    }

    @Test
    public void choosingTheCurrentQualityAgainKeepsItMarked() {
        videoView.setQuality(Arrays.asList(new QualityInfo(1), new QualityInfo(2)));
        videoView.setCurQuality(2);

        assertTrue(videoView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        ViewGroup items = find(parent, PlayMenuView.class).findViewById(R.id.sdkplayer_menu_itemlayout);
        items.getChildAt(1).performClick();
        assertTrue(items.getChildAt(1).isSelected());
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
