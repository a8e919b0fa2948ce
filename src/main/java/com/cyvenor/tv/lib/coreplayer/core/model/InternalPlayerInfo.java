/*
 * Mutable holder for what the internal player needs to open one stream: data source info, path,
 * start position, auto-start, timeout, spare duration and report parameters. The getters and
 * setters do no checks or conversion. Unset fields keep Java defaults: null, 0 or false.
 */
package com.cyvenor.tv.lib.coreplayer.core.model;

import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.report.ReportParams;

public class InternalPlayerInfo {
    private MgtvMediaPlayer.DataSourceInfo dataSourceInfo;
    private String path;
    private int startPosition;
    private boolean autoStart;
    /**
     * Stored as int here, while PlayerInfo keeps its timeout as a long, so copying between them
     * needs a narrowing cast.
     */
    private int timeout;
    private int spareDuration;
    /**
     * Report parameters that travel with the stream; this class never reads or changes them.
     */
    private ReportParams reportParams;

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getSpareDuration() {
        return spareDuration;
    }

    public void setSpareDuration(int spareDuration) {
        this.spareDuration = spareDuration;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public ReportParams getReportParams() {
        return reportParams;
    }

    public void setReportParams(ReportParams reportParams) {
        this.reportParams = reportParams;
    }

    public MgtvMediaPlayer.DataSourceInfo getDataSourceInfo() {
        return dataSourceInfo;
    }

    public void setDataSourceInfo(MgtvMediaPlayer.DataSourceInfo dataSourceInfo) {
        this.dataSourceInfo = dataSourceInfo;
    }
}
