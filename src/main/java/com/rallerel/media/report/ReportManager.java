/*
 * Builds playback analytics events for one player session and sends each one as a flat string map.
 * Events are page view, valid view, error, end, buffer and seek. A small state machine gates them:
 * reportPv resets the counters, makes a new session id and enters PV. Valid view, buffer, seek,
 * error and end events are sent only while the state is PV or VV. An error moves the state to ERR
 * and an end moves it to END, so nothing more is sent until the next reportPv. Every event carries
 * a common block built from device info, the bound player and ReportParams, and the transport
 * comes from MediaConfig, except that ad and home video types are dropped.
 */
package com.rallerel.media.report;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.player.log.LogVersion;
import com.rallerel.media.player.log.Logger;
import com.rallerel.media.player.utils.ErrorCodes;
import com.rallerel.media.player.utils.UrlUtils2;
import com.rallerel.media.report.http.HttpClient;
import com.rallerel.media.report.entity.BufferEntity;
import com.rallerel.media.report.entity.CommonEntity;
import com.rallerel.media.report.entity.EndEntity;
import com.rallerel.media.report.entity.ErrorEntity;
import com.rallerel.media.report.entity.PVEntity;
import com.rallerel.media.report.entity.SeekEntity;
import com.rallerel.media.report.entity.VVEntity;
import com.rallerel.media.report.util.DetailBuilder;
import com.rallerel.media.report.util.DeviceInfo;
import com.rallerel.media.report.util.FieldMapper;
import com.rallerel.media.report.util.HashUtil;
import com.rallerel.media.report.util.Md5Utils;
import com.rallerel.media.report.util.NetworkUtils;
import com.rallerel.media.transport.MediaConfig;

import java.util.HashMap;
import java.util.Locale;

public class ReportManager {
    private Context context;
    private boolean isRetryCase; // 是否是重试引起的切源，重试切源时, reschg上报4
    // 上报的前置条件，即当前播放器正在使用的参数，比如播放器类型,当前播放器地址，为拼装提供上下文。
    private MgtvMediaPlayer player;
    /**
     * Set through setReportParams and may stay null, so every use is guarded; resetState also
     * changes its End object after each session.
     */
    private ReportParams reportParams;
    /**
     * Wall-clock milliseconds of the last reportPv, or -1 after resetState; it feeds the vv load
     * time and the pre-render play time in error and end events.
     */
    private long startTime = -1;
    /**
     * Set when a start event is actually sent and cleared to -1 by reportEndEvent.
     */
    private long bufferStartTime = -1;
    private long seekStartTime = -1;
    /**
     * Incremented on every start call, even when the session is inactive, and zeroed only by
     * resetState.
     */
    private int bufferCount;
    private int seekCount;
    /**
     * A new id is made on each reportPv and one is created lazily if still null; a value given to
     * setSessionId lasts only until the next reportPv.
     */
    private String sessionId;

    /**
     * 播放从创建到结束会话状态，初始化---开始------>vv------>结束或错误
     */
    private enum ReportState {
        /**
         * isActive is true only for PV and VV, so a session must pass reportPv before any other
         * event is sent.
         */
        NONE, PV, VV, ERR, END
    };
    private ReportState state = ReportState.NONE;

    public ReportManager(Context context, MgtvMediaPlayer player) {
        this(context, player, false);
    }

    /**
     * When isRetryCase is true, every common block this instance builds reports reschg "4",
     * whatever the case type in the params.
     */
    public ReportManager(Context context, MgtvMediaPlayer player, boolean isRetryCase) {
        this.context = context;
        this.player = player;
        this.isRetryCase = isRetryCase;
    }

    public void setReportParams(ReportParams reportParams) {
        this.reportParams = reportParams;
    }

    /**
     * Treats any playing URL that contains the loopback address as going through a local proxy.
     */
    private boolean isLocalProxy() {
        return player != null && player.getPlayingUrl().contains("127.0.0.1");
    }

    private CommonEntity createCommonEntity(Context context) {
        return fillCommonEntity(context, null);
    }

