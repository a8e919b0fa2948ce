/*
 * Holds the fields of a CDN playback report and, in combineParams, flattens them into short-keyed
 * request parameters. The parameters also carry device, network, session and configuration values
 * read at call time. Concrete report types extend it with extra fields and supply a Builder
 * subclass: its build creates the instance and calls buildBaseData to copy the shared per-report
 * values into it. Values fixed in the class, such as the client type and version strings, are
 * written on every call.
 */
package com.cyvenor.tv.sdk.reporter.player.cdn;

import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.NetWorkUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.sdk.reporter.ReportUtil;

public class BaseCDNReportParameter extends MgtvBaseParameter {

	protected static final String FIELD_DID = "did";
	private static final String FIELD_MAC = "m";
	private static final String FIELD_MF = "mf";
	private static final String FIELD_MOD = "mod";
	private static final String FIELD_NET = "net";
	private static final String FIELD_APP_VER = "v";
	private static final String FIELD_CV = "cv";
	private static final String FIELD_OSVER = "sv";
	private static final String FIELD_PLATFORM = "p";
	private static final String FIELD_BID = "bid";
	private static final String FIELD_GUID = "u";
	private static final String FIELD_CLIENT_TYPE = "c";
	private static final String FIELD_HOST = "h";
	private static final String FIELD_URL = "l";
	private static final String FIELD_QUALITY = "b";
	private static final String FIELD_PLAY_TYPE = "t";
	private static final String FIELD_PROXY_TYPE = "pt";
	private static final String FIELD_ERROR_CODE = "e";
	private static final String FIELD_SUUID = "suuid";
	private static final String FIELD_TIME = "time";
	private static final String FIELD_CH = "ch";
	private static final String FIELD_SRC = "src";
	private static final String FIELD_TK = "tk";
	private static final String FIELD_ACTION_SOURCE_ID = "asid";
	private static final String FIELD_UVIP = "uvip";
	private static final String FIELD_LICS = "lics";


	/**
	 * Constant values sent unchanged in every report; the platform "7" is only a fallback.
	 */
	private final String VALUE_CV = "20170105";
	private final String VALUE_PLATFORM = "7";
	private final String VALUE_CLIENT_TYPE = "1";
	private final String VALUE_BID = "3.1.90";
	private final String VALUE_SRC = "mgtv";

	/**
	 * The uvip key carries one of these two ints rather than a boolean.
	 */
	private final int VALUE_FALSE = 0;
	private final int VALUE_TRUE = 1;

	private String platform;
	private String host;
	private String url;
	private String quality;
	private String playType;
	private String proxyType;
	private String errorCode;
	private String suuid;

	private String tk;

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();
        put(FIELD_HOST,host);
        put(FIELD_URL,url);
        put(FIELD_QUALITY, quality);
        put(FIELD_PLAY_TYPE, playType);
        put(FIELD_PROXY_TYPE, proxyType);
        put(FIELD_ERROR_CODE, errorCode);
        put(FIELD_SUUID, suuid);
        put(FIELD_BID, VALUE_BID);
        put(FIELD_CV, VALUE_CV);
        // When StringUtils.equalsNull accepts the builder's platform, the fixed "7" is sent;
        // otherwise the builder's value is sent as given.
        if (StringUtils.equalsNull(platform)) {
            put(FIELD_PLATFORM, VALUE_PLATFORM);
        } else {
            put(FIELD_PLATFORM, platform);
        }
        put(FIELD_CLIENT_TYPE, VALUE_CLIENT_TYPE);
        put(FIELD_GUID, ServerSideConfigs.getSessionId());
        put(FIELD_OSVER, SystemUtil.getOSVersion());
        put(FIELD_APP_VER, ServerSideConfigs.getCdnReportVerName());
        // The m and did keys are both filled from the same MAC lookup.
        put(FIELD_MAC, SystemUtil.getMacWithNoDefAndStrigula());
        put(FIELD_SRC, VALUE_SRC);
        // Sends 1 when the pay utility reports all-VIP status, otherwise 0.
        put(FIELD_UVIP, AdapterUserPayUtil.getInstance().isAllVip() ? VALUE_TRUE : VALUE_FALSE);
        put(FIELD_ACTION_SOURCE_ID, ServerSideConfigs.getActionSourceId());
        put(FIELD_LICS, ServerSideConfigs.getLicense());
        put(FIELD_MF, SystemUtil.getManufacturer());
        put(FIELD_MOD, SystemUtil.getDeviceModel());
        put(FIELD_NET, NetWorkUtils.getNetType(ContextProvider.getApplicationContext()));
        put(FIELD_DID, SystemUtil.getMacWithNoDefAndStrigula());
        put(FIELD_TIME, ReportUtil.getReportTime());
        put(FIELD_CH, ServerSideConfigs.getAppVerName());
        put(FIELD_TK, tk);
        return this;
    }

	public abstract static class Builder {

		protected String platform;
		protected String host;
		protected String url;
		protected String quality;
		protected String playType;
		protected String proxyType;
		protected String errorCode;
		protected String suuid;
		protected String uvip;
		protected String tk;

		/**
		 * Copies the shared builder fields into the target. A null target is ignored, so nothing
		 * is written and no exception is thrown.
		 */
		protected void buildBaseData(BaseCDNReportParameter parameter) {
			if (null != parameter) {
				parameter.platform = platform;
				parameter.host = host;
				parameter.url = url;
				parameter.quality = quality;
				parameter.playType = playType;
				parameter.proxyType = proxyType;
				parameter.errorCode = errorCode;
				parameter.suuid = suuid;
				parameter.tk = tk;
			}
		}

		public abstract BaseCDNReportParameter build();
	}

}
