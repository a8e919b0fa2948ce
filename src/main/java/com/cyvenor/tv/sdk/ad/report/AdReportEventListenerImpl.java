/*
 * Turns ad lifecycle callbacks into outgoing reports. CDN statistics go through CdnAdDataReporter,
 * third-party impression and tracking URLs go through ImpressionReporter and AdTrackEventReporter,
 * error-URL reports go through AdErrorUrlReporter, and request failures also go to ErrorReporter.
 * The class keeps no state of its own. Each callback finds the relevant ad tab, using curIndex and
 * DataUtils for front ads, and sends that tab's URLs together with the ad-level error URL. Every
 * callback except onFloatImgError and the request callbacks does nothing when its model is null.
 */
package com.cyvenor.tv.sdk.ad.report;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.lib.utils.DialogDisplayUtil;
import com.cyvenor.tv.sdk.ad.parse.model.FloatAdModel;
import com.cyvenor.tv.sdk.ad.parse.model.FrontAdModel;
import com.cyvenor.tv.sdk.ad.parse.model.PauseAdModel;
import com.cyvenor.tv.sdk.ad.parse.xml.TrackingEvent;
import com.cyvenor.tv.sdk.ad.parse.xml.VideoAdTab;
import com.cyvenor.tv.sdk.ad.report.aderror.AdErrorUrlReporter;
import com.cyvenor.tv.sdk.ad.report.aderror.AdMonitorErrorCode;
import com.cyvenor.tv.sdk.ad.report.cdn.CdnAdDataReporter;
import com.cyvenor.tv.sdk.ad.report.impresson.ImpressionReporter;
import com.cyvenor.tv.sdk.ad.report.trackevent.AdTrackEventReporter;
import com.cyvenor.tv.sdk.ad.utils.DataUtils;
import com.cyvenor.tv.sdk.reporter.ErrorReporter;

public class AdReportEventListenerImpl implements AdReportEventListener {

	private static final String TAG = "AdReportEventListenerImpl";

	/**
	 * Joins the request URL to the query string rebuilt from the request parameters in
	 * onParseAdResultFail.
	 */
	private static final String SPIT_QUES = "?";

	@Override
	public void onRequestAdStart(String reqUrl, String suuid, String vid) {
		CdnAdDataReporter.onPrepareAdApi(reqUrl, suuid, vid);
	}

	@Override
	public void onGetAdResultSuccess(String reqUrl,boolean hasFrontAd,String suuid,String vid) {
		CdnAdDataReporter.reportGetAdResultSuccess(reqUrl,hasFrontAd, suuid, vid);
	}

	@Override
	public void onGetAdResultFail(String reqUrl, ErrorObject errorObject,String msg,String suuid,String vid) {
		// ReportUtil derives the CDN error code from the ErrorObject, and the CDN message is left
		// empty.
		String errorCode = ReportUtil.parseCDNReqErrorCode(errorObject);
		CdnAdDataReporter.reportGetAdResultFail(reqUrl, errorCode,"",suuid,vid);
		ErrorReporter.getInstance().reportErrorInfo("", errorObject, null);
	}

	@Override
	public void onParseAdResultFail(ResultObject resultObject, int statusCode, String suuid,String vid) {
		// Rebuilds the full request URL so the report shows what was sent. For example, "base"
		// with parameters "a=1" becomes "base?a=1", and with no parameters it stays "base".
		String reqUrl = resultObject.getRequestUrl();
		if (resultObject.getRequestParam() != null) {
			reqUrl += SPIT_QUES + resultObject.getRequestParam().buildParameter();
		}
		String errorCode = ReportUtil.parseCDNParseErrorCode(statusCode);
		CdnAdDataReporter.reportGetAdResultFail(reqUrl, errorCode,"",suuid,vid);
        
		// Builds a server error that records the HTTP status, trace id, full URL, method "post"
		// and a fixed client error code.
		ServerErrorObject.Builder builder = new ServerErrorObject.Builder();
        builder.buildServerCode(String.valueOf(statusCode));
        builder.buildTraceId(resultObject.getTraceId());
        builder.buildRequestUrl(reqUrl);
        builder.buildRequestMethod("post");
        String clientBuildCode = "2010205"; // 客户端组装的错误码
        builder.buildErrorCode(clientBuildCode);
        // The message is looked up from the same client code, so the code and the text always
        // match.
        builder.buildErrorMessage(DialogDisplayUtil.getErrorMsgByCode(clientBuildCode));
        ErrorReporter.getInstance().reportErrorInfo("", null, builder.build());
	}

	@Override
	public void onFrontVideoError(String errorReportUrl, AdMonitorErrorCode errorCode, String errorMsg, String playingUrl,FrontAdModel model) {
		// With a null model, neither the error-URL report nor the CDN play-error report is sent.
		if(model != null) {
			AdErrorUrlReporter.reportVideoPlayError(errorReportUrl, errorCode, errorMsg, playingUrl);
			CdnAdDataReporter.reportPlayError(playingUrl, model.getSuuid(), model.getVid());
		}
	}

	@Override
	public void onFrontVideoSetUrl(FrontAdModel model, int curIndex) {
		if(model == null) {
			return;
		}
		
		// The first ad reports its impression as soon as its URL is set, while ads at index 1 and
		// later wait for their first frame. Together these give each index exactly one impression.
		if(curIndex == 0) {
			reportImpression(model, curIndex);
		}
		
		// START is tracked when the URL is set, not on the first frame, and for every index.
		reportTrackEvent(TrackingEvent.TrackingEventType.START, model, curIndex);
	}

