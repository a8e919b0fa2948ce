package com.cyvenor.setting.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * The device-info provider (content://com.cyvenor.os.provider): AbstractContentProvider's
 * "getdevice" calls; it keeps no table, so query, insert, update and delete do nothing.
 */
public abstract class MGTVDeviceInfoAbstractContentProvider extends AbstractContentProvider {

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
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
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
