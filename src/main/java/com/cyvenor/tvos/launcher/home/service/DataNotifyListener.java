/*
 * Registration record tying a page id and message id to a data callback. It also carries the
 * visibility flag that decides between delivery and caching, and the number of alarm periods
 * between fetches.
 */
package com.cyvenor.tvos.launcher.home.service;

import com.cyvenor.tvos.base.utils.LogEx;

public class DataNotifyListener {
    private final String TAG = DataNotifyListener.class.getSimpleName();

    /**
     * 页面id
     */
    private int pageId;
    /**
     * 消息id
     */
    private int msgId;
    /**
     * 该对象id是否对用户可见，处于backgound，则缓存数据。
     */
    private boolean isVisible = true;
    /**
     * Raw type, so any payload can be passed to notifyDataEvent.
     */
    private IDataEventNotifyListener listener;
    /**
     * 默认每72个定时周期执行一次更新
     */
    private int updatePeriod = 72;

    @SuppressWarnings("rawtypes")
    public DataNotifyListener(int pageId, int msgId, IDataEventNotifyListener listener) {
        this.pageId = pageId;
        this.msgId = msgId;
        this.listener = listener;
    }

    public int getUpdatePeriod() {
        return updatePeriod;
    }

    public void setUpdatePeriod(int seconds) {
        LogEx.i(TAG, "setUpdatePeriod:" + seconds);
        // Converts seconds to five-minute periods: 21600 seconds gives 360 minutes and 72 periods,
        // the default. Anything under 300 seconds gives 0 and leaves the period unchanged.
        long temp = (seconds / 60) / 5;
        if (temp > 0) {
            this.updatePeriod = (int) temp;
        }
    }

    public int getPageId() {
        return pageId;
    }

    public int getMsgId() {
        return msgId;
    }

    public IDataEventNotifyListener getListener() {
        return listener;
    }

    public void setListener(IDataEventNotifyListener listener) {
        this.listener = listener;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }
}
