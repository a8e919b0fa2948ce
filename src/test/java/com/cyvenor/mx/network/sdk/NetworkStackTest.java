package com.cyvenor.mx.network.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.os.SystemClock;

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
import com.cyvenor.mx.network.sdk.util.IOUtils;
import com.cyvenor.mx.network.sdk.util.TimeUtils;
import com.cyvenor.testsupport.LoopbackHttp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The app-manager network stack against the stand-in API server: the start-up chain up to the
 * refused licence check, a request behind that check, and the retry over the configured urls.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkStackTest {

    private static final String INOTT = "inott.api.ottservice.example";
    private static final String SYS_TIME = "/v1/inott/start/getSysTime";

    private StandInServer mServer;

    @Before
    public void setUp() {
        NunaiosContextProvider.init(RuntimeEnvironment.getApplication());
        mServer = StandInServer.start();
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
        LoopbackHttp.await(() -> refused[0] != null && ServerSideConfigs.getSessionId() != null);

        // getConfig went out for config id 14 marked encrypted (codec); its unreadable answer left the asset config
        StandInServer.Exchange config = last("api1.ott.example", "/v1/inott/start/getConfig");
        assertEquals("14", config.param("configAppId"));
        assertNotNull(config.param("codec"));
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
        useConfig(new String(IOUtils.getBytesFromAssets("api_config_default.json"), StandardCharsets.UTF_8));
        NetAuthConfigInfo auth = new NetAuthConfigInfo();
        auth.setLicense("licence-from-test");
        auth.setNetId("net-1");
        ConfigManager.getInstance().initNetAuthConfig(auth);

        int before = mServer.received(INOTT, SYS_TIME).size();
        TimeHandler.getInstance().startTimer();
        try {
            // a parsed server time queues the next sync an hour on
            LoopbackHttp.await(() -> ShadowLooper.shadowMainLooper().getNextScheduledTaskTime().toMillis()
                    - SystemClock.uptimeMillis() > 59 * 60 * 1000L);
            assertEquals(before + 1, mServer.received(INOTT, SYS_TIME).size());
            StandInServer.Exchange request = last(INOTT, SYS_TIME);
            assertEquals("licence-from-test", request.param("license"));
            assertEquals("net-1", request.param("net_id"));
            assertTrue(Math.abs(TimeUtils.getCurrentTime() - System.currentTimeMillis()) < 60_000);
        } finally {
            TimeHandler.getInstance().destroy();
            TimeUtils.setTimeHandler(null);
        }
    }

    @Test
    public void failedUrlIsRetriedOnTheNextConfiguredUrlAndAllFailedIsAServerError() throws Exception {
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
        // the first configured host is not reachable (the stand-in answers 502 for it)
        useConfig(addressConfig("http://down1.ott.example/v1/", "http://" + INOTT + "/v1/"));
        new SysTimeRequest(callback, new MgtvParameterWrapper()).execute();
        LoopbackHttp.await(() -> !results.isEmpty() || !errors.isEmpty());
        assertTrue("errors: " + errors, errors.isEmpty());
        assertEquals("http://" + INOTT + SYS_TIME, results.get(0).getRequestUrl());
        assertEquals("0", results.get(0).getErrno());
        assertTrue(results.get(0).getResult().getTime() > 0);
        // the retry carries the parameters too
        assertEquals(Build.MODEL, last(INOTT, SYS_TIME).param("mod"));

        useConfig(addressConfig("http://down1.ott.example/v1/", "http://down2.ott.example/v1/"));
        new SysTimeRequest(callback, new MgtvParameterWrapper()).execute();
        LoopbackHttp.await(() -> !errors.isEmpty());
        assertEquals(ErrorObject.TYPE_SERVER_ERROR, errors.get(0).getErrorType());
        assertEquals(502, errors.get(0).getStatusCode());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.lib_network_sever_exception),
                errors.get(0).getErrorMsg());
        assertEquals("http://down2.ott.example/v1/inott/start/getSysTime", errors.get(0).getRequestUrl());
    }

    private static void useConfig(String json) {
        ConfigManager.getInstance().initNetCommConfig(json);
    }

    private static String addressConfig(String... urls) {
        return "{\"apiAddr\":[{\"apiType\":\"in_ott_api_addr\",\"isEncrypt\":\"0\",\"url\":[\""
                + String.join("\",\"", urls) + "\"]}]}";
    }

    private StandInServer.Exchange last(String host, String path) {
        List<StandInServer.Exchange> received = mServer.received(host, path);
        assertFalse("no request to " + host + path, received.isEmpty());
        return received.get(received.size() - 1);
    }
}
