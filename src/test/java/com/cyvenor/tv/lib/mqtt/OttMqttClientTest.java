package com.cyvenor.tv.lib.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.moquette.BrokerConstants;
import io.moquette.broker.Server;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** OttMqttClient against a moquette broker on loopback. */
@RunWith(RobolectricTestRunner.class)
public class OttMqttClientTest {
    private static Server broker;
    private static String uri;

    @BeforeClass
    public static void startBroker() throws Exception {
        int port = freePort();
        Properties config = new Properties();
        config.setProperty(BrokerConstants.HOST_PROPERTY_NAME, "127.0.0.1");
        config.setProperty(BrokerConstants.PORT_PROPERTY_NAME, String.valueOf(port));
        config.setProperty(BrokerConstants.WEB_SOCKET_PORT_PROPERTY_NAME, BrokerConstants.DISABLED_PORT_BIND);
        config.setProperty(BrokerConstants.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        config.setProperty(BrokerConstants.ALLOW_ANONYMOUS_PROPERTY_NAME, "true");
        broker = new Server();
        broker.startServer(config);
        uri = "tcp://127.0.0.1:" + port;
    }

    @AfterClass
    public static void stopBroker() {
        broker.stopServer();
    }

    @Test
    public void connectsSubscribesAndDeliversMessage() throws Exception {
        final BlockingQueue<String> events = new ArrayBlockingQueue<>(10);
        OttMqttClient client = new OttMqttClient(uri, "ott-test-client");
        client.connect(new MqttConnectOptions(), new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                events.add(topic + "=" + new String(message.getPayload()));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        }, new OttMqttClient.OnConnectListener() {
            @Override
            public void onConnectSuccess() {
                events.add("connected");
            }

            @Override
            public void onConnectFailure(MqttException e) {
                events.add("connect failed " + e);
            }
        });
        assertEquals("connected", events.poll(10, TimeUnit.SECONDS));
        assertTrue(client.isConnected());

        client.subscribe("barrage/live1", new OttMqttClient.OnSubscribeListener() {
            @Override
            public void onSubscribeSuccess(String topic) {
                events.add("subscribed " + topic);
            }

            @Override
            public void onSubscribeFailure(String topic, MqttException e) {
                events.add("subscribe failed " + e);
            }
        });
        assertEquals("subscribed barrage/live1", events.poll(10, TimeUnit.SECONDS));

        MqttClient sender = new MqttClient(uri, "ott-test-sender", new MemoryPersistence());
        sender.connect();
        sender.publish("barrage/live1", "hello".getBytes(), 1, false);
        sender.disconnect();
        sender.close();

        assertEquals("barrage/live1=hello", events.poll(10, TimeUnit.SECONDS));
        client.close();
    }

    @Test
    public void refusedConnectionReachesListenerAsFailure() throws Exception {
        final BlockingQueue<String> events = new ArrayBlockingQueue<>(2);
        OttMqttClient client = new OttMqttClient("tcp://127.0.0.1:" + freePort(), "ott-test-refused");
        client.connect(new MqttConnectOptions(), null, new OttMqttClient.OnConnectListener() {
            @Override
            public void onConnectSuccess() {
                events.add("connected");
            }

            @Override
            public void onConnectFailure(MqttException e) {
                events.add("failed");
            }
        });
        assertEquals("failed", events.poll(10, TimeUnit.SECONDS));
        assertFalse(client.isConnected());
    }

    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
