package com.rallerel.media.report;

import java.util.HashMap;

/**
 * 播放上报参数：一次播放内不变的业务信息，由宿主在播放前设置。
 */
public class ReportParams {

    public enum VideoType {
        NONE, VOD, LIVE, LOCAL, AD_PRE, AD_MID, SHORT, HOME, FILM
    }

    public enum ProxyType {
        ORIGINAL, P2P, DRM
    }

    public static class End {
        public enum Target {
            CHANGE_SOURCE, CHANGE_DEFINITION
        }

        private Target target = Target.CHANGE_SOURCE;
        private boolean innerRetry;

        public Target getTarget() {
            return target;
        }

        public void setTarget(Target target) {
            this.target = target;
        }

        public boolean isInnerRetry() {
            return innerRetry;
        }

        public void setInnerRetry(boolean innerRetry) {
            this.innerRetry = innerRetry;
        }
    }

    private VideoType videoType = VideoType.NONE;
    private ProxyType proxyType = ProxyType.ORIGINAL;
    private String videoSession;
    private int retryIndex;
    private int caseType;
    private String vid;
    private String cdnip;
    private String did;
    private String localMd5;
    private String remoteMd5;
    private String fileHash;
    private int lastErrorCodeExtra;
    private long leaveTimeS;
    private HashMap<String, String> exCommonFields;
    private final End end = new End();

    public static String getVideoTypeName(VideoType type) {
        return type == null ? VideoType.NONE.name() : type.name();
    }

    public VideoType getVideoType() {
        return videoType;
    }

    public ReportParams setVideoType(VideoType videoType) {
        this.videoType = videoType == null ? VideoType.NONE : videoType;
        return this;
    }

    public ProxyType getProxyType() {
        return proxyType;
    }

    public ReportParams setProxyType(ProxyType proxyType) {
        this.proxyType = proxyType;
        return this;
    }

    public String getVideoSession() {
        return videoSession;
    }

    public ReportParams setVideoSession(String videoSession) {
        this.videoSession = videoSession;
        return this;
    }

    public int getRetryIndex() {
        return retryIndex;
    }

    public ReportParams setRetryIndex(int retryIndex) {
        this.retryIndex = retryIndex;
        return this;
    }

    public int getCaseType() {
        return caseType;
    }

    public ReportParams setCaseType(int caseType) {
        this.caseType = caseType;
        return this;
    }

    public String getVid() {
        return vid;
    }

    public ReportParams setVid(String vid) {
        this.vid = vid;
        return this;
    }

    public String getCdnip() {
        return cdnip;
    }

    public ReportParams setCdnip(String cdnip) {
        this.cdnip = cdnip;
        return this;
    }

    public String getDid() {
        return did;
    }

    public String getLocalMd5() {
        return localMd5;
    }

    public String getRemoteMd5() {
        return remoteMd5;
    }

    public String getFileHash() {
        return fileHash;
    }

    public int getLastErrorCodeExtra() {
        return lastErrorCodeExtra;
    }

    public long getLeaveTimeS() {
        return leaveTimeS;
    }

    public HashMap<String, String> getExCommonFields() {
        return exCommonFields;
    }

    public End getEnd() {
        return end;
    }
}