    /**
     * Fields from the player are filled first and the params block second, so a video type taken
     * from the params replaces the one taken from the player.
     */
    private CommonEntity fillCommonEntity(Context context, final ReportCallback callback) {
        CommonEntity entity = new CommonEntity();
        if (sessionId == null) {
            sessionId = generateSessionId(this.context);
        }
        entity.psuuid = sessionId;
        entity.mf = DeviceInfo.getManufacturer();
        entity.aver = DeviceInfo.getAppVersion(context);
        entity.time = String.valueOf(System.currentTimeMillis());
        // An explicit device id in the params takes priority over the one read from the device.
        if (reportParams != null && reportParams.getDid() != null) {
            entity.did = reportParams.getDid();
        } else {
            entity.did = DeviceInfo.getDeviceId(context);
        }
        entity.mod = DeviceInfo.getModel();
        entity.net = NetworkUtils.getNetworkType(context);
        entity.sver = DeviceInfo.getSystemVersion();
        entity.psdkv = DeviceInfo.getSdkVersion();
        entity.logver = LogVersion.getVersion();

        /**
         * 播放前就能确定的播放器信息
         */
        if (player != null) {
            entity.prottp = buildProtocolType(player.getPlayingUrl());
            entity.vtp = videoTypeCode(player.getVideoType());
            entity.sctp = String.valueOf(player.getDataSourceTypeOrdinal());
            // Player type 0 is reported as "1" and every other type as "0".
            entity.ptp = player.getPlayerType() == 0 ? "1" : "0";
            entity.renvtp = String.valueOf(player.getRenderViewType());
            // Appends the last retry error code, or "n" when it is 0, and then the address-info
            // ordinal. For example, base version v with error 5 and ordinal 2 gives "v_5_2", and
            // with no error it gives "v_n_2".
            entity.logver += "_" + (player.getRetryLastErrorCode() != 0 ? player.getRetryLastErrorCode() + "" : "n");
            entity.logver += "_" + player.getAddrinfoType().ordinal();
            entity.dnst = String.valueOf(player.getAddrinfoType().ordinal());
            entity.s2 = player.getVideoFormat();
        }

        entity.appgn = DeviceInfo.getAppGn(context);
        /**
         * 播放前恒定不变的参数
         */
        if (reportParams != null) {
            entity.suuid = reportParams.getVideoSession();
            entity.vtp = videoTypeCode(reportParams.getVideoType());
            entity.retry = String.valueOf(reportParams.getRetryIndex());
            // A retry-driven source change reports "4"; otherwise the numeric case type from the
            // params is used.
            if (isRetryCase) {
                entity.reschg = "4";
            } else {
                entity.reschg = String.valueOf(reportParams.getCaseType());
            }
            entity.proxy = String.valueOf(reportParams.getProxyType().ordinal());

            // snum1 carries the maximum pre-render DNS time only for network VOD that is not
            // proxied locally, not a file protocol, has a known DNS time and data source ordinal
            // 0. Every other case falls through to the MD5 status below.
            if (reportParams.getVideoType() == ReportParams.VideoType.VOD && !isLocalProxy() && entity.prottp != null
                    && !entity.prottp.toLowerCase(Locale.US).contains("file")
                    && player.getBeforeRenderedMaxDnsMs() > -1 && "0".equals(entity.sctp)) {
                entity.snum1 = String.valueOf(player.getBeforeRenderedMaxDnsMs());
            } else {
                // Each branch below assigns snum1, so this initial value is always replaced.
                entity.snum1 = "md5_";

                // A local MD5 flag that is already "0" or "1" passes through. A blank remote hash
                // gives "2", a blank local hash gives "3", and otherwise it is "1" for matching
                // hashes and "0" for different ones.
                if ("0".equalsIgnoreCase(reportParams.getLocalMd5())
                        || "1".equalsIgnoreCase(reportParams.getLocalMd5())) {
                    entity.snum1 = reportParams.getLocalMd5();
                } else if (reportParams.getRemoteMd5() == null
                        || "".equalsIgnoreCase(reportParams.getRemoteMd5().trim())) {
                    entity.snum1 = "2";
                } else if (reportParams.getLocalMd5() == null || "".equalsIgnoreCase(reportParams.getLocalMd5().trim())) {
                    entity.snum1 = "3";
                } else {
                    entity.snum1 = Md5Utils.isSame(reportParams.getRemoteMd5(), reportParams.getLocalMd5()) ? "1"
                            : "0";
                }
            }

            entity.exCommonFields = reportParams.getExCommonFields();
            entity.vid = reportParams.getVid();
            entity.url = reportParams.getCdnip(); // cdn ip

            entity.chash = reportParams.getFileHash();
        }
        return entity;
    }

