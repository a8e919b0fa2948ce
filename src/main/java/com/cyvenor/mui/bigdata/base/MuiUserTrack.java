/*
 * Queues analytics events from any thread and sends them, one at a time, from a single background
 * worker as HTTP GET requests through a Volley wrapper. init must run first: it creates both
 * queues, the cache and the request wrapper, and starts the CommitThread worker. commitEvent adds
 * an event under mLock and wakes the worker, which sleeps on its own Thread object while the queue
 * is empty. The worker peeks an event, either uploads it or writes it to the cache while caching
 * is switched on, and only then removes it. Requests that fail with an unknown host are kept for
 * replay through commitDelayedEvent.
 */
package com.cyvenor.mui.bigdata.base;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cyvenor.mui.bigdata.MuiBaseParamBuilder;
import com.cyvenor.mui.bigdata.cache.BigDataCache;
import com.cyvenor.mui.data.sdk.api.PlayerStatisticReporter;
import com.cyvenor.mui.data.sdk.core.constants.EventContants;
import com.cyvenor.tvos.base.utils.AppUtils;
import com.cyvenor.tvos.base.utils.LogEx;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MuiUserTrack {
    private static final String TAG = MuiUserTrack.class.getSimpleName();
    private static Context mContext = null;
    private static Thread uploadThread;
    /**
     * States of the worker loop: INIT looks for a queued event or sleeps, READ handles the peeked
     * event, WRITE moves straight to READ, and EXIT ends the loop.
     */
    private static final int THREAD_STATUS_INIT = 0x100;
    private static final int THREAD_STATUS_READ = 0x102;
    private static final int THREAD_STATUS_WRITE = 0x101;
    private static final int THREAD_STATUS_EXIT = 0x103;
    /**
     * Read and written by the worker; volatile so every thread sees the current state.
     */
    private static volatile int mStatus = THREAD_STATUS_INIT;
    /**
     * Events waiting for the worker; additions, peeks, removals and clears take mLock.
     */
    private static ConcurrentLinkedQueue<EventObject> mEventQueue;
    /**
     * Events whose request failed with an unknown host and had no cache to go to; they are held
     * here until commitDelayedEvent or commitDelayedDHBEvent replays them.
     */
    private static ConcurrentLinkedQueue<EventObject> mDelayEventQueue;
    private static BigDataCache mBigDataCache;
    private static MuiVolleyWrapper mVolley;
    private static boolean isUninit = false;
    private static String mAppKey;
    private static String mAppSecret;
    private static MuiBaseParamBuilder baseParamBuilder;
    private static Object mLock = new Object();
    private static boolean isDebug;
    /**
     * While true, the worker writes events to mBigDataCache instead of uploading them; it is
     * switched by triggerCacheStart and triggerCacheStop.
     */
    private static boolean mIsCaching = false;
    private static final boolean IS_CLOSE_CACHE = false;

    public static class EventObject {
        public String uuid;
        public String eventId;
        public MuiProperties properties;
        /**
         * Decides where an event goes after an unknown-host failure: the cache when true and a
         * cache exists, otherwise the delay queue.
         */
        public boolean needCache;
        public String action;
    }

    private static void setEnvironment(Context nContext) {
        mContext = nContext;
    }

    public static void setKey(String appKey, String appSecret) {
        mAppKey = appKey;
        mAppSecret = appSecret;
    }

    public static void turnDebug() {
        isDebug = true;
    }

    /**
     * Nothing is set up when either argument is null, so later commits are dropped because
     * mEventQueue stays null.
     */
    public static void init(Context nContext, MuiBaseParamBuilder builder) {
        if (nContext != null && builder != null) {
            LogEx.i(TAG, "BIGDATA, build cfg,invoke app: " + AppUtils.getPackageName(nContext) + ",VERSION_NAME=1.0.0,BIGDATA_OUTPUT_TIME=20200109_093729]");
            mContext = nContext;
            baseParamBuilder = builder;
            mEventQueue = new ConcurrentLinkedQueue<>();
            mDelayEventQueue = new ConcurrentLinkedQueue<>();

            mBigDataCache = BigDataCache.get(mContext);
            mVolley = MuiVolleyWrapper.getVolleyInstance(nContext);
            // Called before the worker starts, so the URL map is ready before any event is
            // handled.
            MuiTrackEvent.addTrackUrl();

            isUninit = false;
            // The Thread object also serves as the monitor the worker waits on and commitEvent
            // notifies.
            uploadThread = new Thread(new CommitThread());
            uploadThread.start();

            MuiTrackUtils.getGuid(null);
        }
    }

    /**
     * Interrupting the worker breaks it out of its wait; pending events, delayed events and cache
     * contents are then discarded, and isUninit makes the worker loop end.
     */
    public static void unInit() {
        if (uploadThread != null) {
            try {
                if (!uploadThread.isInterrupted()) {
                    uploadThread.interrupt();
                    uploadThread = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        synchronized (mLock) {
            if (mEventQueue != null && mEventQueue.size() > 0) {
                mEventQueue.clear();
                mEventQueue = null;
            }
            if (mDelayEventQueue != null && mDelayEventQueue.size() > 0) {
                mDelayEventQueue.clear();
                mDelayEventQueue = null;
            }
        }

        if (mBigDataCache != null) {
            mBigDataCache.clear();
            mBigDataCache = null;
        }

        mVolley = null;
        mContext = null;
        isUninit = true;
    }

    public static void commitEvent(String eventId, MuiProperties params) {
        commitEvent(eventId, params, false, "GET");
    }

    public static void commitEvent(String eventId, MuiProperties params, String action) {
        commitEvent(eventId, params, false, action);
    }

    public static void commitEvent(String eventId, MuiProperties params, boolean isPost) {
        commitEvent(eventId, params, false, isPost ? "POST" : "GET");
    }

    public static void commitEventIfNeedCache(String eventId, MuiProperties params) {
        commitEvent(eventId, params, true, "GET");
    }

    public static void commitEventIfNeedCache(String eventId, MuiProperties params, boolean isPost) {
        commitEvent(eventId, params, true, isPost ? "POST" : "GET");
    }

    /**
     * Each event gets a fresh random uuid. The event is dropped silently when the queue is null,
     * that is, before init or after unInit has cleared a non-empty queue.
     */
    public static void commitEvent(String eventId, MuiProperties params, boolean needCache, String action) {
        if (isDebug) LogEx.i(TAG, "commitEvent :" + eventId);
        EventObject object = new EventObject();
        object.eventId = eventId;
        object.properties = params;
        object.uuid = UUID.randomUUID().toString();
        object.needCache = needCache;
        synchronized (mLock) {
            if (mEventQueue != null) {
                mEventQueue.add(object);
            }
        }
        if (uploadThread != null) {
            // notify must hold the monitor of uploadThread, the same object the worker waits on,
            // or it throws IllegalMonitorStateException.
            synchronized (uploadThread) {
                try {
                    uploadThread.notify();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Replays delayed events through the two-argument commitEvent, so each goes back on
     * mEventQueue as a GET with needCache false; the delay queue is then emptied.
     */
    public static void commitDelayedEvent() {
        if (mDelayEventQueue != null && mDelayEventQueue.size() > 0) {
            synchronized (mDelayEventQueue) {
                for (EventObject object : mDelayEventQueue) {
                    LogEx.d(TAG, "delay eventId：" + object.eventId);
                    commitEvent(object.eventId, object.properties);
                }
                mDelayEventQueue.clear();
            }
        }
    }

    /**
     * Only events with id "1007" are re-committed; all other delayed events are dropped when the
     * queue is cleared.
     */
    public static void commitDelayedDHBEvent() {
        if (mDelayEventQueue != null && mDelayEventQueue.size() > 0) {
            synchronized (mDelayEventQueue) {
                for (EventObject object : mDelayEventQueue) {
                    LogEx.d(TAG, "delay eventId：" + object.eventId);
                    if ("1007".equals(object.eventId)) {
                        commitEvent(object.eventId, object.properties);
                    }
                }
                mDelayEventQueue.clear();
            }
        }
    }

    public static void cancelUserTrack(String tag) {
        if (mVolley != null) {
            mVolley.stopAndCancelRequests(tag);
        }
    }

    /**
     * Events in this fixed set of fourteen ids get their base properties filled asynchronously in
     * uploadData before they are sent.
     */
    public static boolean isCdnEvent(String eventId) {
        return ("2001".equals(eventId) ||
                "2002".equals(eventId) ||
                "2003".equals(eventId) ||
                "2004".equals(eventId) ||
                "2005".equals(eventId) ||
                "2006".equals(eventId) ||
                "2100".equals(eventId) ||
                "2101".equals(eventId) ||
                "2102".equals(eventId) ||
                "2103".equals(eventId) ||
                "2110".equals(eventId) ||
                "2111".equals(eventId) ||
                "2112".equals(eventId) ||
                "2113".equals(eventId)
        );
    }

    static class CommitThread implements Runnable {
        /**
         * Called from the Volley error listener. It writes the event to the cache when needCache
         * is set and a cache exists, otherwise it adds it to the delay queue for a later replay.
         */
        private void addDelayEvent(String eventId, MuiProperties properties, boolean needCache, String action) {
            EventObject object = new EventObject();
            object.eventId = eventId;
            object.properties = properties;
            object.needCache = needCache;
            object.action = action;
            if (mBigDataCache != null && needCache) {
                mBigDataCache.writeCacheIfNeed(object);
            } else {
                if (mDelayEventQueue != null) {
                    synchronized (mDelayEventQueue) {
                        mDelayEventQueue.add(object);
                    }
                }
            }
        }

        private void uploadData(final String eventId, final MuiProperties properties, final boolean needCache) {
            if (eventId == null || properties == null) {
                LogEx.e(TAG, "uploadData");
                return;
            }

            boolean isUrlReport = false;
            // When no URL is registered for the id, the id string itself is used as the request
            // URL and only system base properties are added.
            String url = MuiTrackEvent.getmTrackUrlMap().get(eventId);

            if (url == null || TextUtils.isEmpty(url)) {
                if (!TextUtils.isEmpty(eventId)) {
                    isUrlReport = true;
                    url = eventId;
                } else {
                    LogEx.e(TAG, "uploadData url == null");
                    return;
                }
            }
            if (MuiUserTrack.isCdnEvent(eventId)) {
                final String finalUrl = url;
                // The request is sent only from onSuccess; on failure the event is logged and not
                // retried.
                MuiTrackUtils.setCdnBasePropertyAsync(properties, mContext, baseParamBuilder, new MuiTrackUtils.GuidReadyListner() {
                    @Override
                    public void onSuccess() {
                        sendRequest(finalUrl, eventId, properties, needCache);
                    }

                    @Override
                    public void onFailure(String erro) {
                        LogEx.e(TAG, "get guid error :" + erro);
                    }
                });
            } else {
                if (!isUrlReport) {
                    MuiTrackUtils.setBaseProperty(properties, mContext, baseParamBuilder);
                } else {
                    MuiTrackUtils.setSystemBaseProperty(properties, mContext);
                }
                sendRequest(url, eventId, properties, needCache);
            }
        }

        private void sendRequest(String url, final String eventId, final MuiProperties properties, final boolean needCache) {
            int position = 0;
            StringBuilder sb = new StringBuilder();
            sb.append(url);
            Map map = new HashMap<String, String>();
            String anrInfo = "";

            if ((properties != null) && (properties.size() > 0)) {
                // The properties are locked while they are iterated, so they are not changed
                // during the copy.
                synchronized (properties) {
                    Iterator<Map.Entry<Object, Object>> it = properties.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = it.next();
                        String key = (String) entry.getKey();
                        String value = (String) entry.getValue();
                        map.put(key, value);
                        if (position == 0 && !TextUtils.isEmpty(url) && !url.contains("?")) {
                            sb.append("?");
                        } else {
                            sb.append("&");
                        }
                        // The "other" value is appended as it is, without "key=", because it
                        // already holds its own key=value pairs; it is also kept for the ANR case
                        // below.
                        if (key != null && key.equals("other")) {
                            sb.append(value);
                            anrInfo = value;
                        } else {
                            sb.append(key);
                            sb.append("=");
                            sb.append(value);
                        }
                        position++;
                    }
                }
            }
            String urlStr = sb.toString();
            if (isDebug) LogEx.i(TAG, urlStr);

            //for anr
            if (eventId.equals("12001")) {
                map.put("bid", "43.13.21");
                try {
                    // This expects "other" to start with act and then ap. For example,
                    // "act=Main&ap=com.x" splits into act "Main" and ap "com.x". A different order
                    // makes an index fail, and that exception is caught and logged below.
                    if (anrInfo != null
                            && anrInfo.contains("act=")
                            && anrInfo.contains("ap=")) {
                        String[] otherInfoSplit = anrInfo.split("&");
                        if (otherInfoSplit.length >= 2) {
                            String act = otherInfoSplit[0].split("act=")[1];
                            String ap = otherInfoSplit[1].split("ap=")[1];
                            map.put("act", act);
                            map.put("ap", ap);
                            PlayerStatisticReporter.getInstance().onEvent(EventContants.EventType.EVENT_ANR, map, null);
                        } else {
                            LogEx.e(TAG, "act or ap is null so report anr fail.");
                        }
                    }
                } catch (Exception e) {
                    LogEx.e(TAG, "report anr event fail.");
                    e.printStackTrace();
                }
            } else {
                StringRequest stringRequest = new StringRequest(Request.Method.GET, urlStr,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                if (isDebug) LogEx.i(TAG, "onSucces Response:" + response);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // The code stays 0 when the error has no network response, for
                                // example on a timeout.
                                int mErrorCode = 0;
                                if (error != null) {
                                    if (error.networkResponse != null) {
                                        mErrorCode = error.networkResponse.statusCode;
                                    }
                                    LogEx.e(TAG, "onError Response,Message:" + error.getMessage() + " ,error code:" + mErrorCode);
                                    // The substring matches messages that contain
                                    // java.net.UnknownHostException. Only this error keeps the
                                    // event for later; any other failure loses it.
                                    if (error.getMessage() != null && error.getMessage().contains("java.net.UnknownHostExceptio")) {
                                        addDelayEvent(eventId,properties, needCache, null);
                                    }
                                }
                            }
                        });
                // 15 second timeout, one retry, and a backoff multiplier of 1.0, so the retry uses
                // the same timeout.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(15 * 1000,
                        1,
                        1.0f));
                stringRequest.setShouldCache(false);
                // Requests are queued under TAG, the tag that cancelUserTrack passes to the
                // wrapper to cancel them.
                mVolley.addToRequestQueue(stringRequest, TAG);
            }
        }

        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            Thread.currentThread().setName("big_data_report");
            // msgObj persists across iterations and is set back to null only after an event is
            // handled, so READ always works on the event peeked in INIT.
            EventObject msgObj = null;
            while (!isUninit) {
                if (isDebug) {
                }
                if (mStatus == THREAD_STATUS_INIT) {
                    if (mEventQueue != null) {
                        if (mEventQueue.size() > 0) {
                            synchronized (mLock) {
                                try {
                                    // peek and not poll: the event stays queued until it has been
                                    // uploaded or cached, and is removed afterwards.
                                    msgObj = mEventQueue.peek();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    if (msgObj != null) {
                        mStatus = THREAD_STATUS_READ;
                    }
                }
                switch (mStatus) {
                    case THREAD_STATUS_INIT:
                        if (uploadThread != null) {
                            // Sleeps until commitEvent notifies or unInit interrupts; after
                            // waking, the loop checks the queue again.
                            synchronized (uploadThread) {
                                if (uploadThread != null) {
                                    try {
                                        uploadThread.wait();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        break;

                    case THREAD_STATUS_WRITE:
                        mStatus = THREAD_STATUS_READ;
                        break;
                    case THREAD_STATUS_READ:
                        if (msgObj != null) {
                            // While caching is on, events go to the cache instead of the network
                            // and are still removed from the queue.
                            if (mIsCaching && mBigDataCache != null) {
                                mBigDataCache.writeCacheIfNeed(msgObj);
                            } else {
                                // doupload
                                uploadData(msgObj.eventId, msgObj.properties, msgObj.needCache);
                            }

                            synchronized (mLock) {
                                try {
                                    if (mEventQueue.size() > 0 && msgObj != null) {
                                        // Removal uses object identity because EventObject does
                                        // not override equals, so it removes exactly the peeked
                                        // instance.
                                        mEventQueue.remove(msgObj);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            msgObj = null;
                            mStatus = THREAD_STATUS_INIT;
                        } else {
                            LogEx.e(TAG, "msg object == null,in read status");
                        }
                        break;
                    case THREAD_STATUS_EXIT:
                        isUninit = true;
                        break;
                    default:
                        break;
                }
            }

            if (isDebug) LogEx.d(TAG, "Exit commit thread");
        }
    }

    /**
     * Both toggles are synchronized on the class; caching can only start when init created a
     * cache.
     */
    public synchronized static void triggerCacheStart() {
        if (mBigDataCache != null) {
            mIsCaching = true;
        } else {
            LogEx.d(TAG, "cache is not enable");
        }
    }

    public synchronized static void triggerCacheStop() {
        if (mBigDataCache != null) {
            mIsCaching = false;
            // Clears the caching flag and then calls startReadCache on the cache.
            mBigDataCache.startReadCache();
        } else {
            LogEx.d(TAG, "cache is not enable");
        }
    }
}
