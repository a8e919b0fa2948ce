/*
 * An event carrying a carousel live auth model plus a quality-change flag; getData is narrowed to
 * the auth model type.
 */
package com.cyvenor.tv.nunai.live.data.model.eventModel;

import com.cyvenor.tv.base.core.bean.MessageEvent;
import com.cyvenor.tv.nunai.live.data.model.CarouselLiveAuthModel;

public class AuthEvent extends MessageEvent {

    private CarouselLiveAuthModel mCarouselLiveAuthModel;
    /**
     * Defaults to false, so a sender must set it to true to mark a quality change.
     */
    private boolean mIsChangeQuality;

    public boolean isChangeQuality() {
        return mIsChangeQuality;
    }

    public void setChangeQuality(boolean changeQuality) {
        mIsChangeQuality = changeQuality;
    }

    @Override
    public CarouselLiveAuthModel getData() {
        return mCarouselLiveAuthModel;
    }

    public void setData(CarouselLiveAuthModel carouselLiveAuthModel) {
        this.mCarouselLiveAuthModel = carouselLiveAuthModel;
    }
}
