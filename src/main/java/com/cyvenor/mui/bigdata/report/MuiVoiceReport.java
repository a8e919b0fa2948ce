/*
 * Turns a VoiceBean into a "voice" event under id 14001 and sends it through
 * commitEventIfNeedCache. Simple bean fields map one-to-one to properties. Eight further fields
 * are joined into one query-string-style text, which is UTF-8 URL-encoded into the body property.
 * A null bean is logged and leaves mProperties unchanged.
 */
package com.cyvenor.mui.bigdata.report;

import android.text.TextUtils;

import com.cyvenor.mui.bigdata.base.MuiDataReport;
import com.cyvenor.mui.bigdata.base.MuiUserTrack;
import com.cyvenor.mui.bigdata.bean.VoiceBean;
import com.cyvenor.tvos.base.utils.LogEx;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MuiVoiceReport extends MuiDataReport {


	private static final String TAG = MuiVoiceReport.class.getSimpleName();

	public MuiVoiceReport() {

	}


	public void buildData(VoiceBean voiceBean) {
		if (voiceBean == null) {
			LogEx.w(TAG, "voiceBean==null ");
			return;
		}
		super.buildData();

		mProperties.setProperty("act", "voice");
		mProperties.setProperty("voiceid", voiceBean.getVoiceid());
		mProperties.setProperty("tp", voiceBean.getTp());
		mProperties.setProperty("res", voiceBean.getRes());
		mProperties.setProperty("cont", voiceBean.getCont());
		mProperties.setProperty("otype", voiceBean.getOtype());
		mProperties.setProperty("vtype", voiceBean.getVtype());
		mProperties.setProperty("vs", voiceBean.getVs());
		mProperties.setProperty("res", voiceBean.getRes());

		// Each field is added as key=value and joined with "&", as in an=a&apn=b&sc=c. A null
		// getter result appears as the text "null" because of string concatenation.
		String body = "an=" + voiceBean.getAn() + "&apn=" + voiceBean.getApn() + "&sc=" + voiceBean.getSc()
				+ "&cpn=" + voiceBean.getCpn() + "&fw=" + voiceBean.getFw() + "&ext1=" + voiceBean.getExt1()
				+ "&sid=" + voiceBean.getSid() + "&resc=" + voiceBean.getResc();
		// body always begins with the literal "an=", so this check always passes.
		if (!TextUtils.isEmpty(body)) {
			try {
				// Encoding turns "=" and "&" into %3D and %26, so the whole text travels as one
				// property value. If the encoding throws, body is set to an empty string.
				body = URLEncoder.encode(body, "utf-8");
				mProperties.setProperty("body", body);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				mProperties.setProperty("body", "");
			}
		}

	}

	public void reportData() {
		MuiUserTrack.commitEventIfNeedCache("14001", mProperties);
	}

}
