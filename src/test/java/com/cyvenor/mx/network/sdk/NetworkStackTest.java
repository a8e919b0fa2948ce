package com.cyvenor.mx.network.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.cyvenor.mx.network.sdk.base.ErrorObject;
import com.cyvenor.mx.network.sdk.base.ResultObject;
import com.cyvenor.mx.network.sdk.base.TaskCallback;
import com.cyvenor.mx.network.sdk.config.api.ConfigManager;
import com.cyvenor.mx.network.sdk.config.api.ServerSideConfigs;
import com.cyvenor.mx.network.sdk.config.bean.NetAuthConfigInfo;
import com.cyvenor.mx.network.sdk.lib.NetworkInitialTools;
import com.cyvenor.mx.network.sdk.lib.ServerErrorObject;
import com.cyvenor.mx.network.sdk.lib.StartTaskCallback;
import com.cyvenor.mx.network.sdk.lib.TimeHandler;
import com.cyvenor.mx.network.sdk.lib.model.SystemTimeModel;
import com.cyvenor.mx.network.sdk.lib.request.SysTimeRequest;
import com.cyvenor.mx.network.sdk.lib.wapper.MgtvParameterWrapper;
import com.cyvenor.mx.network.sdk.util.TimeUtils;
import com.cyvenor.testsupport.LoopbackHttp;
import com.sun.net.httpserver.HttpExchange;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app-manager network stack against a loopback API server (reached through http.proxyHost):
 * the start-up chain, a request behind the licence check, and the retry over the configured urls.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkStackTest {

    private static final String INOTT = "inott.api.ottservice.example";
    private static final String INOTT2 = "inott2.api.ottservice.example";
    private static final long DAY_SECONDS = 24 * 3600;

    private ApiServer mServer;
    private LoopbackHttp mHttp;

    @Before
    public void setUp() throws IOException {
        NunaiosContextProvider.init(RuntimeEnvironment.getApplication());
        mServer = new ApiServer();
        mHttp = new LoopbackHttp(mServer::handle);
    }

    @After
    public void tearDown() {
        mHttp.stop();
    }

    @Test
    public void startChainFallsBackToAssetConfigGetsGuidAndStopsAtRefusedAuth() throws Exception {
        final ServerErrorObject[] refused = new ServerErrorObject[1];
        NetworkInitialTools.init(new StartTaskCallback() {
            @Override
            public void onSuccess(ResultObject resultObject) {
                throw new AssertionError("startAuth must refuse");
            }

            @Override
            public void onRequestFailure(ErrorObject errorObject, String url) {
                throw new AssertionError("request failed: " + errorObject);
            }

            @Override
            public void onStartTaskFailure(ServerErrorObject errorObject) {
                refused[0] = errorObject;
            }
        }, "14");
        LoopbackHttp.await(() -> refused[0] != null);
        LoopbackHttp.await(() -> mServer.count("/ott/distribute.do") > 0);
        final String guid = "guid-" + mServer.first("guid.service.example", "/ott/distribute.do").get("deviceid");
        LoopbackHttp.await(() -> guid.equals(ServerSideConfigs.getSessionId()));

        // getConfig went out for config id 14 marked encrypted (codec); its unreadable answer left the asset config
        Map<String, String> config = mServer.first("api1.ott.example", "/v1/inott/start/getConfig");
        assertEquals("14", config.get("configAppId"));
        assertNotNull(config.get("codec"));
        assertEquals("http://" + INOTT + "/v1/",
                ServerSideConfigs.getPathInfo("in_ott_api_addr", "inott/start/startAuth").getUrl().get(0));
        assertEquals("0000000001", ServerSideConfigs.getSupport());
        // the licence check refused with its own code: start not done
        assertEquals("3010803", refused[0].getServerCode());
        assertEquals("2010204", refused[0].getErrorCode());
        assertTrue(refused[0].getRequestUrl().endsWith("inott/start/startAuth"));
        assertEquals(INOTT, refused[0].getRequestDomain());
        assertFalse(NetworkInitialTools.isInitSuc());
    }

    @Test
    public void serverTimeSyncBehindPassedLicence() throws Exception {
        loadAssetConfig();
        NetAuthConfigInfo auth = new NetAuthConfigInfo();
        auth.setLicense("licence-from-test");
        auth.setNetId("net-1");
        ConfigManager.getInstance().initNetAuthConfig(auth);

        TimeHandler.getInstance().startTimer();
        long expected = (System.currentTimeMillis() / 1000 + DAY_SECONDS) * 1000;
        try {
            LoopbackHttp.await(() -> TimeUtils.getCurrentTime() > expected - 60_000);
            Map<String, String> params = mServer.first(INOTT, "/v1/inott/start/getSysTime");
            assertEquals("licence-from-test", params.get("license"));
            assertEquals("net-1", params.get("net_id"));
            assertTrue(Math.abs(TimeUtils.getCurrentTime() - expected) < 60_000);
            // the next sync is queued an hour on
            assertEquals(60 * 60 * 1000L, ShadowLooper.shadowMainLooper().getNextScheduledTaskTime().toMillis()
                    - SystemClock.uptimeMillis(), 1000);
        } finally {
            TimeHandler.getInstance().destroy();
            TimeUtils.setTimeHandler(null);
        }
    }

    @Test
    public void failedUrlIsRetriedOnTheNextConfiguredUrlAndAllFailedIsAServerError() throws Exception {
        loadAssetConfig();
        mServer.failingHosts.add(INOTT);
        final List<ResultObject<SystemTimeModel>> results = new ArrayList<>();
        final List<ErrorObject> errors = new ArrayList<>();
        TaskCallback<SystemTimeModel> callback = new TaskCallback<SystemTimeModel>() {
            @Override
            public void onSuccess(ResultObject<SystemTimeModel> result) {
                results.add(result);
            }

            @Override
            public void onFailure(ErrorObject error, String errorInfo) {
                errors.add(error);
            }
        };
        new SysTimeRequest(callback, new MgtvParameterWrapper()).execute();
        LoopbackHttp.await(() -> !results.isEmpty() || !errors.isEmpty());
        assertTrue("errors: " + errors, errors.isEmpty());
        assertEquals("http://" + INOTT2 + "/v1/inott/start/getSysTime", results.get(0).getRequestUrl());
        // the retry carries the parameters too
        assertEquals(android.os.Build.MODEL, mServer.first(INOTT2, "/v1/inott/start/getSysTime").get("mod"));
        assertEquals("0", results.get(0).getErrno());
        assertTrue(results.get(0).getResult().getTime() > 0);

        int before = mServer.count("/v1/inott/start/getSysTime");
        mServer.failingHosts.add(INOTT2);
        mServer.failingHosts.add("inott3.api.ottservice.example");
        new SysTimeRequest(callback, new MgtvParameterWrapper()).execute();
        LoopbackHttp.await(() -> !errors.isEmpty());
        assertEquals(ErrorObject.TYPE_SERVER_ERROR, errors.get(0).getErrorType());
        assertEquals(500, errors.get(0).getStatusCode());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.lib_network_sever_exception),
                errors.get(0).getErrorMsg());
        assertEquals(3, mServer.count("/v1/inott/start/getSysTime") - before);
    }

    private static void loadAssetConfig() {
        ConfigManager.getInstance().initNetCommConfig(new String(
                com.cyvenor.mx.network.sdk.util.IOUtils.getBytesFromAssets("api_config_default.json"),
                StandardCharsets.UTF_8));
    }

    /**
     * API endpoints behind the loopback server: routes by Host and path, keeps the parameters of each request. Start-up
     * endpoints answer like the stand-in server: encrypted requests (codec) can't be read, startAuth
     * refuses with 3010803, getSysTime gives a server clock one day ahead, guid derives from
     * deviceid. A host in failingHosts answers 500.
     */
    private static final class ApiServer {
        final List<String[]> received = new ArrayList<>();
        final List<Map<String, String>> receivedParams = new ArrayList<>();
        final List<String> failingHosts = new CopyOnWriteArrayList<>();

        synchronized Map<String, String> first(String host, String path) {
            for (int i = 0; i < received.size(); i++) {
                if (received.get(i)[0].equals(host) && received.get(i)[1].equals(path)) {
                    return receivedParams.get(i);
                }
            }
            throw new AssertionError("no request to " + host + path);
        }

        synchronized int count(String path) {
            int n = 0;
            for (String[] r : received) {
                n += r[1].equals(path) ? 1 : 0;
            }
            return n;
        }

        private void handle(HttpExchange exchange) throws IOException {
            String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
            String path = exchange.getRequestURI().getRawPath();
            Map<String, String> params = new HashMap<>();
            decode(exchange.getRequestURI().getRawQuery(), params);
            decode(LoopbackHttp.body(exchange), params);
            synchronized (this) {
                received.add(new String[]{host, path});
                receivedParams.add(params);
            }
            int status = 200;
            String body;
            if (failingHosts.contains(host)) {
                status = 500;
                body = "down";
            } else if (path.equals("/ott/distribute.do")) {
                body = "{\"data\":\"guid-" + params.get("deviceid") + "\"}";
            } else if (params.containsKey("codec")) {
                body = envelope("-1", "encrypted request can not be read", null);
            } else if (path.endsWith("/inott/start/startAuth")) {
                body = envelope("3010803", "MAC authentication failed", null);
            } else if (path.endsWith("/inott/start/getSysTime")) {
                Map<String, Object> time = new LinkedHashMap<>();
                time.put("time", System.currentTimeMillis() / 1000 + DAY_SECONDS);
                body = envelope("0", "", time);
            } else {
                status = 404;
                body = "no route";
            }
            LoopbackHttp.reply(exchange, status, body.getBytes(StandardCharsets.UTF_8));
        }

        private static String envelope(String errno, String msg, Object data) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("errno", errno);
            map.put("msg", msg);
            map.put("data", data);
            return JSON.toJSONString(map);
        }

        private static void decode(String form, Map<String, String> into) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }
}
