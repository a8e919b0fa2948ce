/*
 * Extends the shared CDN report with three more fields: f, r and o. Its Builder gathers both the
 * shared and its own values. Its build creates a new instance, copies the shared values through
 * buildBaseData, then sets the three fields. combineParams adds them after the parent's keys.
 */
package com.cyvenor.tv.sdk.reporter.player.cdn;

import com.cyvenor.tv.base.network.MgtvBaseParameter;

public class CDNF2ReportParameter extends BaseCDNReportParameter {
	
	private static final String FIELD_F = "f";
	private static final String FIELD_R = "r";
	private static final String FIELD_O = "o";
	
	private String f;
	private String r;
	private String o;

	@Override
	public MgtvBaseParameter combineParams() {
		super.combineParams();
		put(FIELD_F, f);
		put(FIELD_O, o);
		put(FIELD_R, r);
		return this;
	}

	public static class Builder extends BaseCDNReportParameter.Builder {

		private String f;
		
		private String r;
		
		private String o;
		
		
		public Builder setPlatform(String platform) {
			this.platform = platform;
			return this;
		}

		public Builder setHost(String host) {
			this.host = host;
			return this;
		}

		public Builder setUrl(String url) {
			this.url = url;
			return this;
		}
		
		public Builder setQuality(String quality) {
			this.quality = quality;
			return this;
		}
		
		public Builder setPlayType(String playType) {
			this.playType = playType;
			return this;
		}
		
		public Builder setProxyType(String proxyType) {
			this.proxyType = proxyType;
			return this;
		}
		
	
		
		public Builder setSuuid(String suuid) {
			this.suuid = suuid;
			return this;
		}
		
		public Builder setErrorCode(String errorCode) {
			this.errorCode = errorCode;
			return this;
		}

		public Builder setF(String f) {
			this.f = f;
			return this;
		}
		
		public Builder setR(String r) {
			this.r = r;
			return this;
		}
		
		public Builder setO(String o) {
			this.o = o;
			return this;
		}

		public Builder setUvip(String vip) {
			uvip = vip;
			return this;
		}

		public Builder setTk(String tk) {
			this.tk = tk;
			return this;
		}

		@Override
		public CDNF2ReportParameter build() {
			CDNF2ReportParameter params = new CDNF2ReportParameter();
			buildBaseData(params);
			params.f = f;
			params.o = o;
			params.r = r;
			return params;
		}

	};
}
