package com.cyvenor.nunaios.crashrepo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.util.Base64;

import com.cyvenor.mui.data.sdk.core.db.DataBaseHelper;
import com.cyvenor.mui.data.sdk.core.db.DataReporterDbNameConstant;
import com.cyvenor.mui.data.sdk.core.service.DataReporterService;
import com.cyvenor.nunaios.crashrepo.param.CrashParam;
import com.cyvenor.testsupport.LoopbackHttp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class NunaiCrashReportTest {

    private final List<String> posted = new CopyOnWriteArrayList<>();
    private final AtomicInteger status = new AtomicInteger(500);
    private final CountDownLatch answer = new CountDownLatch(1);
    private volatile boolean drop;
    private LoopbackHttp server;
    private Thread.UncaughtExceptionHandler previous;

    @Before
    public void setUp() throws Exception {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        server = new LoopbackHttp(exchange -> {
            if (exchange.getRequestURI().toString().equals("http://crash.report.example/dispatcher.do")) {
                posted.add(LoopbackHttp.body(exchange));
                if (drop) {
                    exchange.close();
                    return;
                }
                try {
                    answer.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
            LoopbackHttp.reply(exchange, status.get(), new byte[0]);
        });
        // crash rows are kept only while external storage has room
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(previous);
        server.stop();
    }

    @Test
    public void crashIsQueuedUploadedAndRetriedAfterFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Throwable[] seen = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> seen[0] = e);

        NunaiCrashReport.initCrashReport(app, new CrashParam("3.3434.2331", "00-0B-2F-33-7B-00"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DataReporterService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(DataReporterService.class, started).create().startCommand(0, 1);

        // a crash is saved locally and passed on to the handler that was there before
        IllegalStateException crash = new IllegalStateException("boom in test");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, seen[0]);
        DataBaseHelper db = DataBaseHelper.getInstance(app);
        assertEquals(1, db.getEventDataGroupByEventId(DataReporterDbNameConstant.EVENT_STATISTICS_DATA_REPORTER_TABLE).size());

        // network comes: the row is posted; the server fails, so it moves to the failure queue
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        LoopbackHttp.await(() -> posted.size() == 1);
        answer.countDown();
        LoopbackHttp.await(() -> db.getEventDataGroupByEventId(
                DataReporterDbNameConstant.UPLOAD_FAILURE_DATA_REPORTER_TABLE).size() == 1);
        assertEquals(0, db.getEventDataGroupByEventId(DataReporterDbNameConstant.EVENT_STATISTICS_DATA_REPORTER_TABLE).size());

        JSONObject report = new JSONObject(posted.get(0));
        assertEquals("crash", report.getString("act"));
        assertEquals("000B2F337B00", report.getString("did"));
        assertTrue(new String(Base64.decode(report.getString("ed"), Base64.DEFAULT)).contains("boom in test"));

        // next network change: the failed row is sent again and the queue empties
        status.set(200);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        LoopbackHttp.await(() -> posted.size() == 2);
        assertEquals(posted.get(0), posted.get(1));
        assertEquals(0, db.getEventDataGroupByEventId(DataReporterDbNameConstant.UPLOAD_FAILURE_DATA_REPORTER_TABLE).size());
    }

    @Test
    public void crashIsKeptWhenTheConnectionDrops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
        NunaiCrashReport.initCrashReport(app, new CrashParam("3.3434.2331", "00-0B-2F-33-7B-00"));
        Robolectric.buildService(DataReporterService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        // the server closes the connection without an answer: the row waits in the failure queue
        drop = true;
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        LoopbackHttp.await(() -> posted.size() == 1);
        DataBaseHelper db = DataBaseHelper.getInstance(app);
        LoopbackHttp.await(() -> db.getEventDataGroupByEventId(
                DataReporterDbNameConstant.UPLOAD_FAILURE_DATA_REPORTER_TABLE).size() == 1);
    }
}
