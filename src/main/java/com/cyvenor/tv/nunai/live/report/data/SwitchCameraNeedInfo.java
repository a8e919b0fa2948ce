/*
 * Holds the source, activity and camera ids of the current camera and of the one before the
 * switch, as six independent mutable strings. Nothing in this class keeps the current and previous
 * pairs in step, so callers set both.
 */
package com.cyvenor.tv.nunai.live.report.data;

/**
 * 切换摄像头相关上报信息
 **/
public class SwitchCameraNeedInfo {
    private String mSourceId;
    private String mActivityId;
    private String mCameraId;
    /**
     * The pre-prefixed fields hold the values from before the switch. They are all null until set.
     */
    private String mPreSourceId;
    private String mPreActivityId;
    private String mPreCameraId;

    public String getPreSourceId() {
        return mPreSourceId;
    }

    public void setPreSourceId(String preSourceId) {
        mPreSourceId = preSourceId;
    }

    public String getPreActivityId() {
        return mPreActivityId;
    }

    public void setPreActivityId(String preActivityId) {
        mPreActivityId = preActivityId;
    }

    public String getPreCameraId() {
        return mPreCameraId;
    }

    public void setPreCameraId(String preCameraId) {
        mPreCameraId = preCameraId;
    }

    public String getSourceId() {
        return mSourceId;
    }

    public void setSourceId(String sourceId) {
        mSourceId = sourceId;
    }

    public String getActivityId() {
        return mActivityId;
    }

    public void setActivityId(String activityId) {
        mActivityId = activityId;
    }

    public String getCameraId() {
        return mCameraId;
    }

    public void setCameraId(String cameraId) {
        mCameraId = cameraId;
    }
}