    /**
     * Maps each listed video type to its report code and returns "0" for any type not listed; type
     * must not be null, because switching on a null enum throws.
     */
    private String videoTypeCode(ReportParams.VideoType type) {
        String code = "0";

        switch (type) {
        case VOD:
            code = "1";
            break;
        case LIVE:
            code = "2";
            break;
        case LOCAL:
            code = "3";
            break;
        case AD_PRE:
            code = "4";
            break;
        case AD_MID:
            code = "5";
            break;
        case SHORT:
            code = "7";
            break;
        case HOME:
            code = "8";
            break;
        case FILM:
            code = "9";
            break;
        }
        return code;
    }

    /**
     * 生成播放会话id：设备id加当前时间的哈希，哈希为空时直接使用拼接值。
     * 
     * @param context
     * @return
     */
    public static String generateSessionId(Context context) {
        String id = HashUtil.hash(DeviceInfo.getDeviceId(context) + System.currentTimeMillis());
        if (id == null || "".equals(id.trim())) {
            id = DeviceInfo.getDeviceId(context) + System.currentTimeMillis();
        }
        return id;
    }

    /**
     * Starts a new session whatever the previous state. The counters are reset first, then the
     * state, start time and a new session id are set, so the common block built below already
     * carries the new psuuid.
     */
    public void reportPv() {
        resetState();
        state = ReportState.PV;
        startTime = System.currentTimeMillis();

        sessionId = generateSessionId(context);
        PVEntity entity = new PVEntity();
        entity.common = createCommonEntity(context);
        if (entity.common != null && player != null && player.getCacheTsPaths() != null
                && player.getCacheTsPaths().length > 0) {
        }

        sendReport(buildParamMap(entity));
    }

    /**
     * Thirty minutes in milliseconds.
     */
    private static final long MAX_PLAY_DURATION = 1800000;

    private boolean isPlayDurationValid(long playDuration) {
        return playDuration >= 0 && playDuration <= MAX_PLAY_DURATION;
    }

    private String getHevcDecoderName() {
        return MgtvMediaPlayer.getH265Decoder();
    }

    /**
     * Sent only while the session is active. ltst is the number of milliseconds since reportPv:
     * 2500 ms becomes "2500", while 40 minutes exceeds the limit and becomes "0". ltst stays unset
     * when no start time was recorded.
     */
    public void reportVv() {
        if (!isActive())
            return;

        state = ReportState.VV;

        VVEntity entity = new VVEntity();
        entity.cdtp = getHevcDecoderName();
        if (startTime > 0) {
            // 相对pv事件起计算的时长，超出范围时上报0
            long playDuration = System.currentTimeMillis() - startTime;
            if (isPlayDurationValid(playDuration)) {
                entity.ltst = String.valueOf(playDuration);
            } else {
                entity.ltst = "0";
            }
        }

        if (player != null) {
            entity.dectp = player.getCurrentVideoDecoderName();
            entity.hddc = getHw2SwCode(player);
            // Marks the view "1" when the player position is already past 10 seconds.
            entity.mp = player.getCurrentPosition() > 10000 ? "1" : "0";
            entity.cip = player.getLastIP();// 连接IP
        }

        entity.common = createCommonEntity(context);
        if (entity.common != null && player != null) {
            if (player.getCacheReplaceMap() != null && !player.getCacheReplaceMap().isEmpty()) {
            }
        }

        sendReport(buildParamMap(entity));
    }

    // 根据离开时长得到时长因子（每30分钟加1，最长按2小时计），拼成 err_{因子}_{错误码}
    private String buildRetryErrorCode(int requestType, int sdkErrorCode) {
        if (reportParams != null) {
            long timeInterval = reportParams.getLeaveTimeS();
            // Applies only to retryable errors after more than 540 seconds away, and the time is
            // capped at 7200 seconds. For example, 3600 s gives 1 + 3600/1800 = 3, which yields
            // "err_3_<code>", and 600 s gives 1, so the factor ranges from 1 to 5.
            if (ErrorCodes.isRetryableError(requestType, sdkErrorCode) && timeInterval > 9 * 60) {
                int start = 1;
                long maxLeaveTimeS = 2 * 60 * 60;
                long value = (timeInterval > maxLeaveTimeS) ? maxLeaveTimeS : timeInterval;
                int code = start + (int) (value / (30 * 60));
                return "err_" + code + "_" + sdkErrorCode;
            }
        }
        return null;
    }

