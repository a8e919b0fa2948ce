package com.cyvenor.tv.lib.coreplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.lib.coreplayer.api.EventListener;
import com.cyvenor.tv.lib.coreplayer.api.ICorePlayer;
import com.cyvenor.tv.lib.coreplayer.api.IPlayConfig;
import com.cyvenor.tv.lib.coreplayer.config.DefaultPlayConfig;
import com.cyvenor.tv.lib.coreplayer.core.CorePlayerImpl;
import com.cyvenor.tv.lib.coreplayer.core.model.PlayerInfo;
import com.quasaza.wasabi.ErrorCodeException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CorePlayerImplTest {
    private static final String URL = "http://vod.example/player/video.m3u8?seconds=30";
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContextProvider.init(activity.getApplicationContext());
        // The shadow system player learns a stream's length the way a player probes it: by
        // reading the playlist the stand-in serves.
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
            // Like a device player, it reports the first rendered frame once playback runs.
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(ms, 50);
            info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            return info;
        });
    }

    private ICorePlayer newPlayer(IPlayConfig config) {
        final ICorePlayer player = new CorePlayerImpl();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        player.setParentView(parent);
        player.init(config, activity);
        player.setOnPreparedListener(p -> events.add("prepared"));
        player.setOnStartListener(() -> events.add("started"));
        player.setOnCompletionListener(p -> events.add("completed"));
        player.setOnErrorListener((p, what, extra) -> events.add("error " + what) );
        return player;
    }

    @Test
    public void playsAServedUrlOnTheSystemPlayerWhenTheNativeTypeIsAsked() {
        ICorePlayer player = newPlayer(new DefaultPlayConfig() {
            @Override
            public PlayerType getPlayerType() {
                return PlayerType.PLAYER_TYPE_SELF;
            }

            @Override
            public PlayerViewType getViewType() {
                return PlayerViewType.TYPE_TEXTURE_VIEW;
            }
        });
        player.open(URL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("[prepared]", events.toString());
        assertEquals(30000, player.getDuration());

        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        TextureView texture = (TextureView) ((ViewGroup) layout.getChildAt(0)).getChildAt(0);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
        assertEquals("[prepared, started]", events.toString());
        assertTrue(player.isPlaying());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        assertEquals(10000, player.getCurrentPosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(21000));
        assertEquals("[prepared, started, completed]", events.toString());
    }

    @Test
    public void aVideoLoadedWithoutAutostartIsPreparedAtItsStartPosition() {
        ICorePlayer player = newPlayer(new DefaultPlayConfig() {
            @Override
            public PlayerViewType getViewType() {
                return PlayerViewType.TYPE_TEXTURE_VIEW;
            }
        });
        player.setVideoPath(URL, 12000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("[prepared]", events.toString());
        assertEquals(12000, player.getCurrentPosition());
    }

    @Test
    public void aDrmVideoIsRefusedByTheLicenceCheck() throws Exception {
        ICorePlayer player = newPlayer(new DefaultPlayConfig() {
            @Override
            public boolean isUseDrm() {
                return true;
            }
        });
        PlayerInfo info = new PlayerInfo();
        info.setPath(URL);
        info.setDrmFlag(PlayerInfo.DRM_YES);
        info.setDrmCid("cid-1");
        info.setDrmToken("token-1");
        player.open(info);
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[error " + ErrorCodeException.LICENSE_REFUSED + "]", events.toString());
    }
}
