/*
 * Builds analytics and error report parameters for news topic playback and page views, then sends
 * them to fixed logging endpoints. Every player event (VV, buffer, drag, heartbeat, stop) starts
 * from initPlayerCommonData, which fills shared fields from the play bean, the topic item and the
 * clip id. Each event then adds its own timing fields and posts through report synchronously. Page
 * views go through report or DataReporter asynchronously, and CDN events go out through reportCdn
 * as GET requests. Shared state lives in the static isContinuePlay flag, in the load page-view
 * builder kept for reportExitPV, and in the NewsPlayDataManager and ReportCacheManager singletons,
 * so reportLoadPV must run before reportExitPV.
 */
package com.cyvenor.tv.ott.newsprj.report;

import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.core.ReportCacheManager;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.fragment.PageEntry;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.MgtvAbstractRequest;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.jumper.burrow.BurrowModel;
import com.cyvenor.tv.lib.jumper.burrow.ServerBurrowTools;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.ott.newsprj.bean.NewsItemDataBean;
import com.cyvenor.tv.ott.newsprj.bean.NewsModuleDataBean;
import com.cyvenor.tv.ott.newsprj.bean.NewsPageDataBean;
import com.cyvenor.tv.ott.newsprj.bean.NewsPlayBean;
import com.cyvenor.tv.ott.newsprj.bean.NewsTopicInfoBean;
import com.cyvenor.tv.ott.newsprj.bean.NewsTopicPlayItemBean;
import com.cyvenor.tv.ott.newsprj.controller.NewsPlayDataManager;
import com.cyvenor.tv.ott.newsprj.util.OttNewsPlayUtils;
import com.cyvenor.tv.sdk.playerframework.util.PlayerConstants;
import com.cyvenor.tv.sdk.reporter.DataReporter;
import com.cyvenor.tv.sdk.reporter.ErrorReporter;
import com.cyvenor.tv.sdk.reporter.ReportUtil;
import com.cyvenor.tv.sdk.reporter.bean.VodErrorObject;
import com.cyvenor.tv.sdk.reporter.http.parameter.BaseReportParameter;
import com.cyvenor.tv.sdk.reporter.http.parameter.ClickEventParameter;
import com.cyvenor.tv.sdk.reporter.http.parameter.ExposureEventParameter;
import com.cyvenor.tv.sdk.reporter.http.parameter.PVReportParameter;
import com.cyvenor.tv.sdk.reporter.http.request.ReportRequest;
import com.cyvenor.tv.sdk.reporter.player.cdn.CDNF1ReportParameter;
import com.cyvenor.tv.sdk.reporter.player.cdn.CDNF2ReportParameter;
import com.cyvenor.tv.sdk.reporter.player.cdn.PlayStep;
import com.cyvenor.tv.sdk.reporter.player.cdn.ProxyType;
import com.cyvenor.tv.sdk.reporter.player.cdn.ReportType;
import com.cyvenor.tv.sdk.reporter.player.parameters.PlayerBaseReportParameter;
import com.cyvenor.tv.sdk.reporter.player.parameters.PlayerBufferReportParameter;
import com.cyvenor.tv.sdk.reporter.player.parameters.PlayerDragReportParameter;
import com.cyvenor.tv.sdk.reporter.player.parameters.PlayerHeartBeatReportParameter;
import com.cyvenor.tv.sdk.reporter.player.parameters.PlayerStopReportParameter;
import com.cyvenor.tv.sdk.reporter.player.parameters.PlayerVVReportParameter;

import java.util.List;

/**
 * Holds only static members, so all of its state is shared by every caller in the process.
 */
public final class OttNewsReportUtil {

    private static final String TAG = "OttNewsReportUtil";

    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    public static final int HEARTBEAT_DELAY = 5 * 60 * 1000;
    /**
     * Divisor that turns millisecond values into whole seconds for the ct, td and et fields;
     * integer division drops the remainder, so 1999 ms reports as 1.
     */
    public static final int THOUSAND = 1000;

