package com.cyvenor.tv.sdk.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.mui.bigdata.base.MuiUserTrack;
import com.cyvenor.mui.bigdata.report.MuiUrlReport;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.ReportCacheManager;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.sdk.reporter.coreplay.CorePlayReportTools;
import com.cyvenor.tv.sdk.reporter.coreplay.CorePlayerReportBroadcastReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import standin.StandInServer;
import standin.StandInServer.Answer;

@RunWith(RobolectricTestRunner.class)
public class ReporterTest {
    private static final String ERROR_HOST = "log.report.example";
    private static final String ERROR_PATH = "/dispatcher.do";

    private StandInServer server;
    private Context context;
    private Thread.UncaughtExceptionHandler originalHandler;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ContextProvider.init(context);
        server = StandInServer.start();
        server.route("api.reporter.example", "/list", request -> Answer.status(500, "down"));
        originalHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(originalHandler);
    }

    @Test
    public void pvReportArrivesWithItsFields() {
        ReportCacheManager.getInstance().setFromPageInfo(new ReportCacheManager.FromPageInfo.Builder()
                .buildFpn("A").buildFpid("7").build());
        int before = server.received("reporter.example", "/dispatcher.do").size();

        PVReporter.getInstance().reportPV("B", "12", 5000, true);

        StandInServer.Exchange pv = awaitNew("reporter.example", "/dispatcher.do", before);
        assertEquals("GET", pv.method);
        assertEquals("stay", pv.param("act"));
        assertEquals("3.1.13", pv.param("bid"));
        assertEquals("5000", pv.param("staytime"));
        assertEquals("B", pv.param("cpn"));
        assertEquals("12", pv.param("cpid"));
        assertEquals("A", pv.param("fpn"));
        assertEquals("7", pv.param("fpid"));
        assertEquals("1", pv.param("lot"));
        assertNotNull(pv.param("time"));
    }

    @Test
    public void networkErrorIsReportedWithTheRouteCheckResult() {
        ErrorObject error = new ErrorObject();
        error.setErrorType(ErrorObject.TYPE_SERVER_ERROR);
        error.setStatusCode(500);
        error.setRequestMethod("get");
        error.setRequestUrl("http://api.reporter.example/list");
        int before = server.received(ERROR_HOST, ERROR_PATH).size();

        ErrorReporter.getInstance().reportErrorInfo("HomePage", error, null);

        JSONObject report = JSON.parseObject(awaitNew(ERROR_HOST, ERROR_PATH, before).text());
        assertEquals("2010203", report.getString("errorCode"));
        assertEquals("HomePage", report.getString("pagename"));
        assertEquals("500", report.getString("ext2"));
        assertEquals("api.reporter.example", report.getString("ext3"));
        // route and server answer: "-1"
        assertEquals("-1", report.getString("ext5"));
        assertTrue(report.getString("errorMess").contains("http://api.reporter.example/list"));
    }

    @Test
    public void offlineErrorIsCachedOnceAndSentOnceLater() throws Exception {
        setNetwork(false);
        ServerErrorObject serverError = new ServerErrorObject.Builder().buildErrorCode("2010204")
                .buildServerCode("3010801").buildRequestUrl("http://api.reporter.example/config")
                .buildErrorMessage("config failed").build();
        // the same error twice while offline is kept in one file
        ErrorReporter.getInstance().reportErrorInfo("", null, serverError);
        ErrorReporter.getInstance().reportErrorInfo("", null, serverError);
        final File cache = new File(context.getFilesDir(), "reportCache");
        await(() -> cache.list() != null && cache.list().length == 1);
        Thread.sleep(200);
        assertEquals(1, cache.list().length);

        setNetwork(true);
        int before = server.received(ERROR_HOST, ERROR_PATH).size();
        ErrorReporter.getInstance().reportReportCache();
        JSONObject report = JSON.parseObject(awaitNew(ERROR_HOST, ERROR_PATH, before).text());
        assertEquals("2010204", report.getString("errorCode"));
        assertEquals("3010801", report.getString("serverCode"));
        assertEquals(0, cache.list().length);

        ErrorReporter.getInstance().reportReportCache();
        Thread.sleep(300);
        assertEquals(before + 1, server.received(ERROR_HOST, ERROR_PATH).size());
    }

    @Test
    public void crashIsSavedAndReportedAtTheNextStart() {
        final Throwable[] passedOn = new Throwable[1];
        Thread.UncaughtExceptionHandler system = (t, e) -> passedOn[0] = e;
        Thread.setDefaultUncaughtExceptionHandler(system);
        CrashHandler.getInstance().init(context);
        IllegalStateException crash = new IllegalStateException("reporter crash");

        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        // the system handler hears it once the crash file is written
        await(() -> passedOn[0] == crash);

        int before = server.received(ERROR_HOST, ERROR_PATH).size();
        Thread.setDefaultUncaughtExceptionHandler(system);
        CrashHandler.getInstance().init(context);
        JSONObject report = JSON.parseObject(awaitNew(ERROR_HOST, ERROR_PATH, before).text());
        assertEquals("2010202", report.getString("errorCode"));
        assertTrue(report.getString("errorMess").contains("reporter crash"));
    }

    @Test
    public void playerReportBroadcastIsSentToItsEndpoint() {
        CorePlayReportTools.register("9");
        int before = server.received("player-stats.example", "/pvv.php").size();
        HashMap<String, String> params = new HashMap<>();
        params.put("act", "pvv");
        params.put("vid", "3301");
        Intent intent = new Intent(CorePlayerReportBroadcastReceiver.ACTION_SELF_PLAYER_REPORT_EVENT);
        intent.putExtra("EXTRA_REPORT_PARAMS", params);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        StandInServer.Exchange vv = awaitNew("player-stats.example", "/pvv.php", before);
        assertEquals("3301", vv.param("vid"));
        CorePlayReportTools.unregister();
    }

    @Test
    public void urlReportAskedToCacheGoesThroughTheCache() throws Exception {
        Field field = MuiUserTrack.class.getDeclaredField("mEventQueue");
        field.setAccessible(true);
        Object previous = field.get(null);
        ConcurrentLinkedQueue<MuiUserTrack.EventObject> queue = new ConcurrentLinkedQueue<>();
        field.set(null, queue);
        try {
            new MuiUrlReport().reportData("http://url.report.example/u", true, false);
            new MuiUrlReport().reportData("http://url.report.example/u", false, false);
        } finally {
            field.set(null, previous);
        }
        assertTrue(queue.poll().needCache);
        assertFalse(queue.poll().needCache);
    }

    @Test
    public void errorCodesFollowTheNetworkStateAndErrorType() {
        assertEquals("2010203", ErrorCodeTransformer.transformNetErrorCode(ErrorObject.TYPE_TIMEOUT_ERROR));
        assertEquals("2010205", ErrorCodeTransformer.transformNetErrorCode(ErrorObject.TYPE_DATA_PARSE_ERROR));
        assertEquals("2010206", ErrorCodeTransformer.transformNetErrorCode(ErrorObject.TYPE_NO_CONNECT_ERROR));
        assertEquals("2010207", ErrorCodeTransformer.transformNetErrorCode(
                ErrorCodeTransformer.TYPE_APP_START_TIMEOUT_ERROR));
        assertEquals("2010101", ErrorCodeTransformer.transformNetErrorCode(42));
        setNetwork(false);
        assertEquals("2010206", ErrorCodeTransformer.transformNetErrorCode(ErrorObject.TYPE_TIMEOUT_ERROR));
    }

    private void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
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
}
