/*
 * Base for a Runnable lookup. A subclass supplies lookup and a default offset; run calls lookup on
 * the worker thread and reports through the listener. The ttl field holds getDefaultTtl() plus the
 * first error code passed to initTtl, and stays 0 when no error is recorded.
 */
package com.rallerel.media.player.dns;

import com.rallerel.media.util.StringUtils2;
import com.rallerel.media.player.log.Logger;

public abstract class ResolveTask implements Runnable  {
    private String hostName;
    private ResolveListener listener;
    private int ttl = 0;

    public ResolveTask setHostName(String hostName) {
        this.hostName = hostName;
        return this;
    }

    public ResolveTask setListener(ResolveListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The listener gets onSuccess or onFailure first, then always onComplete; nothing is sent when
     * no listener is set.
     */
    private void notifySuccess(String[] ips) {
        if(listener != null){
            listener.onSuccess(ips);
            listener.onComplete();
        }
    }

    private void notifyFailure() {
        if(listener != null){
            listener.onFailure();
            listener.onComplete();
        }

    }

    protected abstract int getDefaultTtl();

    @Override
    public void run() {
        // A null host records 103 and reports failure without calling lookup.
        if(hostName == null){
            initTtl(103);
            notifyFailure();
            return;
        }
        // With no listener the lookup is skipped entirely, since no one would receive its result.
        if (listener != null) {
            Logger.info(getTag(), " run IN mHostName:" + hostName);
            final String[] getAddress = lookup(hostName);

            Logger.info(getTag(), " run OUT getAddress:" + StringUtils2.joinStrings(getAddress));
            // A null or empty array counts as a failure.
            if (getAddress != null && getAddress.length > 0) {
                notifySuccess(getAddress);
            } else {
                notifyFailure();
            }
        }
    }


    /**
     * 解析域名
     *
     * @param hostName String
     * @return String[]
     */
    protected abstract String[] lookup(String hostName);

    protected String getTag(){
        return getClass().getSimpleName();
    }

    public static class Result{
        private String[] ips;
        /**
         * ttl defaults to 60 unless setTtl is called; the caller sets timestamp.
         */
        private int ttl = 60;
        private long timestamp;

        public Result setIps(String[] ips) {
            this.ips = ips;
            return this;
        }

        public Result setTtl(int ttl) {
            this.ttl = ttl;
            return this;
        }

        public Result setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public String[] getIps() {
            return ips;
        }
    }

    public interface ResolveListener {
        void onSuccess(String[] getAddress);
        void onFailure();
        void onComplete();
    }

    public int getTtl(){
        return this.ttl;
    }

    /**
     * Only the first call takes effect, because ttl is no longer 0 afterwards; e.g. with default
     * 200000, initTtl(105) then initTtl(100) leaves 200105.
     */
    public void initTtl(int errorCode) {
        if (ttl == 0) {
            ttl = getDefaultTtl() + errorCode;
        }
    }

}
