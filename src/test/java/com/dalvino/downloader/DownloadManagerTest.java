package com.dalvino.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyvenor.testsupport.LoopbackHttp;
import com.dalvino.downloader.entities.DangbeiDownEntry;
import com.dalvino.downloader.entities.DownloadStatus;
import com.dalvino.downloader.notify.DataWatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    private final byte[] apk = new byte[200 * 1024];
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<DownloadStatus> statuses = new CopyOnWriteArrayList<>();
    private LoopbackHttp server;
    private DownloadManager manager;
    private final DataWatcher watcher = new DataWatcher() {
        @Override
        public void notifyUpdate(DangbeiDownEntry entry) {
            if (statuses.isEmpty() || statuses.get(statuses.size() - 1) != entry.getStatus()) {
                statuses.add(entry.getStatus());
            }
        }
    };

    @Before
    public void setUp() throws Exception {
        new Random(7).nextBytes(apk);
        server = new LoopbackHttp(exchange -> {
            String uri = exchange.getRequestURI().toString();
            requests.add(uri);
            if (uri.startsWith("http://market.dalvino.example/apinew/download_info.php?appid=")) {
                String id = uri.substring(uri.indexOf('=') + 1, uri.indexOf('&'));
                String json = "{\"name\":\"App " + id + "\",\"packName\":\"com.example.app" + id + "\","
                        + "\"url\":\"http://cdn-a.example/" + id + ".apk\",\"reurl\":\"http://cdn-b.example/" + id + ".apk\"}";
                LoopbackHttp.reply(exchange, 200, json.getBytes("UTF-8"));
            } else if (uri.equals("http://cdn-a.example/1001.apk") || uri.equals("http://cdn-b.example/1002.apk")) {
                LoopbackHttp.reply(exchange, 200, apk);
            } else {
                LoopbackHttp.reply(exchange, 404, new byte[0]);
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        manager = DownloadManager.getInstance(app);
        manager.init("mgtv");
        manager.addObserver(watcher);
    }

    @After
    public void tearDown() {
        manager.removeObserver(watcher);
        server.stop();
    }

    @Test
    public void appDownloadCompletesWhileWatched() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "1001.apk");
        manager.startDownLoad(1001, file);

        LoopbackHttp.await(() -> statuses.contains(DownloadStatus.completed) || statuses.contains(DownloadStatus.error));
        assertEquals(DownloadStatus.completed, statuses.get(statuses.size() - 1));
        assertTrue(statuses.toString(), statuses.indexOf(DownloadStatus.waiting) < statuses.indexOf(DownloadStatus.connecting)
                && statuses.indexOf(DownloadStatus.connecting) < statuses.indexOf(DownloadStatus.downloading));
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertTrue(requests.get(0), requests.get(0).endsWith("appid=1001&channel=mgtv"));

        DangbeiDownEntry stored = manager.getTask(1001);
        assertEquals(DownloadStatus.completed, stored.getStatus());
        assertEquals(100, stored.progress, 0.001);
        assertEquals(apk.length, stored.totalLength);
        assertEquals("com.example.app1001", stored.packName);
    }

    @Test
    public void failedAddressFallsBackToBackupThenCancelRemovesTheDownload() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "1002.apk");
        manager.startDownLoad(1002, file);

        LoopbackHttp.await(() -> statuses.contains(DownloadStatus.completed) || statuses.contains(DownloadStatus.error));
        assertEquals(DownloadStatus.completed, statuses.get(statuses.size() - 1));
        assertTrue(requests.contains("http://cdn-a.example/1002.apk"));
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));

        // a finished download is not running: it is removed without a report
        manager.cancel(1002);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(DownloadStatus.completed, statuses.get(statuses.size() - 1));
        assertEquals(null, manager.getTask(1002));
        assertTrue(!file.exists());
    }

    @Test
    public void unknownAppEndsInError() throws Exception {
        manager.startDownLoad(1003, new File(RuntimeEnvironment.getApplication().getCacheDir(), "1003.apk"));

        LoopbackHttp.await(() -> statuses.contains(DownloadStatus.error));
        assertEquals(DownloadStatus.error, manager.getTask(1003).getStatus());
    }
}