    /**
     * 上报播放错误，上报后会话进入ERR状态。
     */
    public void reportError(int requestType, int sdkErrorCode, String message) {
        if (!isActive())
            return;

        state = ReportState.ERR;
        ErrorEntity entity = new ErrorEntity();
        // Classifies the error from the request type and whether the player has rendered; see
        // resolveErrorType.
        entity.et = resolveErrorType(player, requestType, sdkErrorCode);
        entity.sc = String.valueOf(requestType);
        entity.exr = String.valueOf(sdkErrorCode);

        // Gathers extra diagnostics into one detail string: last extra code, source retry count
        // and code, DNS description, DRM method when present, and the caller's message.
        DetailBuilder dsc = new DetailBuilder();
        if (reportParams != null) {
            dsc.put("lcode", reportParams.getLastErrorCodeExtra() + "");
        }
        if (player != null) {
            dsc.put("source_retry", player.getSourceRetryCount() + "");
            dsc.put("srcode", player.getSourceRetryCode() + "");
            String dns = player.getCurrentDnsDsc();
            dsc.put("dns", dns);

            String drmMethod = player.getCurrentDrmMetodName();
            if (drmMethod != null) {
                dsc.put("km", drmMethod);
            }
        }
        dsc.put("detail", message);
        entity.dsc = dsc.toString();

        entity.cdtp = getHevcDecoderName();
        if (player != null) {
            entity.dectp = player.getCurrentVideoDecoderName();
            entity.hddc = getHw2SwCode(player);
            // Adds the source-switch phase to the request type. For example, 300001 becomes
            // "300001.2" once the switch has completed, "300001.1" when the switch is prepared and
            // "300001.0" while it is still in progress.
            if (player.isSourceSwitchingComplete()) {
                entity.sc += "." + 2;
            } else if (player.isSourceSwitching()) {
                entity.sc += "." + (player.isSwitchingPrepared() ? 1 : 0);
            }
            // Once rendered this is the seconds of actual play; before that it is the seconds
            // since reportPv.
            if (player.isRendered()) {
                entity.ptst = String.valueOf(player.getPlayTicker().getPlaySeconds());
            } else {
                entity.ptst = String.valueOf((System.currentTimeMillis() - startTime) / 1000);
            }
            entity.cip = player.getLastIP();
        }
        // For long-absence retryable errors, the err_ factor code replaces the play time.
        String retryErrorCode = buildRetryErrorCode(requestType, sdkErrorCode);
        if (retryErrorCode != null) {
            entity.ptst = retryErrorCode;
        }
        entity.common = fillCommonEntity(context, new ErrorCallback(requestType, sdkErrorCode, entity));

        Logger.log("ReportManager", "reportErr statics_num1:" + entity.common.snum1 + ",video_type" + entity.common.vtp);
        if (entity.common != null && player != null) {
        }

        sendReport(buildParamMap(entity));
    }

    /**
     * Request type 0 ends the session with type "0". Any other value ends it with type "9", which
     * also appends the type and code and may use the retry factor code.
     */
    public void reportErrorCode(int pt, int code) {
        if (pt == 0) {
            reportEndEvent("0", pt, code);
        } else {
            reportEndEvent("9", pt, code);
        }
    }

    /**
     * Picks the end type from ReportParams: "3" for an inner retry, "2" for a definition change
     * and "1" otherwise. This reads the End flags before reportEndEvent resets them.
     */
    public void reportEnd() {
        String et = "1";
        if (reportParams != null) {
            if (reportParams.getEnd().isInnerRetry()) {
                et = "3";
            } else {
                switch (reportParams.getEnd().getTarget()) {
                case CHANGE_SOURCE:
                    et = "1";
                    break;
                case CHANGE_DEFINITION:
                    et = "2";
                    break;
                }
            }
        }
        reportEndEvent(et, 0, 0);
    }

