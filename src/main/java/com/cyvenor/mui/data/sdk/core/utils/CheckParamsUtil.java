/*
 * Checks parameter maps for several event types, and the common parameters, by requiring keys
 * whose names come from KeysContants enum values. Each method tests its keys in a fixed order and
 * throws a CheckParamsException naming the first missing key, so later keys go unchecked. A null
 * or empty map passes with no test at all. Only key presence is tested, so a key mapped to null or
 * an empty string also passes.
 */
package com.cyvenor.mui.data.sdk.core.utils;

import com.cyvenor.mui.data.sdk.core.constants.KeysContants;
import com.cyvenor.mui.data.sdk.core.exception.CheckParamsException;

import java.util.Map;

public class CheckParamsUtil {
	/**
	 * Requires, in order, the ACT, EC, ED, ET and BID keys of the Crash group. Example: a map that
	 * has ACT and EC but lacks ED, ET and BID fails with a message naming only ED's key.
	 */
	public static void checkCrashParams(Map<String, String> map)throws CheckParamsException {
		// The empty branch is what lets a null or empty map through unchecked.
		if (map == null || map.isEmpty()) {
		} else {
			if (!map.containsKey(KeysContants.Crash.ACT.getValue())) {
				// The message reads "event EVENT_CRASH is missing required parameter:" followed by
				// the key.
				throw new CheckParamsException("事件 EVENT_CRASH 缺少必要参数:" + KeysContants.Crash.ACT.getValue());
			} else if (!map.containsKey(KeysContants.Crash.EC.getValue())) {
				throw new CheckParamsException("事件 EVENT_CRASH 缺少必要参数:" + KeysContants.Crash.EC.getValue());
			} else if (!map.containsKey(KeysContants.Crash.ED.getValue())) {
				throw new CheckParamsException("事件 EVENT_CRASH 缺少必要参数:" + KeysContants.Crash.ED.getValue());
			} else if (!map.containsKey(KeysContants.Crash.ET.getValue())) {
				throw new CheckParamsException("事件 EVENT_CRASH 缺少必要参数:" + KeysContants.Crash.ET.getValue());
			} else if (!map.containsKey(KeysContants.Crash.BID.getValue())) {
				throw new CheckParamsException("事件 EVENT_CRASH 缺少必要参数:" + KeysContants.Crash.BID.getValue());
			}
		}
	}

	/**
	 * Requires ACT, IDX, AID, CUP, MEML and TMEM from the Dhb group. The TMEM test sits in a
	 * nested else but runs only when the five before it pass, like the others.
	 */
	public static void checkDhbParams(Map<String, String> map)throws CheckParamsException {
		if (map == null || map.isEmpty()) {
		} else {
			if (!map.containsKey(KeysContants.Dhb.ACT.getValue())) {
				throw new CheckParamsException("事件 EVENT_DHB 缺少必要参数:" + KeysContants.Dhb.ACT.getValue());
			} else if (!map.containsKey(KeysContants.Dhb.IDX.getValue())) {
				throw new CheckParamsException("事件 EVENT_DHB 缺少必要参数:" + KeysContants.Dhb.IDX.getValue());
			} else if (!map.containsKey(KeysContants.Dhb.AID.getValue())) {
				throw new CheckParamsException("事件 EVENT_DHB 缺少必要参数:" + KeysContants.Dhb.AID.getValue());
			} else if (!map.containsKey(KeysContants.Dhb.CUP.getValue())) {
				throw new CheckParamsException("事件 EVENT_DHB 缺少必要参数:" + KeysContants.Dhb.CUP.getValue());
			} else if (!map.containsKey(KeysContants.Dhb.MEML.getValue())) {
				throw new CheckParamsException("事件 EVENT_DHB 缺少必要参数:" + KeysContants.Dhb.MEML.getValue());
			} else {
				if (!map.containsKey(KeysContants.Dhb.TMEM.getValue())) {
					throw new CheckParamsException("事件 EVENT_DHB 缺少必要参数:" + KeysContants.Dhb.TMEM.getValue());
				}
			}
		}
	}

	/**
	 * Requires ACT, IDX and BID from the PlayThan group, in that order.
	 */
	public static void checkPlayThanParams(Map<String, String> map)throws CheckParamsException {
		if (map == null || map.isEmpty()) {
		} else {
			if (!map.containsKey(KeysContants.PlayThan.ACT.getValue())) {
				throw new CheckParamsException("事件 EVENT_PLAY_THAN 缺少必要参数:" + KeysContants.PlayThan.ACT.getValue());
			} else if (!map.containsKey(KeysContants.PlayThan.IDX.getValue())) {
				throw new CheckParamsException("事件 EVENT_PLAY_THAN 缺少必要参数:" + KeysContants.PlayThan.IDX.getValue());
			} else {
				if (!map.containsKey(KeysContants.PlayThan.BID.getValue())) {
					throw new CheckParamsException("事件 EVENT_PLAY_THAN 缺少必要参数:" + KeysContants.PlayThan.BID.getValue());
				}
			}
		}
	}

