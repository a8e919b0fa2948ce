/*
 * Answers device-information queries made through ContentProvider.call: a caller asks for method
 * getdevice with one request key, and the provider fills a Bundle under that same key with the
 * value from the matching abstract getter a subclass supplies. The insert, delete, query, update
 * and getType overrides return null or 0 and ignore their arguments, so call is the only path that
 * returns data.
 */
package com.cyvenor.tvos.bridge.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

/**
 * 设备信息通道类
 */
public abstract class AbstractContentProvider extends ContentProvider {
    private final String TAG = AbstractContentProvider.class.getSimpleName();

    private final String MGTV_PROVIDER_AUTHORITY = "content://com.cyvenor.os.provider";
    private final String GET_DEVICE_METHOD = "getdevice";
    private final String ARG_DEVICE_BRAND = "device_brand";
    private final String ARG_DEVICE_MODEL = "device_model";
    private final String ARG_DEVICE_MAC = "device_mac";
    private final String ARG_DEVICE_UTC = "device_utc";
    /**
     * Some keys are static and some are instance fields; all are final with literal initializers,
     * so each is a constant expression usable as a case label in call.
     */
    private static final String ARG_DEVICE_OS_ROM_VERSION = "device_os_rom_version";
    private static final String ARG_DEVICE_OS_LINE = "device_os_line";
    private final String ARG_DEVICE_CHIP_MANUFACTURE = "device_chip_manufacture";
    private final String ARG_DEVICE_CHIP_MODEL = "device_chip_model";
    private static final String ARG_DEVICE_OS_NAME = "device_os_name";

    /**
     * Each abstract getter supplies the value for one request key; see call for the mapping.
     */
    public abstract String getDeviceModel();

    public abstract String getBrand();

    public abstract String getDeviceMAC();

    public abstract String getDeviceUTC();

    public abstract String getChipManufacture();

    public abstract String getChipModel();

    public abstract String getDeviceVersion();

    public abstract String getOSROMVersionLine();

    public abstract String getDeviceOsName();

    @Override
    public boolean onCreate() {
        Log.i(TAG, "onCreate");
        return false;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Bundle call(String method, String request, Bundle args) {
        Log.i(TAG, "call:" + method + "," + request);
        // A null args Bundle is replaced with a new one so a result can always be returned; a
        // caller-supplied Bundle is filled in place and returned, keeping any keys it already had.
        if (args == null) {
            args = new Bundle();
        }
        // Switching on a String throws NullPointerException if method or request is null; an
        // unknown method or request matches no case, so args comes back unchanged.
        switch (method) {
            case GET_DEVICE_METHOD:
                switch (request) {
                    case ARG_DEVICE_BRAND:
                        args.putString(ARG_DEVICE_BRAND, getBrand());
                        break;
                    case ARG_DEVICE_MODEL:
                        args.putString(ARG_DEVICE_MODEL, getDeviceModel());
                        break;
                    case ARG_DEVICE_MAC:
                        args.putString(ARG_DEVICE_MAC, getDeviceMAC());
                        break;
                    case ARG_DEVICE_UTC:
                        args.putString(ARG_DEVICE_UTC, getDeviceUTC());
                        break;
                    // Key and getter names differ here: device_os_rom_version maps to
                    // getDeviceVersion and device_os_line to getOSROMVersionLine. Example:
                    // call("getdevice", "device_os_line", null) returns a new Bundle holding
                    // device_os_line set to getOSROMVersionLine().
                    case ARG_DEVICE_OS_ROM_VERSION:
                        args.putString(ARG_DEVICE_OS_ROM_VERSION, getDeviceVersion());
                        break;
                    case ARG_DEVICE_OS_LINE:
                        args.putString(ARG_DEVICE_OS_LINE, getOSROMVersionLine());
                        break;
                    case ARG_DEVICE_OS_NAME:
                        args.putString(ARG_DEVICE_OS_NAME, getDeviceOsName());
                        break;
                    case ARG_DEVICE_CHIP_MANUFACTURE:
                        args.putString(ARG_DEVICE_CHIP_MANUFACTURE, getChipManufacture());
                        break;
                    case ARG_DEVICE_CHIP_MODEL:
                        args.putString(ARG_DEVICE_CHIP_MODEL, getChipModel());
                        break;
                }
                break;
        }
        return args;
    }
}
