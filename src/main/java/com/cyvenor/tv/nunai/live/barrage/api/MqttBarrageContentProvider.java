/*
 * Receives live barrage messages over MQTT and hands them to a BarrageHandleManager. prepare
 * creates that manager and fetches connection parameters with BarrageTokenJob; a result builds the
 * broker address, connects, and subscribes to the returned topic after the connect succeeds. start
 * and pause only toggle whether arriving messages are processed and start or stop the manager, so
 * prepare must run before start, pause or stop. Payloads are zlib-decompressed, parsed from JSON
 * into typed lists on a worker thread and delivered. Token, connect and subscribe failures and
 * connection loss all go through scheduleReconnect, which re-fetches the token on the main thread
 * after the retry interval, up to a capped number of attempts.
 */
package com.cyvenor.tv.nunai.live.barrage.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.FileUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.ThreadUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.mqtt.OttMqttClient;
import com.cyvenor.tv.nunai.live.R;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.BarrageResponseModel;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.BigGiftBarrageModel;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.CallMsgBarrageModel;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.LittleGiftBarrageModel;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.LiveOptsModel;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.MqttTokenResponseModel;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.OnlineMsgBarrageModel;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.TxtMsgBarrageModel;
import com.cyvenor.tv.nunai.live.player.job.BarrageTokenJob;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobListener;