    /**
     * The end type gets the prefix "20_" when the player has rendered and "10_" otherwise. For
     * example, a rendered player with type "9", request 300002 and code 7 gives "20_9_300002_7".
     * After sending, resetState consumes the End flags, while the state stays END until the next
     * reportPv.
     */
    private void reportEndEvent(String et, int pt, int code) {
        if (!isActive())
            return;
        // The timings are cleared before sending so that later start events begin from scratch.
        bufferStartTime = -1;
        seekStartTime = -1;
        state = ReportState.END;

        EndEntity entity = new EndEntity();
        entity.endtp = (player != null && player.isRendered() ? "20_" : "10_") + et;

        entity.cdtp = getHevcDecoderName();
        if (player != null) {
            entity.dectp = player.getCurrentVideoDecoderName();
            entity.hddc = getHw2SwCode(player);
            if (player.isRendered()) {
                entity.ptst = String.valueOf(player.getPlayTicker().getPlaySeconds());
            } else {
                entity.ptst = String.valueOf((System.currentTimeMillis() - startTime) / 1000);
            }
            entity.cip = player.getLastIP();
        }

        if ("9".equalsIgnoreCase(et)) {
            entity.endtp += "_" + pt + "_" + code;
            String retryErrorCode = buildRetryErrorCode(pt, code);
            if (retryErrorCode != null) {
                entity.ptst = retryErrorCode;
            }
        }

        entity.common = createCommonEntity(context);
        if (entity.common != null && player != null) {
        }

        sendReport(buildParamMap(entity));
        resetState();
    }

    /**
     * The count rises even if the event itself is then skipped as inactive.
     */
    public void reportBufferStart(String bufferKind) {
        bufferCount++;
        reportBuffer("0", bufferKind);
    }

    public void reportBufferEnd(String bufferKind) {
        reportBuffer("1", bufferKind);
    }

    /**
     * buffer_type "0" marks the start of a buffer and "1" its end; only a start that is actually
     * sent records bufferStartTime.
     */
    private void reportBuffer(String buffer_type, String buffer_kind) {
        if (!isActive())
            return;

        BufferEntity entity = new BufferEntity();
        entity.buffer_type = buffer_type;
        entity.buffer_kind = buffer_kind;
        entity.common = createCommonEntity(context);

        if (buffer_type.equals("0")) {
            bufferStartTime = System.currentTimeMillis();
        }

        sendReport(buildParamMap(entity));
    }

    public void reportSeekStart() {
        // Counted before the activity check, the same way as bufferCount.
        seekCount++;
        reportSeek("0");
    }

    public void reportSeekEnd() {
        reportSeek("1");
    }

    private void reportSeek(String seek_type) {
        if (!isActive())
            return;

        SeekEntity entity = new SeekEntity();
        entity.seek_type = seek_type;

        entity.common = createCommonEntity(context);

        if (seek_type.equals("0")) {
            seekStartTime = System.currentTimeMillis();
        }

        sendReport(buildParamMap(entity));
    }

    /**
     * With no fallback it reports the current decoder, "1" for hardware and "0" for software. A
     * fallback reports "2" when it was a reset, "3" when it was the default, and "4" for any other
     * type.
     */
    private String getHw2SwCode(MgtvMediaPlayer player) {
        String code = String.valueOf(0);
        switch (player.getHw2SwType()) {
        case NONE:
            code = player.isHardware() ? String.valueOf(1) : String
                    .valueOf(0);
            break;
        case HW_2_SW_RESET:
            code = String.valueOf(2);
            break;
        case HW_2_SW_DEFAULT:
            code = String.valueOf(3);
            break;
        default:
            code = String.valueOf(4);
            break;
        }
        return code;
    }

    /**
     * 当前会话是否可上报，NONE、ERR、END状态返回false
     * 
     * @return
     */
    private boolean isActive() {
        return (state != ReportState.ERR && state != ReportState.END && state != ReportState.NONE);
    }

    public void release() {
    }

    /**
     * Origin request types 300001 to 300004 give "201" before render, and after render "203" for
     * 300003 and "202" for the others. Every other request type gives "101" before render and
     * "102" after.
     */
    private String resolveErrorType(MgtvMediaPlayer player, int requestType, int sdkErrorCode) {
        String et;
        if (isOriginError(requestType)) {
            if (player != null && player.isRendered()) {
                et = (requestType == 300003) ? "203" : "202";
            } else {
                et = "201";
            }
        } else {
            if (player != null && player.isRendered()) {
                et = "102";
            } else {
                et = "101";
            }
        }
        return et;
    }

    private boolean isOriginError(int errorCode) {
        return errorCode == 300001
                || errorCode == 300002
                || errorCode == 300003
                || errorCode == 300004;
    }

