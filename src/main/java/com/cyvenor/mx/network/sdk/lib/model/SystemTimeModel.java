package com.cyvenor.mx.network.sdk.lib.model;

/**
 * Server time in seconds.
 */
public class SystemTimeModel {
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "SystemTimeModel{time=" + time + '}';
    }
}
