package com.cyvenor.mui.bigdata.report;

import android.text.TextUtils;

import com.cyvenor.mui.bigdata.MuiCdnCommonData;
import com.cyvenor.mui.bigdata.base.MuiDataReport;
import com.cyvenor.mui.bigdata.base.MuiUserTrack;

import java.net.URLEncoder;

/**
 * cdn common interface.
 * including 1.buffering data;2.play-5-min data;3.error or jumped data;4.completed data;5.adv buffering data;6.adv play-5-min data;7.adv error or jumped data;8.adv completed data
 */
public class MuiCdnIF2DataReport extends MuiDataReport {
    private static final String TAG = MuiCdnIF2DataReport.class.getSimpleName();

    /**
     * These values go into the "r" key and must match the event id the caller later reports. For
     * example, the lagging build pairs with 2100 or 2110.
     */
    public static class REPORT_TYPE {
        // buffering data
        public static final String WHEN_LAGGING = "0";
        // play-5-min data
        public static final String WHEN_PLAY_FIVE_MINS = "1";
        // error data
        public static final String WHEN_ERROR = "2";
        // completed data
        public static final String WHEN_COMPLETED = "3";
    }

    // client version.
    private String mCv;

    /**
     * This takes effect only on the next build, when "cv" is written from mCv.
     */
    public void setCv(String cv) {
        this.mCv = cv;
    }

    public MuiCdnIF2DataReport(String cv) {
        this.mCv = cv;
    }

    /**
     * A null or empty url gives "l" as "". Any other url is URL-encoded in full with the platform
     * default charset.
     */
    private void buildCommonData(String flag, String host, String url, String bitRate,
                                 String upTime, String ver, String errorcode, String offLine, String cdnTime) {
        mProperties.setProperty("f", flag); // source:pc/phone/tv/gateway
        mProperties.setProperty("h", host); // CDN host
        if (!TextUtils.isEmpty(url))
            mProperties.setProperty("l", URLEncoder.encode(url));
        else
            mProperties.setProperty("l", "");
        mProperties.setProperty("b", bitRate);  // url corresponding bitrate
        mProperties.setProperty("t", upTime);   // upTime:url playtime duration
        mProperties.setProperty("pt", ver); // version info which including info for if2(exam:"1|xx:x:x:x"), if1 is null
        mProperties.setProperty("e", errorcode);    // url request error info
        mProperties.setProperty("ml", offLine); // "0" means online, "1" means offline
        mProperties.setProperty("ex", cdnTime); // exclusive playback time info.
    }

    /**
     * Values are copied as given, so "l" must already be encoded by whoever fills cdnCommonData.
     */
    private void buildCommonData(MuiCdnCommonData cdnCommonData) {
        mProperties.setProperty("f", cdnCommonData.f); // source:pc/phone/tv/gateway
        mProperties.setProperty("h", cdnCommonData.h); // CDN host
        mProperties.setProperty("l", cdnCommonData.l);
        mProperties.setProperty("b", cdnCommonData.b);  // url corresponding bitrate
        mProperties.setProperty("t", cdnCommonData.t);   // upTime:url playtime duration
        mProperties.setProperty("pt", cdnCommonData.pt); // version info which including info for if2(exam:"1|xx:x:x:x"), if1 is null
        mProperties.setProperty("e", cdnCommonData.e);    // url request error info
        mProperties.setProperty("ml", cdnCommonData.ml); // "0" means online, "1" means offline
        mProperties.setProperty("ex", cdnCommonData.ex); // exclusive playback time info.
    }

    private void buildData(String flag, String zone, String srcZone, String host, String name, String url,
                           String app, String bitRate, String upTime, String ver, String errorcode,
                           String offLine, String framerate, String cdnTime) {
        buildCommonData(flag, host, url, bitRate, upTime, ver, errorcode, offLine, cdnTime);
        mProperties.setProperty("z", zone); // zone
        mProperties.setProperty("s", srcZone); // corresponding zone:1-cms;2-dispatcher;3-cache
        mProperties.setProperty("n", name);
        mProperties.setProperty("a", app); // app info (corresponding to suuid)
        mProperties.setProperty("ct", framerate); // framerate, returned
        mProperties.setProperty("cv", mCv); // client version
    }

    /**
     * This is the IF2 build path. super.buildData() runs before the CDN keys, and "r" carries the
     * report type chosen by the public builder.
     */
    private void buildData(String flag, String type, String url, String host, String upTime, String ver,
                           String posVer, String bitrate, String offLine, String errorcode, String cdnTime) {
        super.buildData();
        buildCommonData(flag, host, url, bitrate, upTime, ver, errorcode, offLine, cdnTime);
        mProperties.setProperty("r", type); // corresponding report type: 0-WHEN_LAGGING, 1-WHEN_PLAY_FIVE_MINS, 2-WHEN_ERROR, 3-WHEN_COMPLETED
        mProperties.setProperty("o", posVer); // position's version, returned
        mProperties.setProperty("cv", mCv); // client version
    }

    /**
     * This only forwards to buildData. The buffering builder goes through it, while the other
     * builders call buildData directly, with the same result.
     */
    private void buildIF2Data(String flag, String type, String url, String host, String upTime, String ver,
                           String posVer, String bitrate, String offLine, String errorcode, String cdnTime) {
        buildData(flag, type, url, host, upTime, ver, posVer, bitrate, offLine, errorcode, cdnTime);
    }

