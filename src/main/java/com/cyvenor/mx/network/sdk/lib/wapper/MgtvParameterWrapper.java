/*
 * Fills the common request parameters with device and configuration values, in addition to those
 * the base class adds. combineParams reads the MAC address, brand, model and OS version from the
 * device info manager. It takes the app version, business ids, platform, license and support flag
 * from ServerSideConfigs and the manufacturer and model from android.os.Build, storing each under
 * its query key. The MAC with dashes removed feeds both device_id and uuid.
 */
package com.cyvenor.mx.network.sdk.lib.wapper;

import android.os.Build;
import android.text.TextUtils;

import com.cyvenor.mx.network.sdk.NunaiosContextProvider;
import com.cyvenor.mx.network.sdk.base.MgtvBaseParameter;
import com.cyvenor.mx.network.sdk.config.api.ServerSideConfigs;
import com.cyvenor.mx.network.sdk.util.SystemUtil;
import com.cyvenor.tvos.middle.databiz.DeviceInfoManager;
import com.cyvenor.tvos.middle.utils.MiddleDeviceUtils;

public class MgtvParameterWrapper extends MgtvBaseParameter {
	
	private static final String MAC_ID = "mac_id";
	private static final String NET_ID = "net_id";
	private static final String DEVICE_ID = "device_id";
	private static final String VERSION = "version";
	private static final String BUSINESS_ID = "business_id";
	private static final String BUSS_ID = "buss_id";
	private static final String MF = "mf";
	private static final String MOD = "mod";
	private static final String OS_VERSION = "os_ver";
	private static final String SUPPORT = "_support";
	private static final String UUID = "uuid";
	private static final String PLATFORM = "platform";
	private static final String LICENSE = "license";
	private static final String PRE = "pre";
	private static final String PRE_OPEN = "1";
	/**
	 * 设备型号
	 */
	private static final String MODEL_CODE = "model_code";
	/**
	 * 设备品牌
	 */
	private static final String CHANNEL_CODE = "channel_code";
	/**
	 * ROM 版本
	 */
	private static final String ROM_VERSION = "rom_version";

	private static final String TICKET = "ticket";
	
	public MgtvParameterWrapper() {
		super();
	}
	
	@Override
	public MgtvBaseParameter combineParams() {
		// The base class parameters are added first, and this class's entries are put after them.
		super.combineParams();
		String macAddress = DeviceInfoManager.getInstance(NunaiosContextProvider.getApplicationContext()).getDeviceMacAddress();
		// A MAC set in ServerSideConfigs takes precedence over the one read from the device.
		put(MAC_ID, TextUtils.isEmpty(ServerSideConfigs.getMac()) ? macAddress : ServerSideConfigs.getMac());
		put(NET_ID, ServerSideConfigs.getNetId());
		// device_id is always derived from the device MAC, even when mac_id carries the configured
		// one.
		put(DEVICE_ID, MiddleDeviceUtils.getDeviceID(NunaiosContextProvider.getApplicationContext(), getMacWithoutLine(macAddress)));
		put(VERSION, ServerSideConfigs.getAppVerName());
		put(BUSINESS_ID, ServerSideConfigs.getBusinessId());
		put(BUSS_ID, ServerSideConfigs.getBussId());
		put(MF, android.os.Build.MANUFACTURER);
		put(MOD, Build.MODEL);
		put(OS_VERSION, SystemUtil.getOSVersion());
		put(SUPPORT, ServerSideConfigs.getSupport());
		// e.g. a MAC of 00-11-22-33-44-55 gives the uuid "mgtvmac001122334455".
		put(UUID, "mgtvmac" + getMacWithoutLine(macAddress));
		put(PLATFORM, ServerSideConfigs.getPlatform());
		put(LICENSE, ServerSideConfigs.getLicense());
		put(CHANNEL_CODE, DeviceInfoManager.getInstance(NunaiosContextProvider.getApplicationContext()).getDeviceBrand());
		put(MODEL_CODE, DeviceInfoManager.getInstance(NunaiosContextProvider.getApplicationContext()).getDeviceModel());
		put(ROM_VERSION, DeviceInfoManager.getInstance(NunaiosContextProvider.getApplicationContext()).getOSVersion());
		return this;
	}
	
	/**
	 * Only dashes are removed; null or empty input is returned as is.
	 */
	private String getMacWithoutLine(String macAddress) {
		if (!TextUtils.isEmpty(macAddress)) {
			macAddress = macAddress.replace("-", "");
		}
		return macAddress;
	}
}
