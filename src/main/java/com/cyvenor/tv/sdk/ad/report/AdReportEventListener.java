/*
 * Declares the callbacks that ad request, front-video, pause and float-ad code fire, so that a
 * single implementation can turn them into CDN, impression, tracking and error reports. Request
 * callbacks carry the request URL together with suuid and vid. The front-video callbacks carry the
 * FrontAdModel and curIndex, which picks the video within that model.
 */
package com.cyvenor.tv.sdk.ad.report;

import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.sdk.ad.parse.model.FloatAdModel;
import com.cyvenor.tv.sdk.ad.parse.model.FrontAdModel;
import com.cyvenor.tv.sdk.ad.parse.model.PauseAdModel;
import com.cyvenor.tv.sdk.ad.report.aderror.AdMonitorErrorCode;

public interface AdReportEventListener {
	public void onRequestAdStart(String reqUrl,String suuid, String vid);
	public void onGetAdResultSuccess(String reqUrl,boolean hasFrontAd,String suuid,String vid );
	public void onGetAdResultFail(String reqUrl, ErrorObject errorObject,String msg,String suuid,String vid);
	/**
	 * statusCode becomes both the CDN parse error code and the server code in the error report.
	 */
	public void onParseAdResultFail(ResultObject resultObject, int statusCode, String suuid,
			String vid);
	
	/**
	 * errorReportUrl is the ad's own error address, and playingUrl is the video that failed.
	 */
	public void onFrontVideoError(String errorReportUrl, AdMonitorErrorCode errorCode, String errorMsg, String playingUrl,FrontAdModel model);
	
	/**
	 * In the implementation, index 0 reports its impression in onFrontVideoSetUrl, and later
	 * indexes report theirs here.
	 */
	public void onFrontVideoFirstFrame(FrontAdModel model, int curIndex);	
	public void onFrontVideoSetUrl(FrontAdModel model, int curIndex);
	
	/**
	 * Each progress callback maps to exactly one TrackingEvent type in the implementation.
	 */
	public void onFrontVideoFirstQuartile(FrontAdModel model, int curIndex);
	public void onFrontVideoMidpoint(FrontAdModel model, int curIndex);
	public void onFrontVideoThirdQuartile(FrontAdModel model, int curIndex);
	public void onFrontVideoComplete(FrontAdModel model, int curIndex);
	
	public void onPauseViewShow(PauseAdModel model);
	public void onFloatViewShow(FloatAdModel model);
	public void onFloatViewClosedByUser(FloatAdModel model);
	/**
	 * Takes no model, so the implementation forwards the arguments without a null check.
	 */
	public void onFloatImgError(String errorReportUrl, AdMonitorErrorCode errorCode, String errorMsg, String imgUrl);
}
