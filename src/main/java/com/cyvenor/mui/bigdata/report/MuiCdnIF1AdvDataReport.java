package com.cyvenor.mui.bigdata.report;

import android.text.TextUtils;

import com.cyvenor.mui.bigdata.base.MuiDataReport;
import com.cyvenor.mui.bigdata.base.MuiUserTrack;
import com.cyvenor.tvos.base.utils.DateUtil;
import com.cyvenor.tvos.base.utils.StringUtils;

import java.net.URLEncoder;

/**
 * cdn advertisement related interface.
 * including 1.adv cms interface;2.adv dispatcher interface;3.adv cache interface
 */
public class MuiCdnIF1AdvDataReport extends MuiDataReport{
    /**
     * Each build method first calls super.buildData(), then adds this report's keys to
     * mProperties. The report methods send whatever mProperties holds at that moment.
     */
    private static final String TAG = MuiCdnIF1AdvDataReport.class.getSimpleName();


    private String mNet;
    // corresponding "video" page from which adv clicked into
    private String mType;
    private String mFrom;
    private String mSuuid;
    private String mUrl;
    private String mVid;

    /**
     * The setters return this so they can be chained. Call them before a build method, because
     * buildData copies the current field values into mProperties.
     */
    public MuiCdnIF1AdvDataReport setNet(String mNet) {
        this.mNet = mNet;
        return this;
    }

    public MuiCdnIF1AdvDataReport setVid(String vId) {
        this.mVid = vId;
        return this;
    }

    public MuiCdnIF1AdvDataReport setType(String cpt) {
        this.mType = cpt;
        return this;
    }

    public MuiCdnIF1AdvDataReport setFrom(String from) {
        this.mFrom = from;
        return this;
    }

    public MuiCdnIF1AdvDataReport setSuuid(String uuid) {
        this.mSuuid = uuid;
        return this;
    }

    public MuiCdnIF1AdvDataReport setUrl(String url) {
        this.mUrl = url;
        return this;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Shared by the cms and cache builders, which differ only in srcZone. f, result and e are
     * written exactly as passed in.
     */
    private void buildData(String f, String result, String e, String discrible, String zone, String srcZone) {
        super.buildData();
        mProperties.setProperty("f", f);    // request interface position:1.cms;2.dispatcher
        mProperties.setProperty("e", e);// request interface's error info
        // The host goes in "h" and the host-stripped path goes in "l", so the two are reported
        // separately.
        mProperties.setProperty("h", StringUtils.getHost(mUrl));
        // A null or empty mUrl gives "l" as "", not an encoded value. Otherwise only the path part
        // (host removed) is URL-encoded, using the platform default charset.
        if(!TextUtils.isEmpty(mUrl))
            mProperties.setProperty("l", URLEncoder.encode(StringUtils.removeHost(mUrl)));
        else
            mProperties.setProperty("l", "");
        mProperties.setProperty("t", mType);
        mProperties.setProperty("z", zone);
        // The cms builder fixes "s" at "1" and the cache builder at "3".
        mProperties.setProperty("s", srcZone); // :1-port;2-dispatcher;3-cache,如果没有，老TV默认不改直接改1，本地播放不改

        mProperties.setProperty("type", result);
        mProperties.setProperty("net", mNet);
        mProperties.setProperty("suuid", mSuuid);
        mProperties.setProperty("vid", mVid);
        mProperties.setProperty("from", mFrom);
        // The timestamp is taken at build time, not at report time. A delayed reportData call
        // still carries the build moment.
        mProperties.setProperty("time", DateUtil.getCurrentSystemTime("yyyyMMddHHmmss"));

        // As with "l", an empty or null description becomes "" instead of being encoded.
        if(!TextUtils.isEmpty(discrible)) {
            String encode = URLEncoder.encode(discrible);
            mProperties.setProperty("d", encode);
        }
        else {
            mProperties.setProperty("d", "");
        }
    }

    /**
     * cms interface.
     * @param f             request interface position:1.cms;2.dispatcher
     * @param result        request interface's result:1.success;2.fail
     * @param e             request interface's error info
     * @param discrible     request interface's description info
     * @param zone          cb or tel
     */
    public void buildIF1CmsData(String f, String result, String e, String discrible, String zone) {
        // "1" marks the cms source in "s".
        String srcZone = "1";
        buildData(f, result, e, discrible, zone, srcZone);
    }

    /**
     * cache interface.
     * @param f             request interface position:1.cms;2.dispatcher
     * @param result        request interface's result:1.success;2.fail
     * @param e             request interface's error info
     * @param discrible     request interface's description info
     * @param zone          cb or tel
     */
    public void buildIF1CacheData(String f, String result, String e, String discrible, String zone) {
        // "3" marks the cache source in "s".
        String srcZone = "3";
        buildData(f, result, e, discrible, zone, srcZone);
    }

    /**
     * This commits the current mProperties under eventId. Build first, or stale or empty
     * properties are sent.
     */
    public void reportData(String eventId) {
        MuiUserTrack.commitEvent(eventId, mProperties);
    }

    /**
     * cms interface.
     */
    public void reportCdnIF1AdvCmsData() {
        // The adv event ids 2004–2006 are the same ones MuiCdnIF1DataReport sends from its adv
        // report methods.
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
