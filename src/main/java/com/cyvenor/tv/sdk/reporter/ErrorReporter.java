/*
 * Builds error reports from failed requests, server-side business errors, playback context, hotfix
 * errors, pay-error beans and plain maps, and sends each one as an ErrorReportParameter through
 * one report entry point. Each reportErrorInfo overload fills an ErrorReportParameter.Builder with
 * codes, addresses and a comma-joined key=value message. Request-level network failures pass
 * through NetworkChecker first, so its error type is added before sending.
 * report(ErrorReportParameter) posts to a fixed address when the network is available; otherwise
 * it serializes the parameter into the reportCache store, which is trimmed to CACHE_MAX_NUM
 * entries. reportReportCache later reads, deletes and resends those files, and both cache tasks
 * run on worker threads under the class lock, while the HTTP post itself runs on the main looper
 * thread.
 */
package com.cyvenor.tv.sdk.reporter;

import android.os.Looper;

import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.adapter.userpay.facuser.bean.FacUserPayErrorBean;
import com.cyvenor.tv.base.core.AppUtils;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.FileUtils;
import com.cyvenor.tv.base.core.HandlerUtils;
import com.cyvenor.tv.base.core.MD5Util;
import com.cyvenor.tv.base.core.NetWorkUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.ThreadUtils;
import com.cyvenor.tv.base.core.UrlUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.lib.network.ReportJsonHttpUtil;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.sdk.reporter.bean.HotfixErrorObject;
import com.cyvenor.tv.sdk.reporter.bean.LiveErrorObject;
import com.cyvenor.tv.sdk.reporter.bean.VodErrorObject;
import com.cyvenor.tv.sdk.reporter.constant.ErrorMsgKey;
import com.cyvenor.tv.sdk.reporter.http.parameter.BaseReportParameter;
import com.cyvenor.tv.sdk.reporter.http.parameter.ErrorReportParameter;

import java.io.File;
import java.util.HashMap;

/**
 * A single shared instance is reached through getInstance. Its only fields are constants and that
 * instance, so every call builds its own fresh builder and no report state is kept between calls.
 */
public class ErrorReporter implements BaseReporter {
    /**
     * This value is compared case-insensitively with the request method. Only a POST with non-null
     * request parameters gets those parameters appended to the reported address after a question
     * mark.
     */
    private static final String REQUEST_METHOD_POST = "post";
    /**
     * These keys are looked up in the map passed to reportErrorInfo(HashMap), and each one fills
     * the builder field of the matching name.
     */
    private static final String REQUEST_DOMAIN = "requestDomain";
    private static final String API_NAME = "apiName";
    private static final String SERVER_ADDRESS = "serverAddress";
    private static final String SERVER_CODE = "serverCode";
    private static final String ERROR_MESSAGE = "errorMessage";
    private static final String HTTP_CODE = "httpCode";
    private static final String ERROR_CODE = "errorCode";
    /**
     * SEP_UNDERLINE joins the channel name to the pay error codes, SEP_COMMA separates the
     * key=value pairs of a message, SEP_EQUAL joins each key to its value, and SEP_QUES joins a
     * POST URL to its parameters.
     */
    private static final String SEP_UNDERLINE = "_";
    private static final String SEP_COMMA = ",";
    private static final String SEP_EQUAL = "=";
    private static final String SEP_QUES = "?";
    /**
     * This is the directory name under the application files dir. writeReportCache names each file
     * in it by a hash, and reportReportCache reads each file back as an ErrorReportParameter.
     */
    private static final String REPORT_CACHE_FILE = "reportCache";
    /**
     * writeReportCache trims the cache to one below this number before each write, so the new file
     * brings the count up to this cap.
     */
    private static final int CACHE_MAX_NUM = 20;
    private static final String TAG = "ErrorReporter";
    public static ErrorReporter sErrorReporter;

    private ErrorReporter() {
    }

