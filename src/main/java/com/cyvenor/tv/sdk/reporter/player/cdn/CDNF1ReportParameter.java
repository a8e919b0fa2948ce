/*
 * Adds six extra fields to the shared CDN report. A Builder collects the shared fields in its
 * parent and keeps its own fields privately. Its build makes a new parameter object, lets
 * buildBaseData copy the shared fields, then copies the rest. combineParams writes the parent's
 * keys before its own.
 */
package com.cyvenor.tv.sdk.reporter.player.cdn;

import com.cyvenor.tv.base.network.MgtvBaseParameter;

public class CDNF1ReportParameter extends BaseCDNReportParameter {
	
	private static final String FIELD_CHANGE_CODE_RATE = "a";
	private static final String FIELD_F = "f";
	private static final String FIELD_RT = "rt";
	private static final String FIELD_FINALINVOKE = "z";
	private static final String FIELD_PLAY_STEP = "s";
	private static final String FIELD_IP = "i";
	
	private String changeCodeRate;
	private String f;
	private String finalInvoke;
	private String playStep;
	private String ip;
	private String rt;

	@Override
	public MgtvBaseParameter combineParams() {
		super.combineParams();
		put(FIELD_IP,ip);
		put(FIELD_CHANGE_CODE_RATE, changeCodeRate);
		put(FIELD_F, f);
		put(FIELD_FINALINVOKE, finalInvoke);
		put(FIELD_PLAY_STEP, playStep);
		put(FIELD_RT, rt);
		return this;
	}

	/**
	 * Setters return the builder for chaining. Values stay in the builder until build, and any
	 * field never set reaches the parameter as null.
	 */
	public static class Builder extends BaseCDNReportParameter.Builder {
		
		private String f;

		private String changeCodeRate;

		private String finalInvoke;

		private String playStep;

		private String ip;
		private String rt;
		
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
		
		public Builder setIp(String ip) {
			this.ip = ip;
			return this;
		}
		
		public Builder setChangeCodeRate(String changeCodeRate) {
			this.changeCodeRate = changeCodeRate;
			return this;
		}
		
		public Builder setF(String f) {
			this.f = f;
			return this;
		}
		
		public Builder setFinalInvoke(String finalInvoke) {
			this.finalInvoke = finalInvoke;
			return this;
		}
		
		public Builder setPlayStep(String playStep) {
			this.playStep = playStep;
			return this;
		}
		
		public Builder setRt(String rt) {
			this.rt = rt;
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
		public CDNF1ReportParameter build() {
			CDNF1ReportParameter params = new CDNF1ReportParameter();
			buildBaseData(params);
			params.f = f;
			params.changeCodeRate = changeCodeRate;
			params.finalInvoke = finalInvoke;
			params.playStep = playStep;
			params.ip = ip;
			params.rt = rt;
			return params;
		}

	};
}
