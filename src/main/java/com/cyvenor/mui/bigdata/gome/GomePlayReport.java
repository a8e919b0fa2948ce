/*
 * Gathers one playback's details and sends them as a broadcast with action mAction when reporting
 * is enabled. The constructor puts the device MAC address and model into a PlayBean. Callers then
 * set program info with setPlayInfo, mark the start with startPlay, and call report with the
 * duration. report only acts when the system property mui.gome.report.enable is "1". It computes
 * the elapsed seconds since startPlay, broadcasts the bean's text, then resets the timing fields,
 * so a second report without a new startPlay sends nothing.
 */
package com.cyvenor.mui.bigdata.gome;

import android.content.Context;
import android.content.Intent;

import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.base.utils.SystemPropUtil;
import com.cyvenor.tvos.middle.databiz.DeviceInfoManager;

public class GomePlayReport {
    private static final String TAG = GomePlayReport.class.getSimpleName();
    private static GomePlayReport sGomePlayReport;
    /**
     * Static, so every constructor call overwrites it for the whole class.
     */
    private static Context mContext;
    private static final String mAction = "com.cyvenor.surveyor.broadcast.OSDataReceiver";
    private long mBeginTime;
    private PlayBean mPlayBean;

    public GomePlayReport(Context context) {
        mContext = context;
        String wiredMac = DeviceInfoManager.getInstance(mContext).getDeviceMacAddress();
        String machineModel = DeviceInfoManager.getInstance(mContext).getDeviceModel();
        mPlayBean = new PlayBean();
        mPlayBean.setWiredMac(wiredMac);
        mPlayBean.setMachineModel(machineModel);
    }

    /**
     * Only the first call constructs the object; later calls return it and ignore their context.
     */
    public static GomePlayReport getInstance(Context context) {
        if (sGomePlayReport == null) {
            synchronized (GomePlayReport.class) {
                sGomePlayReport = new GomePlayReport(context);
            }
        }
        return sGomePlayReport;
    }

    public void startPlay() {
        mBeginTime = System.currentTimeMillis();
        if (mPlayBean != null) {
            LogEx.d(TAG, "startPlay playType:" + mPlayBean.getPlayType());
        }
    }

    /**
     * Returns this so the call can chain, e.g. setPlayInfo(type, name, actor).startPlay(). These
     * values stay in the bean after report, which only resets the timing fields.
     */
    public GomePlayReport setPlayInfo( long playType, String programName, String actor) {
        if (mPlayBean != null) {
            mPlayBean.setPlayType(playType);
            mPlayBean.setProgramName(programName);
            mPlayBean.setActor(actor);
        } else {
            LogEx.e(TAG, "mPlayBean == null");
        }
        return this;
    }

    public void report(long duration) {
        String prop = SystemPropUtil.getProperty("mui.gome.report.enable", "0");
        LogEx.i(TAG, "mui.gome.report.enable:" + prop);
        if (mContext != null && mPlayBean != null && "1".equals(prop)) {
            long endTime = System.currentTimeMillis();
            // Example: a start at 10000 ms and an end at 75500 ms give 65500 / 1000 = 65 seconds,
            // with the remainder dropped. A mBeginTime of -1 left by clearBean, or of 0 before any
            // startPlay, sends nothing.
            if (mBeginTime > 0 && endTime > mBeginTime) {
                long playTime = (endTime - mBeginTime) / 1000;
                mPlayBean.setPlayTime(playTime);
                mPlayBean.setDuration(duration);
                Intent intent = new Intent();
                intent.setAction(mAction);
                intent.putExtra("playData", mPlayBean.toString());
                LogEx.d(TAG, "playData:" + mPlayBean.toString());
                mContext.sendBroadcast(intent);
            }
            // Runs whether or not a broadcast went out, but only while reporting is enabled.
            clearBean();
        }
    }

    private void clearBean() {
        if (mPlayBean != null) {
            mPlayBean.setPlayTime(-1);
            mPlayBean.setDuration(-1);
            mBeginTime = -1;
        }
    }
}