	@Override
	public void onFrontVideoFirstFrame(FrontAdModel model, int curIndex) {
		if(model == null) {
			return;
		}
		
		if(curIndex > 0) {
			reportImpression(model, curIndex);
		}
		
		// The CDN first-frame report uses the play URL of the video at curIndex.
		String playUrl = DataUtils.getTargetPlayUrl(model,curIndex);
		CdnAdDataReporter.onPlayFirstFrame(playUrl,model.getSuuid(),model.getVid());
	}

	@Override
	public void onFrontVideoFirstQuartile(FrontAdModel model, int curIndex) {
		if(model == null) {
			return;
		}
		
		reportTrackEvent(TrackingEvent.TrackingEventType.FIRST_QUARTILE, model, curIndex);
	}

	@Override
	public void onFrontVideoMidpoint(FrontAdModel model, int curIndex) {
		if(model == null) {
			return;
		}
		
		reportTrackEvent(TrackingEvent.TrackingEventType.MID_POINT, model, curIndex);
	}

	@Override
	public void onFrontVideoThirdQuartile(FrontAdModel model, int curIndex) {
		if(model == null) {
			return;
		}
		
		reportTrackEvent(TrackingEvent.TrackingEventType.THIRD_QUARTILE, model, curIndex);
	}

	@Override
	public void onFrontVideoComplete(FrontAdModel model, int curIndex) {
		if(model == null) {
			return;
		}
		
		reportTrackEvent(TrackingEvent.TrackingEventType.COMPLETE, model, curIndex);
		String lastPlayUrl = null;
		// The finish report is sent only for the last video. With 3 videos, curIndex 2 gives 3 ==
		// 2+1, so it is sent, while curIndex 1 leaves lastPlayUrl null.
		if(model.getVideoInfos()!=null&&curIndex>=0&&model.getVideoInfos().size() == (curIndex + 1)){
			lastPlayUrl = DataUtils.getTargetPlayUrl(model, curIndex);
		}
		if (!StringUtils.equalsNull(lastPlayUrl)) {
			CdnAdDataReporter.onPlayLastAdFinish(lastPlayUrl, model.getSuuid(), model.getVid());
		}
	}

	@Override
	public void onPauseViewShow(PauseAdModel model) {
		if(model == null) {
			return;
		}
		
		reportImpression(model);
		
	}

	@Override
	public void onFloatViewShow(FloatAdModel model) {
		if(model == null) {
			return;
		}
		
		reportImpression(model);
		// A float ad sends both its impression list and its FLOAT_VIEW tracking URL when it is
		// shown.
		reportTrackEvent(TrackingEvent.TrackingEventType.FLOAT_VIEW, model);
	}

	@Override
	public void onFloatViewClosedByUser(FloatAdModel model) {
		if(model == null) {
			return;
		}
		reportTrackEvent(TrackingEvent.TrackingEventType.FLOAT_CLOSE, model);
	}
	
	@Override
	public void onFloatImgError(String errorReportUrl, AdMonitorErrorCode errorCode, String errorMsg, String imgUrl) {
		// No null check: the arguments go straight to the image error report.
		AdErrorUrlReporter.reportImgPlayError(errorReportUrl, errorCode, errorMsg, imgUrl);
	}
	
	/**
	 * Pause and float ads each carry one BaseAdTab, so no index is needed.
	 */
	private void reportImpression(PauseAdModel model) {
		if(model==null || model.getBaseAdTab() == null) {
			return;
		}

		ImpressionReporter.reports(model.getBaseAdTab().getImpressionList(),
				model.getBaseAd().getErrorUrl());
	}
	
	private void reportImpression(FloatAdModel model) {
		if(model==null || model.getBaseAdTab() == null) {
			return;
		}

		ImpressionReporter.reports(model.getBaseAdTab().getImpressionList(),
				model.getBaseAd().getErrorUrl());
	}
	
	private void reportImpression(FrontAdModel model, int curIndex) {
		if(model==null) {
			return;
		}
		
		// DataUtils picks the VideoAdTab for curIndex, and when it returns null no impression is
		// sent.
		VideoAdTab videoAd = DataUtils.getTargetVideo(model, curIndex);
		if(videoAd != null) {
			ImpressionReporter.reports(videoAd.getImpressionList(),
					model.getBaseAd().getErrorUrl());
		}
	}

	private void reportTrackEvent(TrackingEvent.TrackingEventType type, FloatAdModel model) {
		if(model==null || model.getBaseAdTab()==null) {
			return;
		}
		
		String errUrl = model.getBaseAd().getErrorUrl();
		String url = model.getBaseAdTab().getTrackingUrl(type);
		AdTrackEventReporter.report(url, errUrl);
		
	}

	/**
	 * Looks up the tracking URL for the given event type on the video at curIndex and sends it
	 * together with the ad's error URL.
	 */
	private void reportTrackEvent(TrackingEvent.TrackingEventType type, FrontAdModel model, int curIndex) {
		if(model==null) {
			return;
		}
		
		VideoAdTab videoAd = DataUtils.getTargetVideo(model, curIndex);
		if(videoAd != null) {
			String errUrl = model.getBaseAd().getErrorUrl();
			String url = videoAd.getTrackingUrl(type);
			AdTrackEventReporter.report(url, errUrl);
		}
	}

}
