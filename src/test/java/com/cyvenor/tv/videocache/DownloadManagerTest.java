package com.cyvenor.tv.videocache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.videocache.bean.VideoBean;
import com.cyvenor.tv.videocache.server.M3U8HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import standin.StandInServer;

/** Splash videos are cached as m3u8 + ts and played back from the local HTTP server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private static final String PLAYLIST = "http://video.ottservice.example/vod/playlist.m3u8";

    @Before
    public void setUp() {
        ContextProvider.init(RuntimeEnvironment.getApplication());
        StandInServer.start();
        DownloadManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void cachedVideoIsServedFromLocalUrl() throws Exception {
        String url = download(video("trailer-1", PLAYLIST + "?id=trailer-1&seconds=25"));
        assertNotNull(url);
        assertTrue(url, url.startsWith("http://127.0.0.1:"));

        String m3u8 = read(url);
        assertTrue(m3u8, m3u8.contains("#EXTINF:5.0,\n2.ts") && m3u8.endsWith("#EXT-X-ENDLIST\n"));
        assertEquals("ts:trailer-1:2", read(url.substring(0, url.lastIndexOf('/') + 1) + "2.ts"));
    }

    @Test
    public void fileOutsideTheCacheIsNotServed() throws Exception {
        File db = RuntimeEnvironment.getApplication().getDatabasePath("launcher.db");
        db.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(db)) {
            out.write(1);
        }
        M3U8HttpServer server = new M3U8HttpServer();
        server.execute();
        URL url = new URL(server.createLocalHttpUrl(db.getPath()));
        assertEquals(404, ((HttpURLConnection) url.openConnection()).getResponseCode());
        server.finish();
    }

    @Test
    public void storeDurationCapsTheCachedSegments() throws Exception {
        VideoBean ad = video("boot-ad", PLAYLIST + "?id=boot-ad&seconds=25");
        ad.setMaxStoreDuration(10);
        String m3u8 = read(download(ad));
        assertTrue(m3u8, m3u8.contains("0.ts") && !m3u8.contains("1.ts"));
    }

    @Test
    public void failedDownloadLeavesNothingCached() throws Exception {
        VideoBean gone = video("gone", "http://video.ottservice.example/vod/missing.m3u8");
        DownloadManager.getInstance().download(gone);
        File dir = new File(M3U8Downloader.getInstance().getM3U8Path(gone)).getParentFile();
        long end = System.currentTimeMillis() + 5000;
        while (!dir.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        while (dir.exists() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(dir.exists());
        assertNull(DownloadManager.getInstance().getOfflineUrl("gone"));
    }

    @Test
    public void fullCacheEvictsTheOldestWhenAllAreReused() throws Exception {
        for (int i = 1; i <= 7; i++) {
            assertNotNull(download(video("clip-" + i, PLAYLIST + "?id=clip-" + i + "&seconds=5")));
        }
        assertNull(DownloadManager.getInstance().getOfflineUrl("clip-1"));
    }

    private static VideoBean video(String id, String url) {
        VideoBean video = new VideoBean();
        video.setVideoId(id);
        video.setOnlineUrl(url);
        return video;
    }

    /** Downloads through DownloadManager and waits for its local URL. */
    private static String download(VideoBean video) throws InterruptedException {
        DownloadManager.getInstance().download(video);
        String id = video.getVideoId();
        String url = null;
        long end = System.currentTimeMillis() + 5000;
        while (url == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            url = DownloadManager.getInstance().getOfflineUrl(id);
            Thread.sleep(10);
        }
        return url;
    }

    private static String read(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buff = new byte[4096];
            int len;
            while ((len = in.read(buff)) != -1) {
                out.write(buff, 0, len);
            }
            return out.toString("UTF-8");
        }
    }
}
