/*
 * Turns app, playback, login, list, search and CDN events into calls on a set of report objects
 * that build and send records, behind one lazily created singleton. The static init methods set up
 * MuiUserTrack and record the app package, and one of them also schedules a crash upload. The
 * calls are tied together by shared state. reportPV moves the stored current page into the from
 * page, and play, heartbeat, API and click reports read that pair. One session UUID is reused
 * across play, buffer, heartbeat and ad reports until a report already holds it, and the CDN
 * fields set by the player feed the IF1 and IF2 reporters. A Handler sends an IF2 playing record
 * every PLAY_REPORT_INTERVAL until an IF2 error or completion cancels it, and getProperty reads
 * system properties that switch PV, VV and CDN reports off.
 */
package com.cyvenor.mui.bigdata;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.cyvenor.mui.bigdata.base.MuiUserTrack;
import com.cyvenor.mui.bigdata.bean.AppClickBean;
import com.cyvenor.mui.bigdata.bean.AppUpgradeEventModel;
import com.cyvenor.mui.bigdata.bean.ComClickBean;
import com.cyvenor.mui.bigdata.bean.PdlBean;
import com.cyvenor.mui.bigdata.bean.VoiceBean;
import com.cyvenor.mui.bigdata.crashdata.CrashCollector;
import com.cyvenor.mui.bigdata.report.MuiAPKReport;
import com.cyvenor.mui.bigdata.report.MuiApiReport;
import com.cyvenor.mui.bigdata.report.MuiAppAnrReport;
import com.cyvenor.mui.bigdata.report.MuiAppClickReport;
import com.cyvenor.mui.bigdata.report.MuiBufferReport;
import com.cyvenor.mui.bigdata.report.MuiCdnIF1AdvDataReport;
import com.cyvenor.mui.bigdata.report.MuiCdnIF1DataReport;
import com.cyvenor.mui.bigdata.report.MuiCdnIF2DataReport;
import com.cyvenor.mui.bigdata.report.MuiCrackReport;
import com.cyvenor.mui.bigdata.report.MuiDeviceHeartbeatReport;
import com.cyvenor.mui.bigdata.report.MuiDianboHBReport;
import com.cyvenor.mui.bigdata.report.MuiOtaEventReport;
import com.cyvenor.mui.bigdata.report.MuiPassportReport;
import com.cyvenor.mui.bigdata.report.MuiPlayReport;
import com.cyvenor.mui.bigdata.report.MuiPvReport;
import com.cyvenor.mui.bigdata.report.MuiQrcodeReport;
import com.cyvenor.mui.bigdata.report.MuiSysReport;
import com.cyvenor.mui.bigdata.report.MuiSystemClickReport;
import com.cyvenor.mui.bigdata.report.MuiTimeSynReport;
import com.cyvenor.mui.bigdata.report.MuiUpgradEventReport;
import com.cyvenor.mui.bigdata.report.MuiUrlReport;
import com.cyvenor.mui.bigdata.report.MuiVoiceReport;
import com.cyvenor.mui.bigdata.report.MuiZhiboHBReport;
import com.cyvenor.mui.bigdata.report.MuiZhiboPlayReport;
import com.cyvenor.mui.bigdata.report.recommend.MuiRecommendReport;
import com.cyvenor.mui.bigdata.report.search.MuiSearchReport;
import com.cyvenor.mui.bigdata.report.videolist.MuiVideoListReport;
import com.cyvenor.tvos.base.utils.AppUtils;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.base.utils.StringUtils;
import com.cyvenor.tvos.base.utils.SystemPropUtil;

import java.util.Map;
import java.util.UUID;

/**
 * Most playback and CDN state lives in instance fields of the one singleton, but the report
 * objects and the page pair are static fields shared by every caller.
 */
public class MuiBigData {

    private final String TAG = MuiBigData.class.getSimpleName();

    /**
     * The single instance, created by getInstance. init, turnDebug and unInit do not need it,
     * though the three-argument init creates it when its delayed crash upload runs.
     */
    private static MuiBigData muiBigData;

    // report object
    private static MuiDeviceHeartbeatReport mDhbReport;
    /**
     * The report fields are static but assigned only in the private constructor, so they stay null
     * until getInstance has run once; instance methods can use them because they run on that
     * instance.
     */
    private static MuiPvReport mPvReport;
    private static MuiAPKReport mApkReport;
    private static MuiSysReport mSysReport;
    private static MuiPlayReport mPlayReport;
    private static MuiZhiboPlayReport mZhiboPlayReport;
    private static MuiBufferReport mBufferReport;
    private static MuiDianboHBReport mDianboHBReport;
    private static MuiZhiboHBReport mZhiboHBReport;
    private static MuiCdnIF1DataReport mCdnIF1Rport;
    private static MuiCdnIF2DataReport mCdnIF2Rport;
    private static MuiCdnIF1AdvDataReport mCdnIF1AdvReport;
    private static MuiQrcodeReport mQrcodeReport;
    private static MuiOtaEventReport mOtaEventReport;
    private static MuiApiReport mApiReport;
    /**
     * Action names passed to the three passport reports built in the constructor.
     */
    private static final String mPreLoginAct = "PreLogin";
    private static final String mDoLoginAct = "DoLogin";
    private static final String mLogOutAct = "Logout";
    private static MuiCrackReport mCrackReport;
    private static MuiAppAnrReport mAppAnrReport;
    private static MuiSystemClickReport mSysClickReport;
    private static MuiVideoListReport mVideoListReport;
    private static MuiRecommendReport mRecommendReport;
    /**
     * A second recommend object kept apart from mRecommendReport, so home and list recommendation
     * context do not mix.
     */
    private static MuiRecommendReport mHomeRecommendReport;
    private static MuiTimeSynReport mTimeSynReport;
    private static MuiAppClickReport mAppClickReport;
    private static MuiPassportReport mPreLoginReport;
    private static MuiPassportReport mDoLoginReport;
    private static MuiPassportReport mLogoutReport;
    private static MuiVoiceReport mVoiceReport;
    private static MuiSearchReport mSearchReport;
    private static MuiUrlReport mUrlReport;
    private static MuiUpgradEventReport mUpgradEventReport;

    /**
     * setPlayEventCommonInfo copies this value into the play, buffer and heartbeat reports, so
     * setPlayEventAutoPlay should come before it when play starts.
     */
    public String mAutoPlay; // 用于储存首页或看点视频的AutoPlay
    /**
     * Set once the player shows the first frame. It gates IF2 completion records and decides
     * whether an IF1 action of "3" is kept. The IF2 error and completion paths clear it.
     */
    private boolean mFristFrameShown = false;// FF_SUIT：判断是否播放时间内的卡顿上报
    /**
     * Set by setCdnLastBufferingEnd and set back to true whenever an IF2 session ends.
     */
    private boolean mBufferingEnd = true;
    /**
     * Session id shared by play, buffer, heartbeat and ad reports; reportPlay shows when a new one
     * is made.
     */
    private String mUUID;
    private String mType;// FF_SUIT：独家hls状态标识
    private String mPlayType;// FF_SUIT：独家hls流类型标识
    private String mCodecType;// FF_SUIT：独家hls编码类型标识
    private String mUrl;// FF_SUIT：独家当前播放url
    /**
     * A value of "1" makes reportPlay and reportZhiboPlay return without sending. A value of "3"
     * is rewritten to "0" by most IF1 wrappers while the first frame has not been shown.
     */
    private String mAction = "0";// FF_SUIT：独家hls阶段标识
    /**
     * Holds the numeric code from getCdnQuality, not the quality name; it is sent in every IF1 and
     * IF2 content record.
     */
    public String current_quality;
    /**
     * Stall count raised by addCdnBufferCount and sent as the count field of IF2 records. It is
     * zeroed after each periodic play record and when an IF2 session ends.
     */
    private int mCdnBufferCount;// FF_SUIT：独家卡顿计数
    public String mCtp;
    /**
     * Package name recorded by both init methods and sent as the app package in pdl API and app
     * click records.
     */
    private static String appPackage;
    private static Context mContext;


    /**
     * Latest key event from setCurKeyEvent. reportAppClick and createComClickBean build click data
     * from it, and it stays until it is replaced.
     */
    private KeyEvent curKeyEvent;//保存按键事件
    /**
     * Attached by the one-argument pdl API methods; a null here is replaced by an empty
     * ComClickBean when the record is built.
     */
    private ComClickBean preClickBean;//保存上一次按键生成的Click Bean,把该Bean作为PDL等Bean的参数

    /**
     * CdnTimeHandler handles only MSG_ID_PLAY_REPORT_TIMEOUT; any other id falls to its default
     * branch and is logged as an error.
     */
    public static final int MSG_ID_FIRST_FRAME_TIMEOUT = 1;
    public static final int MSG_ID_DIANBO_BUFFERING_TIMEOUT = 2;
    public static final int MSG_ID_PLAY_REPORT_TIMEOUT = 3;
    /**
     * FIRST_FRAME_TIME_LIMIT and BUFFER_TIME_LIMIT are in milliseconds, like every delay passed to
     * the Handler.
     */
    public static final long FIRST_FRAME_TIME_LIMIT = 20000; //20s
    public static final long BUFFER_TIME_LIMIT = 30 * 1000; // 30s
    /**
     * Used both as the period of the IF2 playing record and as the delay before the crash upload
     * in the three-argument init.
     */
    public static final long PLAY_REPORT_INTERVAL = 5 * 60 * 1000; // 5 mins

    /**
     * Error texts the player passes in. The generate...ErrorCode methods match them, mostly by
     * prefix, to build numeric error codes.
     */
    public static final String ERROR_CACHE_OVER_TWENTY_SECONDS = "downloading 2s data timeout";
    public static final String ERROR_CODE_IO = "-1004";
    public static final String ERROR_DNS_ERROR = "dns error";
    public static final String ERROR_HTTP_STATUS_PREFIX = "http status:";
    public static final String ERROR_NULL = "null";
    public static final String ERROR_RETURN_ERROR_PREFIX = "errno:";
    public static final String ERROR_TIMEOUT = "timeout";
    public static final String ERROR_TIMEOUT_WHEN_PLAY = "buffering over 30s when play";
    public static final String ERROR_VAST = "err vast";
    public static final String NULL_VAST = "null vast";

    /**
     * Static page pair shared by every caller. reportPV shifts current into from, and play,
     * heartbeat, API and click reports read both values.
     */
    private static String current_page_id;
    private static String current_page_number;
    private static String from_page_id;
    private static String from_page_number;
    /**
     * Stay time set by setElapsedTime and sent with the next two-argument reportPV. PV, APK and
     * sys reports reset it to 0.
     */
    private static long elapsedTime = 0;

    // report disable switches
    private boolean mDisablePv = false;
    /**
     * All disable switches start false, so every report is sent until getProperty has run; each
     * getProperty call rewrites all five.
     */
    private boolean mDisableDianboPv = false;
    private boolean mDisableVv = false;
    private boolean mDisableCdnIF1 = false;
    private boolean mDisableCdnIF2 = false;

    /**
     * Drives the periodic IF2 record. It is built with Handler's no-argument constructor, which
     * takes the looper of the thread running the constructor and throws on a thread that has none.
     */
    private CdnTimeHandler cdnHandler;


