/*
 * Holds one DRM event's values and, when combineParams runs, writes them into the request
 * parameters along with fixed bid, act, firm and stype fields. The two constructors differ only in
 * whether a retry count is given; without one, retry is 0. combineParams fills in defaults for a
 * flagged error code and a null channel, then hands over to the base class.
 */
package com.cyvenor.tv.sdk.reporter.coreplay;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.sdk.reporter.http.parameter.BaseReportParameter;

public class DrmReportParams extends BaseReportParameter {

    private static final String FIELD_BID = "bid";
    private static final String FIELD_DEF = "def";
    private static final String FIELD_SUUID = "suuid";
    private static final String FIELD_VID = "vid";
    private static final String FIELD_PLID = "plid";
    private static final String FIELD_CID = "cid";
    private static final String FIELD_RETRY = "retry";
    private static final String FIELD_EC = "ec";
    private static final String FIELD_EM = "em";
    private static final String FIELD_LIC = "lic";
    private static final String FIELD_FIRM = "firm";
    private static final String FIELD_STYPE = "stype";
    private static final String FIELD_CANL = "canl";
    private static final String FIELD_ACT = "act";

    private static final String VALUE_BID = "3.1.20";
    private static final String VALUE_ACT_DRM = "drm";
    private static final int VALUE_FIRM_QUASAZA = 0;
    public static final String VALUE_STYPE_OTT = "ott";

    /**
     * These are the channel values; VALUE_CANL_OTT is used when no channel was stored.
     */
    public static final String VALUE_CANL_OTT = "4";
    public static final String VALUE_CANL_FTX = "6";

    // lic
    /**上报许可*/
    public static final int VALUE_LIC_CHECK_LICENSE = 0;
    /**上报token*/
    public static final int VALUE_LIC_GET_TOKEN = 1;
    /**上报其他情况 （取错误码上报）*/
    public static final int VALUE_LIC_OTHER = 2;

    private int mDef;
    private String mSuuid;
    private int mVid;
    private int mPlid;
    private int mCid;
    private int mRetry;
    private String mEc;
    private String mEm;
    private int mLic;
    private String mCanl;
    private String mAct;

    /**
     * This form takes retry from the caller; DrmReportEvent uses it only in onGetDrmUrl.
     */
    public DrmReportParams(int def, String suuid, int vid, int plid, int cid, int retry, String ec, String em, int lic, String canl) {
        mDef = def;
        mSuuid = suuid;
        mVid = vid;
        mPlid = plid;
        mCid = cid;
        mRetry = retry;
        mEc = ec;
        mEm = em;
        mLic = lic;
        mCanl = canl;
    }

    public DrmReportParams(int def, String suuid, int vid, int plid, int cid, String ec, String em, int lic, String canl) {
        mDef = def;
        mSuuid = suuid;
        mVid = vid;
        mPlid = plid;
        mCid = cid;
        mEc = ec;
        mEm = em;
        mRetry = 0;
        mLic = lic;
        mCanl = canl;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        // 上报库统一参数放在这里
        put(FIELD_BID, VALUE_BID);

        put(FIELD_ACT, VALUE_ACT_DRM);
        put(FIELD_DEF, mDef);
        put(FIELD_SUUID, filterEmptyField(mSuuid));
        put(FIELD_VID, mVid);
        put(FIELD_PLID, mPlid);
        put(FIELD_CID, mCid);
        put(FIELD_RETRY, mRetry);
        // When StringUtils.equalsNull flags the error code, "0" is sent instead. The field itself
        // is overwritten, so later calls on the same object keep "0".
        if (StringUtils.equalsNull(mEc)) {
            mEc = "0";
        }
        put(FIELD_EC, mEc);
        put(FIELD_EM, filterEmptyField(mEm));
        put(FIELD_LIC, mLic);
        put(FIELD_FIRM, VALUE_FIRM_QUASAZA);
        // Only a null channel falls back to "4" (VALUE_CANL_OTT); an empty string is passed on to
        // filterEmptyField as it is.
        if (mCanl == null){
            mCanl = VALUE_CANL_OTT;
        }
        put(FIELD_STYPE, VALUE_STYPE_OTT);
        put(FIELD_CANL, filterEmptyField(mCanl));
        // 整合上层参数, 和公用参数
        return super.combineParams();
    }
}
