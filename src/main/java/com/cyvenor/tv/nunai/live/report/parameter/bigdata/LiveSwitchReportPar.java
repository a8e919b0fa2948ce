/*
 * Builds the switch report for live playback, sent with act "switch". On top of the base live
 * fields it carries three previous-stream values, which only the nested Builder can set. build
 * copies them onto a new LiveSwitchReportPar before calling buildBaseData. combineParams puts them
 * after the base keys and before act.
 */
package com.cyvenor.tv.nunai.live.report.parameter.bigdata;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.nunai.live.report.parameter.base.LiveBaseReportPar;

public class LiveSwitchReportPar extends LiveBaseReportPar {
	private static final String FIELD_PRE_ACTIVE_ID = "preactiveid";
	private static final String FIELD_PRE_LID = "prelid";
	private static final String FIELD_PRE_LIVE_ID = "preliveid";
	/**
	 * Private and written only by Builder.build. Each stays null in the report when its setter was
	 * not called.
	 */
	private String preactiveid;
	private String prelid;
	private String preliveid;

	@Override
	public MgtvBaseParameter combineParams() {
		// Called first so the base live keys are present before the three previous-stream keys and
		// act are added.
		super.combineParams();
		put(FIELD_PRE_ACTIVE_ID, preactiveid);
		put(FIELD_PRE_LID, prelid);
		put(FIELD_PRE_LIVE_ID, preliveid);
		put("act", "switch");
		return this;
	}

	public static class Builder extends LiveBaseReportPar.Builder {
		private String preactiveid;
		private String prelid;
		private String preliveid;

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

		/**
		 * These setters are not in the base builder, so they are reachable only while the chain is
		 * typed as this Builder. The overridden setters above keep it typed that way.
		 */
		public Builder setPrelid(String prelid) {
			this.prelid = prelid;
			return this;
		}

		public Builder setPreliveid(String preliveid) {
			this.preliveid = preliveid;
			return this;
		}

		public Builder setPreactiveid(String preactiveid) {
			this.preactiveid = preactiveid;
			return this;
		}

		@Override
		public LiveSwitchReportPar build() {
			// The three previous-stream fields are copied here directly. They are private to this
			// builder, so the base builder's buildBaseData cannot reach them.
			LiveSwitchReportPar parameter = new LiveSwitchReportPar();
			parameter.preactiveid = preactiveid;
			parameter.prelid = prelid;
			parameter.preliveid = preliveid;
			buildBaseData(parameter);
			return parameter;
		}
	}
}
