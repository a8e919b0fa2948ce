package com.cyvenor.tv.lib.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.adapter.config.bean.AppConfigInfo;
import com.cyvenor.tv.adapter.config.api.ConfigManager;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.ResultObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The start-up chain getConfig -> encryptTalk -> startAuth against the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkInitialToolsTest {
    private static final String HOST = "inott.api.ottservice.example";
    private StandInServer server;

    @Before
    public void setUp() {
        ContextProvider.init(RuntimeEnvironment.getApplication());
        server = StandInServer.start();
        AppConfigInfo info = new AppConfigInfo();
        info.setChannelName("nunai");
        info.setPlatform(2);
        ConfigManager.getInstance().initAppConfig(info);
        NetworkInitialTools.resetStartTaskState();
    }

    @Test
    public void chainFallsBackToAssetConfigAndStopsAtRefusedAuth() {
        final List<ServerErrorObject> reported = new ArrayList<>();
        final ServerErrorObject[] failure = new ServerErrorObject[1];
        final boolean[] success = new boolean[1];
        int authCalls = server.received(HOST, "/v1/inott/start/startAuth").size();
        // an older address table in force before start-up
        ConfigManager.getInstance().initNetCommConfig(
                "{\"apiAddr\":[{\"apiType\":\"liveapi_api_addr\",\"url\":[\"http://old.example/\"]}]}");

        NetworkInitialTools.init(new StartTaskCallback<Object>() {
            @Override
            public void onRequestFailure(ErrorObject error, String resMsg) {
                failure[0] = new ServerErrorObject.Builder().buildErrorMessage("request failure " + resMsg).build();
            }

            @Override
            public void onStartTaskFailure(ServerErrorObject error) {
                failure[0] = error;
            }

            @Override
            public void onSuccess(ResultObject<Object> result) {
                success[0] = true;
            }
        }, new IStartTaskErrorReporter() {
            @Override
            public void onReportServerError(ServerErrorObject error) {
                reported.add(error);
            }

            @Override
            public void onReportError(ErrorObject error) {
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (failure[0] == null && !success[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }

        // getConfig and encryptTalk go out default-encrypted; with placeholder keys the server
        // cannot read them, so the chain goes on with the asset api_config_default.json
        assertEquals(3, reported.size());
        assertEquals("-1", reported.get(0).getServerCode());
        assertTrue(reported.get(0).getRequestUrl().startsWith("http://" + HOST + "/v1/inott/start/getConfig"));
        assertEquals("-1", reported.get(1).getServerCode());
        assertEquals("http://liveapi.api.ottservice.example/",
                ServerSideConfigs.getPathInfo("liveapi_api_addr", "epg/getClientInfo").getUrl().get(0));

        // startAuth, on the host the config names, refuses: the chain ends with the refusal code
        assertFalse(success[0]);
        assertNotNull(failure[0]);
        assertEquals("3010803", failure[0].getServerCode());
        assertEquals("2010204", failure[0].getErrorCode());
        assertEquals(authCalls + 1, server.received(HOST, "/v1/inott/start/startAuth").size());
        assertFalse(NetworkInitialTools.isInitSuc());
        assertNull(ServerSideConfigs.getLicense());
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
