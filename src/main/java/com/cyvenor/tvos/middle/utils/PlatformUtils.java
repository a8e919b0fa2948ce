/*
 * Detects which device family the app runs on. The checks use system properties, Build.PRODUCT,
 * the "tv" system service, a factory data file paired with a content provider, and the app's own
 * manifest meta-data. The four single-family probes cache only a positive result in static flags,
 * so after a true answer they return at once, while a false answer is worked out again on every
 * call. Property reads go through MiddleDeviceUtils.getSystemProp, and MacUtils and
 * MiddleDeviceUtils in turn call the box probe and the model-list probe.
 */
package com.cyvenor.tvos.middle.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PlatformUtils {
    private static String TAG = PlatformUtils.class.getSimpleName();
    /**
     * Caches for positive probe results. Nothing ever sets them back to false.
     */
    private static boolean isImgoMZ1Platform = false;
    private static boolean isBoxPlatform = false;

    private static boolean isToshibaRT2969 = false;
    private static boolean isToshibaMS638 = false;
    /**
     * Model names compared exactly and case-sensitively against Build.PRODUCT and ro.device.hw.
     */
    private static final String IMGO_MZ1_TVNAME_ARRAY[] = new String[]{
            "43MZ1", "50MZ1", "55MZ1", "65MZ1", "50MZ1E", "55MZ1E", "65MZ1E", "75MZ1E"};

    public static final String RO_DEVICE_HW = "ro.device.hw";

    /**
     * Returns true when Build.PRODUCT or ro.device.hw equals a listed name. For example, "55MZ1E"
     * matches, but "55MZ1E-X" does not, because the comparison uses equals.
     */
    public static boolean isSkyWorthPlatform() {
        if (isImgoMZ1Platform) {
            return true;
        }

        String RODeviceHW = MiddleDeviceUtils.getSystemProp(RO_DEVICE_HW, "");
        Log.i(TAG, "RO Device HW:" + RODeviceHW);

        for (String device_HW : IMGO_MZ1_TVNAME_ARRAY) {
            if (device_HW.equals(Build.PRODUCT) || device_HW.equals(RODeviceHW)) {
                Log.i(TAG, "is imgo MZ1 tv platform");
                isImgoMZ1Platform = true;
                return true;
            }
        }
        return false;
    }

    /**
     * All three properties must be non-empty before any prefix is checked. A device with a
     * matching build product but an empty product name is therefore not detected. A match on any
     * one property, with either prefix, sets the cache.
     */
    public static boolean isNunaiBoxPlatform() {
        if (isBoxPlatform) {
            return isBoxPlatform;
        } else {
            String buildProduct = MiddleDeviceUtils.getSystemProp(MiddleDeviceUtils.RO_BUILD_PRODUCT, "");
            String productModel = MiddleDeviceUtils.getSystemProp(MiddleDeviceUtils.RO_PRODUCT_MODEL, "");
            String productName = MiddleDeviceUtils.getSystemProp(MiddleDeviceUtils.RO_PRODUCT_NAME, "");
            if (!TextUtils.isEmpty(buildProduct) && !TextUtils.isEmpty(productModel) && !TextUtils.isEmpty(productName)) {

                if (buildProduct.startsWith("nunai_") || buildProduct.startsWith("NunaiM")) {
                    isBoxPlatform = true;
                    return isBoxPlatform;
                }

                if (productModel.startsWith("nunai_") || productModel.startsWith("NunaiM")) {
                    isBoxPlatform = true;
                    return isBoxPlatform;
                }

                if (productName.startsWith("nunai_") || productName.startsWith("NunaiM")) {
                    isBoxPlatform = true;
                    return isBoxPlatform;
                }
            }

            return false;
        }
    }

    /**
     * Finds getClientType on the runtime class of the "tv" system service and calls it by
     * reflection. getDeclaredMethod sees only methods declared by that exact class, not inherited
     * ones. Reflection failures are logged and leave the client type empty, which gives false.
     */
    public static boolean isToshibaRT2969Platform(Context context) {
        if (isToshibaRT2969 == true) {
            return true;
        }

        // With no context there is no service to query, so the method returns false without
        // caching.
        if (context == null) {
            return false;
        }

        String clienttype = "";
        Object mTvManager = context.getSystemService("tv");
        try {
            if (mTvManager != null) {
                Class clazz = mTvManager.getClass();

                Method getclienttype = clazz.getDeclaredMethod("getClientType",new Class[]{});
                if (getclienttype != null) {
                    clienttype = (String)getclienttype.invoke(mTvManager);
                }
                Log.i(TAG, "getClientType " + clienttype);

            }
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "NoSuchMethodException:" + e.toString());
        } catch (InvocationTargetException e1) {
            Log.e(TAG, "InvocationTargetException:" + e1.toString());
        } catch (IllegalAccessException e3) {
            Log.e(TAG, "IllegalAccessException:" + e3.toString());
        } catch (Exception e4) {
            Log.e(TAG, "Exception:" + e4.toString());
        }

        if (!TextUtils.isEmpty(clienttype)) {
            // A substring match is enough, so any client type containing "RTD2969" counts.
            if (clienttype.contains("RTD2969")){
                Log.i(TAG, "isToshibaRT2969Platform Device HW:" + clienttype);
                isToshibaRT2969 = true;
                return isToshibaRT2969;
            }
        }
        return false;
    }

    public static boolean isToshibaPlatform(Context context) {

        boolean ret;
        // Short-circuits: the file and content-provider probe runs only when the client-type probe
        // returns false.
        ret = isToshibaRT2969Platform(context) || isToshibaMS638Platform(context);
        Log.i(TAG, "isToshibaPlatform Device " + ret);
        return ret;
    }

    /**
     * Reads a project ID from the factory file, looks up that ID's client type through the factory
     * content provider, and returns true when the client type contains "MS638".
     */
    public static boolean isToshibaMS638Platform(Context context) {
        if (isToshibaMS638 == true) {
            return true;
        }

        if (context == null) {
            return false;
        }

        // -1 means no project ID was read; a real ID is a single unsigned byte from 0 to 255.
        int projectid = -1;
        String clienttype = "";
        try {
            String ProjectidFile = "/impdat/project_id.bin";
            byte[] buffer = null;
            File DirFile = new File(ProjectidFile);
            if (DirFile != null  && DirFile.exists()) {
                FileInputStream inputStream = new FileInputStream(DirFile);
                // The buffer is sized from available(), but only its first byte is used.
                int length = inputStream.available();
                buffer = new byte[length];
                inputStream.read(buffer);
                // Masking gives the unsigned byte value, e.g. 0x8A gives 138 rather than -118.
                projectid = buffer[0] & 0xff;
                inputStream.close();
                Log.i(TAG, "getProjectID:" + projectid);
            }
        } catch (IOException e1) {
            Log.e(TAG, "IOException:" + e1.toString());
        }


        // The do/while(false) block can be left early with break when there is no project ID or no
        // cursor.
        do {
            if (projectid == -1) {
                break;
            }

            Log.v(TAG, "get factory projectid:" + projectid);
            // The ID becomes the last path segment, e.g. ID 12 queries
            // .../factoryclienttypetemp/ProjectID/12. Only the ClientType column of the first row
            // is read.
            Cursor cursor = context.getContentResolver().query(Uri.parse
                            ("content://mstar.tv.factory/factoryclienttypetemp"
                                    + "/ProjectID/"
                                    + projectid), null, null, null,
                    null);

            if (cursor == null) {
                break;
            }

            if (cursor.moveToFirst()) {
                clienttype = cursor.getString(cursor.getColumnIndex("ClientType"));
                Log.i(TAG, "getClientType:" + clienttype);
            }

            cursor.close();
        } while (false);

        if (!TextUtils.isEmpty(clienttype)) {
            if (clienttype.contains("MS638")){
                Log.i(TAG, "isToshibaMS638Platform Device HW:" + clienttype);
                isToshibaMS638 = true;
                return isToshibaMS638;
            }
        }

        return false;

    }

    /**
     * Returns true only when the running package is one of the three listed packages and its
     * TVOS_CHANNEL meta-data is exactly "COMMON". Missing meta-data, a null context or a failed
     * package lookup all give false, and the result is not cached.
     */
    public static boolean isLauncherCommonChannel(Context context) {

        boolean isCommon = false;
        String channel = "";
        String strApp;

        if (context == null) {
            return isCommon;
        }

        try{
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if(info!=null) {
                if (info.metaData != null) {
                    channel = info.metaData.getString("TVOS_CHANNEL");
                    Log.i(TAG, "getChannelValue:" + channel);
                }
            }

            strApp = "com.cyvenor.mgui";
            if(strApp.equals(context.getPackageName())){
                // The listed package names differ from one another, so at most one of these blocks
                // applies, and its comparison decides the result.
                isCommon = "COMMON".equals(channel)?true:false;
                if(isCommon)return isCommon;
            }

            strApp = "com.rallerel.license";
            if(strApp.equals(context.getPackageName())){
                isCommon = "COMMON".equals(channel)?true:false;
                if(isCommon)return isCommon;
            }


            strApp = "com.pivos.tofu";
            if(strApp.equals(context.getPackageName())){
                isCommon = "COMMON".equals(channel)?true:false;
                if(isCommon)return isCommon;
            }
        }catch(PackageManager.NameNotFoundException e){
            Log.e(TAG, "NameNotFoundException:" + e.toString());
        } catch (Exception e2) {
            Log.e(TAG, "Exception:" + e2.toString());
        }

        return isCommon;
    }
}
