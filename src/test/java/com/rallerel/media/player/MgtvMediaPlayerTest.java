package com.rallerel.media.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MgtvMediaPlayerTest {
    private static final String URL = "http://vod.example/video/1.mp4";

    @Test
    public void nativePlayerTypesFallBackToTheSystemPlayer() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(0, new MgtvMediaPlayer(2, context, false, null).getPlayerType());
        assertEquals(0, new MgtvMediaPlayer(1, context, true, null).getPlayerType());
        assertEquals(-1, ImgoMediaPlayerController.getTinkerNumber());
    }

    @Test
    public void playerTypeThreeIsBuiltOnTheSystemPlayer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(5000, 100));
        MgtvMediaPlayer player = new MgtvMediaPlayer(3, context, false, null);
        assertEquals(3, player.getPlayerType());
        player.setDataSource(URL);
        player.prepareAsync();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(5000, player.getDuration());
    }

    @Test
    public void playsAUrlOnTheSystemPlayerAndReportsTheSession() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(5000, 100));
        final List<String> reports = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                HashMap<?, ?> params = (HashMap<?, ?>) intent.getSerializableExtra("EXTRA_REPORT_PARAMS");
                reports.add(params.get("act") + ":" + params.get("ptp"));
            }
        }, new IntentFilter("mgtv.player.action.PLAYER_REPORT_EVENT"));

        final boolean[] prepared = new boolean[1];
        final int[] completions = new int[1];
        MgtvMediaPlayer player = new MgtvMediaPlayer(2, context, false, null);
        player.setOnPreparedListener(new MgtvPlayerListener.OnPreparedListener() {
            @Override
            public void onPrepared() {
                prepared[0] = true;
            }
        });
        player.setOnCompletionListener(new MgtvPlayerListener.OnCompletionListener() {
            @Override
            public void onCompletion(int what, int extra) {
                completions[0]++;
            }
        });
        player.setDataSource(URL);
        player.prepareAsync();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(prepared[0]);
        assertEquals(5000, player.getDuration());

        player.start();
        assertTrue(player.isPlaying());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(2000, player.getCurrentPosition());
        assertEquals(0, completions[0]);

        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(1, completions[0]);
        assertFalse(player.isPlaying());
        // pv when the source is set, end on completion; "ptp" 1 = system player
        assertEquals("[pv:1, end:1]", reports.toString());
    }
}