    /**
     * Runs the periodic IF2 loop. Each MSG_ID_PLAY_REPORT_TIMEOUT sends a playing record, zeroes
     * the stall count and queues the next message, so the loop runs until removeMessages cancels
     * it from the IF2 error or completion path.
     */
    public class CdnTimeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            isCdnFirstFrameShown();
            isCdnLastBufferingEnd();
            switch (msg.what) {
                case MSG_ID_PLAY_REPORT_TIMEOUT:  //CDN IF2：正在播放中上报数据
                    // Calls the public three-argument overload with an empty duration, error "0"
                    // and a null simple URL. That overload sends nothing when IF2 is disabled, but
                    // the count reset and rescheduling below still happen.
                    MuiBigData.this.reportCdnIF2PlayData("", "0", null);
                    // 重置卡顿计数，重新计时
                    MuiBigData.this.resetCdnBufferCount();
                    // Inside this inner class the call resolves to Handler's own
                    // sendEmptyMessageDelayed, so unlike MuiBigData.sendEmptyMessageDelayed it
                    // does not clear a pending message first.
                    sendEmptyMessageDelayed(MSG_ID_PLAY_REPORT_TIMEOUT, PLAY_REPORT_INTERVAL);
                    break;
                default:
                    LogEx.e("MuiBigData", "err msg id");
                    break;
            }
        }
    }

    /**
     * Builds every report object and the handler once, for the single instance; the fixed string
     * arguments for the CDN and passport reports are supplied here.
     */
    private MuiBigData() {
        mDhbReport = new MuiDeviceHeartbeatReport();
        mPvReport = new MuiPvReport();
        mApkReport = new MuiAPKReport();
        mSysReport = new MuiSysReport();
        mPlayReport = new MuiPlayReport();
        mZhiboPlayReport = new MuiZhiboPlayReport();
        mBufferReport = new MuiBufferReport();
        mDianboHBReport = new MuiDianboHBReport();
        mZhiboHBReport = new MuiZhiboHBReport();
        mCdnIF1Rport = new MuiCdnIF1DataReport("20161014");
        mCdnIF2Rport = new MuiCdnIF2DataReport("20160531");
        mCdnIF1AdvReport = new MuiCdnIF1AdvDataReport();
        mQrcodeReport = new MuiQrcodeReport();
        mOtaEventReport = new MuiOtaEventReport();
        mApiReport = new MuiApiReport();
        mPreLoginReport = new MuiPassportReport(mPreLoginAct);
        mDoLoginReport = new MuiPassportReport(mDoLoginAct);
        mLogoutReport = new MuiPassportReport(mLogOutAct);
        mVideoListReport = new MuiVideoListReport();
        mRecommendReport = new MuiRecommendReport();
        mHomeRecommendReport = new MuiRecommendReport();
        mTimeSynReport = new MuiTimeSynReport();
        mAppClickReport = new MuiAppClickReport();
        cdnHandler = new CdnTimeHandler();
        mCrackReport = new MuiCrackReport();
        mAppAnrReport = new MuiAppAnrReport();
        mSysClickReport = new MuiSystemClickReport();
        mSearchReport = new MuiSearchReport();
        mUrlReport = new MuiUrlReport();
        mVoiceReport = new MuiVoiceReport();
        mUpgradEventReport = new MuiUpgradEventReport();
    }

    /**
     * Double-checked lazy creation under the class lock. The first caller pays for building every
     * report object and the handler.
     */
    public static MuiBigData getInstance() {
        if (muiBigData == null) {
            synchronized (MuiBigData.class) {
                if (muiBigData == null) {
                    muiBigData = new MuiBigData();
                }
            }
        }

        return muiBigData;
    }

    /**
     * Lighter init without crash collection. It also records the package name that later API and
     * click reports send as the app package. The three-argument init records it as well.
     */
    public static void init(Context context, MuiBaseParamBuilder base_param) {
        // Unlike the three-argument init, this form uses context without a null check.
        MuiUserTrack.init(context, base_param);
        appPackage = AppUtils.getPackageName(context);
        mContext = context;
    }

    /**
     * @param context
     * @param base_param
     * @param crash_url  crash 监测信息上报地址
     */
    public static void init(final Context context, MuiBaseParamBuilder base_param, String crash_url) {
        // A null context returns before anything is set up, which leaves MuiUserTrack
        // uninitialised and appPackage unchanged.
        if (context == null) {
            LogEx.e(MuiBigData.class.getSimpleName(), "init context == null");
            return;
        }
        MuiUserTrack.init(context, base_param);
        appPackage = AppUtils.getPackageName(context);
        // The collector gets its upload address before the upload is scheduled below.
        CrashCollector crashCollector = CrashCollector.getInstance(context);
        crashCollector.init(crash_url);
        // Crash upload is delayed by PLAY_REPORT_INTERVAL (5 minutes), so it does not compete with
        // app start-up. The Handler is bound to the main looper checked here, so this init may run
        // on any thread.
        if (context.getMainLooper() != null) {
            new Handler(context.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    MuiBigData.getInstance().reportCrash(context);
                }
            }, PLAY_REPORT_INTERVAL);
        } else {
            LogEx.i(MuiBigData.class.getSimpleName(), "main looper == null");
            MuiBigData.getInstance().reportCrash(context);//context.getMainLooper() is null.
        }
        mContext = context;
    }

    /**
     * 打开调试模式
     */
    public static void turnDebug() {
        MuiUserTrack.turnDebug();
    }

    /**
     * 当app退出时候调用
     */
    public static void unInit() {
        MuiUserTrack.unInit();
    }

    /**
     * 获取系统属性
     *
     */
    public void getProperty() {
        // A switch is set only for the exact value "1". The default "0", an unset property or any
        // other value leaves the report on, so clearing a property turns the report back on at the
        // next call.
        String mSubProp = SystemPropUtil.getProperty("mgui.bigdata.pv.disable", "0");
        if ("1".equals(mSubProp)) {
            mDisablePv = true;
        } else {
            mDisablePv = false;
        }

        mSubProp = SystemPropUtil.getProperty("mgui.bigdata.pv.dianbo.disable", "0");
        if ("1".equals(mSubProp)) {
            mDisableDianboPv = true;
        } else {
            mDisableDianboPv = false;
        }

        mSubProp = SystemPropUtil.getProperty("mgui.bigdata.vv.disable", "0");
        if ("1".equals(mSubProp)) {
            mDisableVv = true;
        } else {
            mDisableVv = false;
        }

        LogEx.i(TAG, "mDisablePv:" + mDisablePv + " mDisableDianboPv:" + mDisableDianboPv + " mDisableVv:" + mDisableVv);

        // cdn
        mSubProp = SystemPropUtil.getProperty("mgui.bigdata.cdnif1.disable", "0");
        if ("1".equals(mSubProp)) {
            mDisableCdnIF1 = true;
        } else {
            mDisableCdnIF1 = false;
        }

        mSubProp = SystemPropUtil.getProperty("mgui.bigdata.cdnif2.disable", "0");
        if ("1".equals(mSubProp)) {
            mDisableCdnIF2 = true;
        } else {
            mDisableCdnIF2 = false;
        }
        LogEx.i(TAG, "mDisableCdnIF1:" + mDisableCdnIF1 + " mDisableCdnIF2:" + mDisableCdnIF2);
    }


    /*
     * CrashCollector进行crash收集，以及crash.zip
     * 数据的上报。
     */
    public void reportCrashinCatch(Context context) {
        // Uploads collected crash data at once, whereas the three-argument init waits
        // PLAY_REPORT_INTERVAL before doing so.
        reportCrash(context);
    }


    private void reportCrash(Context context) {
        CrashCollector collector = CrashCollector.getInstance(context);
        collector.upload();
    }


    /**
     * Passes the URL and both flags straight to the URL report.
     */
    public void reportUrl(String url, boolean needCache, boolean isPost) {
        mUrlReport.reportData(url, needCache, isPost);
    }

    public String getCurrent_page_id() {
        return MuiBigData.current_page_id;
    }

    public void setCurrent_page_id(String current_page_id) {
        // Writes the static field, so the value is shared by every caller and is read by play,
        // heartbeat and click reports.
        MuiBigData.current_page_id = current_page_id;
    }

    public String getCurrent_page_number() {
        return MuiBigData.current_page_number;
    }

    public void setCurrent_page_number(String current_page_number) {
        MuiBigData.current_page_number = current_page_number;
    }


    public void setCurrentQuality(String Quality) {
        // Stores the code rather than the name: setCurrentQuality("hd") keeps "3", which
        // getQuality then returns.
        this.current_quality = MuiBigData.getCdnQuality(Quality);
    }

    public String getQuality() {
        return current_quality;
    }

    public void setCdnType(String Type) {
        // A type of "1" makes the IF2 reporters blank the uip field.
        this.mType = Type;
    }

    public String getCdnType() {
        return this.mType;
    }

    public void setCdnPlayType(String playType) {
        this.mPlayType = playType;
    }

    public String getCdnPlayType() {
        return this.mPlayType;
    }

    public void setCdnCodecType(String codecType) {
        this.mCodecType = codecType;
    }

    public String getCdnCodecType() {
        return this.mCodecType;
    }

    public void setCdnUrl(String url) {
        // The IF1 fail-end paths and the IF2 error path clear this to "". An empty url stops
        // reportCdnIF2CompletedData from sending.
        mUrl = url;
    }

    public String getCdnUrl() {
        return mUrl;
    }

    public void setCdnIF1Action(String action) {
        mAction = action;
    }

    public String getCdnIF1Action() {
        return mAction;
    }

    public void setCdnFirstFrameShown(boolean isFristFrameShown) {
        LogEx.d(TAG, " isFristFrameShown :" + isFristFrameShown);
        mFristFrameShown = isFristFrameShown;
    }

    public boolean isCdnFirstFrameShown() {
        return mFristFrameShown;
    }

    public void resetCdnBufferCount() {
        // Called by the periodic handler and at session end; addCdnBufferCount raises the count
        // once for each stall.
        mCdnBufferCount = 0;
    }

    public void addCdnBufferCount() {
        mCdnBufferCount++;
    }

    public int getCdnBufferCount() {
        return mCdnBufferCount;
    }

    public void setCdnLastBufferingEnd(boolean isBufferingEnd) {
        mBufferingEnd = isBufferingEnd;
    }

    public boolean isCdnLastBufferingEnd() {
        return mBufferingEnd;
    }

    /**
     * Maps a quality name to its report code by exact, case-sensitive match: "std" gives "2", "hd"
     * "3", "sd" "4", "bl" "5" and "4k" "9". "low", null, empty or any other name such as "HD"
     * gives "1".
     */
    public static String getCdnQuality(String quality) {
        return TextUtils.isEmpty(quality) ? "1" : (quality.equals("std") ? "2" :
                (quality.equals("low") ? "1"
                        : (quality.equals("hd") ? "3"
                        : (quality.equals("sd") ? "4"
                        : (quality.equals("bl") ? "5"
                        : (quality.equals("4k") ? "9"
                        : "1"))))));
    }

    /**
     * 启动设备心跳数据上报
     *
     * @param context 上下文
     */
    public void startDeviceHeartReport(Context context) {
        mDhbReport.startReport(context);
    }

    /**
     * 启动设备心跳数据上报
     */
    public void startDeviceHeartReport() {
        mDhbReport.startReport();
    }

    /**
     * 停止设备心跳数据上报
     */
    public void stopDeviceHeartReport() {
        mDhbReport.stopReport();
    }

    /**
     * 设置设备心跳类型
     *
     * @param ht 心跳类型
     */
    public void setDeviceHeartbeatType(String ht) {
        mDhbReport.setDeviceHeartbeatType(ht);
    }

    /**
     * 设置页面停留时间
     *
     * @param elapsedTime 页面停留时间
     */
    public void setElapsedTime(long elapsedTime) {
        // Static, so the value set here is shared. The next two-argument reportPV sends it and
        // zeroes it, while reportApk, reportMediaApk, reportSys and reportSysVol zero it without
        // sending it.
        MuiBigData.elapsedTime = elapsedTime;
    }

    /**
     * 上报页面访问数据
     *
     * @param cpn 当前页面名称 current_page_name
     * @param cpid 当前页面id current_pageId
     */
    public void reportPV(String cpn, String cpid) {
        // When PV is disabled nothing changes, not even the stored page pair, so play and click
        // reports keep the last page seen while PV was enabled.
        if (!mDisablePv) {
            // Must run before the new page is stored. It copies the old current page into from and
            // hands it to the live heartbeat report.
            restoreFromPnAndPid();
            setCurrent_page_number(cpn);
            setCurrent_page_id(cpid);
            // Skips a refresh of the same page. Example: with current A/1, reportPV("B", "2")
            // sends from A/1 to B/2. A second reportPV("B", "2") leaves from and current both at
            // B/2 and sends nothing.
            if (isNotSamePage()) {
                mPvReport.buildData(from_page_number, from_page_id, current_page_number, current_page_id, elapsedTime);
                mPvReport.reportData();
            }
            // Zeroed even when nothing was sent, so a refresh discards the stay time set before
            // it.
            elapsedTime = 0;
        }
    }

    /**
     * 上报页面访问数据
     *
     * @param cpn 当前页面名称 current_page_name
     * @param cpid 当前页面id current_pageId
     * @param fpn 前一个页面名称 from_page_name
     * @param fpid 前一个页面id from_pageId
     * @param lot
     * @param elapsedTime 页面停留时间
     * @param staytime 停留时间
     */
    public void reportPV(String cpn, String cpid, String fpn, String fpid, int lot, long elapsedTime, long staytime) {
        // Sends the given pages and times as they are, without touching the stored page pair or
        // elapsedTime.
        if (!mDisablePv) {
            mPvReport.buildData(fpn, fpid, cpn, cpid, lot, elapsedTime, staytime);
            mPvReport.reportData();
        }
    }

    /**
     * 判断是否跳到相同的界面，刷新的页面
     *
     * @return 如果true则不是同一页面
     */
    public boolean isNotSamePage() {
        // Both parts must match for a repeat. TextUtils.equals treats two nulls as equal, so
        // reportPV(null, null) as the very first call sends nothing.
        boolean notSame = !(TextUtils.equals(from_page_number, current_page_number) && TextUtils.equals(from_page_id, current_page_id));
        LogEx.i(TAG, "reportPV" + " fpn:" + from_page_number + " fpid:" + from_page_id + " cpn:" + current_page_number + " cpid:" + current_page_id + "isNotSame:" + notSame);
        return notSame;
    }

    /**
     * 上报apk数据
     *
     * @param ald 应用的运行目录
     * @param an 应用名称
     * @param iav 应用版本
     * @param tp 启动方式
     */
    public void reportApk(String ald, String an, String iav, String tp) {
        LogEx.i(TAG, "reportApk" + " ald:" + ald + " an:" + an + " iav:" + iav + " tp:" + tp);
        mApkReport.buildData(ald, an, iav, tp);
        mApkReport.reportData();
        // Zeroing here and in the sys reports means the next two-argument reportPV carries only
        // stay time set after this call.
        elapsedTime = 0;
    }

    public void reportMediaApk(String ald, String an, String iav, String tp, String pu, String code) {
        LogEx.i(TAG, "reportMediaApk" + " ald:" + ald + " an:" + an + " iav:" + iav + " tp:" + tp + " pu:" + pu + " code:" + code);
        // Uses the media form of the APK data, with extra pu and code fields, on the same report
        // object as reportApk.
        mApkReport.buildMediaData(ald, an, iav, tp, pu, code);
        mApkReport.reportData();
        elapsedTime = 0;
    }

    /**
     * 常规数据上报
     *
     * @param act 触发的动作 action
     * @param pos 语音返回值1;遥控器操作2;外设操作3 position
     * @param type 触发方式1 单击2 双击3 长按4 报警类型5 手机下载上报 type
     * @param value 触发值 value
     */
    public void reportSys(String act, String pos, String type, String value) {
        LogEx.i(TAG, "reportSys" + " act:" + act + " pos:" + pos + " type:" + type + " value:" + value);
        mSysReport.buildData(act, pos, type, value);
        mSysReport.reportData();
        elapsedTime = 0;
    }

    /**
     * 常规数据上报
     *
     * @param act 触发的动作 action
     * @param pos 语音返回值1;遥控器操作2;外设操作3 position
     * @param type 触发方式1 单击2 双击3 长按4 报警类型5 手机下载上报 type
     * @param value 触发值 value
     * @param vType 音量类型 vType
     * @param ec 错误码 errcode
     */
    public void reportSysVol(String act, String pos, String type, String value, String vType, String ec) {
        LogEx.i(TAG, "reportSysVol" + " act:" + act + " pos:" + pos + " type:" + type + " value:" + value + " vType:" + vType + " ec:" + ec);
        mSysReport.buildData(act, pos, type, value, vType, ec);
        mSysReport.reportData();
        elapsedTime = 0;
    }

    /**
     * 二维码数据上报
     *
     * @param pid 匹配码
     * @param prtp 扫码类型
     * @param sof 播放来源
     */
    public void reportQrcode(String pid, String prtp, String sof) {
        mQrcodeReport.buildData(pid, prtp, sof);
        mQrcodeReport.reportData();
    }

    public void reportCrack(String finfo, String cup, String meml, String tmem) {
        LogEx.i(TAG, "reportCrack" + " finfo:" + finfo + "cup:" + cup + "meml:" + meml + "tmem:" + tmem);
        mCrackReport.buildData(finfo, cup, meml, tmem);
        mCrackReport.reportData();
    }

    public void reportSysClick(String info) {
        mSysClickReport.buildData(info);
        mSysClickReport.reportData();
    }

    public void reportAppAnr(String info) {
        mAppAnrReport.buildData(info);
        mAppAnrReport.reportData();
    }

    public void reportOtaEvent(String avUp, String urlUp) {
        // The counter lives on the OTA report as a decimal string. It is read, the event is sent,
        // and only then is one more stored. Example: an empty index counts as 0 and becomes "1"
        // after the send, and "4" becomes "5".
        int index = 0;
        String indexStr = mOtaEventReport.getIdx();
        if (TextUtils.isEmpty(indexStr)) {
            index = 0;
        } else {
            // The stored index must be a decimal string, since Integer.parseInt throws
            // NumberFormatException otherwise.
            index = Integer.parseInt(indexStr);
        }

        LogEx.i(TAG, "reportOtaEvent" + " avUp:" + avUp + " urlUp:" + urlUp + " index:" + indexStr);

        mOtaEventReport.buildData(avUp, urlUp);
        mOtaEventReport.reportData();

        mOtaEventReport.setIdx(String.valueOf(index+1));

    }

    /**
     * 恢复上一页的 page number and page id
     */
    private void restoreFromPnAndPid() {
        from_page_number = current_page_number;
        from_page_id = current_page_id;
        // The live heartbeat report receives the from page here, at each enabled reportPV, rather
        // than when a heartbeat is sent.
        mZhiboHBReport.setFpn(from_page_number);
        mZhiboHBReport.setFpid(from_page_id);
    }

    /**
     * 上报点播播放数据
     *
     * @param pt 播放类型 playing type
     * @param vts first time buffer
     */
    public void reportPlay(String pt, String vts) {
        // Skipped entirely when VV is disabled, and also while the CDN IF1 action is "1".
        if (!mDisableVv) {
            LogEx.i(TAG, "reportPlayEvent");

            if ("1".equals(getCdnIF1Action())) {
                return;
            }

            // mUUID为空，或者与play里面存储的一样，就重新生成uuid
            if (TextUtils.isEmpty(mUUID) || (!TextUtils.isEmpty(mUUID) && mUUID.equals(mPlayReport.getmSuuid()))) {
                // 生成 mUUID
                setUUID();
            }
            // A new UUID is made only when none exists or the play report already carries the
            // current one. Each later play event therefore gets a new id, while an id made earlier
            // by a heartbeat or ad setup and not yet used by play is reused. Example:
            // clearAndSetDianboHBUUID makes U1, reportPlay sends U1, and the next reportPlay finds
            // U1 already on the play report and makes U2.
            mPlayReport.setSUUID(mUUID);
            // Sends the stored current and from page pairs, so reportPV for the play page should
            // run first.
            mPlayReport.buildData(pt, current_page_number, current_page_id, from_page_number, from_page_id, vts);
            mPlayReport.reportData();
        }
    }

    /**
     * 直播播放上报
     */
    public void reportZhiboPlay(String pt, String tpt, String activityId, String isAd) {
        if (!mDisableVv) {
            LogEx.i(TAG, "reportZhiboPlay");

            // Applies the same VV switch, action check and UUID rule as reportPlay, comparing
            // against the live play report's own id.
            if ("1".equals(getCdnIF1Action())) {
                return;
            }

            // mUUID为空，或者与play里面存储的一样，就重新生成uuid
            if (TextUtils.isEmpty(mUUID) || (!TextUtils.isEmpty(mUUID) && mUUID.equals(mZhiboPlayReport.getmSuuid()))) {
                // 生成 mUUID
                setUUID();
            }

            mZhiboPlayReport.setSUUID(mUUID);
            mZhiboPlayReport.buildData(pt, tpt, activityId, isAd, current_page_number, current_page_id, from_page_number, from_page_id);
            mZhiboPlayReport.reportData();
        }
    }

    /**
     * 启播时调用，当前界面是否是自动播放影片 暂时只有看点视频和首页视频
     *
     * @param autoPlay 如果是自动播放则为1，否则为0;
     */
    public void setPlayEventAutoPlay(String autoPlay) {
        // Copies the flag into four reports at once and keeps it in mAutoPlay, which
        // setPlayEventCommonInfo reads later.
        mAutoPlay = autoPlay;
        mPlayReport.setAutoPlay(autoPlay); // 点播设置
        mZhiboPlayReport.setAutoPlay(autoPlay); // 直播VV设置
        mZhiboHBReport.setAutoPlay(autoPlay); // 直播HB设置
        mBufferReport.setAutoPlay(autoPlay);
    }

    /**
     * 设置是否第一次进入详细页面
     *
     * @param isFirstIn
     */
    public void setFirstIn(boolean isFirstIn) {
        mPlayReport.setFirstIn(isFirstIn);
    }

    /**
     * 获取是否自动播放
     *
     * @return
     */
    public String getPlayEventAutoPlay() {
        return mAutoPlay;
    }

    /**
     * 启播时调用，比如：首页进入点播为1，其他首页进入直播为2
     *
     * @param ctp 影片点击进入播放页面
     */
    public void setPlayEventCtp(String ctp) {
        mCtp = ctp;
    }

    /**
     * 设置心跳上报数据:cid
     *
     * @param cid
     */
    public void setPlayHBCid(String cid) {
        mDianboHBReport.setCid(cid);
    }

    /**
     * 启播时调用，设置影片ID
     *
     * @param vid 影片ID
     */
    public void setPlayEventVid(String vid) {
        LogEx.d(TAG, "vid :" + vid);
        // The vid goes to the play, buffer and VOD heartbeat reports but not to the live reports.
        mPlayReport.setVid(vid);
        mBufferReport.setVid(vid);
        mDianboHBReport.setVid(vid);
    }

    /**
     * 启播时调用，设置点播相关信息ID
     *
     * @param plid 一级栏目ID
     * @param bsid 二级栏目ID
     */
    public void setPlayEventDianboInfo(String plid, String bsid) {
        mPlayReport.setDianboInfo(plid, bsid);
        mBufferReport.setDianboInfo(plid, bsid);
        mDianboHBReport.setDianboInfo(plid, bsid);
    }

    /**
     * 启播时调用，设置轮播相关ID
     *
     * @param lbcid 频道ID
     * @param lbt 频道类型
     */
    public void setPlayEventLunboInfo(String lbcid, String lbt) {
        mPlayReport.setLunboInfo(lbcid, lbt);
        mBufferReport.setLunboInfo(lbcid, lbt);
        mDianboHBReport.setLunboInfo(lbcid, lbt);
    }

    /**
     * 启播时调用，设置直播相关ID
     *
     * @param lcid 频道ID
     * @param lsid 子频道ID
     */
    public void setPlayEventLiveInfo(String lcid, String lsid) {
        mPlayReport.setLiveInfo(lcid, lsid);
        mZhiboPlayReport.setLiveInfo(lcid, lsid);
        mBufferReport.setLiveInfo(lcid, lsid);
        mZhiboHBReport.setLiveInfo(lcid, lsid);
    }

    /**
     * 启播时调用，设置点播相关信息
     *
     * @param vid 影片ID
     * @param bdid 码流ID
     * @param ispay 付费状态
     * @param def 码流清晰度
     * @param istry 是否试看
     * @param ctp 点击类型
     */
    public void setPlayEventCommonInfo(String vid, String bdid, String ispay, String def, String istry, String ctp) {
        LogEx.d(TAG, "vid :" + vid);
        // Passes mAutoPlay as last set by setPlayEventAutoPlay; the field is null until that
        // method is first called.
        mPlayReport.setCommonInfo(vid, bdid, mAutoPlay, ispay, def, istry, ctp);
        // The live reports take only autoplay, pay state and definition. vid, bdid, istry and ctp
        // go only to the VOD-side reports.
        mZhiboPlayReport.setCommonInfo(mAutoPlay, ispay, def);
        mBufferReport.setCommonInfo(vid, bdid, mAutoPlay, ispay, def, istry, ctp);
        mDianboHBReport.setCommonInfo(vid, bdid, mAutoPlay, ispay, def, istry, ctp);
        mZhiboHBReport.setCommonInfo(mAutoPlay, ispay, def);

        // The ad report receives its vid here, at the start of play.
        mCdnIF1AdvReport.setVid(vid);
    }

    /**
     * 播放过程中调用
     *
     * @param cpt
     */
    public void setCpt(String cpt) {
        mPlayReport.setCpt(cpt);
        mDianboHBReport.setCpt(cpt);
        mBufferReport.setCpt(cpt);
    }

    /**
     * 上报buffer数据
     *
     * @param pt 播放类型 playing type
     * @param vts first time buffer 视频开始时长
     * @param ct 是否首次buffer
     */
    public void reportBufferEvent(String pt, String vts, String ct) {
        LogEx.i(TAG, "reportBuffer");
        int index = 0;
        // Uses the same counter pattern as reportOtaEvent, on the buffer report: read, send, then
        // store one more. clearAndSetBufferUUID sets it back to "0".
        String indexStr = mBufferReport.getIndex();
        if (TextUtils.isEmpty(indexStr)) {
            index = 0;
        } else {
            index = Integer.parseInt(indexStr);
        }
        // Fills the TD field before buildData, so the record carries the stall time measured from
        // setBufferType.
        setBufferingElapsedTime();
        mBufferReport.buildData(pt, vts, ct);
        mBufferReport.reportData();
        mBufferReport.setIndex(String.valueOf(index+1));
    }

    private void setUUID() {
        // UUID.randomUUID().toString() is 36 characters with four dashes; removing them leaves 32
        // hex digits.
        String value = UUID.randomUUID().toString();
        if (!TextUtils.isEmpty(value)) {
            value = value.replace("-", "");
        }
        this.mUUID = value;
        LogEx.d(TAG, "mUUID:" + mUUID);
    }

    public String getUUID() {
        return mUUID;
    }

    /**
     * Unlike the heartbeat variants, this always makes a new UUID, even if no report has used the
     * current one yet. It then resets the buffer index to "0" and TD to empty.
     */
    public void clearAndSetBufferUUID() {
        // 重新生成 mUUID
        setUUID();
        mBufferReport.setIndex("0");
        mBufferReport.setSUUID(mUUID);
        mBufferReport.setTD("");
    }

    /**
     * 记录缓冲开始时刻
     */
    private void setBufferingBeginTime() {
        bufferingBeginTime = System.currentTimeMillis();
    }

    /**
     * Times in milliseconds from System.currentTimeMillis; zero means not set.
     */
    protected long bufferingBeginTime = 0;
    protected long playingBeginTime = 0;
    protected long pausedTotalDuration = 0;
    protected long pausedBeginTime = 0;

    private void setBufferingElapsedTime() {
        // Example: setBufferType at 1000 and a report at 1350 send TD "350". With no start
        // recorded, or a clock earlier than the start, TD is "0". The start is not cleared, so a
        // second report without a new setBufferType measures from the same start.
        if (bufferingBeginTime == 0) {
            mBufferReport.setTD("0");
        } else if (System.currentTimeMillis() > bufferingBeginTime) {
            mBufferReport.setTD(Long.toString(System.currentTimeMillis() - bufferingBeginTime));
        } else {
            mBufferReport.setTD("0");
        }
    }

    /**
     * 缓冲类型：用的是xml里面的ID值 1网络加载 2seek加载 3其他
     * type
     * @param bufferType
     */
    public void setBufferType(String bufferType) {
        mBufferReport.setBufferType(bufferType);
        // Records the start of the stall, so this should be called when buffering begins and
        // before reportBufferEvent.
        setBufferingBeginTime();
    }

    /**
     * 上报点播心跳数据
     *
     * @param pt 播放类型 playing type
     * @param vts first time buffer 视频开始时长
     * @param ct 是否首次buffer
     * @param ht 心跳类型
     */
    public void reportDianboHBEvent(String pt, String vts, String ct, String ht) {
        int index = 0;
        LogEx.i(TAG, "reportDianboHB ht:" + ht);
        // An empty index means no play session. clearAndSetDianboHBUUID sets it to "0" and a stop
        // heartbeat of type "2" empties it, so heartbeats between a stop and the next clear are
        // dropped.
        String indexStr = mDianboHBReport.getIndex();
        if (TextUtils.isEmpty(indexStr)) {
            LogEx.e(TAG, "never start play , directly return");
            return;
        } else {
            index = Integer.parseInt(indexStr);
        }
        mDianboHBReport.buildData(pt, vts, ct, ht);
        mDianboHBReport.reportData();
        // 心跳类型为2说明需要停止心跳，心跳次数设置为空
        if ("2".equals(ht)) {
            // Example: after the clear, heartbeat type "1" moves "0" to "1" and a second one to
            // "2"; type "2" sends and then empties the index.
            mDianboHBReport.setIndex("");
        } else {
            mDianboHBReport.setIndex(String.valueOf(index+1));
        }
    }

    public void clearAndSetDianboHBUUID() {
        // 重置 heartbeat 计数
        mDianboHBReport.setIndex("0");
        // Keeps the current UUID unless the VOD heartbeat report already holds it, so a new
        // session reuses the id just made for its play report.
        if (TextUtils.isEmpty(mUUID) || (!TextUtils.isEmpty(mUUID) && mUUID.equals(mDianboHBReport.getmSuuid()))) {
            // 生成 mUUID
            setUUID();
        }

        mDianboHBReport.setSUUID(mUUID);
        // Starts the playing clock and clears the pause totals at the start of each VOD heartbeat
        // session.
        clearPlayTime();
        LogEx.d(TAG, "mUUID:" + mUUID);
    }

    /**
     * 重置播放开始时刻和暂停累积时间
     */
    public void clearPlayTime() {
        playingBeginTime = System.currentTimeMillis();
        pausedTotalDuration = 0; // 暂停累积时间清零并置为0
        pausedBeginTime = 0;
    }

    public long getPlayingDuration() {
        long duration = 0;
        // Returns now minus the start, or 0 when the start was never set or lies in the future
        // after a clock change.
        if (playingBeginTime != 0 && playingBeginTime <= System.currentTimeMillis()) {
            duration = System.currentTimeMillis() - playingBeginTime;
        } else {
            LogEx.e(TAG, " wrong playingBeginTime: " + playingBeginTime);
            return duration;
        }

        return duration;
    }

    /**
     * 点播的暂停的开始时刻
     */
    public void setPausedBeginTime() {
        pausedBeginTime = System.currentTimeMillis();
    }

    /**
     * 点播的暂停的结束时刻，计算累积的暂停时间
     */
    public void setPausedDuration() {
        // An unset or future pause start zeroes the total instead of skipping the update.
        // pausedBeginTime is not cleared after adding, so a second call for the same pause adds
        // the span since that same start again.
        if (pausedBeginTime == 0 || pausedBeginTime > System.currentTimeMillis()) {
            LogEx.e(TAG, "pausedBeginTime: " + pausedBeginTime);
            pausedTotalDuration = 0;
            return;
        } else {
            pausedTotalDuration += System.currentTimeMillis() - pausedBeginTime;
        }
    }

    /**
     * 点播暂停时长累积
     *
     * @return
     */
    public long getPausedDuration() {
        return pausedTotalDuration;
    }

    /**
     * 上报直播HB数据
     */
    public void reportZhiboHBReport(String pt, String ct, String tpt, String ht) {
        int index = 0;
        LogEx.i(TAG, "reportZhiboHBReport ht:" + ht);
        String indexStr = mZhiboHBReport.getIndex();
        if (TextUtils.isEmpty(indexStr)) {
            LogEx.e(TAG, "never start play , directly return");
            return;
        } else {
            index = Integer.parseInt(indexStr);
        }

        // A ct of "0" is sent as empty; other values pass through unchanged.
        if ("0".equals(ct)) {
            ct = "";
        }

        // Unlike the VOD heartbeat, this passes the stored from page id and number, in that order.
        mZhiboHBReport.buildData(pt, ct, tpt, from_page_id, from_page_number, ht);
        mZhiboHBReport.reportData();
        // 心跳类型为2说明需要停止心跳，心跳次数设置为空
        if ("2".equals(ht)) {
            mZhiboHBReport.setIndex("");
        } else {
            mZhiboHBReport.setIndex(String.valueOf(index+1));
        }
    }

    public void clearAndSetZhiboHBUUID() {
        // 重置 heartbeat 计数
        mZhiboHBReport.setIndex("0");
        // Applies the same UUID rule as clearAndSetDianboHBUUID against the live heartbeat report,
        // but does not reset the play clock.
        if (TextUtils.isEmpty(mUUID) || (!TextUtils.isEmpty(mUUID) && mUUID.equals(mZhiboHBReport.getmSuuid()))) {
            // 生成 mUUID
            setUUID();
        }

        mZhiboHBReport.setSUUID(mUUID);
    }

    /**
     * 上报接口请求成功返回结果
     *
     * @param cpn 接口地址
     * @param cpid pageID
     * @param elapsedTime 请求耗时
     */
    public void reportApiSuccess(String cpn, String cpid, long elapsedTime) {
        // Success is sent as HTTP code "200", result code "0", an empty message and ltp "0".
        reportApiResult(cpn, cpid, elapsedTime, "200", "0", "", "0");
    }

    /**
     * 上报接口请求成功返回结果
     *
     * @param cpn 接口地址
     * @param cpid pageID
     * @param elapsedTime 请求耗时
     * @param ltp  接口时间戳
     */
    public void reportApiSuccess(String cpn, String cpid, long elapsedTime, String ltp) {
        reportApiResult(cpn, cpid, elapsedTime, "200", "0", "", ltp);
    }

    public void reportApiFail(String cpn, String cpid, long elapsedTime, String hpcd, String recd, String msg) {
        // Without an ltp argument, the failure form sends "0".
        reportApiResult(cpn, cpid, elapsedTime, hpcd, recd, msg, "0");
    }

    public void reportApiFail(String cpn, String cpid, long elapsedTime, String hpcd, String recd, String msg, String ltp) {
        reportApiResult(cpn, cpid, elapsedTime, hpcd, recd, msg, ltp);
    }

    /**
     * 上报接口请求数据
     *
     * @param cpn 接口地址
     * @param cpid pageID
     * @param elapsedTime 请求耗时
     * @param hpcd 状态码
     * @param recd 服务器返回的结果码
     * @param msg 服务器返回的结果描述
     */
    private void reportApiResult(String cpn, String cpid, long elapsedTime, String hpcd, String recd, String msg, String ltp) {
        // ltp is set on the report before buildData, so it is in place for this record.
        mApiReport.setLtp(ltp);
        mApiReport.buildData(cpn, cpid, elapsedTime, hpcd, recd, msg);
        // These plain API records are never delayed; only the pdl path can ask for a delay.
        mApiReport.reportData(false);
    }

    /**
     * 上报pdl的数据（特殊的接口请求数据）
     * @param pdlBean
     * @param comClickBean
     * @param isDelayReport
     */
    private void reportApiResult(PdlBean pdlBean, ComClickBean comClickBean, boolean isDelayReport) {
        // A null pdl bean is logged and dropped. A null click bean is replaced by
        // ComClickBean(null), so the getters below always have an object.
        if (pdlBean == null) {
            LogEx.e(TAG, "pdl is null can not report pdl");
            return;
        }
        LogEx.i(TAG, "pdlBean:" + pdlBean.toString());
        if (comClickBean == null) {
            comClickBean = new ComClickBean(null);
            LogEx.d(TAG, "comclickbean is null,create a null comclickbean");
        }

        mApiReport.setLtp(pdlBean.getmLtp());
        mApiReport.buildData(pdlBean.getmCpn(), pdlBean.getmCpid(), pdlBean.getmLt(), pdlBean.getmHpcd(), pdlBean.getmRecd(), pdlBean.getmMsg());
        // Adds the exchange fields: the previous page from the stored pair, key data from the
        // click bean, two current timestamps from separate calls that may differ by a millisecond,
        // and the bean's plct.
        mApiReport.buldExchangeData(getFrom_page_number(), getFrom_page_id(), comClickBean.getKt(), comClickBean.getSrt(), comClickBean.getStt(), comClickBean.getKv(), comClickBean.getKvt(), "" + System.currentTimeMillis(), "" + System.currentTimeMillis(), pdlBean.getPlct());
        LogEx.i(TAG, "reportApiResult:" + mApiReport.toString());
        mApiReport.reportData(isDelayReport);
    }

    /**
     * 用户行为数据ui_pn：prelogin(预登陆数据上报)
     */
    public void reportPreLoginByAcccout() {
        // Account prelogin is sent as position "1" and type "1", with zero elapsed time and empty
        // codes.
        reportPreLogin("1", "1", "", 0, "", "", "");
    }

    public void reportPreLoginByQrCode(String hpcd, long lt, String recd, String msg) {
        // QR-code prelogin uses type "101" and carries the request's status, time, result code and
        // message.
        reportPreLogin("1", "101", hpcd, lt, recd, msg, "");
    }

    private void reportPreLogin(String pos, String type, String hpcd, long lt, String recd, String msg, String option) {
        mPreLoginReport.buildData(pos, type, hpcd, lt, recd, msg, option);
        mPreLoginReport.reportData();
    }

    /**
     * 用户行为数据ui_pn：dologin(do login)
     * @param type
     * @param hpcd
     * @param lt
     * @param recd
     * @param msg
     * @param option
     */
    public void reportDoLogin(String type, String hpcd, long lt, String recd, String msg, String option) {
        // Position is fixed at "1" for both do-login and logout.
        mDoLoginReport.buildData("1", type, hpcd, lt, recd, msg, option);
        mDoLoginReport.reportData();
    }

    public void reportLogOut(String type, String hpcd, long lt, String recd, String msg, String option) {
        mLogoutReport.buildData("1", type, hpcd, lt, recd, msg, option);
        mLogoutReport.reportData();
    }

    /**
     * 轮播退出时上报quit指令
     */
    public void reportLunboQuit() {
        // Builds a new report with action "quit" on each call instead of using a shared object;
        // position "0" and the message are fixed.
        MuiPassportReport quitReport = new MuiPassportReport("quit");
        quitReport.buildData("0", "1", "", 0, "", "lunbo quit", "");
        quitReport.reportData();
    }

    /**
     * 获取登陆类型
     * @return
     */
    public String getLoginType() {
        // Reads the type from the do-login report object rather than from a field here.
        return mDoLoginReport.getType();
    }


    /**
     * 设置视频列表页面频道ID
     */
    public void setChannelId(String channelId) {
        // The setters and report methods below all work on the same video list report object, so
        // values set here are present when reportTagSelect, reportList or reportDataClick run.
        mVideoListReport.setChannelId(channelId);
    }

    /**
     * 设置视频列表页面标签ID，点击Tag时调用
     */
    public void setTagInfo(String tagId, String tagIdx) {
        LogEx.d(TAG, "tagId:" + tagId + " tagIdx:" + tagIdx);
        mVideoListReport.setTagInfo(tagId, tagIdx);
    }

    /**
     * 设置视频列表页面信息，点击Filter时调用
     *
     * @param fstLvlId
     * @param kind
     * @param area
     * @param fitAge
     * @param edition
     * @param year
     * @param musicStyle
     * @param chargeInfo
     * @param sort
     */
    public void setFilterInfo(String fstLvlId, String kind, String area, String fitAge, String edition, String year, String musicStyle, String chargeInfo, String sort) {
        mVideoListReport.setFilterInfo(fstLvlId, kind, area, fitAge, edition, year, musicStyle, chargeInfo, sort);
    }

    /**
     * 设置视频列表页面筛选ID，用户首次进入列表页面或者点击筛选时调用
     *
     * @param parentEName
     * @param tagId
     */
    public void setFilterInfo(String parentEName, String tagId) {
        LogEx.d(TAG, "parentEName:" + parentEName + " tagId:" + tagId);
        mVideoListReport.setFilterInfo(parentEName, tagId);
    }

    /**
     * 设置视频列表页面视频信息
     *
     * @param id
     * @param name
     * @param index
     */
    public void setVideoInfo(String id, String name, String index) {
        LogEx.d(TAG, "id:" + id + " name:" + name + " index:" + index);
        mVideoListReport.setVideoInfo(id, name, index);
    }


    public void clearVideoListInfo() {
        mVideoListReport.clearVideoListInfo();
    }


    public void reportTagSelect() {
        mVideoListReport.reportTagSelect();
    }

    public void reportList() {
        mVideoListReport.reportList();
    }

    public void reportDataClick() {
        mVideoListReport.reportDataClick();
    }

    public void setRecomInterfaceInfo(String ver, String reqId, String mmqId, String mlId) {
        // Goes to the list recommend object only, so interface info set here does not reach
        // reportHomeRecomShow or reportHomeRecomClick.
        mRecommendReport.setRecomInterfaceInfo(ver, reqId, mmqId, mlId);
    }

    public void reportRecomShow(String wc, String part, String pos, String elementId, String hgt) {
        mRecommendReport.reportRecomShow(wc, part, pos, elementId, hgt);
    }

    public void reportRecomClick(String wc, String part, String pos, String hgt) {
        mRecommendReport.reportRecomClick(wc, part, pos, hgt);
    }

    public void reportTimeSyn(String tp, String time) {
        // Calls GenerateData on the time-sync report and then reportData on its result, passing
        // type and time through.
        mTimeSynReport.GenerateData().reportData(tp, time);
    }

    /**
     * 首页 推荐数据上报
     * @param ver
     * @param reqId
     * @param mmqId
     * @param mlId
     */
    public void setHomeRecomInterfaceInfo(String ver, String reqId, String mmqId, String mlId) {
        mHomeRecommendReport.setRecomInterfaceInfo(ver, reqId, mmqId, mlId);
    }

    public void reportHomeRecomShow(String wc, String part, String pos, String elementId, String hgt) {
        mHomeRecommendReport.reportRecomShow(wc, part, pos, elementId, hgt);
    }

    public void reportHomeRecomClick(String wc, String part, String pos, String hgt) {
        mHomeRecommendReport.reportRecomClick(wc, part, pos, hgt);
    }

    public void reportVoice(VoiceBean voiceBean) {
        mVoiceReport.buildData(voiceBean);
        mVoiceReport.reportData();
    }

    public void reporAppUpgradeEvent(AppUpgradeEventModel appUpgradeEventModel){
        mUpgradEventReport.buildData(appUpgradeEventModel);
        mUpgradEventReport.reportData();
    }


    private void reportCdnIF1CmsDataSuccess(String ip, String mac, String url, String action, String quality, String type, String playType,
                                            String errorMsg, String duration, String codecType, String simpleURL) {
        // A cms success always sends status "0", end "1" and error code "0"; errorMsg is not used.
        String status = "0";
        String end = "1";
        mCdnIF1Rport.buildIF1CmsData(
                status, end, ip, mac, url, action, quality, type,
                playType, "0", duration, codecType, simpleURL);
        mCdnIF1Rport.reportCdnIF1CmsData();
        LogEx.f(TAG, "cdn IF1 cms第一层成功：" + this.mUrl);
    }

    private void reportCdnIF1CmsDataFailEnd(String ip, String mac, String url, String action, String quality, String type, String playType,
                                            String errorMsg, String duration, String codecType, String simpleURL) {
        String errorCode = generateCDNIF1CmsErrorCode(errorMsg);
        // Example codes: "timeout" gives "103000" with status "-1". "errno:2040202" gives "105000"
        // and "errno:7" gives "104000", and both of these are sent with status "0".
        String status = "104000".equals(errorCode) || "105000".equals(errorCode) ? "0" : "-1";
        // FailEnd sends end "1" and FailInProgress sends end "0"; the error code and status are
        // worked out the same way in both.
        String end = "1";
        mCdnIF1Rport.buildIF1CmsData(
                status, end, ip, mac, url, action, quality, type,
                playType, errorCode, duration, codecType, simpleURL);
        mCdnIF1Rport.reportCdnIF1CmsData();
        LogEx.f(TAG, "cdn IF1 cms 第一层失败，错误码：" + errorCode + " 地址：" + this.mUrl);
    }

    private void reportCdnIF1CmsDataFailInProgress(String ip, String mac, String url, String action, String quality, String type, String playType,
                                                   String errorMsg, String duration, String codecType, String simpleURL) {
        String errorCode = generateCDNIF1CmsErrorCode(errorMsg);
        String status = "104000".equals(errorCode) || "105000".equals(errorCode) ? "0" : "-1";
        String end = "0";
        mCdnIF1Rport.buildIF1CmsData(
                status, end, ip, mac, url, action, quality, type,
                playType, errorCode, duration, codecType, simpleURL);
        mCdnIF1Rport.reportCdnIF1CmsData();
        LogEx.f(TAG, "cdn IF1 cms 第一层过程中出错，错误码：" + errorCode + " 地址：" + this.mUrl);
    }

    private void reportCdnIF1DispatcherSuccess(String ip, String mac, String url, String action, String quality, String type, String playType,
                                               String errorMsg, String duration, String codecType, String simpleURL) {
        String status = "0";
        String end = "1";
        mCdnIF1Rport.buildIF1DispatcherData(
                status, end, ip, mac, url, action, quality, type,
                playType, "0", duration, codecType, simpleURL);
        mCdnIF1Rport.reportCdnIF1DispatcherData();
        LogEx.f(TAG, "cdn IF1 dispatcher 第二层成功：" + this.mUrl);
    }

    private void reportCdnIF1DispatcherFailInProgress(String ip, String mac, String url, String action, String quality, String type, String playType,
                                                      String errorMsg, String duration, String codecType, String simpleURL) {
        String errorCode = generateCDNIF1DispatcherErrorCode(errorMsg);
        // Only an "errno:" message, coded "204000", keeps status "0". Timeouts, DNS, HTTP and
        // other errors send "-1".
        String status = "204000".equals(errorCode) ? "0" : "-1";
        String end = "0";
        mCdnIF1Rport.buildIF1DispatcherData(
                status, end, ip, mac, url, action, quality, type,
                playType, errorCode, duration, codecType, simpleURL);
        mCdnIF1Rport.reportCdnIF1DispatcherData();
        LogEx.f(TAG, "cdn IF1 dispatcher 第二层过程中出错，错误码：" + errorCode + " 地址：" + this.mUrl);
    }

    private void reportCdnIF1DispatcherFailEnd(String ip, String mac, String url, String action, String quality, String type, String playType,
                                               String errorMsg, String duration, String codecType, String simpleURL) {
        String errorCode = generateCDNIF1DispatcherErrorCode(errorMsg);
        String status = "204000".equals(errorCode) ? "0" : "-1";
        String end = "1";
        mCdnIF1Rport.buildIF1DispatcherData(
                status, end, ip, mac, url, action, quality, type,
                playType, errorCode, duration, codecType, simpleURL);
        mCdnIF1Rport.reportCdnIF1DispatcherData();
        LogEx.f(TAG, "cdn IF1 dispatcher 第二层失败：" + this.mUrl + " 错误码：" + errorCode);
    }

    private void reportCdnIF1CacheSuccess(String ip, String mac, String url, String action, String quality, String type, String playType,
                                          String errorMsg, String duration, String codecType, String simpleURL) {
        // Success still runs errorMsg through the cache code map, so the code follows the message.
        // An empty message or "0" gives "0".
        String errorCode = generateCDNIF1CacheErrorCode(errorMsg);
        String status = "0";
        String end = "1";
        mCdnIF1Rport.buildIF1CacheData(
                status, end, ip, mac, url, action, quality, type,
                playType, errorCode, duration, codecType, simpleURL);
        mCdnIF1Rport.reportCdnIF1CacheData();
        LogEx.f(TAG, "cdn IF1 cache第三层成功：" + this.mUrl);
    }

    private void reportCdnIF1CacheFailEnd(String ip, String mac, String url, String action, String quality, String type, String playType,
                                          String errorMsg, String duration, String codecType, String simpleURL) {
        String errorCode = generateCDNIF1CacheErrorCode(errorMsg);
        // Cache failures always send status "-1", whatever the code.
        String status = "-1";
        String end = "1";
        mCdnIF1Rport.buildIF1CacheData(
                status, end, ip, mac, url, action, quality, type,
                playType, errorCode, duration, codecType, simpleURL);
        mCdnIF1Rport.reportCdnIF1CacheData();
        LogEx.f(TAG, "cdn IF1 cache第三层失败，错误码：" + errorCode + " 地址：" + this.mUrl);
    }

    private void reportCdnIF1CacheFailInProgress(String ip, String mac, String url, String action, String quality, String type, String playType,
                                                 String errorMsg, String duration, String codecType, String simpleURL) {
        String errorCode = generateCDNIF1CacheErrorCode(errorMsg);
        String status = "-1";
        String end = "0";
        mCdnIF1Rport.buildIF1CacheData(
                status, end, ip, mac, url, action, quality, type,
                playType, errorCode, duration, codecType, simpleURL);
        mCdnIF1Rport.reportCdnIF1CacheData();
        LogEx.f(TAG, "cdn IF1 cache第三层过程中出错，错误码：" + errorCode + " 地址：" + this.mUrl);
    }

    private void reportCdnIF1CacheFail(String ip, String mac, String url, String action, String quality, String type, String playType,
                                       String errorMsg, String duration, String codecType, String simpleURL) {
        String errorCode = generateCDNIF1CacheErrorCode(errorMsg);
        String status = "-1";
        String end = "1";
        mCdnIF1Rport.buildIF1CmsData(
                status, end, ip, mac, url, action, quality, type,
                playType, errorCode, duration, codecType, simpleURL);
        mCdnIF1Rport.reportCdnIF1CacheData();
    }

    /**
     * 广告-国家cdn指标数第一层        TYPE仅对广告有效
     * @param type
     */
    public void reportCdnIF1AdvCmsDataSuccess(String type) {
        // Ad cms success sends code "0" and an empty list; the logged url is the one stored by
        // setAdUrl.
        String status = "0";
        String end = "1";
        String errorCode = "0";
        String list = "";
        mCdnIF1AdvReport.buildIF1CmsData(status, type, errorCode, list, end);
        mCdnIF1AdvReport.reportCdnIF1AdvCmsData();
        LogEx.f(TAG, "cdn IF1 cms广告第一层成功：" + this.mCdnIF1AdvReport.getUrl());
    }

    public void reportCdnIF1AdvCmsDataFailEnd(String type, String errorMsg, String list) {
        // Ad cms failures always send status "-1", unlike the content cms path where server errors
        // keep "0".
        String errorCode = generateCDNIF1CmsAdvErrorCode(errorMsg);
        String status = "-1";
        String end = "1";
        mCdnIF1AdvReport.buildIF1CmsData(status, type, errorCode, list, end);
        mCdnIF1AdvReport.reportCdnIF1AdvCmsData();
        LogEx.f(TAG, "cdn IF1 cms 广告第一层失败，错误码：" + errorCode + " 地址：" + this.mCdnIF1AdvReport.getUrl());
    }

    /**
     * 广告-国家cdn指标数第三层  TYPE仅对广告有效
     * @param type
     */
    public void reportCdnIF1AdvCacheSuccess(String type) {
        String status = "0";
        String end = "1";
        String errorCode = "0";
        String list = "";
        mCdnIF1AdvReport.buildIF1CacheData(status, type, errorCode, list, end);
        mCdnIF1AdvReport.reportCdnIF1AdvCacheData();
        LogEx.f(TAG, "cdn IF1 广告cache第三层成功：" + this.mCdnIF1AdvReport.getUrl());
    }

    public void reportCdnIF1AdvCacheFailEnd(String type, String errorMsg, String list) {
        String errorCode = generateCDNIF1AdvCacheErrorCode(errorMsg);
        String status = "-1";
        String end = "1";
        mCdnIF1AdvReport.buildIF1CacheData(status, type, errorCode, list, end);
        mCdnIF1AdvReport.reportCdnIF1AdvCacheData();
        LogEx.f(TAG, "cdn IF1 广告cache第三层失败，错误码：" + errorCode + " 地址：" + this.mCdnIF1AdvReport.getUrl());
    }

    /**FF_SUIT:独家hls广告报分接口批量设置*/
    public void setCdnAdInfo(String net, String type, String from) {
        // Applies the same UUID rule as reportPlay, comparing with the play report, so the ad
        // records and the play record that follows them share one id.
        if (TextUtils.isEmpty(this.mUUID) || (!TextUtils.isEmpty(this.mUUID) && this.mUUID.equals(mPlayReport.getmSuuid()))) {
            setUUID();//设置广告report的suuid
        }

        // The setters chain on the ad report, and suuid is the value settled just above.
        mCdnIF1AdvReport.setNet(net).setType(type).setFrom(from).setSuuid(mUUID);
    }

    public void setAdUrl(String url) {
        mCdnIF1AdvReport.setUrl(url);
    }

    /**
     * Maps an ad cms error text to a code. "0" gives "0"; null, empty or "null" give "102000";
     * "null vast" gives "103000", "err vast" "104000", "timeout" "105000" and "dns error"
     * "103001". "http status:404" gives "101404", and anything else "102000".
     */
    private String generateCDNIF1CmsAdvErrorCode(String e) {
        LogEx.d(TAG, "generateCDNIF1CmsAdvErrorCode e:" + e);
        if ("0".equals(e)) {
            return "0";
        } else if (!TextUtils.isEmpty(e) && !"null".equals(e)) {
            if ("null vast".equals(e)) {
                return "103000";
            } else if ("err vast".equals(e)) {
                return "104000";
            } else if ("timeout".equals(e)) {
                return "105000";
            } else if ("dns error".equals(e)) {
                return "103001";
            } else if (!TextUtils.isEmpty(e) && e.startsWith("http status:")) {
                return "101" + e.substring(e.indexOf(":") + 1);
            } else {
                return "102000";
            }
        } else {
            return "102000";
        }
    }

    /**
     * Example: "-1004:12" is longer than six characters, so the code is "301" plus "12", giving
     * "30112", while "-1004" alone gives "300000". A message starting with
     * ERROR_CACHE_OVER_TWENTY_SECONDS gives "301001", and null or any other text gives "300000".
     */
    private String generateCDNIF1AdvCacheErrorCode(String e) {
        LogEx.d(TAG, "generateCDNIF1AdvCacheErrorCode e:" + e);
        if ("0".equals(e)) {
            return "0";
        } else if (!TextUtils.isEmpty(e) && e.startsWith(ERROR_CACHE_OVER_TWENTY_SECONDS)) {
            return "301001";
        } else if (!TextUtils.isEmpty(e) && e.startsWith(ERROR_CODE_IO)) {
            return e.length() > 6 ? "301" + e.substring(6) : "300000";
        } else {
            return "300000";
        }
    }

    /*FF_SUIT：独家hls―国家cdn指标数卡顿上报*/
    /**
     * IF2独家hls卡顿数据上报
     */
    private void reportCdnIF2BufferingData(String count, String url, String host, String type, String playType, String uip, String quality, String duration, String errorMsg, String simpleURL) {
        mCdnIF2Rport.buildIF2BufferingData(count, url, host, type, playType, uip, quality, duration, errorMsg, simpleURL);
        mCdnIF2Rport.reportCdnIF2BufferingData();
        LogEx.f(TAG, "cdn IF2 播放中卡顿即时上报: " + this.mUrl);
    }

    private void reportCdnIF2PlayData(String count, String url, String host, String type, String playType, String quality, String duration, String errorMsg, String simpleURL) {
        mCdnIF2Rport.buildIF2PLAYData(count, url, host, type, playType, quality, duration, errorMsg, simpleURL);
        mCdnIF2Rport.reportCdnIF2PlayData();
        LogEx.f(TAG, "cdn IF2 播放中定时上报：" + this.mUrl);
    }

    private void reportCdnIF2ErrorData(String count, String url, String host, String type, String playType, String uip, String quality, String duration, String errorMsg, String simpleURL) {
        // Only IF2 errors are coded, through generateCDNIF2ErrorCode; the buffering, play and
        // completed records send errorMsg as it is.
        String ercd = generateCDNIF2ErrorCode(errorMsg);
        mCdnIF2Rport.buildIF2ErrorData(count, url, host, type, playType, uip, quality, duration, ercd, simpleURL);
        mCdnIF2Rport.reportCdnIF2ErrorData();
        LogEx.f(TAG, "cdn IF2 播放中错误上报，错误码：" + ercd + " 地址：" + this.mUrl);
    }

    private void reportCdnIF2CompletedData(String count, String url, String host, String type, String playType, String uip, String quality, String duration, String errorMsg, String simpleURL) {
        mCdnIF2Rport.buildIF2CompletedData(count, url, host, type, playType, uip, quality, duration, errorMsg, simpleURL);
        mCdnIF2Rport.reportCdnIF2CompletedData();
        LogEx.f(TAG, "cdn IF2 播放中完成上报: " + this.mUrl);
    }

    private void reportCdnIF2AdvBufferingData(String count, String url, String host, String type, String playType, String uip, String quality, String duration, String errorMsg, String simpleURL) {
        mCdnIF2Rport.buildIF2BufferingData(count, url, host, type, playType, uip, quality, duration, errorMsg, simpleURL);
        mCdnIF2Rport.reportCdnIF2AdvBufferingData();
    }

    private void reportCdnIF2AdvPlayData(String count, String url, String host, String type, String playType, String quality, String duration, String errorMsg, String simpleURL) {
        mCdnIF2Rport.buildIF2PLAYData(count, url, host, type, playType, quality, duration, errorMsg, simpleURL);
        mCdnIF2Rport.reportCdnIF2AdvPlayData();
    }

    private void reportCdnIF2AdvErrorData(String count, String url, String host, String type, String playType, String uip, String quality, String duration, String errorMsg, String simpleURL) {
        mCdnIF2Rport.buildIF2ErrorData(count, url, host, type, playType, uip, quality, duration, errorMsg, simpleURL);
        mCdnIF2Rport.reportCdnIF2AdvErrorData();
    }

    private void reportCdnIF2AdvCompletedData(String count, String url, String host, String type, String playType, String uip, String quality, String duration, String errorMsg, String simpleURL) {
        mCdnIF2Rport.buildIF2CompletedData(count, url, host, type, playType, uip, quality, duration, errorMsg, simpleURL);
        mCdnIF2Rport.reportCdnIF2AdvCompletedData();
    }

    /**
     * 判断是否为业务逻辑错误
     *
     * @param errorMsg
     * @return
     */
    private boolean isBussinessLogicError(String errorMsg) {
        // Only the exact code "2040202" counts. It is the part after the first colon of an
        // "errno:" message.
        return "2040202".equals(errorMsg);
    }

    /**
     * Maps a cms error text to a code. "0" gives "0"; null, empty or "null" give "102000";
     * "timeout" gives "103000" and "dns error" "103001". "errno:2040202" gives "105000" and any
     * other "errno:" "104000"; "http status:500" gives "101500", and any other text x gives
     * "11.x".
     */
    private String generateCDNIF1CmsErrorCode(String e) {
        LogEx.d(TAG, "generateCDNIF1CmsErrorCode e:" + e);
        if ("0".equals(e)) {
            return "0";
        } else if (!TextUtils.isEmpty(e) && !"null".equals(e)) {
            if ("timeout".equals(e)) {
                return "103000";
            } else if ("dns error".equals(e)) {
                return "103001";
            } else if (!TextUtils.isEmpty(e) && e.startsWith(ERROR_RETURN_ERROR_PREFIX)) {
                if (!isBussinessLogicError(e.substring(e.indexOf(":") + 1))) {
                    return "104000";
                } else {
                    return "105000";
                }
            } else if (!TextUtils.isEmpty(e) && e.startsWith(ERROR_HTTP_STATUS_PREFIX)) {
                return "101" + e.substring(e.indexOf(":") + 1);
            } else {
                return "11." + e;
            }
        } else {
            return "102000";
        }
    }

    /**
     * Follows the cms map with 2xx codes, except that empty gives "0" here. "null" gives "202000",
     * "timeout" "203000", "dns error" "203001" and every "errno:" "204000". "http status:502"
     * gives "201502", and any other x gives "22.x".
     */
    private String generateCDNIF1DispatcherErrorCode(String e) {
        LogEx.d(TAG, "generateCDNIF1DispatcherErrorCode e:" + e);
        if (TextUtils.isEmpty(e) || "0".equals(e)) {
            return "0";
        } else if (!TextUtils.isEmpty(e) && !"null".equals(e)) {
            if ("timeout".equals(e)) {
                return "203000";
            } else if ("dns error".equals(e)) {
                return "203001";
            } else if (!TextUtils.isEmpty(e) && e.startsWith(ERROR_RETURN_ERROR_PREFIX)) {
                return "204000";
            } else if (!TextUtils.isEmpty(e) && e.startsWith(ERROR_HTTP_STATUS_PREFIX)) {
                return "201" + e.substring(e.indexOf(":") + 1);
            } else {
                return "22." + e;
            }
        } else {
            return "202000";
        }
    }

    private String generateCDNIF1CacheErrorCode(String e) {
        LogEx.d(TAG, "generateCDNIF1CacheErrorCode e:" + e);
        if (TextUtils.isEmpty(e) || "0".equals(e)) {
            return "0";
        } else if (!TextUtils.isEmpty(e) && e.startsWith(ERROR_CODE_IO)) {
            // The IO prefix is checked first. "-1004" is five characters, so substring(6) also
            // drops the character after it: "-1004:12" gives "30112", while "-1004:" gives
            // "3.-1004:". The ERROR_CACHE_OVER_TWENTY_SECONDS prefix gives "302000", the
            // ERROR_TIMEOUT_WHEN_PLAY prefix gives "303000", and any other x gives "3.x".
            return e.length() > 6 ? "301" + e.substring(6) : "3." + e;
        } else if (!TextUtils.isEmpty(e) && e.startsWith(ERROR_CACHE_OVER_TWENTY_SECONDS)) {
            return "302000";
        } else if (!TextUtils.isEmpty(e) && e.startsWith(ERROR_TIMEOUT_WHEN_PLAY)) {
            return "303000";
        } else {
            return "3." + e;
        }
    }

    /**
     * Empty or "0" gives "0"; any other text x is sent as "9.x", so "timeout" becomes "9.timeout".
     */
    private String generateCDNIF2ErrorCode(String e) {
        LogEx.d(TAG, "generateCDNIF2ErrorCode e:" + e);
        if (TextUtils.isEmpty(e) || "0".equals(e)) {
            return "0";
        } else {
            return "9." + e;
        }
    }

    /**
     * Cancels the pending periodic IF2 message, which ends the CdnTimeHandler loop.
     */
    private void removeMessages() {
        cdnHandler.removeMessages(MSG_ID_PLAY_REPORT_TIMEOUT);
    }

    /*
     * CDN IF1 点播/直播CMS数据上报
     */
    public void reportCdnIF1CmsDataSuccess(String errorMsg, String duration, String simpleURL) {

        // Each IF1 wrapper below does nothing when IF1 is disabled. It takes host, url, action,
        // quality and type from the stored CDN fields, and mac is always null.
        if (!mDisableCdnIF1) {
            // Before the first frame, an action of "3" is rewritten to "0" in the field itself, so
            // later records also send "0" unless setCdnIF1Action sets it again.
            if (!isCdnFirstFrameShown() && "3".equals(mAction)) {
                mAction = "0";
            }
            // Cms records send null for playType and codecType. Dispatcher records add mPlayType,
            // and cache records add both mPlayType and mCodecType.
            reportCdnIF1CmsDataSuccess(StringUtils.getHost(mUrl), null, mUrl, mAction,
                    current_quality, mType, null, errorMsg, duration, null, simpleURL);
        }
    }

    public void reportCdnIF1CmsDataFailEnd(String errorMsg, String duration, String simpleURL) {

        if (!mDisableCdnIF1) {
            if (!isCdnFirstFrameShown() && "3".equals(mAction)) {
                mAction = "0";
            }
            reportCdnIF1CmsDataFailEnd(StringUtils.getHost(mUrl), null, mUrl, mAction, current_quality, mType, null,
                    errorMsg, duration, null, simpleURL);
            // Clearing the url after a final failure stops a later reportCdnIF2CompletedData from
            // sending. Later IF1 records then carry an empty url until setCdnUrl is called.
            setCdnUrl("");
        }
    }

    public void reportCdnIF1CmsDataFailInProgress(String errorMsg, String duration, String simpleURL) {

        if (!mDisableCdnIF1) {
            if (!isCdnFirstFrameShown() && "3".equals(mAction)) {
                mAction = "0";
            }
            reportCdnIF1CmsDataFailInProgress(StringUtils.getHost(mUrl), null, mUrl,
                    mAction, current_quality, mType, null, errorMsg, duration, null, simpleURL);
        }
    }

    /*
     * CDN IF1 点播/直播dispatcher数据上报
     */
    public void reportCdnIF1DispatcherSuccess(String errorMsg, String duration, String simpleURL) {

        if (!mDisableCdnIF1) {
            if (!isCdnFirstFrameShown() && "3".equals(mAction)) {
                mAction = "0";
            }
            reportCdnIF1DispatcherSuccess(StringUtils.getHost(mUrl), null, mUrl,
                    mAction, current_quality, mType, mPlayType, errorMsg, duration, null, simpleURL);
        }
    }

    public void reportCdnIF1DispatcherFailEnd(String errorMsg, String duration, String simpleURL) {

        if (!mDisableCdnIF1) {
            if (!isCdnFirstFrameShown() && "3".equals(mAction)) {
                mAction = "0";
            }
            reportCdnIF1DispatcherFailEnd(StringUtils.getHost(mUrl), null, mUrl,
                    mAction, current_quality, mType, mPlayType, errorMsg, duration, null, simpleURL);
            setCdnUrl("");
        }
    }

    public void reportCdnIF1DispatcherFailInProgress(String errorMsg, String duration, String simpleURL) {

        if (!mDisableCdnIF1) {
            if (!isCdnFirstFrameShown() && "3".equals(mAction)) {
                mAction = "0";
            }
            reportCdnIF1DispatcherFailInProgress(StringUtils.getHost(mUrl), null, mUrl,
                    mAction, current_quality, mType, mPlayType, errorMsg, duration, null, simpleURL);
        }
    }

    public void reportCdnIF1CacheSuccess(String errorMsg, String duration, String simpleURL) {

        if (!mDisableCdnIF1) {
            if (!isCdnFirstFrameShown() && "3".equals(mAction)) {
                mAction = "0";
            }
            reportCdnIF1CacheSuccess(StringUtils.getHost(mUrl), null, mUrl, mAction, current_quality, mType,
                    mPlayType, errorMsg, duration, this.mCodecType, simpleURL);
        }
    }

    public void reportCdnIF1CacheFailEnd(String errorMsg, String duration, String simpleURL) {
        if (!mDisableCdnIF1) {
            // Unlike the other IF1 wrappers, this one sends mAction without the first-frame
            // rewrite of "3".
            reportCdnIF1CacheFailEnd(StringUtils.getHost(mUrl), null, mUrl, mAction,
                    current_quality, mType, mPlayType, errorMsg, duration, this.mCodecType, simpleURL);
            setCdnUrl("");
        }
    }

    public void reportCdnIF1CacheFailInProgress(String errorMsg, String duration, String simpleURL) {

        if (!mDisableCdnIF1) {
            if (!isCdnFirstFrameShown() && "3".equals(mAction)) {
                mAction = "0";
            }
            reportCdnIF1CacheFailInProgress(StringUtils.getHost(mUrl), null, mUrl, mAction,
                    current_quality, mType, mPlayType, errorMsg, duration, this.mCodecType, simpleURL);

        }
    }

    public void reportCdnIF2BufferingData(String uip, String duration, String errorMsg, String simpleURL) {

        if (!mDisableCdnIF2) {
            // uip is sent empty when it is missing or when the CDN type is "1".
            if (TextUtils.isEmpty(uip) || "1".equals(mType)) {
                uip = "";
            }
            reportCdnIF2BufferingData(Integer.toString(mCdnBufferCount), mUrl, StringUtils.getHost(mUrl),
                    mType, mPlayType, uip, current_quality, duration, errorMsg, simpleURL);
        }
    }

    public void reportCdnIF2ErrorData(String uip, String duration, String errorMsg, String simpleURL) {

        if (!mDisableCdnIF2) {
            if (TextUtils.isEmpty(uip) || "1".equals(mType)) {
                uip = "";
            }
            reportCdnIF2ErrorData(Integer.toString(mCdnBufferCount),
                    mUrl, StringUtils.getHost(mUrl), mType, mPlayType, uip,
                    current_quality, duration, errorMsg, simpleURL);
            // After an error record the session is reset, ready for the next attempt: url cleared,
            // periodic record cancelled, stall count zeroed, first frame false and buffering end
            // true.
            setCdnUrl("");
            removeMessages();
            resetCdnBufferCount();
            setCdnFirstFrameShown(false);
            setCdnLastBufferingEnd(true);
        }
    }


    public void reportCdnIF2PlayData(String duration, String errorMsg, String simpleURL) {

        // Sends no uip field. This is the overload the handler calls every PLAY_REPORT_INTERVAL.
        if (!mDisableCdnIF2) {
            reportCdnIF2PlayData(Integer.toString(mCdnBufferCount), mUrl, StringUtils.getHost(mUrl),
                    mType, mPlayType, current_quality, duration, errorMsg, simpleURL);
        }
    }

    public void reportCdnIF2CompletedData(String uip, String duration, String errorMsg, String simpleURL) {

        // When IF2 is disabled, neither the record nor the reset below happens, so a running
        // periodic message keeps firing and only zeroes the count.
        if (!mDisableCdnIF2) {
            if (TextUtils.isEmpty(uip) || "1".equals(mType)) {
                uip = "";
            }
            // A completion record is sent only when a url is still stored and the first frame was
            // shown, so a session ended by a fail-end or an error sends none. The reset below runs
            // either way.
            if (!TextUtils.isEmpty(mUrl)) {
                if (isCdnFirstFrameShown()) {
                    reportCdnIF2CompletedData(Integer.toString(mCdnBufferCount), mUrl, StringUtils.getHost(mUrl),
                            mType, mPlayType, uip, current_quality, duration, errorMsg, simpleURL);
                }
            }
            removeMessages();
            resetCdnBufferCount();
            setCdnFirstFrameShown(false);
            setCdnLastBufferingEnd(true);
        }
    }

    /**
     * 配置定时发送消息的Handler
     *
     * @param msg_what
     * @param delay
     */
    public void sendEmptyMessageDelayed(int msg_what, long delay) {
        // Removes any pending message with the same id first, so repeated calls leave one pending
        // message and restart its delay. Example:
        // sendEmptyMessageDelayed(MSG_ID_PLAY_REPORT_TIMEOUT, PLAY_REPORT_INTERVAL) at the start
        // of play makes the first IF2 play record five minutes later.
        if (cdnHandler.hasMessages(msg_what)) {
            cdnHandler.removeMessages(msg_what);
        }

        cdnHandler.sendEmptyMessageDelayed(msg_what, delay);
    }

    public String getFrom_page_number() {
        return from_page_number;
    }

    public String getFrom_page_id() {
        return from_page_id;
    }

    /**
     * 客户端报错pdl数据
     * @param pdlBean
     * @param comClickBean
     */
    public void reportApiFail(PdlBean pdlBean, ComClickBean comClickBean) {
        // Sets the app package on the API report first. This failure path and the success path
        // below send in the same way, with the outcome carried by the bean's own codes.
        mApiReport.setAp(appPackage);
        reportApiResult(pdlBean, comClickBean, false);
    }

    /**
     * 客户端上报pdl数据
     * @param pdlBean
     * @param comClickBean
     */
    public void reportApiSuccess(PdlBean pdlBean, ComClickBean comClickBean) {
        mApiReport.setAp(appPackage);
        reportApiResult(pdlBean, comClickBean, false);
    }
    /**
     * 客户端从操作到收到pdl的cll结果的上报
     * @param clickBean
     */
    private void reportAppClick(AppClickBean clickBean, ComClickBean comClickBean) {
        // A null click bean becomes ComClickBean(null), while clickBean itself must not be null.
        if (comClickBean == null) {
            comClickBean =  new ComClickBean(null);
        }
        String ispl = "1";
        // ispl is "0" when the bean's current page equals the stored from page, and "1" otherwise.
        // Example: with from page Home/1, a bean with cpn Home and cpid 1 gives "0".
        if (!TextUtils.isEmpty(from_page_id) && from_page_id.equals(clickBean.getCpid())
                && from_page_number.equals(clickBean.getCpn())) {
            ispl = "0";
        }
        // aet is taken at report time. art comes from the bean, which the public reportAppClick
        // also stamps with the current time just before, so the two differ only by the time spent
        // building.
        String aet = ""+System.currentTimeMillis();
        mAppClickReport.buildData(appPackage, comClickBean.getKt(), comClickBean.getSrt(), comClickBean.getStt(), comClickBean.getKv(), comClickBean.getKvt(), clickBean.getArt(), aet, from_page_number, from_page_id, clickBean.getCpn(), clickBean.getCpid(), clickBean.getNpn(), clickBean.getNpid(), ispl);
        mAppClickReport.reportData();
    }

    /**
     * 获得当前按键事件
     * @param keyEvent
     */
    public void setCurKeyEvent(KeyEvent keyEvent) {
        this.curKeyEvent = keyEvent;
        // Each key event also replaces preClickBean, which the one-argument pdl API methods attach
        // to their records.
        setPreComClickBean(new ComClickBean(keyEvent));
    }

    public KeyEvent getCurKeyEvent() {
        return curKeyEvent;
    }

    public void setPreComClickBean(ComClickBean bean) {
        this.preClickBean = bean;
    }

    /**
     * 创建客户端接收到cll的时间差和上一次按键之间的introduction param
     * @param lastTime
     * @return
     */
    public ComClickBean createComClickBean(long lastTime) {
        if (curKeyEvent != null) {
            LogEx.i(TAG, "createComClickBean:" + curKeyEvent.toString());
        }
        // Wraps the current key event, the given time and now as strings, plus stored from-page
        // values. curKeyEvent may be null here.
        return new ComClickBean(curKeyEvent, "" + lastTime, "" + System.currentTimeMillis(), getFrom_page_number(), getFrom_page_number());
    }

    public void reportApiSuccess(PdlBean pdlBean) {
        // Uses the click bean from the last setCurKeyEvent or setPreComClickBean; if that is null,
        // an empty bean is used.
        reportApiSuccess(pdlBean, preClickBean);
    }

    /**
     * pdl延时流程上报
     * @param pdlBean
     */
    public void reportApiApiDelaySuccess(PdlBean pdlBean) {
        mApiReport.setAp(appPackage);
        // Works like reportApiSuccess(PdlBean), but asks the API report to delay sending.
        reportApiResult(pdlBean, preClickBean, true);
    }

    public void reportApiFail(PdlBean pdlBean) {
        reportApiFail(pdlBean, preClickBean);
    }

    public void reportAppClick(String cpn, String cpid, String npn, String npid) {
        // art is the current time, so this should be called when the click happens.
        AppClickBean appClickBean = new AppClickBean("" + System.currentTimeMillis(), cpn, cpid, npn, npid);
        // Builds a fresh ComClickBean from curKeyEvent here rather than taking preClickBean.
        ComClickBean comClickBean = new ComClickBean(curKeyEvent);
        LogEx.i(TAG, "reportAppClick~~~~~~~~comClickBean:" + comClickBean.toString() + "\nappClickBean:" + appClickBean.toString());
        reportAppClick(appClickBean, comClickBean);
    }

    public void reportSearchAction(String query, String kind, String sgtid, String position, String pn, String vid, String hotid, String svid, String fn, String fi) {
        mSearchReport.reportSearchAction(query, kind, sgtid, position, pn, vid, hotid, svid, fn, fi);
    }
    public void reportSearchShow(Map<String, String> extraParams) {
        // Search show and click take free-form parameter maps, which are passed straight to the
        // search report.
        mSearchReport.reportSearchShow(extraParams);
    }
    public void reportSearchClick(Map<String, String> extraParams) {
        mSearchReport.reportSearchClick(extraParams);
    }
}
