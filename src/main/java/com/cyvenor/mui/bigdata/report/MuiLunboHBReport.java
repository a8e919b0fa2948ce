/*
 * Sends a repeating heartbeat report for a playback session. startReport stores the session fields
 * and schedules a message on mHeartbeatHandler. Each time that message is handled, the handler
 * builds mProperties from the stored fields, commits it under event id 1008, increments idx and
 * schedules itself again 60 seconds later. stopReport cancels the pending message and sends one
 * last report, but only if a message was still pending. All these calls share the same fields, and
 * clearAndSetLunboHBUUID restarts idx at "0" under a new suuid.
 */
package com.cyvenor.mui.bigdata.report;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.cyvenor.mui.bigdata.base.MuiDataReport;
import com.cyvenor.mui.bigdata.base.MuiUserTrack;

public class MuiLunboHBReport extends MuiDataReport {
	private static final int sDefaultInterval = 60 * 1000;//上报时间间隔
	private static final String TAG = MuiLunboHBReport.class.getSimpleName();
	public Handler mHeartbeatHandler;
	private static final int MSG_ID_HEARTBEAT_REPORT = 1;
	private String mPt;
	private String mCt;
	private String mTpt;
	private String mFpid;
	private String mFpn;
	private String mAutoPlay;
	private String mIsPay;
	private String mDef;
	private String mIdx;//回切心跳报文索引，此值与轮播uuid组成唯一轮播信息，每次切台从0开始自增
	private String mSuuid;
	private String mLbcid;
	private String mLbt;
	private String mLcid;
	private String mLsid;
	private String mHt;
	private final String mBid = "13.1.1.1";
	private final String mAct = "hb";

	public MuiLunboHBReport() {
		// The no-argument Handler binds to the Looper of the thread that builds this object, so
		// that thread must have a Looper, and every heartbeat callback runs on it.
		mHeartbeatHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case MSG_ID_HEARTBEAT_REPORT: {
						// The report is built before idx is incremented, so it carries the current
						// index, and it uses the mHt stored by startReport or stopReport.
						buildData(mHt);
						reportData();
						String indexStr = getIndex();
						// A null or empty idx counts as 0, and a non-numeric string would make
						// parseInt throw. Starting from "0", reports carry idx 0, 1, 2 and so on.
						int index = TextUtils.isEmpty(indexStr) ? 0 : Integer.parseInt(indexStr);
						setIndex(String.valueOf(++index));
						// Rescheduling from inside the handler keeps the chain going with one
						// pending message at a time, every 60 seconds, until stopReport removes
						// it.
						sendEmptyMessageDelayed(MSG_ID_HEARTBEAT_REPORT, sDefaultInterval);
						break;
					}
					default:
						Log.e(TAG, "unkown error message");
						break;
				}
			}
		};
	}


	public void setFpid(String mFpid) {
		this.mFpid = mFpid;
	}

	public void setFpn(String mFpn) {
		this.mFpn = mFpn;
	}

	public void setAutoPlay(String ap) {
		this.mAutoPlay = ap;
	}

	public String getIndex() {
		return mIdx;
	}

	public void setIndex(String index) {
		this.mIdx = index;
	}

	public void setSUUID(String uuid) {
		this.mSuuid = uuid;
	}

	/**
	 * The lunbo and live id pairs exclude each other: setting one pair blanks the other, so
	 * buildPlayInfo sends ids for one source only.
	 */
	public void setLunboInfo(String lbcid, String lbt) {
		this.mLbcid = lbcid;
		this.mLbt = lbt;
		this.mLcid = "";
		this.mLsid = "";
	}

	public void setLiveInfo(String lcid, String lsid) {
		this.mLbcid = "";
		this.mLbt = "";
		this.mLcid = lcid;
		this.mLsid = lsid;
	}

	public void setCommonInfo(String ap, String ispay, String def) {
		this.mAutoPlay = ap;
		this.mIsPay = ispay;
		this.mDef = def;
	}

	public void buildPlayInfo(String lbcid, String lbt, String lcid, String lsid) {
		mProperties.setProperty("lbcid", lbcid);
		mProperties.setProperty("lbt", lbt);
		mProperties.setProperty("lcid", lcid);
		mProperties.setProperty("lsid", lsid);
	}


	/**
	 * ht comes in as an argument instead of being read from mHt, so stopReport can pass the final
	 * value directly; the other fields come from the setters and startReport.
	 */
	public void buildData(String ht) {
		super.buildData();
		mProperties.setProperty("act", mAct);
		mProperties.setProperty("bid", mBid);
		mProperties.setProperty("suuid", mSuuid);
		mProperties.setProperty("idx", mIdx);
		mProperties.setProperty("ct", mCt);
		mProperties.setProperty("tpt", mTpt);
		mProperties.setProperty("fpid", mFpid);
		mProperties.setProperty("fpn", mFpn);
		mProperties.setProperty("ht", ht);

		buildCommonData(mAutoPlay, mPt, mIsPay, mDef);
		buildPlayInfo(mLbcid, mLbt, mLcid, mLsid);
	}


	public void buildCommonData(String ap, String pt, String ispay, String def) {
		mProperties.setProperty("ap", ap);
		mProperties.setProperty("pt", pt);
		mProperties.setProperty("ispay", ispay);
		mProperties.setProperty("def", def);
	}


	public void reportData() {
		MuiUserTrack.commitEvent("1008", mProperties);
	}

	/**
	 * The first heartbeat fires one interval (60 s) after start, not immediately. Any message
	 * already pending is removed first, so calling startReport again does not leave two chains
	 * running.
	 */
	public void startReport(String pt, String ct, String tpt, String fpid, String fpn, String ht) {
		this.mPt = pt;
		this.mCt = ct;
		this.mTpt = tpt;
		this.mFpid = fpid;
		this.mFpn = fpn;
		this.mHt = ht;

		if (mHeartbeatHandler.hasMessages(MSG_ID_HEARTBEAT_REPORT)) {
			mHeartbeatHandler.removeMessages(MSG_ID_HEARTBEAT_REPORT);
		}
		mHeartbeatHandler.sendEmptyMessageDelayed(MSG_ID_HEARTBEAT_REPORT, sDefaultInterval);
	}

	/**
	 * The final report is sent only while a heartbeat is pending, so a second stopReport, or one
	 * made before startReport, sends nothing.
	 */
	public void stopReport(String ht) {
		this.mHt = ht;
		if (mHeartbeatHandler != null && mHeartbeatHandler.hasMessages(MSG_ID_HEARTBEAT_REPORT)) {
			mHeartbeatHandler.removeMessages(MSG_ID_HEARTBEAT_REPORT);
			buildData(ht);
			reportData();
		}
	}

	/**
	 * After this call the next heartbeat is numbered 0 under the given uuid.
	 */
	public void clearAndSetLunboHBUUID(String uuid){
		//清空轮播心跳协议中数据
		this.setIndex("0");
		this.setSUUID(uuid);
	}
}
