/*
 * Static helpers around a system update: they read fields from a version JSON object, build
 * properties and app versions, hash a stream as MD5 and move files. Others find update.zip on
 * mounted USB disks or in /cache, read proc-style text files, report storage and memory sizes, and
 * spin a view. They share no state except the hex digit table used by md5, and no call order is
 * required. Several catch their own errors and return a fallback such as null, "" or 0 instead of
 * throwing.
 */
package com.cyvenor.myapp.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class OTAUtils {
	/**
	 * Lower-case hex characters indexed by a 4-bit value in md5.
	 */
	private static char[] hexDigits = "0123456789abcdef".toCharArray();
	/**
	 * Returns the string stored under infoname at the top level of version, or null when getString
	 * throws.
	 */
	public static String getROMDiffInfo(JSONObject version,String infoname){
		String info = null;
		
		try {
			info = version.getString(infoname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * Reads infoname from the nested "full" object; a missing "full" object or key gives null.
	 */
	public static String getROMFullInfo(JSONObject version, String infoname) {
		String info = null;
		try {
			info = version.getJSONObject("full").getString(infoname);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * Loads build.prop from the system root directory as a Java properties file. Returns null when
	 * the key is absent and "" when the file cannot be read.
	 */
	public static String getSystemPropertyFromProp(String propName){
		String prop="";
		Properties properties = new Properties();//属性集合对象
		try{
			File file = new File(Environment.getRootDirectory(),"build.prop");
			FileInputStream fileInputStream = new FileInputStream(file);
			properties.load(fileInputStream);
			prop = properties.getProperty(propName);
			if (fileInputStream!=null) {
				fileInputStream.close();
			}
		      
		} catch (Exception e) {
			e.printStackTrace();
		}
	    return prop;
	}
	
	/**
	 * Returns the ro.build.date.utc value, with the same null and "" fallbacks.
	 */
	public static String getROMCurrentVersion(){
		return getSystemPropertyFromProp("ro.build.date.utc");
	}
	
	/**
	 * Returns "" when versionName is null or empty or when the lookup throws.
	 */
	public static String getAppCurrentVersion(Context mContext){
		String appVersionName = "";
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
			appVersionName = pi.versionName;
			if(appVersionName==null || appVersionName.length()<=0){
				return "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception",e);
		}
		return appVersionName;
	}
	
	/**
	 * Reads the stream to its end in 4096-byte chunks without closing it, then hex-encodes the
	 * 16-byte digest into 32 lower-case characters. Any error, read failures included, is caught
	 * and gives "".
	 */
	public static String md5(InputStream is) throws IOException{
		String result = "";
		try{
			byte[] bytes = new byte[4096];
			MessageDigest digest = MessageDigest.getInstance("MD5");
			for (int read; (read = is.read(bytes)) != -1;) {
				digest.update(bytes, 0, read);  
			}
			byte[] messageDigest = digest.digest();  
			StringBuilder sb = new StringBuilder(32);  
			for (byte b : messageDigest) {  
				// High nibble first; the mask strips sign extension, so byte 0xA5 (-91) gives (b
				// >> 4) & 0x0f = 0x0a, then 0x05, producing "a5".
				sb.append(hexDigits[(b >> 4) & 0x0f]);  
				sb.append(hexDigits[b & 0x0f]);
			}  
			result = sb.toString();
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}

    /**
     * Returns the result of File.renameTo, which is false if the rename could not be done; nothing
     * is copied.
     */
    public static Boolean mvFile(String from,String to){
    	Boolean result = false;
    	File from_file = new File(from);
    	File to_file = new File(to);
    	result = from_file.renameTo(to_file);
    	return result;
    }
    
    /**
     * Copies the file, then deletes the source only if the copy finished without a read or write error. A
     * missing source logs the error and leaves nothing changed.
     */
    public static void moveFile(String from,String to) {
	    InputStream from_ips;
	    OutputStream to_ips;
	    try {
	    	from_ips = new FileInputStream(from);
	        to_ips = new FileOutputStream(to);
	        byte[] buffer = new byte[1024];
	        int byteRead = 0;
	        boolean copied = true;
	        try {
	            while ((byteRead = from_ips.read(buffer)) != -1) {   
	            	to_ips.write(buffer, 0, byteRead);   
	            }      
	        } catch (IOException e) {
	            // A read or write failure ends the copy and keeps the source.
	            e.printStackTrace();
	            copied = false;
	        }
	        try {
	            // A failure closing the input does not cancel the delete.
	            from_ips.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        try {
	            // Flush and close errors on the output also keep the source.
	            to_ips.flush();
	        } catch (IOException e) {
	            e.printStackTrace();
	            copied = false;
	        }
	        try {
	            to_ips.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	            copied = false;
	        }
	        if (copied) {
	            (new File(from)).delete();
	        }
	    } catch (FileNotFoundException e) {
	       // Reached when the source is missing or the destination cannot be opened; nothing is
	       // deleted.
	       Log.e("tag",e.getMessage());
	    }
	}
	    
    /**
     * Runs the mount command and keeps mount points of fat, fuse or ntfs file systems whose path
     * contains "udisk", skipping any line with one of the listed system names. /cache is always
     * appended last, even when the command fails.
     */
    public static ArrayList<String> getAllExterSdcardPath(){  
        ArrayList<String> SdList = new ArrayList<String>();  
          
        try{  
            Process proc=Runtime.getRuntime().exec("mount");  
            InputStream is=proc.getInputStream();  
            InputStreamReader isr=new InputStreamReader(is);  
            BufferedReader br=new BufferedReader(isr);  
              
            String line;  
            while((line=br.readLine())!=null){  
                if(line.contains("proc") || line.contains("tmpfs") || line.contains("media") || line.contains("asec") || line.contains("secure") || line.contains("system") || line.contains("cache") || line.contains("sys") || line.contains("data") || line.contains("shell") || line.contains("root") || line.contains("acct") || line.contains("misc") || line.contains("obb") || line.contains("sdcard")){   //知道有哪些目录不用加入检索之列，这里就需要修改  
                    continue;  
                }  
                if(line.contains("fat") || line.contains("fuse") || line.contains("ntfs")){            //不同手机 内置sd卡——属性不同，这里需要修改参数  
                    // The mount point is the second space-separated field: "/dev/block/vold/8:1
                    // /mnt/udisk vfat rw" gives "/mnt/udisk". It is added in its original case,
                    // although the check uses a lower-case copy.
                    String items[]=line.split(" ");  
                    if(items!=null){  
                        if(items.length>1){  
                            String path=items[1].toLowerCase(Locale.getDefault());//路径名字转成小写的  
                            if(path!=null && !SdList.contains(path)&& path.contains("udisk")){   //判断列表是否已经添加  
                                SdList.add(items[1]);  
                            }  
                        }  
                    }  
                }  
            }  
        }catch(Exception e){  
            e.printStackTrace();  
        }  
        SdList.add("/cache");
        return SdList;  
    }
    
	/**
	 * Returns the full path of each update.zip found directly in those mount points or /cache, in
	 * the same order; the list is empty if none exists.
	 */
	public static ArrayList<String> checkLocalUpdateFile(){
    	ArrayList<String> filepath = new ArrayList<String>();
    	ArrayList<String> exterpath = getAllExterSdcardPath();
    	for(String path : exterpath){
    		if(path!=null){
    			File file = new File(path+"/update.zip");
    			if(file.exists()){
    				filepath.add(path+"/update.zip");
    				continue;
    			}
    		}
    	}
    	return filepath;
    }
    
    /**
     * Joins every line of the file, each followed by ", ", so lines "a" and "b" give "a, b, ".
     * Returns "" if the file cannot be opened or read.
     */
    public static String getProcInfo(String proc_filename) {
        String str_cpu = "";
        BufferedReader fr;
        try {
        	fr = new BufferedReader(new FileReader(new File(proc_filename)));
            for (String oneLine; (oneLine = fr.readLine()) != null;) {
            	String line = oneLine.replaceAll("\r|\n", " ");
            	str_cpu += line+", ";
            }
            if (fr != null) {
            	fr.close();
            }
        } catch (IOException e) {
        	str_cpu = "";
        }
        return str_cpu;
    }

    /**
     * Free space on the data partition in megabytes. For example, 2,000,000 free blocks of 4096
     * bytes are 8,192,000,000 bytes, which gives 8,000,000 KB and a return of 7812.5.
     */
    public static float getAvailableDiskSize(){		
    	File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        // The product is a long, so the division by 1024 truncates before the value becomes a
        // float.
        float translateKB = (availableBlocks * blockSize) / 1024;    //单位：KB
        float translateM = translateKB/ 1024;						// 单位：M
        float translateG = translateM/ 1024;						// 单位：G
        return translateM;
    }
    
    /**
     * Same calculation over all blocks, giving the data partition's total size in megabytes.
     */
    public static float getTotalDiskSize(){
    	File path = Environment.getDataDirectory();
	    StatFs stat = new StatFs(path.getPath());
	    long blockSize = stat.getBlockSize();
	    long totalBlocks = stat.getBlockCount();
	    
	    float totalTranslateKB = (totalBlocks * blockSize) / 1024;    //单位：KB
        float totalTranslateM = totalTranslateKB / 1024;			 // 单位：M
        float totalTranslateG = totalTranslateM / 1024;				 // 单位：G
        return totalTranslateM;
    }
    
    /**
     * Total RAM reported by ActivityManager, in gigabytes; 4,294,967,296 bytes give 4.0.
     */
    public static float getTotalMemorySize(Context context){
    	ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo(); 
		am.getMemoryInfo(memoryInfo);
		
		float totalTranslateKB = memoryInfo.totalMem / 1024;    //单位：KB
        float totalTranslateM = totalTranslateKB / 1024;			 // 单位：M
        float totalTranslateG = totalTranslateM / 1024;				 // 单位：G
        return totalTranslateG;
    }
    
    /**
     * Free space in megabytes for any path: 1000 free blocks of 4096 bytes give 4000 KB and
     * 3.90625. An empty path or a StatFs failure returns 0.
     */
    public static float getAvailableSizeInPath(String path) {
        float availableSizeMb = 0;
        if (!TextUtils.isEmpty(path)) {
            try {
                StatFs stat = new StatFs(path);
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                availableSizeMb = (availableBlocks * blockSize) / 1024 / 1024.0f;
            } catch (Exception e) {
                LogEx.e("getAvailableSizeInPath", "Exception " + e.toString());
            }
        }
        return availableSizeMb;
    }
    
    /**
     * Spins the view about its centre once every 500 ms at constant speed, repeating until
     * stopAnimation clears it.
     */
    public static void startAnimation(View view) {
		Animation rotateAnimation = new RotateAnimation(0, 359,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(500);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setFillAfter(true);
		view.startAnimation(rotateAnimation);
	}

	public static void stopAnimation(View view) {
		view.clearAnimation();
	}
	
	/**
	 * Returns the version name of the given package, or the literal text "it is not exist" when
	 * the lookup throws.
	 */
	public static String getVersion(Context mContext, String packageName){
		String message;
		try {    
			PackageInfo info = mContext.getPackageManager().getPackageInfo(packageName, 0);   
			message =  info.versionName;
		} catch (Exception e) {   
			e.printStackTrace();  
			message = "it is not exist";
		}
		return message;
	}
}
