package com.cyvenor.tv.lib.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvenor.tv.adapter.config.api.ConfigManager;
import com.cyvenor.tv.adapter.config.bean.AppConfigInfo;
import com.cyvenor.tv.adapter.config.bean.NetAuthConfigInfo;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.TimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.StandInServer;

/** Requests take their hosts from the API config and move on to the next domain when one fails. */
@RunWith(RobolectricTestRunner.class)
public class MgtvRequestWrapperTest {
    private static final String DOWN_HOST = "inott-down.api.ottservice.example";
    private static final String TIME_HOST = "time.network.example";
    private static final String PATH = "/v1/inott/start/getSysTime";
    private static final long SERVER_AHEAD = 24L * 3600 * 1000;

    @Before
    public void setUp() {
        ContextProvider.init(RuntimeEnvironment.getApplication());
        AppConfigInfo info = new AppConfigInfo();
        info.setChannelName("nunai");
        ConfigManager.getInstance().initAppConfig(info);
    }

    @Test
    public void serverTimeComesFromTheNextDomainWhenTheFirstFails() {
        StandInServer server = StandInServer.start();
        // this test's server clock runs one day ahead
        server.route(TIME_HOST, PATH, request -> StandInServer.Answer.envelope("0", "",
                new com.alibaba.fastjson.JSONObject().fluentPut("time", (System.currentTimeMillis() + SERVER_AHEAD) / 1000)));
        ConfigManager.getInstance().initNetCommConfig("{\"apiAddr\":[{\"apiType\":\"in_ott_api_addr\",\"url\":["
                + "\"http://" + DOWN_HOST + "/v1/\",\"http://" + TIME_HOST + "/v1/\"]}]}");
        // what a passed startAuth leaves behind, set here by the program's own call
        NetAuthConfigInfo auth = new NetAuthConfigInfo();
        auth.setLicense("test-license");
        auth.setNetId("test-net");
        ConfigManager.getInstance().initNetAuthConfig(auth);

        TimeHandler.getInstance().startTimer();
        long end = System.currentTimeMillis() + 10000;
        while (TimeUtils.getCurrentTime() - System.currentTimeMillis() < SERVER_AHEAD / 2
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        long ahead = TimeUtils.getCurrentTime() - System.currentTimeMillis();
        TimeHandler.getInstance().destroy();
        TimeUtils.setTimeHandler(null);

        assertTrue("server time not applied: " + ahead, Math.abs(ahead - SERVER_AHEAD) < 5000);
        assertEquals(1, server.received(DOWN_HOST, PATH).size());
        List<StandInServer.Exchange> answered = server.received(TIME_HOST, PATH);
        assertEquals(1, answered.size());
        assertEquals("test-license", answered.get(0).param("license"));
        assertEquals("test-net", answered.get(0).param("net_id"));
        assertEquals("NUNAI", answered.get(0).param("channel_code"));
    }
}
