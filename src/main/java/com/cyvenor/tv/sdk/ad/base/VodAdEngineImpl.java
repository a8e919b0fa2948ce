/*
 * Builds and posts the on-demand ad request from VodAdParams using the base class's shared network
 * callback, then records the request URL, sub asset id and suuid through onRequestAd so the base
 * class can report and dispatch the response. Only the media ids are taken from the params.
 */
package com.cyvenor.tv.sdk.ad.base;

import android.support.annotation.NonNull;

import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.sdk.ad.api.IVodAdEngine;
import com.cyvenor.tv.sdk.ad.api.OnGetAdResultCallBack;
import com.cyvenor.tv.sdk.ad.api.VodAdParams;
import com.cyvenor.tv.sdk.ad.http.GetVodAdInfoParameter;
import com.cyvenor.tv.sdk.ad.http.GetVodAdRequest;
import com.cyvenor.tv.sdk.ad.http.ReqAdInfo;
import com.cyvenor.tv.sdk.ad.http.ReqVideoInfo;
import com.cyvenor.tv.sdk.ad.utils.AdConstants;

/**
 * VodAdEngine Implementation
 */
public class VodAdEngineImpl extends BaseAdEngineImpl implements IVodAdEngine {

    @Override
    public int getAdEngineType() {
        return AdConstants.AD_ENGINE_TYPE_VOD;
    }

    @Override
    public void requestAd(@NonNull VodAdParams info, OnGetAdResultCallBack callBack) {
        // Stored before the request starts so the base response handlers can call it; a later
        // requestAd replaces it.
        mAdCallBack = callBack;
        String reqUrl = requestData(info);
        onRequestAd(reqUrl, String.valueOf(info.getSubAssetId()), info.getSuuid());
    }

    private String requestData(VodAdParams info) {
        // Executed as a POST; the returned path becomes the reqUrl used in every report for this
        // request.
        GetVodAdRequest adRequest = new GetVodAdRequest(mCallBack, getParameter(info));
        adRequest.execute(MgtvAbstractRequest.RequestMethod.POST, false);
        return adRequest.getRequestPath();
    }

    private GetVodAdInfoParameter getParameter(VodAdParams info) {
        return new GetVodAdInfoParameter(getReqAdInfo(info), getReqVideoInfo(info));
    }

    /**
     * Each part is a fresh empty object; unlike the live request, no position type or user time is
     * set.
     */
    private ReqAdInfo getReqAdInfo(VodAdParams info) {
        ReqAdInfo adInfo = new ReqAdInfo();
        ReqAdInfo.ReqDeviceInfo deviceInfo = new ReqAdInfo.ReqDeviceInfo();
        adInfo.setC(deviceInfo);
        ReqAdInfo.ReqExtraInfo extraInfo = new ReqAdInfo.ReqExtraInfo();
        adInfo.setEx(extraInfo);
        ReqAdInfo.ReqAdPosInfo posInfo = new ReqAdInfo.ReqAdPosInfo();
        adInfo.setM(posInfo);
        ReqAdInfo.ReqAdUserInfo userInfo = new ReqAdInfo.ReqAdUserInfo();
        adInfo.setU(userInfo);
        return adInfo;
    }

    private ReqVideoInfo getReqVideoInfo(VodAdParams info) {
        ReqVideoInfo videoInfo = new ReqVideoInfo();
        ReqVideoInfo.ReqMediaInfo mediaInfo = new ReqVideoInfo.ReqMediaInfo();
        // Id takes the sub asset id and hid the main asset id, the same pair the live request
        // sends.
        mediaInfo.setId(info.getSubAssetId());
        mediaInfo.setHid(info.getMainAssetId());

        videoInfo.setV(mediaInfo);

        return videoInfo;
    }
}
