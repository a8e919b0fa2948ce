/*
 * Builds the live-stream ad request from LiveAdParams, posts it with the base class's shared
 * callback, and then records the request URL, sub asset id and suuid through onRequestAd. Unlike
 * the on-demand engine, it fills in the position type, the carousel start time and the clip type,
 * while the device and extra parts are sent empty.
 */
package com.cyvenor.tv.sdk.ad.base;

import android.support.annotation.NonNull;

import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.sdk.ad.api.ILiveAdEngine;
import com.cyvenor.tv.sdk.ad.api.LiveAdParams;
import com.cyvenor.tv.sdk.ad.api.OnGetAdResultCallBack;
import com.cyvenor.tv.sdk.ad.http.GetLiveAdInfoParameter;
import com.cyvenor.tv.sdk.ad.http.GetLiveAdRequest;
import com.cyvenor.tv.sdk.ad.http.ReqAdInfo;
import com.cyvenor.tv.sdk.ad.http.ReqVideoInfo;
import com.cyvenor.tv.sdk.ad.utils.AdConstants;

/**
 * LiveAdEngine
 */
public class LiveAdEngineImpl extends BaseAdEngineImpl implements ILiveAdEngine {

    private final String TAG = "LiveAdEngineImpl";

    @Override
    public int getAdEngineType() {
        return AdConstants.AD_ENGINE_TYPE_LIVE;
    }

    @Override
    public void requestAd(@NonNull LiveAdParams info, OnGetAdResultCallBack callBack) {
        // Set before the request starts so the response handlers in the base class can reach the
        // caller's callback; a later requestAd replaces it.
        mAdCallBack = callBack;
        // The request is executed before onRequestAd stores its URL and ids, and the id kept is
        // the sub asset id in string form.
        String reqUrl = requestData(info);
        onRequestAd(reqUrl, String.valueOf(info.getSubAssetId()), info.getSuuid());
    }

    private String requestData(LiveAdParams info) {
        GetLiveAdRequest adRequest = new GetLiveAdRequest(mCallBack, getParameter(info));
        adRequest.execute(MgtvAbstractRequest.RequestMethod.POST, false);
        return adRequest.getRequestPath();
    }

    private GetLiveAdInfoParameter getParameter(LiveAdParams info) {
        return new GetLiveAdInfoParameter(getReqAdInfo(info), getReqVideoInfo(info));
    }

    /**
     * Only the position type and the user start time come from the params; the device and extra
     * parts are new empty objects.
     */
    private ReqAdInfo getReqAdInfo(LiveAdParams info) {
        ReqAdInfo adInfo = new ReqAdInfo();
        ReqAdInfo.ReqDeviceInfo deviceInfo = new ReqAdInfo.ReqDeviceInfo();
        adInfo.setC(deviceInfo);
        ReqAdInfo.ReqExtraInfo extraInfo = new ReqAdInfo.ReqExtraInfo();
        adInfo.setEx(extraInfo);
        ReqAdInfo.ReqAdPosInfo posInfo = new ReqAdInfo.ReqAdPosInfo();
        posInfo.setPtype(info.getPtype());
        adInfo.setM(posInfo);
        ReqAdInfo.ReqAdUserInfo userInfo = new ReqAdInfo.ReqAdUserInfo();
        userInfo.setTime(info.getStartCarouselTime());
        adInfo.setU(userInfo);
        return adInfo;
    }

    /**
     * Id takes the sub asset id and hid the main asset id, plus the clip type that the on-demand
     * request leaves out.
     */
    private ReqVideoInfo getReqVideoInfo(LiveAdParams info) {
        ReqVideoInfo videoInfo = new ReqVideoInfo();
        ReqVideoInfo.ReqMediaInfo mediaInfo = new ReqVideoInfo.ReqMediaInfo();
        mediaInfo.setId(info.getSubAssetId());
        mediaInfo.setHid(info.getMainAssetId());
        mediaInfo.setClip_type(info.getClipType());

        videoInfo.setV(mediaInfo);

        return videoInfo;
    }
}