    public static final String CONTINUE_PLAY = "1";
    public static final String NOT_CONTINUE_PLAY = "0";
    /**
     * Mutable, process-wide flag copied into the acp and ap fields of player reports; it is
     * public, so any caller can switch it between the two values above and the next report picks
     * up the change.
     */
    public static String isContinuePlay = NOT_CONTINUE_PLAY;

    public static final String VALUE_PLATFORM_TVOS = "12";
    public static final String VALUE_NEED_PAY = "1";
    public static final String VALUE_NOT_NEED_PAY = "0";
    public static final String VALUE_HAVE_AD = "1";
    public static final String VALUE_NO_AD = "0";
    /**
     * Zero string used for the stay time of a load page view and for the fixed and success fields
     * of the CDN playback report.
     */
    private static final String REPORT_ZERO = "0";

    /**
     * Builder kept from the last reportLoadPV call so reportExitPV can resend the same fields with
     * a real stay time; it is null until the first load report and is replaced by each later one.
     */
    private static PVReportParameter.Builder mCurrentLoadPV;

    /**
     * Sends the page view for entering a topic play page with stay time zero, taking the from-page
     * fields from ReportCacheManager and the page id from the item's import part id. It returns
     * without reporting or storing anything when either bean is null. lot is "1" when isFristFrame
     * is true and "2" otherwise.
     */
    public static void reportLoadPV(NewsTopicInfoBean newsTopicInfoBean, NewsTopicPlayItemBean topicPlayBean, boolean isFristFrame) {
        if (newsTopicInfoBean == null || topicPlayBean == null) {
            return;
        }
        PVReportParameter.Builder data = new PVReportParameter.Builder();
        data.setStaytime(REPORT_ZERO);
        data.setFpa(ReportCacheManager.getInstance().getFpa());
        data.setFpid(ReportCacheManager.getInstance().getFpid());
        data.setFpn(ReportCacheManager.getInstance().getFpn());
        data.setPt("16");
        data.setLot(isFristFrame ? "1" : "2");
        data.setFpt(ReportCacheManager.getInstance().getFpt());
        data.setBdid("");
        data.setCpid(topicPlayBean.getImportPartId());
        data.setCpn("NI");
        // Sent asynchronously; the builder is stored after the send, so a later exit report reuses
        // these same field values.
        report("http://pv-data.example/dispatcher.do", data.build(), false);
        mCurrentLoadPV = data;
    }

    /**
     * Re-sends the stored load page view with the given stay time, so the two reports share every
     * other field; it only logs when no load report has been made yet.
     */
    public static void reportExitPV(long stayTime) {
        if (mCurrentLoadPV == null) {
            MGLog.e(TAG, "state error, should report Load VV frist");
            return;
        }
        // The stored builder itself is changed, not a copy, so the new stay time and the emptied
        // cma stay on it for any later exit call.
        PVReportParameter.Builder data = mCurrentLoadPV;
        data.setStaytime(String.valueOf(stayTime));
        data.setCma("");
        report("http://pv-data.example/dispatcher.do", data.build(), false);
    }

    /**
     * Packs the current playback position into a VodErrorObject for error reporting, returning
     * null when the item is null. Positions pass through unchanged rather than converted to
     * seconds, so position 12000 and duration 60000 give ct "12000" and playPos "12000/60000".
     */
    public static VodErrorObject getVodErrorObject(NewsTopicPlayItemBean newsTopicPlayItemBean, String clipId, long position, long totalDuration) {
        if (null == newsTopicPlayItemBean) {
            return null;
        }
        VodErrorObject.Builder vodErrorObjectBuilder = new VodErrorObject.Builder();
        vodErrorObjectBuilder.buildCt(String.valueOf(position));
        vodErrorObjectBuilder.buildLn(newsTopicPlayItemBean.getPartName());
        // The clip id fills both oplid and soplid, and the import part id fills both ovid and vid.
        vodErrorObjectBuilder.buildOplid(clipId);
        vodErrorObjectBuilder.buildOvid(newsTopicPlayItemBean.getImportPartId());
        String playPos = position + "/" + totalDuration;
        vodErrorObjectBuilder.buildPlayPos(playPos);
        vodErrorObjectBuilder.buildPlid("");
        vodErrorObjectBuilder.buildPt("0");
        vodErrorObjectBuilder.buildSoplid(clipId);
        vodErrorObjectBuilder.buildVid(newsTopicPlayItemBean.getImportPartId());
        return vodErrorObjectBuilder.build();
    }

