/*
 * Static helpers for device facts and version strings. The memory and disk methods convert byte
 * counts to gigabytes, encryptSHA hashes text to lowercase hex, and getProductName reads a
 * property from the system build.prop. The version builders assemble dotted strings from an app or
 * ROM version plus fields of a NewDeviceInfo. That object is fetched lazily from
 * LocalDeviceResource and then shared in a static field by buildPolicyVersion, buildCupTag and
 * getMgtvOSBusinessVersion_. The OS business version is also cached after its first build, so
 * later changes to device info do not show up in it.
 */
package com.cyvenor.tvos.middle.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.cyvenor.tvos.middle.databiz.DeviceInfoManager;
import com.cyvenor.tvos.middle.databiz.DeviceInfoProviderHelp;
import com.cyvenor.tvos.middle.deviceinfo.LocalDeviceResource;
import com.cyvenor.tvos.middle.deviceinfo.NewDeviceInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.util.Properties;

/**
 * 该类属于帮助类
 */
class HelpUtils {
	private static final String TAG = HelpUtils.class.getSimpleName();
	/**
	 * Cache for getMgtvOSBusinessVersion_. Once non-empty, it is returned directly and never
	 * rebuilt.
	 */
	private static  String OSBusinessVersionNumber;
	/**
	 * Loaded by whichever builder needs it first, then reused by the others.
	 */
	private static NewDeviceInfo newDeviceInfo;

	/**
	 * get total memory size(G)
	 */
	public static float getTotalMemorySize(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(outInfo);
		long totalMemorySize = outInfo.totalMem;
		// MB、GB
		long totalTranslateKB = totalMemorySize / 1024;// KB
		float totalTranslateM = totalTranslateKB / 1024.0F;
		float totalTranslateG = totalTranslateM / 1024.0F;
		return totalTranslateG;
	}

