package com.cyvenor.mui.bigdata.report;

import android.text.TextUtils;

import com.cyvenor.mui.bigdata.MuiCdnCommonData;
import com.cyvenor.mui.bigdata.base.MuiDataReport;
import com.cyvenor.mui.bigdata.base.MuiUserTrack;

import java.net.URLEncoder;

/**
 * cdn common interface.
 * including 1.cms interface;2.dispatcher interface;3.cache interface;4.adv cms interface;5.adv dispatcher interface;6.adv cache interface
 */
public class MuiCdnIF1DataReport extends MuiDataReport{
    private static final String TAG = MuiCdnIF1DataReport.class.getSimpleName();

    // client version.
    private String mCv;

    /**
     * The new version appears in "cv" only on the next build, because buildData reads mCv at that
     * time.
     */
    public void setCv(String cv) {
        this.mCv = cv;
    }

    public MuiCdnIF1DataReport(String cv) {
        this.mCv = cv;
    }

    /**
     * This sets the keys shared by all IF1 events. A null or empty url gives "l" as "", otherwise
     * the whole url is URL-encoded with the default charset.
     */
    private void buildCommonData(String flag, String host, String url, String bitRate,
    String upTime, String ver, String errorcode, String offLine, String cdnTime) {
        mProperties.setProperty("f", flag); // source:pc/phone/tv/gateway
        mProperties.setProperty("h", host); // CDN host
        if(!TextUtils.isEmpty(url))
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
     * These values are copied as given. "l" is not encoded here, unlike the string overload.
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

    /**
     * super.buildData() runs first, so the base fields are in place before the CDN keys are added
     * on top.
     */
    private void buildData(String flag, String zone, String srcZone, String host, String name, String url,
                           String app, String bitRate, String upTime, String ver, String errorcode,
                           String offLine, String framerate, String cdnTime) {
        super.buildData();
        buildCommonData(flag, host, url, bitRate, upTime, ver, errorcode, offLine, cdnTime);
        mProperties.setProperty("z", zone); // zone
        mProperties.setProperty("s", srcZone); // corresponding zone:1-cms;2-dispatcher;3-cache
        mProperties.setProperty("n", name);
        mProperties.setProperty("a", app); // app info (corresponding to suuid)
        mProperties.setProperty("ct", framerate); // framerate, returned
        mProperties.setProperty("cv", mCv); // client version
    }

    /**
     * This only forwards to buildData. The srcZone chosen by each public builder is what separates
     * cms, dispatcher and cache.
     */
    private void buildIF1Data(String flag, String zone, String srcZone, String host, String name, String url,
                           String app, String bitRate, String upTime, String ver, String errorcode,
                           String offLine, String framerate, String cdnTime) {
        buildData(flag, zone, srcZone, host, name, url, app, bitRate, upTime,
                ver, errorcode, offLine, framerate, cdnTime);
    }

    /**
     * cms interface
     * @param flag          source:pc/phone/tv/gateway
     * @param zone          zone
     * @param host          CDN host
     * @param url           url link
     * @param app           app info (corresponding to suuid)
     * @param bitRate       url corresponding bitrate
     * @param upTime        upTime:url playtime duration
     * @param ver           version info which including info for if2(exam:"1|xx:x:x:x"), if1 is ''
     * @param errorcode     url request error info
     * @param offLine       "0" means online, "1" means offline
     * @param framerate     framerate, returned
     * @param cdnTime       exclusive playback time info.
     */
    public void buildIF1CmsData(String flag, String zone, String host, String name, String url,
                                String app, String bitRate, String upTime, String ver, String errorcode,
                                String offLine, String framerate, String cdnTime) {
        // In the cms report, "pt" and "ct" are always "": the ver and framerate arguments are
        // overwritten or dropped.
        String srcZone = "1";
        ver = "";
        buildIF1Data(flag, zone, srcZone, host, name, url, app, bitRate, upTime, ver, errorcode, offLine, "", cdnTime);
    }

    /**
     * dispatcher interface
     * @param flag          source:pc/phone/tv/gateway
     * @param zone          zone
     * @param host          CDN host
     * @param url           url link
     * @param app           app info (corresponding to suuid)
     * @param bitRate       url corresponding bitrate
     * @param upTime        upTime:url playtime duration
     * @param ver           version info which including info for if2(exam:"1|xx:x:x:x"), if1 is ''
     * @param errorcode     url request error info
     * @param offLine       "0" means online, "1" means offline
     * @param framerate     framerate, returned
     * @param cdnTime       exclusive playback time info.
     */
    public void buildIF1DispatcherData(String flag, String zone, String host, String name, String url,
                                String app, String bitRate, String upTime, String ver, String errorcode,
                                String offLine, String framerate, String cdnTime) {
        // The dispatcher report sends "ct" as "" whatever framerate is passed, but it keeps ver.
        String srcZone = "2";
        buildIF1Data(flag, zone, srcZone, host, name, url, app, bitRate, upTime, ver, errorcode, offLine, "", cdnTime);
    }

    /**
     * cache interface
     * @param flag          source:pc/phone/tv/gateway
     * @param zone          zone
     * @param host          CDN host
     * @param url           url link
     * @param app           app info (corresponding to suuid)
     * @param bitRate       url corresponding bitrate
     * @param upTime        upTime:url playtime duration
     * @param ver           version info which including info for if2(exam:"1|xx:x:x:x"), if1 is ''
     * @param errorcode     url request error info
     * @param offLine       "0" means online, "1" means offline
     * @param framerate     framerate, returned
     * @param cdnTime       exclusive playback time info.
     */
    public void buildIF1CacheData(String flag, String zone, String host, String name, String url,
                                String app, String bitRate, String upTime, String ver, String errorcode,
                                String offLine, String framerate, String cdnTime) {
        // Of the IF1 builders, only the cache builder forwards both ver and framerate unchanged.
        String srcZone = "3";
        buildIF1Data(flag, zone, srcZone, host, name, url, app, bitRate, upTime, ver, errorcode, offLine, framerate, cdnTime);
    }

    /**
     * This commits the current mProperties under eventId without rebuilding them.
     */
    public void reportData(String eventId) {
        MuiUserTrack.commitEvent(eventId, mProperties);
    }

    /**
     * cms interface.
     */
    public void reportCdnIF1CmsData() {
        // Event ids: 2001 for cms, 2002 for dispatcher, 2003 for cache. The adv variants below use
        // 2004–2006.
        reportData("2001");
    }

    /**
     * dispatcher interface.
     */
    public void reportCdnIF1DispatcherData() {
        reportData("2002");
    }

    /**
     * cache interface.
     */
    public void reportCdnIF1CacheData() {
        reportData("2003");
    }

    /**
     * cms interface.
     */
    public void reportCdnIF1AdvCmsData() {
        // These adv ids send the same properties as the non-adv ids. Only the event id tells them
        // apart.
        reportData("2004");
    }

    /**
     * dispatcher interface.
     */
    public void reportCdnIF1AdvDispatcherData() {
        reportData("2005");
    }

    /**
     * cache interface.
     */
    public void reportCdnIF1AdvCacheData() {
        reportData("2006");
    }
}