    /**
     * Sends the play (VV) report synchronously, combining the common player fields with the play
     * URL, the from-page fields passed by the caller and the ad flag held by NewsPlayDataManager.
     */
    public static void reportVV(String fpid, String fpn, long pos, long totalDuration, String
            ssuid, NewsPlayBean newsPlayBean, NewsTopicPlayItemBean topicPlayBean, String clipId) {
        PlayerVVReportParameter.Builder data = new PlayerVVReportParameter.Builder();
        initPlayerCommonData(data, pos, totalDuration, ssuid, newsPlayBean, topicPlayBean, clipId);
        // A null play bean gives an empty URL here, while initPlayerCommonData has then left the
        // common fields unset.
        String playUrl = newsPlayBean == null ? "" : newsPlayBean.getUrl();
        data.setAcp(isContinuePlay);
        data.setPurl(playUrl);
        data.setFpid(fpid);
        data.setFpn(fpn);
        data.setIsad(NewsPlayDataManager.getInstance().getIsad());
        report("http://player-log.example/dispatcher.do", data.build(), true);
    }

    /**
     * Fills the fields that every player report shares. If the builder or either bean is null it
     * logs and returns, leaving those fields unset, and callers still add their own fields and
     * send. ct is the position in whole seconds while vts passes the total duration through
     * unchanged, so 65432 and 120000 give ct "65" and vts "120000".
     */
    private static void initPlayerCommonData(PlayerBaseReportParameter.Builder data, long
            currentPositon, long totalDuration, String ssuid, NewsPlayBean newsPlayBean,
                                             NewsTopicPlayItemBean topicPlayBean, String clipId) {
        if (data == null || newsPlayBean == null || topicPlayBean == null) {
            MGLog.e(TAG, "initPlayerCommonData failed :player data is null");
            return;
        }
        data.setIstry(NOT_CONTINUE_PLAY);
        // The pay flag reads NewsPlayDataManager at report time, not a value carried by the beans.
        data.setPay(NewsPlayDataManager.getInstance().isPay() ? VALUE_NEED_PAY:VALUE_NOT_NEED_PAY);
        data.setOplid(clipId);
        data.setPlid(clipId);
        data.setBdid("");
        data.setAp(isContinuePlay);
        data.setCpn("16");
        data.setOvid(topicPlayBean.getImportPartId());// 源vid
        data.setSovid(topicPlayBean.getImportPartId()); // 源vid
        data.setVid(topicPlayBean.getImportPartId());// vid
        data.setCid("1");
        data.setDef(newsPlayBean.getCurDefinition()); //清晰度
        data.setSuuid(ssuid);
        data.setVts(String.valueOf(totalDuration));
        data.setCt(String.valueOf(currentPositon / THOUSAND));
        data.setCf("1");
        data.setTpt("2");
        data.setPt("0");
        data.setBsid("");
    }

    /**
     * Forwards an already built exposure event to the page-view endpoint, with no null checks of
     * its own.
     */
    public static void reportExposure(ExposureEventParameter exposureEventParameter) {
        DataReporter.getInstance().report("http://pv-data.example/dispatcher.do", exposureEventParameter);
    }

    /**
     * Overload chosen by parameter type that sends a click event to the same endpoint.
     */
    public static void reportExposure(ClickEventParameter clickEventParameter) {
        DataReporter.getInstance().report("http://pv-data.example/dispatcher.do", clickEventParameter);
    }

