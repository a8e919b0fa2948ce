package com.cyvenor.tv.nunai.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvenor.tv.adapter.config.api.ConfigManager;
import com.cyvenor.tv.adapter.config.bean.AppConfigInfo;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.nunai.live.barrage.api.BarrageController;

import io.moquette.BrokerConstants;
import io.moquette.broker.Server;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;
import java.util.zip.DeflaterOutputStream;

import standin.StandInServer;

/** The barrage of a live room: room detail, MQTT token, broker messages drawn by the danmaku view. */
@RunWith(RobolectricTestRunner.class)
public class BarrageTest {
    private Server broker;
    private int port;
    private FrameLayout videoGroup;
    private BarrageController barrage;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Properties config = new Properties();
        config.setProperty(BrokerConstants.HOST_PROPERTY_NAME, "127.0.0.1");
        config.setProperty(BrokerConstants.PORT_PROPERTY_NAME, String.valueOf(port));
        config.setProperty(BrokerConstants.WEB_SOCKET_PORT_PROPERTY_NAME, BrokerConstants.DISABLED_PORT_BIND);
        config.setProperty(BrokerConstants.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        config.setProperty(BrokerConstants.ALLOW_ANONYMOUS_PROPERTY_NAME, "true");
        broker = new Server();
        broker.startServer(config);
        // the stand-in's token answer names this broker
        System.setProperty("standin.mqtt.port", String.valueOf(port));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContextProvider.init(activity.getApplicationContext());
        AppConfigInfo appInfo = new AppConfigInfo();
        appInfo.setChannelName("nunai");
        ConfigManager.getInstance().initAppConfig(appInfo);
        videoGroup = new FrameLayout(activity);
        activity.setContentView(videoGroup);
    }

    @After
    public void tearDown() {
        barrage.cancel();
        broker.stopServer();
    }

    @Test
    public void aMessagePublishedInTheRoomScrollsThroughTheDanmakuView() throws Exception {
        // as ActivityLivePlayer opens the barrage of its live room
        barrage = new BarrageController(videoGroup.getContext(), videoGroup);
        barrage.open("5001", BarrageController.TYPE_LIVE);
        DanmakuView view = find(videoGroup, DanmakuView.class);
        await(() -> broker.listConnectedClients().size() == 1);
        idle(1000);

        MqttClient publisher = new MqttClient("tcp://127.0.0.1:" + port, "studio", new MemoryPersistence());
        publisher.connect();
        publisher.publish("live/room/5001", new MqttMessage(zlib("{\"1\":[{\"c\":\"hello from the studio\"}]}")));
        publisher.disconnect();

        List<String> drawn = new ArrayList<>();
        view.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1280, 720);
        await(() -> {
            drawn.clear();
            view.draw(new Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    drawn.add(text + "@" + (x < 1280));
                }
            });
            return !drawn.isEmpty();
        });
        assertEquals("[hello from the studio@true]", drawn.toString());

        // leaving full screen releases the barrage (as ActivityLivePlayer.release): its client
        // leaves the broker
        barrage.cancel();
        barrage.stop();
        await(() -> broker.listConnectedClients().isEmpty());
    }

    @Test
    public void aBigGiftSentInTheRoomShowsInTheGiftView() throws Exception {
        barrage = new BarrageController(videoGroup.getContext(), videoGroup);
        barrage.open("5001", BarrageController.TYPE_LIVE);
        await(() -> broker.listConnectedClients().size() == 1);
        idle(1000);

        // a big gift alone, with no chat message queued beside it
        MqttClient publisher = new MqttClient("tcp://127.0.0.1:" + port, "studio", new MemoryPersistence());
        publisher.connect();
        publisher.publish("live/room/5001", new MqttMessage(zlib(
                "{\"2\":[{\"a\":\"http://img.ottservice.example/a.png\",\"n\":\"Ann\",\"tp\":\"Bob\",\"p\":1,\"co\":3}]}")));
        publisher.disconnect();

        View gift = videoGroup.findViewById(R.id.ottlive_big_gift_lower_view);
        TextView from = gift.findViewById(R.id.ottlive_danmu_from_name_stv);
        await(() -> "Ann".contentEquals(from.getText()));
        assertEquals(View.VISIBLE, gift.getVisibility());
    }

    private static byte[] zlib(String text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DeflaterOutputStream zip = new DeflaterOutputStream(out)) {
            zip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Runs the main looper in 100 ms steps of its clock until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int step = 0; step < 300 && !condition.getAsBoolean(); step++) {
            idle(100);
            Thread.sleep(10);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
