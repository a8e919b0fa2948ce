/*
 * An event carrying the current carousel play info, a carousel event type and an int duration;
 * getData is narrowed to the play info model.
 */
package com.cyvenor.tv.nunai.live.data.model.eventModel;

import com.cyvenor.tv.base.core.bean.MessageEvent;
import com.cyvenor.tv.nunai.live.data.model.CarouselPlayInfoModel;

public class CarouselCDNUrlEvent extends MessageEvent {

    private CarouselPlayInfoModel mCurPlayInfoModel;

    /**
     * Tells a receiver which of three carousel steps the event reports.
     */
    public enum CarouselEventType {
        TYPE_PLAY_FIRST,
        TYPE_PLAY_NEXT,
        TYPE_FININSH
    }

    /**
     * Null by default, and a switch on an unset type throws NullPointerException.
     */
    private CarouselEventType mCarouselEventType;
    /**
     * No unit is fixed here; it reads 0 when never set.
     */
    private int currentDuration;

    @Override
    public CarouselPlayInfoModel getData() {
        return mCurPlayInfoModel;
    }

    public void setData(CarouselPlayInfoModel carouselPlayInfoModel) {
        this.mCurPlayInfoModel = carouselPlayInfoModel;
    }

    public CarouselEventType getCarouselEventType() {
        return mCarouselEventType;
    }

    public void setCarouselEventType(CarouselEventType carouselEventType) {
        this.mCarouselEventType = carouselEventType;
    }

    public int getCurrentDuration() {
        return currentDuration;
    }

    public void setCurrentDuration(int currentDuration) {
        this.currentDuration = currentDuration;
    }
}
