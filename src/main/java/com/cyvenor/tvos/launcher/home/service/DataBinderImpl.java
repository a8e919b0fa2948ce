/*
 * Keeps the registry of page callbacks and routes channel data to them, with each entry keyed by
 * page id and message id. notifyOnStop and notifyOnRestart flip an entry's visibility.
 * notifyChannelData delivers to visible entries and caches for hidden ones, and a restart replays
 * and clears that cache. Register, unregister and visibility changes hold mLock; delivery and
 * replay read the list without it.
 */
package com.cyvenor.tvos.launcher.home.service;

import android.text.TextUtils;

import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.bridge.model.ChannelTabs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 数据服务器层
 */
public class DataBinderImpl extends DataBinder {
    private String TAG = DataBinderImpl.class.getSimpleName();

    /**
     * Holds one entry per (pageId, msgId) pair, enforced by registerDataNotifyListener; the alarm
     * service reads this same list object.
     */
    private List<DataNotifyListener> dataNotifyListenerList = new ArrayList<DataNotifyListener>();
    /**
     * Holds the latest undelivered data per entry, keyed "pageId-msgId" (for example "33-17"); a
     * null value means nothing is pending.
     */
    private HashMap<String, Object> dataCaches = new HashMap<String, Object>();
    /**
     * Guards the list for the register, unregister and visibility methods.
     */
    private Object mLock = new Object();

    public DataBinderImpl() {
        super();
    }

    /**
     * 页面进入后台时，由各个页面调用
     */
    @Override
    public void notifyOnStop(int flag) {
        //检测flag
        synchronized (mLock) {
            // Every entry of the page is hidden, whatever its msgId, so later data for it goes to
            // the cache.
            for (int k = 0; k < dataNotifyListenerList.size(); k++) {
                if (flag == dataNotifyListenerList.get(k).getPageId()) {
                    dataNotifyListenerList.get(k).setVisible(false);
                }
            }
        }
        LogEx.i(TAG, "notifyOnStop flag:" + flag);
    }

    /**
     * 页面恢复时，由各个页面调用
     */
    @Override
    public void notifyOnRestart(int flag) {
        //检测flag
        synchronized (mLock) {
            for (int k = 0; k < dataNotifyListenerList.size(); k++) {
                DataNotifyListener listener = dataNotifyListenerList.get(k);
                // A null entry or one without a callback ends the whole method, so the remaining
                // entries keep their flag and no cache replay happens.
                if (listener == null || listener.getListener() == null) {
                    LogEx.e(TAG, "notifyOnRestart listener == null");
                    return;
                }
                if (flag == listener.getPageId()) {
                    dataNotifyListenerList.get(k).setVisible(true);
                }
            }
        }
        LogEx.i(TAG, "notifyOnRestart,check to weather notifyChannelCacheData:" + flag);
        // Replay runs after the lock is released and once the page's entries are marked visible,
        // so cached data goes to a page that can show it.
        checkNotifyChannelCacheData(flag);
    }

    /**
     * 注册监听数据刷新功能
     *
     * @param l l
     */
    @Override
    public void registerDataNotifyListener(DataNotifyListener l) {
        synchronized (mLock) {
            boolean existed = false;
            if (l == null || l.getListener() == null) {
                LogEx.e(TAG, "registerDataNotifyListener ignore null");
                return;
            }
            //检查是否已经存在
            for (int k = 0; k < dataNotifyListenerList.size(); k++) {
                DataNotifyListener notifyListener = dataNotifyListenerList.get(k);
                // A repeat registration for the same page and message keeps the stored entry, with
                // its visibility and period, and swaps only its callback.
                if (l.getPageId() == notifyListener.getPageId() && l.getMsgId() == notifyListener.getMsgId()) {
                    existed = true;
                    //只更新listener
                    notifyListener.setListener(l.getListener());
                    LogEx.i(TAG, "registerDataNotifyListener directly existed");
                    break;
                }
            }
            //不存在
            if (!existed) {
                dataNotifyListenerList.add(l);
                LogEx.i(TAG, "registerDataNotifyListener not existed");
            }
            return;
        }
    }

    /**
     * 取消监听数据刷新功能
     *
     * @param l l
     */
    @Override
    public void unregisterDataNotifyListener(DataNotifyListener l) {
        synchronized (mLock) {
            // Removal matches by object identity, since DataNotifyListener does not override
            // equals, so only the instance actually stored is removed.
            dataNotifyListenerList.remove(l);
            return;
        }
    }

    @Override
    public List<DataNotifyListener> getDataNotifyListenerList() {
        // Hands out the live list, not a copy, so the alarm service sees registrations as they
        // happen.
        return dataNotifyListenerList;
    }