    /**
     * Joins the URL scheme with a code taken from the playing path's suffix and then the file
     * format. The code is "1" for m3u8 or m3u, "2" for mp4, "4" for ts and "0" for anything else.
     * For example, an http m3u8 stream with format f gives "http1_f", and with no format it gives
     * "http1_". The code is "-1" when there is no player.
     */
    private String buildProtocolType(String url) {
        String type = UrlUtils2.getScheme(url);
        String code = "-1";
        if (player != null) {
            code = "0";
            if (UrlUtils2.pathEndsWith(player.getPlayingUrl(), ".m3u8")
                    || UrlUtils2.pathEndsWith(player.getPlayingUrl(), ".m3u")) {
                code = "1";
            } else if (UrlUtils2.pathEndsWith(player.getPlayingUrl(), ".mp4")) {
                code = "2";
            } else if (UrlUtils2.pathEndsWith(player.getPlayingUrl(), ".ts")) {
                code = "4";
            }
        }
        String format = (player != null && player.getFileFormat() != null && !"".equals(player.getFileFormat().trim())) ? player.getFileFormat() : "";
        type += code + "_" + format;
        return type;
    }

    private HashMap<String, String> buildParamMap(Object bean) {
        return FieldMapper.toMap(bean);
    }

    /**
     * Drops events silently for pre-roll ads, mid-roll ads and home video, and otherwise sends
     * through the transport selected in MediaConfig, using HTTP for any transport other than the
     * two broadcast kinds.
     */
    private void sendReport(HashMap<String, String> keyValues) {

        if (reportParams != null) {
            ReportParams.VideoType videoType = reportParams.getVideoType();
            if (videoType == ReportParams.VideoType.AD_PRE || videoType == ReportParams.VideoType.AD_MID
                    || videoType == ReportParams.VideoType.HOME) {
                return;
            }
        }

        switch (MediaConfig.defaultTransport) {
        case LOCAL_BROADCAST:
            sendByBroadcast(keyValues, true);
            break;
        case BROADCAST:
            sendByBroadcast(keyValues, false);
            break;
        default:
            sendByHttp(keyValues);
            break;
        }
    }

    /**
     * A marker type with no methods; ErrorCallback only carries the error codes and the entity
     * that go with a failed report.
     */
    public interface ReportCallback {

    }

    private class ErrorCallback implements ReportCallback {
        public int mainCode;
        public int subCode;
        public ErrorEntity entity;
        public ErrorCallback(int mainCode, int subCode, ErrorEntity entity) {
            this.mainCode = mainCode;
            this.subCode = subCode;
            this.entity = entity;
        }
    }

    /**
     * The HTTP result is only logged, so a failed send is not retried and the event is lost.
     */
    private void sendByHttp(HashMap<String, String> keyValues) {
        HttpClient.send("http://ott.data.report.example/p_sdk.php", keyValues, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                Logger.log("dev_report", "onSuccess code:" + statusCode + ",response:" + response);
            }

            @Override
            public void onFailed(int errorCode) {
                Logger.log("dev_report", "onFailed errorCode:" + errorCode);

            }
        });
    }

    /**
     * 发送广播上报
     * 
     * @param keyValues
     */
    private void sendByBroadcast(HashMap<String, String> keyValues, boolean isLocalBroadcast) {
        // Without a context a broadcast cannot be sent, so the event is dropped.
        if (context == null) {
            return;
        }

        Intent bIntent = new Intent("mgtv.player.action.PLAYER_REPORT_EVENT");
        // The whole parameter map travels as a single extra; HashMap is Serializable, so it fits
        // into the intent.
        bIntent.putExtra("EXTRA_REPORT_PARAMS", keyValues);

        // A local broadcast stays inside the app process, while the other branch sends a
        // system-wide broadcast.
        if (isLocalBroadcast) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(bIntent);
        } else {
            context.sendBroadcast(bIntent);
        }
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Clears the counters and start time but not the state or session id. It also consumes the End
     * flags: an inner retry flag is cleared once, and otherwise the target goes back to
     * CHANGE_SOURCE, so the next reportEnd defaults to "1" unless the flags are set again.
     */
    private void resetState() {
        bufferCount = 0;
        seekCount = 0;
        startTime = -1;
        if (reportParams != null) {
            if (reportParams.getEnd().isInnerRetry()) {
                reportParams.getEnd().setInnerRetry(false);
            } else {
                reportParams.getEnd().setTarget(ReportParams.End.Target.CHANGE_SOURCE);
            }
        }
    }
}
