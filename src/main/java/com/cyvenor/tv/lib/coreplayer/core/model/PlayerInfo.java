/*
 * Mutable description of one playback request: source path and start position, DRM content id,
 * flag and token, P2P flag, video type, format strings, case type, retry index, spare duration,
 * and the ids used in logs. Most fields are plain getters and setters. The DRM flag can only be
 * read through isDrm(). The P2P flag is set from a boolean but stored and returned as the string
 * "1" or "0".
 */
package com.cyvenor.tv.lib.coreplayer.core.model;

import com.cyvenor.tv.lib.coreplayer.util.CommonConstants;

public class PlayerInfo {

    /**
     * Only a DRM flag equal to exactly this string makes isDrm() true.
     */
    public static final String DRM_YES = "1";
    private static final String DRM_NO = "0";
    /**
     * The string values that setP2pFlag writes and getP2pFlag returns.
     */
    public static final String P2P_YES = "1";
    public static final String P2P_NO = "0";

    private String path;
    private int startPosition;

    private String drmCid;
    /**
     * Has no getter; code outside this class sees it only through isDrm() and toString().
     */
    private String drmFlag;
    private String drmToken;

    /**
     * Stays null until setP2pFlag is called, so getP2pFlag can return null as well as "1" or "0".
     */
    private String p2pFlag;

    private CommonConstants.VideoType videoType;
    private String suuid;
    private CommonConstants.CaseType caseType;
    private String fileFormat;
    private String videoFormat;
    private int retryIndex;
    private int spareDuration;

    private String vid;
    private String cdnip;

    /**
     * Held as a long, unlike the int timeout in InternalPlayerInfo.
     */
    private long timeout;

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public String getP2pFlag() {
        return p2pFlag;
    }

    /**
     * Example: true stores "1" and false stores "0"; no other value can be written.
     */
    public void setP2pFlag(boolean isp2p) {
        if (isp2p) {
            this.p2pFlag = P2P_YES;
        }else{
            this.p2pFlag = P2P_NO;
        }
    }

    public String getDrmCid() {
        return drmCid;
    }

    public void setDrmCid(String drmCid) {
        this.drmCid = drmCid;
    }

    /**
     * The constant is the receiver of equals, so a null drmFlag gives false instead of throwing.
     * Only "1" counts; "0", " 1", "true" or any other string is not DRM.
     */
    public boolean isDrm() {
        return DRM_YES.equals(drmFlag);
    }

    public void setDrmFlag(String drmFlag) {
        this.drmFlag = drmFlag;
    }

    public String getDrmToken() {
        return drmToken;
    }

    public void setDrmToken(String drmToken) {
        this.drmToken = drmToken;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public String getFileFormat() {
        return fileFormat;
    }

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    public String getVideoFormat() {
        return videoFormat;
    }

    public void setVideoFormat(String videoFormat) {
        this.videoFormat = videoFormat;
    }

    public CommonConstants.VideoType getVideoType() {
        return videoType;
    }

    public void setVideoType(CommonConstants.VideoType videoType) {
        this.videoType = videoType;
    }

    public String getSuuid() {
        return suuid;
    }

    public void setSuuid(String suuid) {
        this.suuid = suuid;
    }

    public CommonConstants.CaseType getCaseType() {
        return caseType;
    }

    public void setCaseType(CommonConstants.CaseType caseType) {
        this.caseType = caseType;
    }

    public int getRetryIndex() {
        return retryIndex;
    }

    public void setRetryIndex(int retryIndex) {
        this.retryIndex = retryIndex;
    }

    public int getSpareDuration() {
        return spareDuration;
    }

    public void setSpareDuration(int spareDuration) {
        this.spareDuration = spareDuration;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getCdnip() {
        return cdnip;
    }

    public void setCdnip(String cdnip) {
        this.cdnip = cdnip;
    }

    @Override
    public String toString() {
        // Builds a one-line dump of the fields. String fields are quoted except vid, cdnip and the
        // two format fields, and null fields print as the word null.
        return "PlayerInfo{" +
                "path='" + path + '\'' +
                ", startPosition=" + startPosition +
                ", drmCid='" + drmCid + '\'' +
                ", drmFlag='" + drmFlag + '\'' +
                ", drmToken='" + drmToken + '\'' +
                ", p2pFlag='" + p2pFlag + '\'' +
                ", videoType=" + videoType +
                ", suuid='" + suuid + '\'' +
                ", caseType=" + caseType +
                ", retryIndex=" + retryIndex +
                ", spareDuration=" + spareDuration +
                ", vid=" + vid +
                ", cdnip=" + cdnip +
                ", videoFormat=" + videoFormat +
                ", videoFormat=" + fileFormat +'}';
    }
}