    /**
     * Common send path that does nothing for a URL StringUtils.equalsNull rejects or for null
     * data. Player reports pass isSync true and use the three-argument DataReporter call; load and
     * exit page views pass false and use the two-argument call.
     */
    public static void report(String url, BaseReportParameter data, boolean isSync) {
        if (StringUtils.equalsNull(url) || data == null) {
            return;
        }
        if (isSync) {
            DataReporter.getInstance().report(url, data, true);
        } else {
            DataReporter.getInstance().report(url, data);
        }
    }

    /**
     * 上报异常阶段以及异常请求的方法名称以及接口状态码、错误信息;
     */
    public static void reportErrorObject(ErrorObject errorObject, String pageName) {
        if (errorObject == null) {
            return;
        }
        // From-page fields are added only while NewsPlayDataManager holds a topic; otherwise the
        // error object goes out with whatever fpid and fpn it already carries.
        if (NewsPlayDataManager.getInstance().getNewsTopicInfoBean() != null) {
            errorObject.setFpid(NewsPlayDataManager.getInstance().getNewsTopicInfoBean().getUniTopicId());
            errorObject.setFpn("OA");
        }
        // This path fills the ErrorObject slot and leaves the server-error slot null, the reverse
        // of reportServerErrorObject.
        ErrorReporter.getInstance().reportErrorInfo(pageName, errorObject, null);
    }

    /**
     * 上报异常阶段以及异常请求的方法名称以及接口状态码、错误信息，如requestUrl、requestParams等；
     */
    public static void reportServerErrorObject(ResultObject resultObjectBean, String pageName) {
        if (resultObjectBean == null) {
            return;
        }
        // Copies the message, URL, server code, trace id and request parameters from the result
        // and adds a fixed error code.
        ServerErrorObject.Builder builder = new ServerErrorObject.Builder();
        builder.buildErrorMessage(resultObjectBean.getMsg());
        builder.buildRequestUrl(resultObjectBean.getRequestUrl());
        builder.buildServerCode(resultObjectBean.getErrno());
        builder.buildTraceId(resultObjectBean.getTraceId());
        builder.buildErrorCode("2010204");
        builder.buildRquestParam(resultObjectBean.getRequestParam());
        if (NewsPlayDataManager.getInstance().getNewsTopicInfoBean() != null) {
            builder.buildFpid(NewsPlayDataManager.getInstance().getNewsTopicInfoBean().getUniTopicId());
            builder.buildFpn("OA");
        }
        ErrorReporter.getInstance().reportErrorInfo(pageName, null, builder.build());
    }

    /**
     * 上报异常接口异常请求的方法名称以及接口状态码、错误信息等ServerErrorObject；
     */
    public static ServerErrorObject getServerErrorObject(String serverCode, String errorMessage, String requestMethod, String requestUrl,
                                                         String traceId, String errorCode) {
        // Only builds the object and leaves sending to the caller; unlike reportServerErrorObject
        // it sets the request method but no request parameters or from-page fields.
        ServerErrorObject.Builder builder = new ServerErrorObject.Builder();
        builder.buildErrorCode(errorCode);
        builder.buildServerCode(serverCode);
        builder.buildErrorMessage(errorMessage);
        builder.buildRequestMethod(requestMethod);
        builder.buildRequestUrl(requestUrl);
        builder.buildTraceId(traceId);
        return builder.build();
    }

