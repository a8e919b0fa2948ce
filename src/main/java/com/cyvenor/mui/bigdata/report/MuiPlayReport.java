/*
 * Assembles and commits a play event under id 1002. Callers first set state: setDianboInfo,
 * setLunboInfo or setLiveInfo decide which id group is filled, and setCommonInfo sets the
 * per-video fields. buildData then merges that state with the page and timing arguments of each
 * call, and reportData sends the result. Because buildCommonData also uses up the first-in flag,
 * the order of setFirstIn and buildData matters.
 */
package com.cyvenor.mui.bigdata.report;

import com.cyvenor.mui.bigdata.base.MuiDataReport;
import com.cyvenor.mui.bigdata.base.MuiUserTrack;

public class MuiPlayReport extends MuiDataReport {
	private static final String TAG = MuiPlayReport.class.getSimpleName();
	private String mVid;
	private String mBdid;
	private String mPlid;
	private String mBsid;
	private String mAutoPlay;
	private String mIsPay;
	private String mDef;
	private String mIsTry;
	private String mCtp;
	private String mLbcid;
	private String mLbt;
	private String mLcid;
	private String mLsid;
	private boolean mIsFirstIn;
	private String mSuuid;
	private String mCpt;
	private String mPlayEventType;
	private String mVts;

	/**
	 * first in flag
	 */
	public void setFirstIn(boolean isFirstIn) {
		// The flag lasts for one build only: buildCommonData clears it after the first build that
		// reads it.
		this.mIsFirstIn = isFirstIn;
	}


	/**
	 * Each of the three source setters fills its own ids and blanks the rest, so a report carries
	 * one source. For example, after setLiveInfo the plid, bsid, lbcid and lbt values are all "".
	 */
	public void setDianboInfo(String plid, String bsid) {
		this.mPlid = plid;
		this.mBsid = bsid;
		this.mLbcid = "";
		this.mLbt = "";
		this.mLcid = "";
		this.mLsid = "";
	}

	public void setLunboInfo(String lbcid, String lbt) {
		this.mPlid = "";
		this.mBsid = "";
		this.mLbcid = lbcid;
		this.mLbt = lbt;
		this.mLcid = "";
		this.mLsid = "";
	}

	public void setLiveInfo(String lcid, String lsid) {
		this.mPlid = "";
		this.mBsid = "";
		this.mLbcid = "";
		this.mLbt = "";
		this.mLcid = lcid;
		this.mLsid = lsid;
	}

	public void setCommonInfo(String vid, String bdid, String ap, String ispay, String def, String istry, String ctp) {
		this.mVid = vid;
		this.mBdid = bdid;
		this.mAutoPlay = ap;
		this.mIsPay = ispay;
		this.mDef = def;
		this.mIsTry = istry;
		this.mCtp = ctp;
	}

	public void setVid(String vid) {
		this.mVid = vid;
	}

	public void setAutoPlay(String ap) {
		this.mAutoPlay = ap;
	}

	public void setSUUID(String uuid) {
		this.mSuuid = uuid;
	}

	public String getmSuuid() {
		return mSuuid;
	}

	public String getCpt() {
		return mCpt;
	}

	public void setCpt(String mCpt) {
		this.mCpt = mCpt;
	}

	/**
	 * pt, the page names and ids, and VTS come from the arguments of each call, while the video,
	 * source and suuid values come from the fields.
	 */
	public void buildData(String pt, String cpn, String cpid, String fpn, String fpid, String VTS) {
		super.buildData();
		mProperties.setProperty("act", "play");
		mProperties.setProperty("cpt", mCpt);

		buildCommonData(mVid, mBdid, mAutoPlay, pt, mIsPay, mDef, mIsTry, mCtp);
		buildPnAnndPidData(cpn, cpid, fpn, fpid);
		buildPlayInfo(mPlid, mBsid, VTS, mLbcid, mLbt, mLcid, mLsid);
	}

	public void buildCommonData(String vid, String bdid, String ap, String pt, String ispay, String def, String istry, String ctp) {
		// acp equals ap, except on the first build after setFirstIn(true). With ap "1", the first
		// report sends ap=1 and acp="", and the next one sends ap=1 and acp=1.
		String acp;
		if (mIsFirstIn) {
			acp = "";
			mIsFirstIn = false;
		} else {
			acp = ap;
		}
		mProperties.setProperty("vid", vid);
		mProperties.setProperty("bdid", bdid);
		mProperties.setProperty("ap", ap);
		mProperties.setProperty("acp", acp);
		mProperties.setProperty("pt", pt);
		mProperties.setProperty("ispay", ispay);
		mProperties.setProperty("def", def);
		mProperties.setProperty("istry", istry);
		mProperties.setProperty("ctp", ctp);
		// suuid comes from the field set by setSUUID, not from an argument.
		mProperties.setProperty("suuid", mSuuid);
	}

	public void buildPnAnndPidData(String cpn, String cpid, String fpn, String fpid) {
		mProperties.setProperty("fpn", fpn);
		mProperties.setProperty("fpid", fpid);
		mProperties.setProperty("cpn", cpn);
		mProperties.setProperty("cpid", cpid);
	}

	/**
	 * vts is the VTS argument of buildData passed through unchanged; the id pairs come from
	 * whichever source setter ran last.
	 */
	public void buildPlayInfo(String plid, String bsid, String vts, String lbcid, String lbt, String lcid, String lsid) {
		mProperties.setProperty("plid", plid);
		mProperties.setProperty("bsid", bsid);
		mProperties.setProperty("vts", vts);
		mProperties.setProperty("lbcid", lbcid);
		mProperties.setProperty("lbt", lbt);
		mProperties.setProperty("lcid", lcid);
		mProperties.setProperty("lsid", lsid);

	}

	public void reportData() {
		MuiUserTrack.commitEvent("1002", mProperties);
	}
}
