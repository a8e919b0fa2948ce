/*
 * Builds the play report for live playback. Its Builder overrides every base live setter to return
 * this Builder, so a chain keeps its type. build creates a LivePlayReportPar and passes it to
 * buildBaseData, and combineParams adds act "play" after the base live keys. It shares its whole
 * field set with LiveHeartBeatReportPar and differs only in the act value.
 */
package com.cyvenor.tv.nunai.live.report.parameter.bigdata;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.nunai.live.report.parameter.base.LiveBaseReportPar;

public class LivePlayReportPar extends LiveBaseReportPar {
	@Override
	public MgtvBaseParameter combineParams() {
		// Runs before the act put so the base live keys are already in place. Returns this same
		// parameter.
		super.combineParams();
		put("act", "play");
		return this;
	}

	public static class Builder extends LiveBaseReportPar.Builder {
		@Override
		public Builder setSuuid(String suuid) {
			this.suuid = suuid;
			return this;
		}

		@Override
		public Builder setDef(String def) {
			this.def = def;
			return this;
		}

		@Override
		public Builder setPay(String pay) {
			this.pay = pay;
			return this;
		}

		@Override
		public Builder setIdx(String idx) {
			this.idx = idx;
			return this;
		}

		@Override
		public Builder setCt(String ct) {
			this.ct = ct;
			return this;
		}

		@Override
		public Builder setTpt(String tpt) {
			this.tpt = tpt;
			return this;
		}

		@Override
		public Builder setCookie(String cookie) {
			this.cookie = cookie;
			return this;
		}

		@Override
		public Builder setPt(String pt) {
			this.pt = pt;
			return this;
		}

		@Override
		public Builder setSourceid(String sourceid) {
			this.sourceid = sourceid;
			return this;
		}

		@Override
		public Builder setLiveid(String liveid) {
			this.liveid = liveid;
			return this;
		}

		@Override
		public Builder setActiveid(String activeid) {
			this.activeid = activeid;
			return this;
		}

		@Override
		public Builder setUvip(String uvip) {
			this.uvip = uvip;
			return this;
		}

		@Override
		public Builder setTd(String td) {
			this.td = td;
			return this;
		}

		@Override
		public Builder setFpid(String fpid) {
			this.fpid = fpid;
			return this;
		}

		@Override
		public Builder setFpn(String fpn) {
			this.fpn = fpn;
			return this;
		}

		@Override
		public LivePlayReportPar build() {
			// This class holds no play-specific fields, so the base builder's fields are all there
			// is to fill in.
			LivePlayReportPar parameter = new LivePlayReportPar();
			buildBaseData(parameter);
			return parameter;
		}
	}
}