    /**
     * The instance is created lazily. The method is synchronized, so concurrent first calls still
     * create just one instance.
     */
    public static synchronized ErrorReporter getInstance() {
        if (sErrorReporter == null) {
            sErrorReporter = new ErrorReporter();
        }
        return sErrorReporter;
    }

    /**
     * Resends cached reports on a worker thread while holding the class lock, so writeReportCache
     * cannot add or trim files during the scan. Files are walked from the last array index down to
     * the first. Each file is sent only while both the network check and the outbound route check
     * pass.
     */
    public void reportReportCache() {
        MGLog.i(TAG, "reportReportCache");
        ThreadUtils.startRunInThread(new Runnable() {
            @Override
            public void run() {
                synchronized (ErrorReporter.class) {
                    String cachePath = ContextProvider.getApplicationContext().getFilesDir()
                            .getAbsolutePath()
                            + File.separator
                            + REPORT_CACHE_FILE;
                    File f = new File(cachePath);
                    // A missing cache path, or one that is not a directory, means nothing was
                    // cached, so the method returns without scanning.
                    if (!f.exists()) {
                        return;
                    }

                    if (!f.isDirectory()) {
                        return;
                    }
                    File[] files = f.listFiles();
                    if (files != null && files.length > 0) {
                        MGLog.i(TAG, "reportReportCache files size = " + files.length);
                        // The connectivity checks run inside the loop. If the network drops
                        // partway through, the remaining files stay on disk for a later call.
                        for (int index = files.length - 1; index >= 0; index--) {
                            try {
                                if (files[index] != null && files[index].exists()
                                        && NetWorkUtils.isNetAvailable(ContextProvider.getApplicationContext())
                                        && NetWorkUtils.isRouteAvailable(ServerSideConfigs.getOutnetPingIps())) {
                                    MGLog.i(TAG,
                                            "reportReportCache files path = " + files[index].getAbsolutePath());
                                    // The cast expects each file to hold an ErrorReportParameter.
                                    // A failed read or cast lands in the catch, which prints the
                                    // error, leaves that file in place and moves on to the next
                                    // index.
                                    ErrorReportParameter errorReportParameter = (ErrorReportParameter) FileUtils.readObjectByAbsolutePath(
                                            files[index].getAbsolutePath());
                                    // The file is deleted before report runs, so it is gone even
                                    // if the later post fails. report puts the parameter back into
                                    // the cache only when it finds no network.
                                    files[index].delete();
                                    report(errorReportParameter);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Stores a report for later resending, on a worker thread under the same class lock as
     * reportReportCache. A null parameter is ignored.
     */
    private void writeReportCache(final ErrorReportParameter errorReportParameter) {
        if (errorReportParameter != null) {
            ThreadUtils.startRunInThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (ErrorReporter.class) {
                        try {
                            //1.缓存上限20个
                            String cachePath = ContextProvider.getApplicationContext().getFilesDir()
                                    .getAbsolutePath()
                                    + File.separator
                                    + REPORT_CACHE_FILE;
                            File[] files = FileUtils.orderByDate(cachePath);
                            // If orderByDate returns null, trimming is skipped and the write goes
                            // ahead.
                            if (files != null) {
                                int length = files.length;
                                MGLog.i(TAG, "writeReportCache cache file count:" + length);
                                // Trimming deletes the first length - CACHE_MAX_NUM + 1 entries of
                                // the ordered array. With 20 files only index 0 is deleted; with
                                // 23 files indexes 0 to 3 are deleted. Either way 19 remain before
                                // the new file is written.
                                if (length >= CACHE_MAX_NUM) {
                                    for (int index = 0; index <= length - CACHE_MAX_NUM; index++) {
                                        files[index].delete();
                                    }
                                }
                            } //2.防止重复写入
                            // The file name is the MD5 of the error code followed by the error
                            // message. Reports with the same code and message therefore share one
                            // name, and a repeat is skipped instead of stored again. Other fields,
                            // such as the page name, do not change the name.
                            String fileName = errorReportParameter.getErrorCode()
                                    + errorReportParameter.getErrorMessage();
                            fileName = MD5Util.MD5(fileName);
                            String fileAbsPath = cachePath + File.separator + fileName;
                            if (FileUtils.isFileExist(fileAbsPath)) {
                                MGLog.i(TAG, "writeReportCache fileName:" + fileName + "is exist.");
                            } else {
                                FileUtils.writeObject(errorReportParameter,
                                        REPORT_CACHE_FILE + File.separator + fileName);
                            }
                        } catch (Exception e) {
                            // A failure while trimming, naming or writing is only printed, and
                            // this report is then not cached.
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Every built report goes through this method. With a network connection it posts to the fixed
     * report address; otherwise it passes the parameter to writeReportCache, and reportReportCache
     * resends it later. Only network availability is checked here, not the route check that
     * reportReportCache also uses.
     */
    public void report(ErrorReportParameter errorReportParameter) {
        if (NetWorkUtils.isNetAvailable(ContextProvider.getApplicationContext())) {
            report("http://log.report.example/dispatcher.do", errorReportParameter);
        } else {
            writeReportCache(errorReportParameter);
        }
    }

    /**
     * The call is dropped when StringUtils.equalsNull reports the URL as empty or the parameter is
     * null. Otherwise the post runs on the main looper thread: directly when the caller is already
     * on it, or posted to the UI handler, in which case the caller returns before the post
     * happens.
     */
    @Override
    public void report(final String url, final BaseReportParameter parameter) {
        if (StringUtils.equalsNull(url) || parameter == null) {
            return;
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            postReportData(url, parameter);
        } else {
            HandlerUtils.getUiThreadHandler().post(new Runnable() {
                @Override
                public void run() {
                    postReportData(url, parameter);
                }
            });
        }
    }

    /**
     * This is the only place in this class that issues the HTTP post.
     */
    private void postReportData(String url, BaseReportParameter parameter) {
        ReportJsonHttpUtil.doPost(url, parameter);
    }

    /**
     * 上报错误码
     *
     * @param pageName          错误页面
     * @param errorObject       错误对象，（请求参数，错误码，错误信息等）
     * @param serverErrorObject 服务器错误，即业务错误
     */
    public void reportErrorInfo(String pageName, ErrorObject errorObject,
            ServerErrorObject serverErrorObject) {
        // A non-null serverErrorObject takes priority, and its branch reports at once. The
        // network-error branch needs a non-null errorObject and goes through NetworkChecker first.
        if (serverErrorObject == null) {
            if (errorObject == null) {
                return;
            }
            String errorCode = ErrorCodeTransformer.transformNetErrorCode(errorObject.getErrorType());
            // An error whose transformed network code is 2010206 is returned early and never
            // reported.
            if ("2010206".equals(errorCode)) {
                return;
            }
            // The builder is final because the NetworkChecker callback below finishes filling it
            // and builds it later.
            final ErrorReportParameter.Builder builder = getErrorReportParameterBuilder(
                    pageName, errorObject, serverErrorObject);
            String uri;
            // For a POST with parameters, the uri is the request URL, a question mark and the
            // built parameters, so URL U with parameter string P gives U?P. Any other method, or a
            // POST without parameters, uses the URL alone. getErrorReportParameterBuilder sets the
            // same string as the server address.
            if (REQUEST_METHOD_POST.equalsIgnoreCase(errorObject.getRequestMethod())
                    && null != errorObject.getRequestParam()) {
                uri = errorObject.getRequestUrl()
                        + SEP_QUES
                        + errorObject.getRequestParam().buildParameter();
            } else {
                uri = errorObject.getRequestUrl();
            }
            StringBuilder errorMessage = buildErrorMessage(errorObject, uri);
            builder.buildErrorMessage(errorMessage.toString());
            // Sending happens only inside onChecked, after the checker supplies the network error
            // type; if the callback never runs, nothing is reported.
            NetworkChecker.getInstance().checkNetwork(errorObject, new NetworkChecker.OnCheckListener() {
                @Override
                public void onChecked(String errorType) {
                    builder.buildNetworkErrorType(errorType);
                    report(builder.build());
                }
            });

        } else {
            // Server errors skip the network check and report at once, using fields taken only
            // from serverErrorObject. errorObject may be null on this path.
            final ErrorReportParameter.Builder builder = getErrorReportParameterBuilder(
                    pageName, errorObject, serverErrorObject);
            String uri;
            if (REQUEST_METHOD_POST.equalsIgnoreCase(serverErrorObject.getRequestMethod())
                    && null != serverErrorObject.getRequestParam()) {
                uri = serverErrorObject.getRequestUrl() +
                        SEP_QUES +
                        serverErrorObject.getRequestParam().buildParameter();
            } else {
                uri = serverErrorObject.getRequestUrl();
            }

            StringBuilder errorMessage = buildErrorMessage(serverErrorObject, uri);
            builder.buildErrorMessage(errorMessage.toString());
            report(builder.build());
        }

    }

    /**
     * 上报错误码
     *
     * @param pageName          错误页面
     * @param errorObject       错误对象，（请求参数，错误码，错误信息等）
     * @param serverErrorObject 服务器错误，即业务错误
     */
    public void reportErrorInfo(String pageName, ErrorObject errorObject,
            ServerErrorObject serverErrorObject, final VodErrorObject vodErrorObject) {
        // Follows the same flow as the three-argument overload, but also adds playback fields from
        // vodErrorObject to both the builder and the message. A null vodErrorObject makes it
        // behave exactly like that overload.
        if (serverErrorObject == null) {
            if (errorObject == null) {
                return;
            }
            String errorCode = ErrorCodeTransformer.transformNetErrorCode(errorObject.getErrorType());
            if ("2010206".equals(errorCode)) {
                return;
            }
            final ErrorReportParameter.Builder builder = getErrorReportParameterBuilder(
                    pageName, errorObject, serverErrorObject);
            buildVodInfo(builder, vodErrorObject);
            String uri;
            if (REQUEST_METHOD_POST.equalsIgnoreCase(errorObject.getRequestMethod())
                    && null != errorObject.getRequestParam()) {
                uri = errorObject.getRequestUrl()
                        + SEP_QUES
                        + errorObject.getRequestParam().buildParameter();
            } else {
                uri = errorObject.getRequestUrl();
            }
            // When vodErrorObject is present, its ct and play position pairs are appended after
            // the standard seven pairs.
            final StringBuilder errorMessage = buildErrorMessage(errorObject, uri, vodErrorObject);
            builder.buildErrorMessage(errorMessage.toString());
            NetworkChecker.getInstance().checkNetwork(errorObject, new NetworkChecker.OnCheckListener() {
                @Override
                public void onChecked(String errorType) {
                    builder.buildNetworkErrorType(errorType);
                    report(builder.build());
                }
            });

        } else {
            final ErrorReportParameter.Builder builder = getErrorReportParameterBuilder(
                    pageName, errorObject, serverErrorObject);
            buildVodInfo(builder, vodErrorObject);
            String uri;
            if (REQUEST_METHOD_POST.equalsIgnoreCase(serverErrorObject.getRequestMethod())
                    && null != serverErrorObject.getRequestParam()) {
                uri = serverErrorObject.getRequestUrl() + SEP_QUES +
                        serverErrorObject.getRequestParam().buildParameter();
            } else {
                uri = serverErrorObject.getRequestUrl();
            }

            StringBuilder errorMessage = buildErrorMessage(serverErrorObject, uri, vodErrorObject);
            builder.buildErrorMessage(errorMessage.toString());
            report(builder.build());
        }

    }

    /**
     * Copies playback identifiers onto the builder, and the ct value goes into the lcid field.
     * Nothing happens when either argument is null.
     */
    private void buildVodInfo(ErrorReportParameter.Builder builder, VodErrorObject vodErrorObject) {
        if (builder != null && vodErrorObject != null) {
            builder.buildPt(vodErrorObject.getPt());
            builder.buildLcid(vodErrorObject.getCt());
            builder.buildVid(vodErrorObject.getVid());
            builder.buildOvid(vodErrorObject.getOvid());
            builder.buildSovid(vodErrorObject.getSovid());
            builder.buildPlid(vodErrorObject.getPlid());
            builder.buildOplid(vodErrorObject.getOplid());
            builder.buildSoplid(vodErrorObject.getSoplid());
            builder.buildLn(vodErrorObject.getLn());
        }
    }

    /**
     * 上报错误码
     *
     * @param pageName          错误页面
     * @param errorObject       错误对象，（请求参数，错误码，错误信息等）
     * @param serverErrorObject 服务器错误，即业务错误
     */
    public void reportErrorInfo(String pageName, ErrorObject errorObject,
            ServerErrorObject serverErrorObject, final LiveErrorObject liveErrorObject) {
        // In this live variant the live identifiers go into builder fields only. The message holds
        // just the standard seven pairs, whereas the VOD overload also appends pairs to the
        // message.
        if (serverErrorObject == null) {
            if (errorObject == null) {
                return;
            }
            String errorCode = ErrorCodeTransformer.transformNetErrorCode(errorObject.getErrorType());
            if ("2010206".equals(errorCode)) {
                return;
            }
            final ErrorReportParameter.Builder builder = getErrorReportParameterBuilder(
                    pageName, errorObject, serverErrorObject);
            buildLiveInfo(builder, liveErrorObject);
            String uri;
            if (REQUEST_METHOD_POST.equalsIgnoreCase(errorObject.getRequestMethod())
                    && null != errorObject.getRequestParam()) {
                uri = errorObject.getRequestUrl()
                        + SEP_QUES
                        + errorObject.getRequestParam().buildParameter();
            } else {
                uri = errorObject.getRequestUrl();
            }
            StringBuilder errorMessage = buildErrorMessage(errorObject, uri);
            builder.buildErrorMessage(errorMessage.toString());
            NetworkChecker.getInstance().checkNetwork(errorObject, new NetworkChecker.OnCheckListener() {
                @Override
                public void onChecked(String errorType) {
                    builder.buildNetworkErrorType(errorType);
                    report(builder.build());
                }
            });
        } else {
            final ErrorReportParameter.Builder builder = getErrorReportParameterBuilder(
                    pageName, errorObject, serverErrorObject);
            buildLiveInfo(builder, liveErrorObject);
            String uri;
            if (REQUEST_METHOD_POST.equalsIgnoreCase(serverErrorObject.getRequestMethod())
                    && null != serverErrorObject.getRequestParam()) {
                uri = serverErrorObject.getRequestUrl() + SEP_QUES +
                        serverErrorObject.getRequestParam().buildParameter();
            } else {
                uri = serverErrorObject.getRequestUrl();
            }

            StringBuilder log = buildErrorMessage(serverErrorObject, uri);
            builder.buildErrorMessage(log.toString());
            report(builder.build());
        }
    }

    /**
     * Copies live identifiers onto the builder and skips when either argument is null. pt, lcid
     * and ln use the same builder fields that buildVodInfo fills.
     */
    private void buildLiveInfo(ErrorReportParameter.Builder builder, LiveErrorObject liveErrorObject) {
        if (builder != null && liveErrorObject != null) {
            builder.buildPt(liveErrorObject.getPt());
            builder.buildLcid(liveErrorObject.getLcid());
            builder.buildSourceId(liveErrorObject.getSourceid());
            builder.buildStreamId(liveErrorObject.getStreamid());
            builder.buildLn(liveErrorObject.getLn());
            builder.buildLiveId(liveErrorObject.getLiveid());
        }
    }

    /**
     * Hotfix errors carry only a code and a message; no page name, address or network check is
     * added.
     */
    public void reportErrorInfo(HotfixErrorObject errorObject) {
        if (errorObject != null) {
            final ErrorReportParameter.Builder builder = new ErrorReportParameter.Builder();
            builder.buildErrorCode(errorObject.getErrorCode());
            builder.buildErrorMessage(errorObject.getErrorMsg());
            report(builder.build());
        }
    }

    /**
     * Map keys must match the constants above, and a missing key leaves a null field. Unlike the
     * other overloads, this one drops the report entirely, without caching it, when the network is
     * unavailable at call time.
     */
    public void reportErrorInfo(HashMap<String, String> errorMessage) {
        if (errorMessage != null && NetWorkUtils.isNetAvailable(ContextProvider.getApplicationContext())) {
            final ErrorReportParameter.Builder builder = new ErrorReportParameter.Builder();
            builder.buildErrorCode(errorMessage.get(ERROR_CODE));
            builder.buildErrorMessage(errorMessage.get(ERROR_MESSAGE));
            builder.buildServerCode(errorMessage.get(SERVER_CODE));
            builder.buildApiName(errorMessage.get(API_NAME));
            builder.buildRequestDomain(errorMessage.get(REQUEST_DOMAIN));
            builder.buildServerAddress(errorMessage.get(SERVER_ADDRESS));
            builder.buildHttpCode(errorMessage.get(HTTP_CODE));
            // Only error code 2010203 triggers the network check. It uses a bare ErrorObject whose
            // request URL is the reported server address, and every other code is sent directly.
            if ("2010203".equals(errorMessage.get(ERROR_CODE))) {
                ErrorObject errorObject = new ErrorObject();
                errorObject.setRequestUrl(errorMessage.get(SERVER_ADDRESS));
                NetworkChecker.getInstance().checkNetwork(errorObject, new NetworkChecker.OnCheckListener() {
                    @Override
                    public void onChecked(String errorType) {
                        builder.buildNetworkErrorType(errorType);
                        report(builder.build());
                    }
                });
            } else {
                report(builder.build());
            }
        }
    }

    /**
     * Fills the fields shared by the request-based overloads. With only errorObject, the code
     * comes from ErrorCodeTransformer and the HTTP code is the status code as text. Address,
     * domain and API name are set only when the URL is non-empty, and domain and API name are the
     * host and path of the bare URL. With serverErrorObject, the HTTP code is fixed to 200 and the
     * domain is used as given. When both objects are null, the builder comes back empty, without a
     * page name.
     */
    private ErrorReportParameter.Builder getErrorReportParameterBuilder(String pageName,
            ErrorObject errorObject, ServerErrorObject serverErrorObject) {

        final ErrorReportParameter.Builder builder = new ErrorReportParameter.Builder();
        if (serverErrorObject == null) {
            if (errorObject == null) {
                return builder;
            }
            builder.buildErrorCode(ErrorCodeTransformer
                    .transformNetErrorCode(errorObject.getErrorType()));
            builder.buildHttpCode(String.valueOf(errorObject.getStatusCode()));
            if (!StringUtils.equalsNull(errorObject.getRequestUrl())) {
                if (REQUEST_METHOD_POST.equalsIgnoreCase(errorObject.getRequestMethod())
                        && null != errorObject.getRequestParam()) {
                    builder.buildServerAddress(errorObject.getRequestUrl()
                            + SEP_QUES
                            + errorObject.getRequestParam().buildParameter());
                } else {
                    builder.buildServerAddress(errorObject.getRequestUrl());
                }
                builder.buildRequestDomain(UrlUtils.getUrlHost(errorObject.getRequestUrl()));
                builder.buildApiName(UrlUtils.getUrlPath(errorObject.getRequestUrl()));
            }
        } else {
            builder.buildServerCode(serverErrorObject.getServerCode());
            builder.buildErrorCode(serverErrorObject.getErrorCode());
            builder.buildHttpCode("200");
            if (REQUEST_METHOD_POST.equalsIgnoreCase(serverErrorObject.getRequestMethod())
                    && null != serverErrorObject.getRequestParam()) {
                builder.buildServerAddress(serverErrorObject.getRequestUrl()
                        + SEP_QUES
                        + serverErrorObject.getRequestParam().buildParameter());
            } else {
                builder.buildServerAddress(serverErrorObject.getRequestUrl());
            }
            builder.buildRequestDomain(serverErrorObject.getRequestDomain());
            if (!StringUtils.equalsNull(serverErrorObject.getRequestUrl())) {
                builder.buildApiName(UrlUtils.getUrlPath(serverErrorObject.getRequestUrl()));
            }
        }
        builder.buildPageName(pageName);
        return builder;
    }

    /**
     * Joins seven key=value pairs with commas in a fixed order: trace id, request method, uri,
     * reason, fpn, fpa and fpid. StringBuilder appends a null value as the text null. In this
     * version the reason comes from getErrorReason.
     */
    private StringBuilder buildErrorMessage(ErrorObject errorObject, String uri) {
        StringBuilder buffer = new StringBuilder();
        buildKeyValue(buffer, ErrorMsgKey.KEY_TRACE_ID, errorObject.getTraceId());
        buffer.append(SEP_COMMA);
        buildKeyValue(buffer, ErrorMsgKey.KEY_REQUEST_METHOD, errorObject.getRequestMethod());
        buffer.append(SEP_COMMA);
        buildKeyValue(buffer, ErrorMsgKey.KEY_REQUEST_URI, uri);
        buffer.append(SEP_COMMA);
        buildKeyValue(buffer, ErrorMsgKey.KEY_REASON, errorObject.getErrorReason());
        buffer.append(SEP_COMMA);
        buildKeyValue(buffer, ErrorMsgKey.KEY_FPN, errorObject.getFpn());
        buffer.append(SEP_COMMA);
        buildKeyValue(buffer, ErrorMsgKey.KEY_FPA, errorObject.getFpa());
        buffer.append(SEP_COMMA);
        buildKeyValue(buffer, ErrorMsgKey.KEY_FPID, errorObject.getFpid());
        return buffer;
    }

    /**
     * Uses the same layout as the ErrorObject version, except that the reason pair takes the
     * server error message.
     */
    private StringBuilder buildErrorMessage(ServerErrorObject errorObject, String uri) {
        StringBuilder buffer = new StringBuilder();
        buildKeyValue(buffer, ErrorMsgKey.KEY_TRACE_ID, errorObject.getTraceId());
        buffer.append(SEP_COMMA);
        buildKeyValue(buffer, ErrorMsgKey.KEY_REQUEST_METHOD, errorObject.getRequestMethod());
        buffer.append(SEP_COMMA);
        buildKeyValue(buffer, ErrorMsgKey.KEY_REQUEST_URI, uri);
        buffer.append(SEP_COMMA);
        buildKeyValue(buffer, ErrorMsgKey.KEY_REASON, errorObject.getErrorMessage());
        buffer.append(SEP_COMMA);
        buildKeyValue(buffer, ErrorMsgKey.KEY_FPN, errorObject.getFpn());
        buffer.append(SEP_COMMA);
        buildKeyValue(buffer, ErrorMsgKey.KEY_FPA, errorObject.getFpa());
        buffer.append(SEP_COMMA);
        buildKeyValue(buffer, ErrorMsgKey.KEY_FPID, errorObject.getFpid());
        return buffer;
    }

    /**
     * When vodErrorObject is non-null, appends the ct and play position pairs after the base
     * message, each preceded by a comma.
     */
    private StringBuilder buildErrorMessage(ErrorObject errorObject, String uri,
            VodErrorObject vodErrorObject) {
        StringBuilder buffer = this.buildErrorMessage(errorObject, uri);
        if (vodErrorObject != null) {
            buffer.append(SEP_COMMA);
            buildKeyValue(buffer, ErrorMsgKey.KEY_CT, vodErrorObject.getCt());
            buffer.append(SEP_COMMA);
            buildKeyValue(buffer, ErrorMsgKey.KEY_PLAY_POS, vodErrorObject.getPlayPos());
        }
        return buffer;
    }

    /**
     * This is the server-error counterpart of the VOD message builder and appends the same two
     * pairs.
     */
    private StringBuilder buildErrorMessage(ServerErrorObject errorObject, String uri,
            VodErrorObject vodErrorObject) {
        StringBuilder buffer = buildErrorMessage(errorObject, uri);
        if (vodErrorObject != null) {
            buffer.append(SEP_COMMA);
            buildKeyValue(buffer, ErrorMsgKey.KEY_CT, vodErrorObject.getCt());
            buffer.append(SEP_COMMA);
            buildKeyValue(buffer, ErrorMsgKey.KEY_PLAY_POS, vodErrorObject.getPlayPos());
        }
        return buffer;
    }

    /**
     * When the user and pay error codes are non-empty, they are prefixed with the channel name and
     * an underscore, so channel C and code 42 give C_42. The prefixed values are written back into
     * the passed bean, so a second call with the same bean prefixes them again.
     */
    public void reportErrorInfo(FacUserPayErrorBean facUserPayErrorBean) {
        if (facUserPayErrorBean != null) {
            final ErrorReportParameter.Builder builder = new ErrorReportParameter.Builder();
            builder.buildErrorCode(facUserPayErrorBean.getErrorCode());
            if (!StringUtils.equalsNull(facUserPayErrorBean.getUserErrorCode())) {
                facUserPayErrorBean.setUserErrorCode(AppUtils.getChannelName()
                        + SEP_UNDERLINE
                        + facUserPayErrorBean.getUserErrorCode());
            }
            if (!StringUtils.equalsNull(facUserPayErrorBean.getPayErrorCode())) {
                facUserPayErrorBean.setPayErrorCode(AppUtils.getChannelName()
                        + SEP_UNDERLINE
                        + facUserPayErrorBean.getPayErrorCode());
            }
            builder.buildErrorMessage(buildErrorMessage(facUserPayErrorBean).toString());
            report(builder.build());
        }
    }

    /**
     * Builds the reason, user error code and pay error code pairs, separated by commas. A null
     * bean yields an empty message.
     */
    private StringBuilder buildErrorMessage(FacUserPayErrorBean bean) {
        StringBuilder buffer = new StringBuilder();
        if (bean != null) {
            buildKeyValue(buffer, ErrorMsgKey.KEY_REASON, bean.getErrorReason());
            buffer.append(SEP_COMMA);
            buildKeyValue(buffer, ErrorMsgKey.KEY_USER_ERRORCODE, bean.getUserErrorCode());
            buffer.append(SEP_COMMA);
            buildKeyValue(buffer, ErrorMsgKey.KEY_PAY_ERRORCODE, bean.getPayErrorCode());
        }
        return buffer;
    }

    /**
     * Appends the key, an equals sign and the value, then returns the same buffer. A null buffer
     * or an empty key appends nothing and returns null. Callers in this class ignore the return
     * value.
     */
    private StringBuilder buildKeyValue(StringBuilder buffer, String key, String value) {
        if (buffer == null || StringUtils.equalsNull(key)) {
            buffer = null;
        } else {
            buffer.append(key);
            buffer.append(SEP_EQUAL);
            buffer.append(value);
        }
        return buffer;
    }
}