    /**
     * buffering data
     * @param flag          source:pc/phone/tv/gateway
     * @param url           url link
     * @param host          CDN host
     * @param upTime        upTime:url playtime duration
     * @param ver           version info which including info for if2(exam:"1|xx:x:x:x"), if1 is ''
     * @param posVer        position's version, returned
     * @param bitrate       url corresponding bitrate
     * @param offLine       "0" means online, "1" means offline
     * @param errorcode     url request error info
     * @param cdnTime       exclusive playback time info.
     */
    public void buildIF2BufferingData(String flag, String url, String host, String upTime, String ver,
                                      String posVer, String bitrate, String offLine, String errorcode, String cdnTime) {
        // "r" = "0" (WHEN_LAGGING). Report it with 2100 for content or 2110 for an ad.
        String type = REPORT_TYPE.WHEN_LAGGING;
        buildIF2Data(flag, type, url, host, upTime, ver, posVer, bitrate, offLine, errorcode, cdnTime);
    }

    /**
     * play-5-min data
     * @param flag          source:pc/phone/tv/gateway
     * @param url           url link
     * @param host          CDN host
     * @param upTime        upTime:url playtime duration
     * @param ver           version info which including info for if2(exam:"1|xx:x:x:x"), if1 is ''
     * @param bitrate       url corresponding bitrate
     * @param offLine       "0" means online, "1" means offline
     * @param errorcode     url request error info
     * @param cdnTime       exclusive playback time info.
     */
    public void buildIF2PLAYData(String flag, String url, String host, String upTime, String ver,
                                 String bitrate, String offLine, String errorcode, String cdnTime) {
        // Play-5-min data has no posVer parameter, so "o" is always "" for this report.
        String type = REPORT_TYPE.WHEN_PLAY_FIVE_MINS;
        String posVer = "";
        buildData(flag, type, url, host, upTime, ver, posVer, bitrate, offLine, errorcode, cdnTime);
    }

    /**
     * error data
     * @param flag          source:pc/phone/tv/gateway
     * @param url           url link
     * @param host          CDN host
     * @param upTime        upTime:url playtime duration
     * @param ver           version info which including info for if2(exam:"1|xx:x:x:x"), if1 is ''
     * @param posVer        position's version, returned
     * @param bitrate       url corresponding bitrate
     * @param offLine       "0" means online, "1" means offline
     * @param errorcode     url request error info
     * @param cdnTime       exclusive playback time info.
     */
    public void buildIF2ErrorData(String flag, String url, String host, String upTime, String ver,
                                 String posVer, String bitrate, String offLine, String errorcode, String cdnTime) {
        // "r" = "2" (WHEN_ERROR). Report it with 2102 or 2112.
        String type = REPORT_TYPE.WHEN_ERROR;
        buildData(flag, type, url, host, upTime, ver, posVer, bitrate, offLine, errorcode, cdnTime);
    }

    /**
     * completed data
     * @param flag          source:pc/phone/tv/gateway
     * @param url           url link
     * @param host          CDN host
     * @param upTime        upTime:url playtime duration
     * @param ver           version info which including info for if2(exam:"1|xx:x:x:x"), if1 is ''
     * @param posVer        position's version, returned
     * @param bitrate       url corresponding bitrate
     * @param offLine       "0" means online, "1" means offline
     * @param errorcode     url request error info
     * @param cdnTime       exclusive playback time info.
     */
    public void buildIF2CompletedData(String flag, String url, String host, String upTime, String ver,
                             String posVer, String bitrate, String offLine, String errorcode, String cdnTime) {
        // "r" = "3" (WHEN_COMPLETED). Report it with 2103 or 2113.
        String type = REPORT_TYPE.WHEN_COMPLETED;
        buildData(flag, type, url, host, upTime, ver, posVer, bitrate, offLine, errorcode, cdnTime);
    }


    /**
     * This sends mProperties as last built. The event id alone does not reset "r" or any other
     * key.
     */
    public void reportData(String eventId) {
        MuiUserTrack.commitEvent(eventId, mProperties);
    }

    /**
     * buffering data
     */
    public void reportCdnIF2BufferingData() {
        reportData("2100");
    }

    /**
     * play-5-min data
     */
    public void reportCdnIF2PlayData() {
        reportData("2101");
    }

    /**
     * error data
     */
    public void reportCdnIF2ErrorData() {
        reportData("2102");
    }

    /**
     * completed data
     */
    public void reportCdnIF2CompletedData() {
        reportData("2103");
    }

    /**
     * adv buffering data
     */
    public void reportCdnIF2AdvBufferingData() {
        // The ad ids 21xx reuse the same properties as 210x. Only the id marks the data as ad
        // playback.
        reportData("2110");
    }

    /**
     * adv play-5-min data
     */
    public void reportCdnIF2AdvPlayData() {
        reportData("2111");
    }

    /**
     * adv error data
     */
    public void reportCdnIF2AdvErrorData() {
        reportData("2112");
    }

    /**
     * adv completed data
     */
    public void reportCdnIF2AdvCompletedData() {
        reportData("2113");
    }
}
