/*
 * Turns playback and request failure details into the SDK error objects that LiveReportController
 * attaches to error reports, and maps CDN failures to report error codes. Each builder method
 * fills a fresh SDK builder from its arguments and returns null when its required input is null.
 * Nothing is kept between calls.
 */
package com.cyvenor.tv.nunai.live.report;

import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.nunai.live.player.LivePlayerData;
import com.cyvenor.tv.nunai.live.report.data.ReportCommonNeedData;
import com.cyvenor.tv.sdk.reporter.bean.LiveErrorObject;
import com.cyvenor.tv.sdk.reporter.bean.VodErrorObject;
import com.cyvenor.tv.sdk.reporter.player.cdn.CDNErrorCode;

/**
 * 获得errorObject实体类
 */
public class ErrorReportHelper {
    /**
     * Filled by getPlayErrorApiData with the player's what code and the extra text.
     */
    private static final String STR_ERR_MSG = "what:%s&extra:%s";

    /**
     * Copies every argument unchanged under a fixed error code, with no null checks.
     */
    public static ServerErrorObject getServerErrorObject(String serverCode, String msg, String requestMethod,
            String requestUrl, String traceId) {
        ServerErrorObject.Builder builder = new ServerErrorObject.Builder();
        builder.buildServerCode(serverCode);
        builder.buildErrorCode("2010204");
        builder.buildErrorMessage(msg);
        builder.buildRequestMethod(requestMethod);
        builder.buildRequestUrl(requestUrl);
        builder.buildTraceId(traceId);
        return builder.build();
    }

    public static LiveErrorObject getLiveErrorObject(ReportCommonNeedData commonData) {
        if (commonData == null) {
            return null;
        }
        LiveErrorObject.Builder liveBuilder = new LiveErrorObject.Builder();
        // pt is "4" for locale live and "1" otherwise, the same rule as
        // LiveReportController.buildLiveCommonData.
        liveBuilder.buildPt(commonData.isLocaleLive() ? "4" : "1");
        liveBuilder.buildLCid(commonData.getActivityId());
        liveBuilder.buildSourceId(commonData.getSourceId());
        liveBuilder.buildStreamId(commonData.getSourceId());
        liveBuilder.buildLn(commonData.getTitle());
        liveBuilder.buildLiveId(commonData.getCameraId());
        return liveBuilder.build();
    }

    public static VodErrorObject getCarouselErrorObject(ReportCommonNeedData commonData) {
        return getCarouselErrorObject(commonData, 0L);
    }

    /**
     * position is in milliseconds and is sent in whole seconds: 125400 gives ct "125" and playPos
     * "125/" followed by the video duration.
     */
    public static VodErrorObject getCarouselErrorObject(ReportCommonNeedData commonData,
            long position) {
        if (commonData == null) {
            return null;
        }
        VodErrorObject.Builder carouselBuilder = new VodErrorObject.Builder();
        String strPosition = String.valueOf(position / 1000L);

        carouselBuilder.buildPt("2")
                .buildOvid(commonData.getPartId()).buildOplid(commonData.getChannelId())
                .buildPt("2")
                .buildLn(commonData.getTitle()).buildCt(strPosition)
                .buildPlayPos(strPosition + SEP_DIV + commonData.getVideoDuration());
        return carouselBuilder.build();
    }

    private static final String SEP_DIV = "/";

    public static ServerErrorObject getPlayErrorApiData(LivePlayerData playData, String errorCode,
            int what,
            String errorMsg) {
        if (playData == null) {
            return null;
        }
        ServerErrorObject.Builder serverBuilder = new ServerErrorObject.Builder();
        serverBuilder.buildServerCode("0");
        serverBuilder.buildRequestMethod("get");
        serverBuilder.buildRequestUrl(playData.getPlayUrl());
        serverBuilder.buildErrorCode(errorCode);
        // For example, what 701 and errorMsg "timeout" give "what:701&extra:timeout"; a null
        // errorMsg becomes the text "null".
        String strErrMsg = String.format(STR_ERR_MSG, what, errorMsg);
        serverBuilder.buildErrorMessage(strErrMsg);

        return serverBuilder.build();
    }

    /**
     * Only "2040202" and "2040209" give "105000"; any other value gives "104000", and so does
     * null, because equals is called on the literal.
     */
    public static String getCdnErrCodeWhenNotGo(String issueCode) {
        return "2040202".equals(issueCode)
                || "2040209".equals(issueCode)
                ? "105000"
                : "104000";
    }


    /**
     * errType 3 and 1 select fixed codes by the dispatcher flag. Any other errType looks the
     * numeric code up in CDNErrorCode, using the unknown-error tables only for -1. For example,
     * code 404 with errType 0 and no dispatcher returns CDNErrorCode.getMediaError("404").
     */
    public static String getCdnErrCodeWhenFail(int code, int errType, boolean isDispatcher) {
        String errorCode;

        if (errType == 3) {
            errorCode = isDispatcher ? "203000" : "103000";
        } else if (errType == 1) {
            errorCode = isDispatcher ? "202000" : "102000";
        } else {
            String strCode = String.valueOf(code);
            errorCode = errType == -1
                    ? isDispatcher ? CDNErrorCode.getDispatcherUnknownError(strCode)
                    : CDNErrorCode.getMediaUnknownError(strCode)
                    : isDispatcher ? CDNErrorCode.getDispatcherError(strCode)
                            : CDNErrorCode.getMediaError(strCode);
        }
        return errorCode;
    }

}
