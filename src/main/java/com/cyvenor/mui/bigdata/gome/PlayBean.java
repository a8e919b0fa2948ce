/*
 * Holds one playback record and renders it through toString as a JSON-style object string.
 * playType decides which numeric fields are written. The ZHIBO types omit playTime and duration,
 * TYPE_LUNBO adds playTime, and every other value adds both, including TYPE_DIANBO,
 * TYPE_DIANBO_OFFLINE and numbers outside the constants. String fields are placed between quotes
 * as they are, with no escaping, so an unset field prints as "null".
 */
package com.cyvenor.mui.bigdata.gome;

public class PlayBean {

    /**
     * These are the values toString compares against the long playType.
     */
    public final static int TYPE_DIANBO = 0;
    public final static int TYPE_ZHIBO_REGULAR = 1;
    public final static int TYPE_LUNBO = 2;
    public final static int TYPE_DIANBO_OFFLINE = 3;
    public final static int TYPE_ZHIBO_LIVE = 4;
    public final static int TYPE_ZHIBO_STAR = 5;

    private String actor;
    /**
     * Set by GomePlayReport from its caller and reset there to -1.
     */
    private long duration;
    /**
     * Whole seconds when set by GomePlayReport, which also resets it to -1.
     */
    private long playTime;
    private long playType;
    private String wiredMac;
    private String machineModel;
    private String programName;

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public long getPlayType() {
        return playType;
    }

    public void setPlayType(long playType) {
        this.playType = playType;
    }

    public String getWiredMac() {
        return wiredMac;
    }

    public void setWiredMac(String wiredMac) {
        this.wiredMac = wiredMac;
    }

    public String getMachineModel() {
        return machineModel;
    }

    public void setMachineModel(String machineModel) {
        this.machineModel = machineModel;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    @Override
    public String toString() {
        // Example: playType 4 gives {"playType":4, "programName":"…", "actor":"…", "wiredMac":"…",
        // "machineModel":"…"} with no timing fields.
        if (playType == TYPE_ZHIBO_LIVE || playType == TYPE_ZHIBO_REGULAR || playType == TYPE_ZHIBO_STAR) {
            return "{" +
                    "\"playType\":" + playType +
                    ", \"programName\":\"" + programName + '\"' +
                    ", \"actor\":\"" + actor + '\"' +
                    ", \"wiredMac\":\"" + wiredMac + '\"' +
                    ", \"machineModel\":\"" + machineModel + '\"' +
                    '}';
        } else if (playType == TYPE_LUNBO) {
            return "{" +
                    "\"playType\":" + playType +
                    ", \"programName\":\"" + programName + '\"' +
                    ", \"actor\":\"" + actor + '\"' +
                    ", \"playTime\":" + playTime +
                    ", \"wiredMac\":\"" + wiredMac + '\"' +
                    ", \"machineModel\":\"" + machineModel + '\"' +
                    '}';
        } else {
            // Example: playType 3, or an unlisted value such as 7, writes both playTime and
            // duration, so a record sent right after a reset carries -1 for both.
            return "{" +
                    "\"playType\":" + playType +
                    ", \"programName\":\"" + programName + '\"' +
                    ", \"actor\":\"" + actor + '\"' +
                    ", \"playTime\":" + playTime +
                    ", \"duration\":" + duration +
                    ", \"wiredMac\":\"" + wiredMac + '\"' +
                    ", \"machineModel\":\"" + machineModel + '\"' +
                    '}';
        }
    }
}