    /**
     * Reports a click on a page item by finding the first module whose video list contains it;
     * hPos is the item's index in that list and vPos is the module's index in the module list.
     * Null modules and modules without a video list are skipped. If no module matches, the click
     * is still sent with only cid set.
     */
    public static void reportFragmentItemClick(NewsItemDataBean itemDataBean, List<NewsModuleDataBean> mModuleList,
                                          NewsPageDataBean newsPageDataBean, NewsPageDataBean newsRecPageBean, String cid) {
        if (itemDataBean == null || mModuleList == null) {
            return;
        }
        ClickEventParameter.Builder builder = new ClickEventParameter.Builder();
        builder.cid(cid);
        for(NewsModuleDataBean moduleDataBean : mModuleList) {
            if(moduleDataBean == null || moduleDataBean.getVideoList() == null) {
                continue;
            }
            if(moduleDataBean.getVideoList().contains(itemDataBean)) {
                int hPos = moduleDataBean.getVideoList().indexOf(itemDataBean);
                int vPos = mModuleList.indexOf(moduleDataBean);
                OttNewsExposureReportHelper.ShowReportInfo reportInfo = new OttNewsExposureReportHelper.ShowReportInfo();
                reportInfo.addItem(itemDataBean.getReportData());
                // aid is the app package name parsed from the item's jump value, or empty when
                // parsing yields null.
                BurrowModel burrowModel = ServerBurrowTools.parseData(itemDataBean.getJumpKindValue());
                String aid = burrowModel == null? "": burrowModel.getAppPkgName();
                builder.moduleType(moduleDataBean.getModuleType())
                        .mData(reportInfo.toString())
                        .rcTag(moduleDataBean.getRcTag())
                        .rcType(moduleDataBean.getRcType())
                        .moduleId(moduleDataBean.getModuleId())
                        .hPos(hPos)
                        .vPos(vPos)
                        .ver(newsPageDataBean.getVer())
                        .cpid(cid)
                        .cpn("OA")
                        .aid(aid);
                // Stops at the first match, so an item present in two modules is credited to the
                // earlier one.
                break;
            }
        }
        DataReporter.getInstance().report("http://pv-data.example/dispatcher.do",
                builder.builder());
    }

    /**
     * Stores the from-page name and id in ReportCacheManager, where reportLoadPV later reads fpn
     * and fpid for the next page view.
     */
    public static void setReportFpnAndFpid(String fpn, String fpid) {
        ReportCacheManager.FromPageInfo.Builder builder = new ReportCacheManager.FromPageInfo.Builder();
        builder.buildFpn(fpn);
        builder.buildFpid(fpid);
        ReportCacheManager.getInstance().setFromPageInfo(builder.build());
    }

    /**
     * Uses "1" as the default load type.
     */
    public static void reportFragmentPv(long stayTime, PageEntry pageInfo) {
        reportFragmentPv(stayTime, pageInfo, "1");
    }

    /**
     * Sends a channel page view with the given stay time and load type, using the entry's channel
     * id as the page id; it returns when the entry is null. Unlike reportLoadPV it does not copy
     * from-page fields out of ReportCacheManager here.
     */
    public static void reportFragmentPv(long stayTime, PageEntry pageInfo, String loadType) {
        if (pageInfo == null) {
            return;
        }
        PVReportParameter.Builder data = new PVReportParameter.Builder();
        data.setCpn("OA");
        data.setLot(loadType);
        data.setStaytime(String.valueOf(stayTime));
        if(pageInfo != null) {
            data.setCpid(pageInfo.getChannelId());
        }
        data.setBsid("");
        DataReporter.getInstance().report("http://pv-data.example/dispatcher.do", data.build());
    }

    /**
     * Sends the CDN download report for the current play URL through reportCdn, returning when the
     * play bean is null. f and o are sent as decimal strings and r as its enum value; the url
     * field is encoded while the host is taken from the raw URL.
     */
    public static void reportCDNDowlad(int f, long o, ReportType r, String rc, NewsPlayBean newsPlayBean, String ssuid) {
        if (newsPlayBean == null) {
            return;
        }
        MGLog.d(TAG, "reportCDNF2");
        CDNF2ReportParameter.Builder data = new CDNF2ReportParameter.Builder();
        data.setPlatform(VALUE_PLATFORM_TVOS);
        data.setF(String.valueOf(f));
        data.setO(String.valueOf(o));
        data.setR(String.valueOf(r.getValue()));
        data.setErrorCode(rc);
        String url = newsPlayBean.getUrl();
        data.setUrl(OttNewsPlayUtils.enCodeUrl(url));
        data.setHost(ReportUtil.getHost(url));
        data.setSuuid(ssuid);
        data.setProxyType(String.valueOf(ProxyType.PT_ORIGINAL.getValue()));
        // uvip is "1" only when AdapterUserPayUtil reports full VIP.
        data.setUvip(AdapterUserPayUtil.getInstance().isAllVip() ? "1" : "0");
        data.setQuality(newsPlayBean.getCurDefinition());
        reportCdn("http://cdn-download-log.example/info.php", data.build());
    }

