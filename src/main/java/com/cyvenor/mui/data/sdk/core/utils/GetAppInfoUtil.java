/*
 * Static helpers that read app and device facts for the data SDK: the debug flag, the version
 * name, device identifiers, hardware and OS strings, free external storage and the process name.
 * The version name, the IMEI and the derived device ID are cached in static fields after the first
 * successful read, so later calls skip the system lookups. Identifier getters pass their value
 * through replaceString, which turns each character that is not a letter or digit into a random
 * digit.
 */
package com.cyvenor.mui.data.sdk.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetAppInfoUtil {
	private static final String TAG =GetAppInfoUtil.class.getSimpleName();  
	/**
	 * Cached IMEI; it stays null while the read fails, so getIMEI tries again on each call.
	 */
	private static String mImei;
	/**
	 * Cached result of getDeviceId, stored after it has been prefixed, filtered and truncated.
	 */
	private static String deviceID;
	/**
	 * Upper bound on the device ID length, counting the leading "i".
	 */
	private static  final int MAX_DEVICEID_LENGTH=16;	
	/**
	 * Shared by getVersionName and getVersionNameWithAphone, so whichever runs first fills it for
	 * both.
	 */
	private static String mVersionName;
	public static boolean isdebug(Context tv){
		boolean result = false;
		try {
			ApplicationInfo info = tv.getApplicationInfo();
			// Tests the FLAG_DEBUGGABLE bit of the application flags; on any error the method
			// reports false.
			result = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	public static String getBigDataSdkVersion(){
		return "android_mui_v1.0.5_201909231510";
	}
	public static String getVersionNameWithAphone(Context context){	
	    if (mVersionName == null) {
	        
	        try {
	            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
	            mVersionName = pInfo.versionName;
	        } catch (Exception ex) {
	        	ex.printStackTrace();
	            // On lookup failure "1.0" is returned but not cached, so the next call tries
	            // again.
	            return "1.0";
	        }
	    }
	    return mVersionName;
	}
	public static String getVersionNameByTablet(boolean isP2P,Context context){
		String version;
		if(isP2P){
			version = "imgotv-aphone-" + getVersionName(context)+ ".1";
		}else{
			version ="imgotv-aphone-" + getVersionName(context);
		}
		return version;
   }
	public static String getVersionName(Context context){	
	    if (mVersionName == null) {
	        
	        try {
	            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
	            mVersionName = pInfo.versionName;
	        } catch (Exception ex) {
	            Log.e(TAG, ex.getMessage(), ex);
	            return "1.0";
	        }
	    }
	    return mVersionName;
	}
	public static String getIMEI(Context context){
	  	if(mImei==null){
			TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				 // getDeviceId can throw, e.g. a SecurityException without phone-state permission;
				 // the error is printed and mImei stays null.
				 mImei = telephonyManager.getDeviceId();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		 
		// A null mImei makes replaceString return null.
		return  replaceString(mImei);
	}
	
	public static String getAndroidId(Context context){
		String andriodID=null;
		try{
			 // Any Throwable is caught here, and the method then returns null.
			 andriodID = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
		}catch(Throwable e){
		    e.printStackTrace();
		}
		return andriodID;
	}
	
	public static String getModel(){
		return Build.MODEL;
	}
	
	public static String getManufacturer(){
		return Build.MANUFACTURER;
	}
	
	public static String getRelease(){
		return Build.VERSION.RELEASE;
	}	
	
	/**
	 * Builds the ID from the telephony device ID, falls back to ANDROID_ID and then to an empty
	 * string, and caches the result.
	 */
	public static String getDeviceId(Context context)
	{
		if(deviceID!=null)
		{
			return replaceString(deviceID);
		}
		else
		{
			    try
			    {
				TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
				     deviceID = tm.getDeviceId();	
				
			    }catch (Exception e) {
				Log.e(TAG, e.getMessage(), e);
			    }
				// A null or an empty telephony ID both trigger the ANDROID_ID fallback.
				if(deviceID==null||deviceID.equals(""))
				{
					try
				     {
					deviceID =Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
				     }catch (Exception e) {
						Log.e(TAG, e.getMessage(), e);
				       }
					if(deviceID==null||deviceID.equals(""))
					{
						deviceID="";
					}
				
				}
				// Example: ID "35-12 34" becomes "i35-12 34"; with random digit 7 every
				// non-alphanumeric character becomes 7, giving "i35712734" (9 chars, under the
				// cap). If both sources are empty, the result is just "i".
				deviceID="i"+deviceID;
				Random rand=new Random();
				// One digit is drawn per build, so all replaced characters in this ID share it,
				// and a rebuilt ID in a new process can differ.
				int randNum=rand.nextInt(10);
				deviceID=deviceID.replaceAll("[^0-9a-zA-Z]",String.valueOf(randNum));
				if(deviceID.length()>MAX_DEVICEID_LENGTH){
					deviceID=deviceID.substring(0, MAX_DEVICEID_LENGTH);
				}
				// At this point every character is an ASCII letter or digit, so replaceString
				// leaves the value unchanged.
				return replaceString(deviceID);			
		}		
	}
	
	
	/**
	 * Returns the text after the colon on the first /proc/cpuinfo line shaped like "Hardware :
	 * name", or "" if no line matches or reading fails.
	 */
	public static  String getChipMf() {
		  String str = "";
		  String value="";
		      try {
		         BufferedReader localBufferedReader = new BufferedReader(
		        		 new InputStreamReader(new FileInputStream("/proc/cpuinfo")), 1000);
		         
		         while((str = localBufferedReader.readLine())!=null) {
		           Pattern localPattern = Pattern.compile("Hardware\\s+\\:\\s*(.*)");
		              Matcher localMatcher = localPattern.matcher(str);
		              
		              if(localMatcher.find())
		              {
		            	  value = localMatcher.group(1);
		            	  break;
		              }
		              
		         }
		         localBufferedReader.close();
		      } catch (IOException e) {
		    	  
		      }
		      
		      return value;
	}
	
	
	
	
	/**
	 * For example, SDK_INT 28 gives "API28".
	 */
	public static  String getApiLevel() {
		return "API"+android.os.Build.VERSION.SDK_INT;
	}
	
	/**
	 * Below API 17, "unknown" is returned without calling MediaCodecHelp.
	 */
	public static String getDecoderType() {
		return Build.VERSION.SDK_INT > 16 ? MediaCodecHelp.getH264Decoder() : "unknown";
	}
	public static String getH265Decoder() {
		return Build.VERSION.SDK_INT > 16 ? MediaCodecHelp.getH265Decoder() : "unknown";
	}
	
	
	
	
	
	/**
	 * Reads only the first line and keeps the text between its first and second colon with spaces
	 * removed, e.g. "Processor : ARMv7 rev 1" gives "ARMv7rev1". An empty file or a line with no
	 * colon yields "".
	 */
	public static String getCpuVersion()
	 {
	  FileReader fr = null;
	  BufferedReader localBufferedReader = null;
	  String cpuVersion="";
	  String cpuInfoPath="/proc/cpuinfo";
	        try
	        {
	            fr = new FileReader(cpuInfoPath);
	            localBufferedReader = new BufferedReader(fr, 8192);
	            cpuVersion = localBufferedReader.readLine().split(":")[1].replaceAll(" ", "");
	            localBufferedReader.close();
	        } catch (Exception e) {
	            e.printStackTrace();
	        } finally {
	      if(localBufferedReader != null)
	      {
	       try
	       {
	        localBufferedReader.close();
	       } catch (Exception e) {
	        e.printStackTrace();
	       }
	      }
	      if(fr != null)
	      {
	       try
	       {    
	        fr.close();
	       } catch (Exception e) {
	        e.printStackTrace();
	       }
	      }
	        }
	        return cpuVersion;
	    }
	
	/*
	 * 获取手机存储空间可用容量大小
	 */
	public static long getAvailableExternalStorageInfo()
	{
		boolean sdCardExist = false;
		String externalPath = "";
		long availableExternalStorage = 0;

		sdCardExist = Environment.getExternalStorageState()
		.equals(Environment.MEDIA_MOUNTED);
		// Returns 0 when external storage is not mounted.
		if (sdCardExist)
		{	
			externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			StatFs sf = new StatFs(externalPath);
			long availCount = sf.getAvailableBlocks(); 
			long blockSize = sf.getBlockSize(); 
			// Result is in whole MiB: 1,000,000 free blocks of 4096 bytes is 4,096,000,000 bytes,
			// which divided by 1024 twice and truncated gives 3906.
			availableExternalStorage = availCount * blockSize / 1024 /1024; 	
		}
		
		return  availableExternalStorage;
	}
	
	
		/**
		 * String.replace swaps every occurrence of an offending character at once, so repeated
		 * characters share one digit and the length never changes. A null input throws inside the
		 * try and comes back as null.
		 */
		private static String replaceString(String deviceID){
		try {
			 Random rand=new Random();
			 for(int s=0;s<deviceID.length();s++){
				char value= deviceID.charAt(s);
				if(!(Character.isUpperCase(value)||Character.isLowerCase(value)||Character.isDigit(value))){
					deviceID = deviceID.replace(value, (char) (rand.nextInt(10)+'0'));
				}
			 }
			 
		} catch (Exception e) {
			deviceID=null;

			e.printStackTrace();
		}
		 return deviceID;
	}
	
	/*
	 * 	获取process name
	 */
	public static String  getAppProcessName(Context ctx){
		   // Finds this pid among the running processes and returns its name with "tvos_" in
		   // front, or "" if no entry matches.
		   int pid = android.os.Process.myPid();
	       ActivityManager am = (ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE);
	       List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();   
	       String processName ="";
	       for(ActivityManager.RunningAppProcessInfo info:infos){   
	           if(info.pid == pid){
	        	   processName ="tvos_"+info.processName;
	        	   break;
	           }
	        }  
       return processName;
	}
	
	public static String getPackageName(Context context) {
		String packageName = "";
		// A null context yields "" instead of throwing.
		if (context == null) {
			return packageName;
		}
		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			packageName = info.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageName;
	}

}