    /**
     * 根据默认的更新周期，将数据更新到了缓存数据表，同时有试机的时候，更新到当前试图。
     *
     * @param msgId
     * @param channelTabs
     */
    @Override
    public void notifyChannelData(int msgId, ChannelTabs channelTabs) {
        LogEx.i(TAG, "notifyChannelData，msgId= " + msgId);
        // Data without a video channel list is dropped before any entry is looked at, so neither
        // delivery nor caching happens.
        if (channelTabs == null || channelTabs.getVideoChannels() == null) {
            LogEx.e(TAG, "notifyChannelData channelTabs == null.");
            return;
        }
        if (dataNotifyListenerList != null && dataNotifyListenerList.size() > 0) {
            //通过msgId，pageId，检查并取出对应的Listener
            for (int k = 0; k < dataNotifyListenerList.size(); k++) {

                // Each entry with this msgId gets the data, so one update can reach several pages.
                if (msgId == dataNotifyListenerList.get(k).getMsgId()) {
                    int pageId = dataNotifyListenerList.get(k).getPageId();

                    DataNotifyListener mDataNotifyListener = dataNotifyListenerList.get(k);
                    // A matching entry without a callback ends the loop, so entries after it get
                    // neither delivery nor caching for this update.
                    if (mDataNotifyListener == null || mDataNotifyListener.getListener() == null) {
                        LogEx.e(TAG, "notifyChannelData listener == null");
                        return;
                    }
                    //检查是否处于可以触发view更改的条件
                    if (!mDataNotifyListener.isVisible()) {
                        LogEx.i(TAG, "do not notifyChannelData,only cache because !isVisibleForUser():getPageId=" + mDataNotifyListener.getPageId() + ",msgId=" + msgId);
                        //不能更新,缓存
                        String key = generateCacheKey(mDataNotifyListener);
                        // Only the newest data is kept: a later update for a hidden entry
                        // overwrites the earlier one. For example, two updates while page 33 is
                        // stopped leave just the second under "33-17".
                        if (!TextUtils.isEmpty(key)) {
                            dataCaches.put(key, channelTabs);
                        }
                    } else {
                        //可以更新
                        LogEx.i(TAG, "notifyChannelData now.");
                        //重置缓存
                        dataCaches.put(pageId + "-" + msgId, null);
                        //更新视图
                        mDataNotifyListener.getListener().notifyDataEvent(channelTabs);
                    }
                }
            }
        }
        return;
    }

    /**
     * 产生缓存键
     *
     * @param notifyListener
     * @return
     */
    private static String generateCacheKey(DataNotifyListener notifyListener) {
        // Uses the same format as the key written on direct delivery, so caching, clearing and
        // replay all hit one slot.
        return notifyListener == null ? "" : notifyListener.getPageId() + "-" + notifyListener.getMsgId();
    }

    /**
     * 根据msgId，产生缓存值实例
     *
     * @param notifyListener
     * @return
     */
    private static Class<?> generateCacheValueInstance(DataNotifyListener notifyListener) {
        Class<?> instance = null;
        if (notifyListener != null) {
            int msgId = notifyListener.getMsgId();
            switch (msgId) {
                case NunaiAlarmManagerService.NotifyMsgId.DATA_NOTIFY_CHANNEL_TAB_ID:
                    instance = ChannelTabs.class;
                    break;
                default:
                    break;
            }
        }
        return instance;
    }

    /**
     * 检查是否可以更新缓存中数据，条件：缓存有数据，并能更改视图。
     *
     * @param pageId pageId
     */
    public void checkNotifyChannelCacheData(int pageId) {
        //通过pageId，检查并取出对应的Listener
        for (int k = 0; k < dataNotifyListenerList.size(); k++) {
            if (dataNotifyListenerList.get(k).getPageId() == pageId) {
                DataNotifyListener listener = dataNotifyListenerList.get(k);
                if (listener == null || listener.getListener() == null) {
                    LogEx.e(TAG, "checkNotifyChannelCacheData listener == null");
                    return;
                }
                //频道
                if (listener.getMsgId() == NunaiAlarmManagerService.NotifyMsgId.DATA_NOTIFY_CHANNEL_TAB_ID) {
                    String key = generateCacheKey(listener);
                    if (!TextUtils.isEmpty(key)) {
                        Object cacheObject = dataCaches.get(key);
                        // The instanceof check also rejects null, which is what the slot holds
                        // after delivery or a previous replay.
                        if (cacheObject != null && cacheObject instanceof ChannelTabs) {
                            //重置缓存,更新视图
                            listener.getListener().notifyDataEvent(cacheObject);
                            LogEx.i(TAG, "notifyChannelCacheData now.");
                            // Clearing after delivery means a second restart without new data
                            // sends nothing.
                            dataCaches.put(key, null);
                        } else {
                            LogEx.i(TAG, "not notifyChannelCacheData because cache null.");
                        }
                    }
                }
            }
        }
        return;
    }

    /**
     * Binder死亡时通知各个listener
     */
    @Override
    public void binderDied() {
        LogEx.e(TAG, "binderDied");
        // Each registered callback is told the service died; entries without one are skipped
        // rather than ending the loop.
        for (int k = 0; k < dataNotifyListenerList.size(); k++) {
            DataNotifyListener listener = dataNotifyListenerList.get(k);
            if (listener != null && listener.getListener() != null) {
                listener.getListener().notifyServiceDeath();
            }
        }
    }
}