    /**
     * Sends a buffering report on top of the common fields; td and curposition are divided by
     * THOUSAND, so td 2500 gives "2", while bfType and idx pass through as given.
     */
    public static void reportBuffer(long td, int bfType, int idx, long curposition, String ssuid, NewsPlayBean newsPlayBean,
                                    NewsTopicPlayItemBean topicPlayBean, String clipId, long totalDuration) {

        PlayerBufferReportParameter.Builder data = new PlayerBufferReportParameter.Builder();
        initPlayerCommonData(data, curposition, totalDuration, ssuid, newsPlayBean, topicPlayBean, clipId);
        data.setTd(String.valueOf(td / THOUSAND));
        data.setBftype(String.valueOf(bfType));
        data.setIdx(String.valueOf(idx));
        // Sets ct again, so it is present even when initPlayerCommonData returned early.
        data.setCt(String.valueOf(curposition / THOUSAND));
        data.setSoplid(clipId);
        data.setBsid("");
        // The null check is needed because initPlayerCommonData may have returned before setting
        // sovid.
        if (topicPlayBean != null) {
            data.setSovid(topicPlayBean.getImportPartId());
        }
        report("http://player-log.example/dispatcher.do", data.build(), true);
    }

    /**
     * Sends a seek report; ct and et replace the ct from the common fields, and all three times
     * are divided by THOUSAND, so a drag from 30500 to 90000 reports ct "30" and et "90".
     */
    public static void reportDrag(long td, int idx, long ct, long et, long curposition, String ssuid, NewsPlayBean newsPlayBean,
                                  NewsTopicPlayItemBean topicPlayBean, String clipId, long totalDuration) {
        PlayerDragReportParameter.Builder data = new PlayerDragReportParameter.Builder();
        initPlayerCommonData(data, curposition, totalDuration, ssuid, newsPlayBean, topicPlayBean, clipId);
        data.setTd(String.valueOf(td / THOUSAND));
        data.setIdx(String.valueOf(idx));
        data.setCt(String.valueOf(ct / THOUSAND));// 拖动前位置
        data.setEt(String.valueOf(et / THOUSAND));// 拖动后位置
        data.setSoplid(clipId);
        data.setBsid("");

        if (topicPlayBean != null) {
            data.setSovid(topicPlayBean.getImportPartId());
        }
        report("http://player-log.example/dispatcher.do", data.build(), true);
    }

    /**
     * Sends a periodic progress report with idx and the position in seconds, adding no duration
     * field of its own.
     */
    public static void reportHeartBeat(int idx, long curposition, String ssuid, NewsPlayBean newsPlayBean, NewsTopicPlayItemBean topicPlayBean, String clipId, long totalDuration) {
        PlayerHeartBeatReportParameter.Builder data = new PlayerHeartBeatReportParameter.Builder();
        initPlayerCommonData(data, curposition, totalDuration, ssuid, newsPlayBean, topicPlayBean, clipId);
        data.setIdx(String.valueOf(idx));
        data.setCt(String.valueOf(curposition / THOUSAND));
        data.setSoplid(clipId);
        data.setBsid("");
        report("http://player-log.example/dispatcher.do", data.build(), true);

    }