	/**
	 * Requires ACT, KT, SRT, STT, KV and KVT from the SysBtn group, in that order.
	 */
	public static void checkSysBtnParams(Map<String, String> map)throws CheckParamsException {
		if (map == null || map.isEmpty()) {
		} else {
			if (!map.containsKey(KeysContants.SysBtn.ACT.getValue())) {
				throw new CheckParamsException("事件 EVENT_SYS_BTN 缺少必要参数:" + KeysContants.SysBtn.ACT.getValue());
			} else if (!map.containsKey(KeysContants.SysBtn.KT.getValue())) {
				throw new CheckParamsException("事件 EVENT_SYS_BTN 缺少必要参数:" + KeysContants.SysBtn.KT.getValue());
			} else if (!map.containsKey(KeysContants.SysBtn.SRT.getValue())) {
				throw new CheckParamsException("事件 EVENT_SYS_BTN 缺少必要参数:" + KeysContants.SysBtn.SRT.getValue());
			} else if (!map.containsKey(KeysContants.SysBtn.STT.getValue())) {
				throw new CheckParamsException("事件 EVENT_SYS_BTN 缺少必要参数:" + KeysContants.SysBtn.STT.getValue());
			} else if (!map.containsKey(KeysContants.SysBtn.KV.getValue())) {
				throw new CheckParamsException("事件 EVENT_SYS_BTN 缺少必要参数:" + KeysContants.SysBtn.KV.getValue());
			} else {
				if (!map.containsKey(KeysContants.SysBtn.KVT.getValue())) {
					throw new CheckParamsException("事件 EVENT_SYS_BTN 缺少必要参数:" + KeysContants.SysBtn.KVT.getValue());
				}
			}
		}
	}

	/**
	 * Requires twelve common keys in order: T, SESSIONID, DID, UUID, NET, TST, MF, MOD, SV, AV,
	 * LICS and UIV. Its messages read "missing required common parameter:" and name no event.
	 */
	public static void checkCommonParams(Map<String, String> map)throws CheckParamsException {
		if (map == null || map.isEmpty()) {
		} else {
			if (!map.containsKey(KeysContants.CommonParams.T.getValue())) {
				throw new CheckParamsException("缺少必要公共参数:" + KeysContants.CommonParams.T.getValue());
			} else if (!map.containsKey(KeysContants.CommonParams.SESSIONID.getValue())) {
				throw new CheckParamsException("缺少必要公共参数:" + KeysContants.CommonParams.SESSIONID.getValue());
			} else if (!map.containsKey(KeysContants.CommonParams.DID.getValue())) {
				throw new CheckParamsException("缺少必要公共参数:" + KeysContants.CommonParams.DID.getValue());
			} else if (!map.containsKey(KeysContants.CommonParams.UUID.getValue())) {
				throw new CheckParamsException("缺少必要公共参数:" + KeysContants.CommonParams.UUID.getValue());
			} else if (!map.containsKey(KeysContants.CommonParams.NET.getValue())) {
				throw new CheckParamsException("缺少必要公共参数:" + KeysContants.CommonParams.NET.getValue());
			} else if (!map.containsKey(KeysContants.CommonParams.TST.getValue())) {
				throw new CheckParamsException("缺少必要公共参数:" + KeysContants.CommonParams.TST.getValue());
			} else if (!map.containsKey(KeysContants.CommonParams.MF.getValue())) {
				throw new CheckParamsException("缺少必要公共参数:" + KeysContants.CommonParams.MF.getValue());
			} else if (!map.containsKey(KeysContants.CommonParams.MOD.getValue())) {
				throw new CheckParamsException("缺少必要公共参数:" + KeysContants.CommonParams.MOD.getValue());
			} else if (!map.containsKey(KeysContants.CommonParams.SV.getValue())) {
				throw new CheckParamsException("缺少必要公共参数:" + KeysContants.CommonParams.SV.getValue());
			} else if (!map.containsKey(KeysContants.CommonParams.AV.getValue())) {
				throw new CheckParamsException("缺少必要公共参数:" + KeysContants.CommonParams.AV.getValue());
			} else if (!map.containsKey(KeysContants.CommonParams.LICS.getValue())) {
				throw new CheckParamsException("缺少必要公共参数:" + KeysContants.CommonParams.LICS.getValue());
			} else {
				// UIV is tested only after the other eleven keys are all present.
				if (!map.containsKey(KeysContants.CommonParams.UIV.getValue())) {
					throw new CheckParamsException("缺少必要公共参数:" + KeysContants.CommonParams.UIV.getValue());
				}
			}
		}
	}
}
