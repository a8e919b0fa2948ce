/*
 * Starts an asynchronous host lookup on a new thread and exposes its outcome by polling. start2
 * resets state, picks a ResolveTask subclass from the mode and installs a listener that writes
 * hosts and clears resolving. Callers then poll isResolving and read getHosts, getTtl and
 * getElapsedTime.
 */
package com.rallerel.media.player.dns;

/**
 * 主机解析
 */
@SuppressWarnings("unused")
public class HostResolver {
    private ResolveMode mode;
    private volatile boolean resolving = false;
    private String[] hosts;

    private long startTime = 0L; //解析开始时间
    private volatile int remainingTtl = 0;
    private ResolveTask resolver;

    public HostResolver() {
    }

    /**
     * Each call discards the previous result and starts a fresh thread. An earlier task that is
     * still running keeps its own listener, which writes into the same hosts and resolving fields.
     */
    public void start2(String host, ResolveMode mode) {
        this.startTime = System.currentTimeMillis();
        this.resolving = true;
        this.hosts = null;
        this.mode = mode;

        switch (mode){
            case FREE_HTTP_DNS:{
                resolver = new HttpDnsResolver();
            }break;
            case NORMAL:
            default: {
                resolver = new SystemResolver();
            }break;
        }

        // onComplete always follows onSuccess or onFailure, so hosts is written before resolving
        // turns false.
        resolver.setHostName(host).setListener(new ResolveTask.ResolveListener() {
            @Override
            public void onSuccess(String[] ips) {
                hosts = ips;
            }

            @Override
            public void onFailure() {
                hosts = null;
            }

            @Override
            public void onComplete() {
                resolving = false;
            }
        });

        Thread thread = new Thread(resolver);
        thread.start();
    }

    public boolean isResolving() {
        return resolving;
    }

    public String[] getHosts() {
        return hosts;
    }

    /**
     * After this, the running task skips its callbacks, so hosts and resolving keep whatever
     * values they had.
     */
    public void clearListener(){
        if(resolver != null){
            resolver.setListener(null);
        }
    }

    public enum ResolveMode {
        NORMAL,
        FREE_HTTP_DNS
    }

    public ResolveMode getMode(){
        return this.mode;
    }

    /**
     * Returns 0 before start2 or until the task records a value through initTtl.
     */
    public int getTtl(){
        if(resolver != null){
            remainingTtl = resolver.getTtl();
        }
        return remainingTtl;
    }

    /**
     * Example: with a SystemResolver and errorCode 5 this gives 200000 + 5 = 200005; before start2
     * it gives 201005.
     */
    public int getErrorCode(int errorCode){
        return resolver != null ? resolver.getDefaultTtl() + errorCode : 201000 + errorCode;
    }

    /**
     * 获得耗时
     */
    public long getElapsedTime(){
        // Zero until start2 has run.
        return startTime > 0L ? System.currentTimeMillis() - startTime : 0L;
    }

}