	/**
	 * get total disk size(G)
	 */
	public static float getTotalDiskSize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		// Total size of the data partition in bytes, computed as block size times block count;
		// free space is not considered.
		long totalMemorySize = blockSize * totalBlocks;// 字节 byte
		// MB、GB
		long totalTranslateKB = totalMemorySize / 1024;// KB
		float totalTranslateM = totalTranslateKB / 1024.0F;
		float totalTranslateG = totalTranslateM / 1024.0F;
		return totalTranslateG;
	}

	/**
	 * @description 计算 SHA-1 摘要并转为十六进制字符串
	 */
	public static final String encryptSHA(String inputText) {
		String cleartext = inputText;
		// Null or empty input throws IllegalArgumentException instead of hashing an empty string.
		if (TextUtils.isEmpty(cleartext)) {
			throw new IllegalArgumentException("请设置要加密的内容");
		}

		String encryptText = "";
		try {
			MessageDigest m = MessageDigest.getInstance("sha-1");
			m.update(cleartext.getBytes("UTF8"));
			byte s[] = m.digest();
			encryptText = hex(s);

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// If the digest or the UTF-8 encoding is unavailable, the exception is only printed and an
		// empty string is returned.
		return encryptText;
	}

	public static String hex(byte[] arr) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < arr.length; ++i) {
			// OR-ing with 0x100 forces a three-digit hex value so a leading zero survives. Byte
			// 0x0A becomes 0x10A, toHexString gives 10a, and substring(1, 3) keeps 0a. Masking
			// with 0xFF first stops negative bytes from sign-extending.
			sb.append(Integer.toHexString((arr[i] & 0xFF) | 0x100).substring(
					1, 3));
		}
		return sb.toString();
	}

	/**
	 * @description 构建 android_version
	 */
	public static String buildAndroidVersion(Context context, String t_appPackageName) {

		// Stays 1.0.0 when the context is null, the package is not found or its version name is
		// empty.
		String version = "1.0.0";
		if (context != null) {
			String tempVersion = getAPPVersionName(context, t_appPackageName);
			if(!TextUtils.isEmpty(tempVersion)){
				String[] versionNames={"1","0","0"};
				try{
					versionNames = tempVersion.split("\\."); // "4.8.11"--> 4,8,11
				}catch (Exception e){
					e.printStackTrace();
				}

				// A version name with fewer than three dot-separated parts is rejected and
				// replaced by 1.0.0.
				if (null != versionNames && versionNames.length > 2) {
					version = "";
					for (int i = 0; i < versionNames.length; i++) {
						version += versionNames[i] + ((i > 1) ? "" : ".");
					}
				} else {
					Log.e(TAG, t_appPackageName + " verison name error");
					version = "1.0.0";
				}
			}
		}
		return version;
	}

	private static String getAPPVersionName(Context context, String t_appPackageName) {
		String vercode;
		if (context == null) {
			vercode = "";
		} else {
			PackageManager packageManager = context.getPackageManager();
			vercode = "";
			try {
				// An unknown package leaves the result empty, which buildAndroidVersion treats as
				// no version.
				PackageInfo packInfo = packageManager.getPackageInfo(t_appPackageName, 0);
				vercode = packInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return vercode;
	}

	/**
	 * Builds a suffix that starts with a dot, so it can be appended straight after the Android
	 * version. For example, policy number P, tvos number T, tvos name N and company C give
	 * .P.T.N_C.
	 */
	private static String buildPolicyVersion(Context context) {
		if (newDeviceInfo == null) {
			newDeviceInfo = LocalDeviceResource.getDeviceResourceInstance(context,DeviceInfoProviderHelp.getDeviceModel(context)).getDeviceInfoObj();
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append(".");
		buffer.append(newDeviceInfo.getPolicy_number());
		buffer.append(".");
		buffer.append(newDeviceInfo.getTvos_number());
		buffer.append(".");
		buffer.append(newDeviceInfo.getTvos_name());
		buffer.append("_");
		buffer.append(newDeviceInfo.getCompany());
		return buffer.toString();
	}


	private static String buildAppTag(String t_appPackageName) {
		String tag = "COMMON";
		// A null or empty package name keeps COMMON, and each listed package maps to a fixed tag.
		if (!TextUtils.isEmpty(t_appPackageName)) {
			if ("com.cyvenor.mgui".equals(t_appPackageName)
					|| "com.rallerel.license".equals(t_appPackageName)
					|| "com.pivos.tofu".equals(t_appPackageName)) {
				tag = "LAUNCHER";
			} else if ("com.cyvenor.setting".equals(t_appPackageName)) {
				tag = "SETTING";
			} else if ("com.cyvenor.tv".equals(t_appPackageName)) {
				tag = "TVAPP";
			} else if ("com.cyvenor.remote".equals(t_appPackageName)) {
				tag = "REMOTE";
			} else if ("com.cyvenor.commonservice".equals(t_appPackageName)) {
				tag = "COMMONSERVICE";
			} else if ("com.cyvenor.surveyor".equals(t_appPackageName)) {
				tag = "SURVEYOR";
			} else if ("com.cyvenor.guide".equals(t_appPackageName)) {
				tag = "GUIDE";
			} else if ("com.cyvenor.myapp".equals(t_appPackageName)) {
				tag = "MYAPP";
			} else if ("com.cyvenor.voice".equals(t_appPackageName)) {
				tag = "VOICE";
			} else if ("com.cyvenor.filemanager".equals(t_appPackageName)) {
				tag = "FILEMANAGER";
			} else if ("com.cyvenor.mediaplayer".equals(t_appPackageName)) {
				tag = "MEDIAPLAYER";
			} else if ("com.cyvenor.mediacenter".equals(t_appPackageName)) {
				tag = "MEDIACENTER";
			} else if ("com.cyvenor.ota".equals(t_appPackageName)) {
				tag = "OTA";
			} else if ("com.android.packageinstaller".equals(t_appPackageName)) {
				tag = "INSTALLER";
			}else {
				// Any unlisted package has its dots removed, so a.b.c becomes abc.
				tag = t_appPackageName
						.replace(".", "");
			}
		}
		return tag;
	}

	private static String buildCupTag(Context context) {
		if (newDeviceInfo == null) {
			newDeviceInfo = LocalDeviceResource.getDeviceResourceInstance(context,DeviceInfoProviderHelp.getDeviceModel(context)).getDeviceInfoObj();
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append(newDeviceInfo.getChip_company_number());
		buffer.append(".");
		buffer.append(newDeviceInfo.getChip_type_number());
		return buffer.toString();
	}

	private static String buildLineTag(Context context, String t_appPackageName,boolean isDebug) {
		// Only the flag is used; it selects _Debug or _Release.
		String tag = (isDebug ) ? "_Debug" : "_Release";
		return tag;
	}

	/**
	 * Concatenates the pieces in a fixed order: Android version, policy suffix, underscore, app
	 * tag, dot, chip tag, line tag. For example, 4.8.11 + .P.T.N_C + _LAUNCHER + .X.Y + _Release.
	 * A null context returns an empty string before any device info is loaded.
	 */
	public static String getMgtvAppVersionName_(Context context, String t_appPackageName,boolean isDebug) {
		String version_result = "";
		if (context != null) {
			StringBuffer buffer = new StringBuffer();
			buffer.append(buildAndroidVersion(context, t_appPackageName));
			buffer.append(buildPolicyVersion(context));
			buffer.append("_");
			buffer.append(buildAppTag(t_appPackageName));
			buffer.append(".");
			buffer.append(buildCupTag(context));
			buffer.append(buildLineTag(context, t_appPackageName,isDebug));
			version_result = buffer.toString();
		}
		return version_result;
	}

	/**
	 * Normalises a configured ROM version to three parts. Empty input gives 3.999.99, one part x
	 * gives x.999.99, and two parts x.y give x.y.99. Three or more parts are joined as in
	 * buildAndroidVersion, so a fourth part is glued onto the third.
	 */
	private  static String generateROMVersion4Coll(String config_rom_versionName){
		String versions;
		if(TextUtils.isEmpty(config_rom_versionName)){
			versions = "3.999.99";
		}else{
			Log.i(TAG,"generateROMVersion:"+config_rom_versionName);
			String tempVersion = config_rom_versionName ;
			String[] versionnames={"3","0","0"};
			try{
				versionnames = tempVersion.split("\\."); // "4.8.11"--> 4,8,11
			}catch (Exception e){
				e.printStackTrace();
			}
			if (null == versionnames) {
				Log.e(TAG, "mui launcher verison name error");
				versions = "3.999.99";
			}else{
				if(versionnames.length==2){
					StringBuffer stringBuffer = new StringBuffer();
					stringBuffer.append(versionnames[0]);
					stringBuffer.append(".");
					stringBuffer.append(versionnames[1]);
					stringBuffer.append(".");
					stringBuffer.append("99");
					versions = stringBuffer.toString();
				}else if(versionnames.length==1){
					StringBuffer stringBuffer = new StringBuffer();
					stringBuffer.append(versionnames[0]);
					stringBuffer.append(".");
					stringBuffer.append("999");
					stringBuffer.append(".");
					stringBuffer.append("99");
					versions = stringBuffer.toString();
				}else{
					versions = "";
					for (int i1 = 0; i1 < versionnames.length; i1++) {
						versions += versionnames[i1] + ((i1 > 1) ? "" : ".");
					}
					Log.i(TAG, "versions:" + versions);
				}
			}
		}
		return versions;
	}

	/**
	 * 生成 ROM 版本号；第三段为六位日期时换算为月份、周序和星期
	 */
	private static String generateROMVersion(String versionName)
	{
		String versions;
		if (TextUtils.isEmpty(versionName)) {
			versions = "3.999.99";
		} else {
			Log.i(TAG, "generateROMVersion:" + versionName);
			String tempVersion = versionName;
			String[] versionnames = {"3","0","0"};
			try {
				versionnames = tempVersion.split("\\."); // "4.8.11"--> 4,8,11
			} catch (Exception e) {
				e.printStackTrace();
			}
			// An empty split result also counts as an error here and gives 3.999.99.
			if (null == versionnames||versionnames.length==0) {
				Log.e(TAG, "mui launcher verison name error");
				versions = "3.999.99";
			} else {
				if (versionnames.length == 2) {
					StringBuffer stringBuffer = new StringBuffer();
					stringBuffer.append(versionnames[0]);
					stringBuffer.append(".");
					stringBuffer.append(versionnames[1]);
					stringBuffer.append(".");
					stringBuffer.append("99");
					versions = stringBuffer.toString();
				} else if (versionnames.length == 1) {
					StringBuffer stringBuffer = new StringBuffer();
					stringBuffer.append(versionnames[0]);
					stringBuffer.append(".");
					stringBuffer.append("999");
					stringBuffer.append(".");
					stringBuffer.append("99");
					versions = stringBuffer.toString();
				} else {
					//长度至少为 3
					Log.d(TAG,"versionName2:" + versionnames[2]);
					String version = versionnames[0] + "." + versionnames[1];
					// A six-character third part is read as a date without its century, so 190315
					// becomes 20190315 before parsing. Any other third part falls through to the
					// plain join.
					if (!TextUtils.isEmpty(versionnames[2])&&versionnames[2].length()==6) {
						// 拼上 20
						String tempDay = "20" + versionnames[2];
						String dayToMonth;
						String[] dayToMonthSplit;
						int week_Of_Month;
						int day_Of_Week;
						try {
							dayToMonth = MiddleDateUtils.dayToMonth(MiddleDateUtils.strToDateFormat(tempDay));
							Log.d(TAG,"dayToMonth:" + dayToMonth);
							dayToMonthSplit = dayToMonth.split("-");
							Log.d(TAG,"dayToMonthSplit.length():" + dayToMonthSplit.length);
						} catch (ParseException e) {
							e.printStackTrace();
							// A parse failure returns at once with the first two parts followed
							// directly by 0000, with no dot between them.
							versions  = version  + "0000";
							return  versions;
						}
						// The converted date must split on a hyphen into exactly two parts;
						// otherwise the 0000 ending is used.
						if(dayToMonthSplit.length==2){
							try {
								// Counts months from 2018: parts 2019 and 03 give (2019 - 2018) *
								// 12 + 3 = 15.
								int  month =  (Integer.parseInt(dayToMonthSplit[0]) - Integer.parseInt("2018")) * 12 + Integer.parseInt(dayToMonthSplit[1]);
								week_Of_Month = MiddleDateUtils.dayWeekOfMonth(MiddleDateUtils.strToDateFormat(tempDay));
								day_Of_Week = MiddleDateUtils.dayToDayOfWeek(MiddleDateUtils.strToDateFormat(tempDay));
								// Month count, week of month and day of week are joined with no
								// separators. With 15, 3 and 6 and version 4.8, the result is
								// 4.8.1536.
								versions  = version  + "." +   month + week_Of_Month + day_Of_Week;
							} catch (Exception e) {
								Log.w(TAG,e.getMessage());
								versions  = version  + "0000";
							}
						}else{
							Log.e(TAG,"dayToMonthSplit.length  !=2");
							versions  = version  + "0000";
						}
					}else{
						versions = "";
						for (int i1 = 0; i1 < versionnames.length; i1++) {
							versions += versionnames[i1] + ((i1 > 1) ? "" : ".");
						}
						Log.i(TAG, "versions:" + versions);
					}
				}
			}
		}
		return versions ;
	}

	/**
	 * @param context
	 * @return
	 */
	public static String getMgtvOSBusinessVersion_(Context context) {
		// A null context returns an empty string and nothing is cached. Otherwise the first call
		// builds the string and stores it in OSBusinessVersionNumber.
		String version_result = "";
		if (context != null) {
			if(!TextUtils.isEmpty(OSBusinessVersionNumber)){
				version_result = OSBusinessVersionNumber;
			}else{
				StringBuffer buffer = null;
				if (newDeviceInfo == null) {
					newDeviceInfo = LocalDeviceResource.getDeviceResourceInstance(context,DeviceInfoProviderHelp.getDeviceModel(context)).getDeviceInfoObj();
				}
				Log.i(TAG, "start to getMgtvOSBusinessVersion");
				buffer = new StringBuffer();
				// The ROM version source depends on MiddleDeviceUtils.isHasNunaiVersionCodeProp().
				// When it is true, the DeviceInfoManager device version goes through
				// generateROMVersion; otherwise the configured ROM version goes through
				// generateROMVersion4Coll.
				if(MiddleDeviceUtils.isHasNunaiVersionCodeProp()){
					buffer.append(generateROMVersion(DeviceInfoManager.getInstance(context).getDeviceVersion()));
				}else{
					Log.d(TAG,"Use config Rom version");
					buffer.append(generateROMVersion4Coll(newDeviceInfo.getConfig_rom_version()));
				}
				buffer.append(".");
				buffer.append(newDeviceInfo.getPolicy_number());
				buffer.append(".");
				buffer.append(newDeviceInfo.getTvos_number());
				buffer.append(".");
				buffer.append(newDeviceInfo.getTvos_name());
				buffer.append("_");
				buffer.append(newDeviceInfo.getCompany());
				buffer.append(".");
				buffer.append(newDeviceInfo.getChip_company_number());
				buffer.append(".");
				buffer.append(newDeviceInfo.getChip_type_number());
				buffer.append("_");
				// The version line is compared ignoring case: dev gives Debug, beta gives Beta,
				// and anything else, including null, gives Release.
				if ("dev".equalsIgnoreCase(DeviceInfoManager.getInstance(context).getOSROMVersionLine())) {
					buffer.append("Debug");
				} else if ("beta".equalsIgnoreCase(DeviceInfoManager.getInstance(context).getOSROMVersionLine())) {
					buffer.append("Beta");
				} else {
					buffer.append("Release");
				}
				OSBusinessVersionNumber = buffer.toString();
				version_result = OSBusinessVersionNumber;
			}
		}
		return version_result;
	}

	/**
	 * 获取 build.prop 中的 ro.device.hw
	 *
	 * @return ro.device.hw 的值
	 */
	public static String getProductName() {
		FileInputStream fis = null;
		Properties prop = null;
		String deviceInfo = "";
		try {
			prop = new Properties();
			fis= new FileInputStream(
					new File (Environment.getRootDirectory(),"build.prop"));
			prop.load(fis);
			// getProperty returns null when the key is absent, so callers can receive null as well
			// as the empty string used for I/O errors.
			deviceInfo = prop.getProperty("ro.device.hw");

		} catch (IOException e) {
			deviceInfo = "";
		}finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return deviceInfo;
	}
}