import java.util.List;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttBarrageContentProvider implements IBarrageContentProvider , MqttCallback , OttMqttClient.OnConnectListener {
    private static final String TAG="MqttBarrageContentProvider";
    private final int DEFAULT_RETRY_INTERVAL = 10 * 1000; // 10s
    private final int MIN_RETRY_INTERVAL = 500; // 小于该值时使用默认间隔
    private final int THOUSAND = 1 * 1000;

    private final int MAX_RETRY_TIMES = 20;// mqtt max重试次数
    /**
     * Counts scheduled reconnects; only cancelTasks resets it, in prepare and stop.
     */
    private int mRetryTimes = 0;

    private OttMqttClient mMqttClient;// mqtt client
    /**
     * Main-looper handler that runs reconnect tasks; pause and stop remove every pending callback
     * on it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts at 0 and is only set once a token arrives, so an earlier reconnect falls back to the
     * 10 s default.
     */
    private int mRetryIntervalInMs; // 重试间隔，单位：ms
    private CancelableRunnable mReconnRunnable; // 重连任务
    private MqttTokenResponseModel mConnParam;// 连接mqtt参数

    /**
     * Written by start, pause and stop, and read by the worker thread in messageArrived, hence
     * volatile.
     */
    private volatile boolean mStarted;

    private BarrageHandleManager mBarrageHandleManager;

    private BarrageTokenJob barrageTokenJob;

    private LiveOptsModel mOpts;

    public MqttBarrageContentProvider(){
        mStarted=false;
    }

    @Override
    public void prepare(LiveOptsModel opts, OnGetBarrageListener listener, BarrageConfigHelper helper) {
        mOpts=opts;
        mBarrageHandleManager=new BarrageHandleManager(listener,helper);

        // Resets the retry count and drops any pending reconnect, closes an earlier client, then
        // fetches a new token; null opts fetch nothing.
        cancelTasks();
        stopMqttConnection();
        doFetchToken(opts);
    }

    @Override
    public void start() {
        mStarted=true;
        mBarrageHandleManager.start();
    }

    @Override
    public void pause() {
        mStarted=false;
        // Removes a pending reconnect but keeps the client connected; messages still arrive and
        // are ignored while mStarted is false.
        mHandler.removeCallbacksAndMessages(null);
        mBarrageHandleManager.stop();
    }

    @Override
    public void stop() {
        mStarted=false;
        clearData();
        cancelTasks();
        stopMqttConnection();
        mHandler.removeCallbacksAndMessages(null);
        mBarrageHandleManager.stop();
    }

    @Override
    public void cancel() {
        // Only the token job is cancelled; an existing connection and pending reconnects are left
        // alone.
        if(barrageTokenJob!=null){
            barrageTokenJob.cancle();
        }
    }

    private void clearData(){
        mOpts=null;
    }

    /**
     * A null token result schedules a reconnect.
     */
    private void doFetchToken(LiveOptsModel opts){
        if(opts!=null){
            MGLog.i(TAG,">>>>>>>> 开始获取MQTT连接地址");
            barrageTokenJob = new BarrageTokenJob(opts, new JobListener<BarrageTokenJob>() {
                @Override
                public void onJobDone(BarrageTokenJob barrageTokenJob) {
                    MqttTokenResponseModel mqttTokenResponse = barrageTokenJob.getResult();
                    if (mqttTokenResponse != null) {
                        onFetchTokenFinished(mqttTokenResponse);
                    } else {
                        scheduleReconnect();
                    }
                }
            });
            barrageTokenJob.run();
        }
    }

    private void onFetchTokenFinished(MqttTokenResponseModel connParam) {
        mConnParam = connParam;
        if (mConnParam != null) {
            try {
                MGLog.i(TAG, ">>>>>>>> 获取MQTT连接地址成功");
                // tryInterval is in seconds: 3 gives 3000 ms, while 0 gives 0, which is below 500,
                // so 10000 ms is used.
                mRetryIntervalInMs = mConnParam.getTryInterval() * THOUSAND;
                if (mRetryIntervalInMs < MIN_RETRY_INTERVAL) {
                    mRetryIntervalInMs = DEFAULT_RETRY_INTERVAL;
                }
                setupConn(mConnParam);
            } catch (MqttException e) {
                e.printStackTrace();
                MGLog.d(TAG, "setupConn error.", e);
                // A connect that throws synchronously is retried like any other connection
                // failure.
                scheduleReconnect();
            }
        } else {
            scheduleReconnect();
        }
    }

    private MqttConnectOptions getConnOpts(MqttTokenResponseModel connParam) {
        MqttConnectOptions connOpts;
        // A null password yields null options, which are passed on to connect as they are.
        if (connParam.getPassword() == null) {
            connOpts = null;
        } else {
            connOpts = new MqttConnectOptions();
            connOpts.setUserName(connParam.getAccount());
            connOpts.setPassword(connParam.getPassword().toCharArray());
            // Paho takes the keep-alive interval in seconds.
            connOpts.setKeepAliveInterval(connParam.getPing());
        }
        return connOpts;
    }

    private void setupConn(final MqttTokenResponseModel connParam) throws MqttException {
        // Closes the previous client so each reconnect replaces it instead of adding a second one.
        stopMqttConnection();
        Context context = ContextProvider.getApplicationContext();
        String template = context.getResources().getString(R.string.ottlive_mqtt_broker);
        String broker = String.format(template, connParam.getSyringe_addr(), connParam.getSyringe_port());
        String clientId = connParam.getClientId();
        MGLog.d(TAG, "broker:" + broker + ",clientId:" + clientId);
        mMqttClient = new OttMqttClient(broker, clientId);
        // This object serves as both MqttCallback and connect listener, so connectionLost,
        // messageArrived and the connect results all arrive here.
        mMqttClient.connect(getConnOpts(connParam), this, this);
    }


    /**
     * 计划重新链接
     */
    private void scheduleReconnect() {
        if (canRetryConnect()) {
            mRetryTimes++;
            // Covers retries scheduled before any token set the interval, when it is still 0.
            if (mRetryIntervalInMs < MIN_RETRY_INTERVAL) {
                mRetryIntervalInMs = DEFAULT_RETRY_INTERVAL;
            }
            MGLog.d(TAG, "scheduleReconnect in " + mRetryIntervalInMs + " ms.");
            // Cancels and removes the previous task so only one reconnect is pending at a time.
            if (mReconnRunnable != null) {
                mReconnRunnable.cancel();
            }
            mHandler.removeCallbacks(mReconnRunnable);
            mReconnRunnable = new CancelableRunnable() {
                @Override
                protected void doRun() {
                    // Reads mOpts when the task runs; if stop cleared it meanwhile, doFetchToken
                    // does nothing.
                    doFetchToken(mOpts);
                }
            };
            mHandler.postDelayed(mReconnRunnable, mRetryIntervalInMs);
        }
    }

    /**
     * 是否可以重新链接
     *
     * @return true  可以重连
     * false 不可以重连
     */


    private boolean canRetryConnect() {
        // With the count starting at 0 and rising on each schedule, calls at counts 0 through 20
        // are allowed, giving 21 reconnects before retries stop.
        return mRetryTimes <= MAX_RETRY_TIMES;
    }

    /**
     * 订阅获取弹幕的地址
     */
    private void subscribe() {
        // The topic comes from the token response, so nothing is subscribed until a token has been
        // received and a client created.
        if (mConnParam != null && mMqttClient != null) {
            String topic = mConnParam.getTopic();
            MGLog.d(TAG, "topic: " + topic + ",mStarted:" + mStarted);
            mMqttClient.subscribe(topic, new OttMqttClient.OnSubscribeListener() {
                @Override
                public void onSubscribeSuccess(String topic) {
                    MGLog.d(TAG, "subscribe: " + topic + " success");
                    MGLog.i(TAG, ">>>>>>>> MQTT连接订阅成功");
                }

                @Override
                public void onSubscribeFailure(String topic, MqttException e) {
                    MGLog.d(TAG, "subscribe: " + topic + " failed", e);
                    e.printStackTrace();
                    // A failed subscribe restarts the whole flow: new token, new client, new
                    // connect.
                    scheduleReconnect();
                }
            });
        }
    }

    @Override
    public void connectionLost(Throwable throwable) {
        MGLog.d(TAG, "connectionLost ", throwable);
        scheduleReconnect();
    }

    @Override
    public void messageArrived(final String topic, final MqttMessage mqttMessage) throws Exception {
        // Parsing runs off the MQTT callback thread; mStarted is read when the worker runs, not
        // when the message arrived.
        ThreadUtils.startRunInThread(new Runnable() {
            @Override
            public void run() {
                if (mStarted) {
                    MGLog.d(TAG, "--messageArrived--");
                    // 只处理当前订阅的topic
                    if (mConnParam != null && topic.equals(mConnParam.getTopic())) {
                        try {
                            // A null or empty result is logged and the message dropped.
                            byte[] response = FileUtils.zlibDecompress(mqttMessage.getPayload());
                            if (response != null && response.length > 0) {
                                // Decodes with the platform default charset.
                                String msg = new String(response);
                                BarrageResponseModel responseModel = parseBarrage(msg);
                                if (responseModel != null&& mBarrageHandleManager!=null) {
                                    MGLog.d(TAG, responseModel.toString());
                                    mBarrageHandleManager.deliverBarrage(responseModel);
                                }
                            } else {
                                MGLog.e(TAG, "msg parse error!");
                            }
                        } catch (Exception e) {
                            MGLog.e(TAG, "messageArrived parseBarrage", e);
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Paho calls this only for published messages, and this class only subscribes.
     */
    @Override
    public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {

    }

    @Override
    public void onConnectSuccess() {
        MGLog.d(TAG, "onConnectSuccess");
        // Subscribing waits for this callback because the client must be connected first.
        subscribe();
    }

    @Override
    public void onConnectFailure(MqttException e) {
        MGLog.d(TAG, "onConnectFailure");
        scheduleReconnect();
    }

    /**
     * 取消对应的线程
     */
    private void cancelTasks() {
        // Restores the full retry budget for the next connection attempt.
        mRetryTimes = 0;
        if (mReconnRunnable != null) {
            MGLog.d(TAG, "cancel mReconnRunnable");
            mReconnRunnable.cancel();
            mReconnRunnable = null;
        }
    }

    /**
     * 停止mqtt客户端
     */
    private void stopMqttConnection() {
        if (mMqttClient != null) {
            MGLog.d(TAG, "stopMqttConnection");
            mMqttClient.close();
            mMqttClient = null;
        }
    }

    /**
     * 将弹幕的字符串信息转换为对象
     *
     * @param msg 字符串
     * @return barrage
     */
    private BarrageResponseModel parseBarrage(String msg) {
        BarrageResponseModel barrageResponse = null;
        if (!StringUtils.equalsNull(msg)) {
            barrageResponse = new BarrageResponseModel();
            // Each key maps to one message type; a missing key leaves that list null, and a parse
            // failure here propagates to the catch in messageArrived.
            JSONObject jsonObject = JSON.parseObject(msg);
            List<TxtMsgBarrageModel> txtMsg = parseArray(jsonObject, "1", TxtMsgBarrageModel.class);
            barrageResponse.setTxtMsgBarrageModels(txtMsg);
            List<BigGiftBarrageModel> bigGiftMsg = parseArray(jsonObject, "2", BigGiftBarrageModel.class);
            barrageResponse.setBigGiftBarrageModels(bigGiftMsg);
            List<LittleGiftBarrageModel> littleGiftMsg = parseArray(jsonObject, "3", LittleGiftBarrageModel.class);
            barrageResponse.setLittleGiftBarrageModels(littleGiftMsg);
            List<CallMsgBarrageModel> callMsg = parseArray(jsonObject, "4", CallMsgBarrageModel.class);
            barrageResponse.setCallMsgBarrageModels(callMsg);
            List<OnlineMsgBarrageModel> onlineMsg = parseArray(jsonObject, "6", OnlineMsgBarrageModel.class);
            barrageResponse.setOnlineMsgBarrageModels(onlineMsg);
        }
        return barrageResponse;

    }

    private <T> List<T> parseArray(JSONObject jsonObject, String key, Class<T> clazz) {
        List<T> objects = null;
        JSONArray txtMsgJsonArray = jsonObject.getJSONArray(key);
        if (txtMsgJsonArray != null) {
            try {
                // Re-serializes the array and parses it into clazz; a failure is logged and leaves
                // only this key's list null.
                objects = JSON.parseArray(txtMsgJsonArray.toJSONString(), clazz);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return objects;
    }
}
