/*
 * Wraps a Paho MqttClient that keeps its state in memory only. Connect, subscribe and disconnect
 * run on background threads through ThreadUtils and report through the two listener interfaces, so
 * listener methods are called off the caller's thread. Every operation shares the single
 * mMqttClient field and checks it for null first. After a failed constructor or after close, they
 * all do nothing and call no listener.
 */
package com.cyvenor.tv.lib.mqtt;

import com.cyvenor.tv.base.core.ThreadUtils;
import com.cyvenor.tv.base.core.log.MGLog;

import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class OttMqttClient {
    private static final String TAG = "OttMqttClient";
    /**
     * Null when construction failed or after close; isConnected then returns false.
     */
    private MqttClient mMqttClient;

    public interface OnConnectListener {
        public void onConnectSuccess();

        public void onConnectFailure(MqttException e);
    }

    public interface OnSubscribeListener {
        public void onSubscribeSuccess(String topic);

        public void onSubscribeFailure(String topic, MqttException e);
    }

    /**
     * Any exception from the Paho constructor is only printed, which leaves mMqttClient null for
     * the life of this object.
     */
    public OttMqttClient(String broker, String clientID) {
        try {
            mMqttClient = new MqttClient(broker, clientID,
                    new MemoryPersistence());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isConnected() {
        return mMqttClient != null && mMqttClient.isConnected();
    }

    public void connect(final MqttConnectOptions options,
            final MqttCallback callback, final OnConnectListener listener) {
        // A null options object returns at once without calling the listener, so the caller gets
        // neither a success nor a failure notice.
        if (options == null) {
            return;
        }

        MGLog.d(TAG, "start to connect");
        ThreadUtils.startRunInThread(new Runnable() {
            @Override
            public void run() {
                doConnect(options, callback, listener);
            }
        });
    }

    public void subscribe(final String topic,
            final OnSubscribeListener listener) {
        ThreadUtils.startRunInThread(new Runnable() {
            @Override
            public void run() {
                doSubscribe(topic, listener);
            }
        });
    }

    private void doConnect(MqttConnectOptions options, MqttCallback callback,
            OnConnectListener listener) {
        if (mMqttClient != null) {
            try {
                // The callback is installed before connect so that messages or connection-loss
                // events arriving right after the connection opens are delivered.
                mMqttClient.setCallback(callback);
                mMqttClient.connect(options);
                if (listener != null) {
                    // MqttClient.connect blocks until the attempt ends, so isConnected here
                    // reflects the outcome. A false result is reported with a fresh MqttException
                    // whose cause is null.
                    if (mMqttClient.isConnected()) {
                        MGLog.d(TAG, "doConnect success");
                        listener.onConnectSuccess();
                    } else {
                        MGLog.e(TAG, "doConnect failed");
                        listener.onConnectFailure(new MqttException(null));
                    }
                }
            } catch (MqttException e) {
                e.printStackTrace();
                MGLog.e(TAG, "doConnect failed", e);
                if (listener != null) {
                    // code 32100: client is already in the connected state
                    if (e.getReasonCode() == MqttException.REASON_CODE_CLIENT_CONNECTED) {
                        // Treating this code as success means a second connect on an already
                        // connected client still reports onConnectSuccess.
                        listener.onConnectSuccess();
                    } else {
                        listener.onConnectFailure(e);
                    }
                }
            } catch (Exception e) {
                // Any exception other than MqttException is only printed, and no listener method
                // runs.
                e.printStackTrace();
            }
        }
    }

    private void doSubscribe(String topic, OnSubscribeListener listener) {
        if (mMqttClient != null) {
            try {
                // This subscribes at QoS 1, at-least-once delivery. On success the listener runs
                // before the log line, on the background thread.
                mMqttClient.subscribe(topic, 1);
                if (listener != null) {
                    listener.onSubscribeSuccess(topic);
                }
                MGLog.d(TAG, "doSubscribe topic: " + topic + " success");
            } catch (MqttException e) {
                // Only MqttException is caught here, and it is passed to onSubscribeFailure along
                // with the topic.
                e.printStackTrace();
                MGLog.d(TAG, "doSubscribe topic: " + topic + " failed", e);
                if (listener != null) {
                    listener.onSubscribeFailure(topic, e);
                }
            }
        }
    }

    public void disconnect() {
        if (mMqttClient != null && mMqttClient.isConnected()) {
            ThreadUtils.startRunInThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The field is read again inside the task. If close has cleared it in the
                        // meantime, this task finds null and does nothing.
                        final MqttClient client = mMqttClient;
                        if (client != null) {
                            client.disconnect();
                        }
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * The field is cleared straight away; a pending background disconnect disconnects the client
     * that was there (its own copy).
     */
    public void close() {
        if (mMqttClient != null) {
            // A connected client is only disconnected, in the background. One that is not
            // connected is closed right away on the calling thread.
            if (mMqttClient.isConnected()) {
                final MqttClient client = mMqttClient;
                ThreadUtils.startRunInThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            client.disconnect();
                        } catch (MqttException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                try {
                    mMqttClient.close();
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }

            // This is cleared in both branches, and no method here recreates the client, so this
            // instance stays inert after close.
            mMqttClient = null;
        }
    }
}
