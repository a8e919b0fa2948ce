/*
 * Holds which ad slots a request returned (front, mid, pause and float) plus a float-ad timing
 * value. The four slot flags are set only in the constructor and have no setters. floatFixedTime
 * is filled in afterwards through its setter. hasAd() works its answer out from the four flags on
 * each call.
 */
package com.cyvenor.tv.sdk.ad.api;

public class AdDataResult {
    private boolean hasAd;
    private boolean hasFrontAd;
    private boolean hasMidAd;
    private boolean hasPauseAd;
    private boolean hasFloatAd;
    /**
     * Stays 0 until setFloatFixedTime is called, because the constructor does not take it.
     */
    private int floatFixedTime;

    public AdDataResult(boolean hasFrontAd, boolean hasMidAd, boolean hasPauseAd, boolean hasFloatAd) {
        this.hasFrontAd = hasFrontAd;
        this.hasMidAd = hasMidAd;
        this.hasPauseAd = hasPauseAd;
        this.hasFloatAd = hasFloatAd;
    }

    /**
     * True when at least one slot flag is set: for example, (false, true, false, false) gives
     * true, and four false flags give false.
     */
    public boolean hasAd() {
        return hasFrontAd || hasMidAd || hasPauseAd || hasFloatAd;
    }

    public boolean hasFrontAd() {
        return hasFrontAd;
    }

    public boolean hasMidAd() {
        return hasMidAd;
    }

    public boolean hasPauseAd() {
        return hasPauseAd;
    }

    public boolean hasFloatAd() {
        return hasFloatAd;
    }

    public int getFloatFixedTime() {
        return floatFixedTime;
    }

    public void setFloatFixedTime(int floatFixedTime) {
        this.floatFixedTime = floatFixedTime;
    }

    @Override
    public String toString() {
        // Prints hasAd through hasAd() so the printed value always agrees with the four slot
        // flags.
        return "AdDataResult{" +
                "hasAd=" + hasAd() +
                ", hasFrontAd=" + hasFrontAd +
                ", hasMidAd=" + hasMidAd +
                ", hasPauseAd=" + hasPauseAd +
                ", hasFloatAd=" + hasFloatAd +
                ", floatFixedTime=" + floatFixedTime +
                '}';
    }
}
