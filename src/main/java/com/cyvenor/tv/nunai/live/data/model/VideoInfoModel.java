package com.cyvenor.tv.nunai.live.data.model;

/** Titles and times shown by the channel info and tip views. */
public class VideoInfoModel {
    private String mainTitle;
    private String subTitle;
    private String channelNumber;
    private String currentprogram;
    private String beginTime;
    private String endTime;

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public String getCurrentprogram() {
        return currentprogram;
    }

    public void setCurrentprogram(String currentprogram) {
        this.currentprogram = currentprogram;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