    /**
     * Sends the CDN playback report. On success f is "0" and the error code is "200" whatever rct
     * holds; on failure f is "-1" and rct becomes the error code. finalInvoke is "1" or "0", the
     * play step is set only when given, and quality comes from PlayerConstants rather than a play
     * bean.
     */
    public static void reportCDNF1(boolean isSuccess, boolean isFinalInvoke, String requestUrl, long connectTime, PlayStep playStep, String rct, String ssuid) {
        // Wraps the arguments in a CDNF1PenetrateData holder, and the fields below are read back
        // from it.
        CDNF1PenetrateData cdnFlPenetrateData = getCDNF1PenetrateData(isSuccess, isFinalInvoke, requestUrl, connectTime, playStep);
        cdnFlPenetrateData.setErrorCode(rct);
        CDNF1ReportParameter.Builder data = new CDNF1ReportParameter.Builder();
        data.setChangeCodeRate(REPORT_ZERO);
        if (cdnFlPenetrateData.isSuccess()) {
            data.setF(REPORT_ZERO);
            data.setErrorCode("200");
        } else {
            data.setF("-1");
            data.setErrorCode(cdnFlPenetrateData.getErrorCode());
        }
        data.setFinalInvoke(cdnFlPenetrateData.isFinalInvoke() ? "1" : REPORT_ZERO);
        data.setUrl(OttNewsPlayUtils.enCodeUrl(cdnFlPenetrateData.getRequestUrl()));
        data.setHost(ReportUtil.getHost(cdnFlPenetrateData.getRequestUrl()));
        if (cdnFlPenetrateData.getPlayStep() != null) {
            data.setPlayStep(String.valueOf(cdnFlPenetrateData.getPlayStep().getValue()));
        }
        data.setProxyType(String.valueOf(ProxyType.PT_ORIGINAL.getValue()));
        data.setPlatform(VALUE_PLATFORM_TVOS);
        data.setQuality(String.valueOf(PlayerConstants.getMenuQuality()));
        // rt carries connectTime as given, with no unit conversion.
        data.setRt(""+cdnFlPenetrateData.getConsumeTime());
        data.setSuuid(ssuid);
        data.setUvip(AdapterUserPayUtil.getInstance().isAllVip() ? "1" : REPORT_ZERO);
        reportCdn("http://cdn-playback-log.example/info.php", data.build());
    }

    /**
     * Copies the five arguments into a new holder and never returns null, so the caller needs no
     * check.
     */
    private static CDNF1PenetrateData getCDNF1PenetrateData(boolean isSuccess, boolean isFinalInvoke, String requestUrl, long connectTime, PlayStep playStep) {
        CDNF1PenetrateData cdnFlPenetrateData = new CDNF1PenetrateData();
        cdnFlPenetrateData.setConsumeTime(connectTime);
        cdnFlPenetrateData.setFinalInvoke(isFinalInvoke);
        cdnFlPenetrateData.setSuccess(isSuccess);
        cdnFlPenetrateData.setPlayStep(playStep);
        cdnFlPenetrateData.setRequestUrl(requestUrl);
        return cdnFlPenetrateData;
    }

    /**
     * Sends the stop report when playback is released, with td and curposition in whole seconds
     * plus the same common fields as the other player reports.
     */
    public static void reportPlayRelease(long td, int idx, long curposition, String ssuid, NewsPlayBean newsPlayBean,
                                         NewsTopicPlayItemBean topicPlayBean, String clipId, long totalDuration) {
        PlayerStopReportParameter.Builder data = new PlayerStopReportParameter.Builder();
        initPlayerCommonData(data, curposition, totalDuration, ssuid, newsPlayBean, topicPlayBean, clipId);
        data.setTd(String.valueOf(td / THOUSAND));
        data.setIdx(String.valueOf(idx));
        data.setCt(String.valueOf(curposition / THOUSAND));
        data.setSoplid(clipId);
        data.setBsid("");
        report("http://player-log.example/dispatcher.do", data.build(), true);
    }

    /**
     * Sends CDN reports as a GET request through ReportRequest rather than DataReporter, returning
     * on a URL StringUtils.equalsNull rejects or a null parameter. Both callbacks are empty, so
     * neither success nor failure changes any state here.
     */
    public static void reportCdn(String url, MgtvBaseParameter parameter) {
        if (StringUtils.equalsNull(url) || parameter == null) {
            return;
        }
        ReportRequest reportRequest = new ReportRequest(url, new TaskCallback() {

            @Override
            public void onSuccess(ResultObject resultObject) {
            }

            @Override
            public void onFailure(ErrorObject errorObject, String logInfo) {
            }
        }, parameter);
        reportRequest.execute(MgtvAbstractRequest.RequestMethod.GET, false);
    }
}
