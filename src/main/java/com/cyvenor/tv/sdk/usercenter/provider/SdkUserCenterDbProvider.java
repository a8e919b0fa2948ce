/*
 * Exposes the user and role tables of the UserInfoDbHelper database to other callers through a
 * content provider. onCreate builds the static authority and URI matcher, then opens one writable
 * database that every operation uses. Each operation matches the URI to a code and acts only on
 * that code's table. Every write then posts a notice on the user or role URI from
 * SdkUserCenterExternalUtil. Role writes also pass their values there, so a row marked as current
 * updates system properties.
 */
package com.cyvenor.tv.sdk.usercenter.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.sdk.usercenter.database.UserInfoDbHelper;

public class SdkUserCenterDbProvider extends ContentProvider {
    /**
     * Opened once in onCreate and held for the provider's lifetime; every operation shares it.
     */
    private SQLiteDatabase db;
    private static UriMatcher matcher;
    /**
     * Set only by init. Until onCreate runs it is null, and URIs built from it by
     * SdkUserCenterExternalUtil then carry the text null as their authority.
     */
    public static String PROVIDER_AUTHORITY;
    /**
     * Insert, delete and update each have their own path, while the bare user and role paths serve
     * queries only.
     */
    private static final int PERSON_INSERT_CODE = 1000;
    private static final int PERSON_DELETE_CODE = 10001;
    private static final int PERSON_UPDATE_CODE = 10002;
    private static final int PERSON_QUERYALL_CODE = 10003;
    private static final int ROLE_INSERT_CODE = 10004;
    private static final int ROLE_DELETE_CODE = 10005;
    private static final int ROLE_UPDATE_CODE = 10006;
    private static final int ROLE_QUERYALL_CODE = 10007;

    /**
     * Rebuilds the static matcher on each call, so the path table comes from whichever instance
     * ran onCreate last.
     */
    private void init() {
        PROVIDER_AUTHORITY = "com.cyvenor.tv.userpaycenter.SDK_USERCENTER_PROVIDER";
        matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(PROVIDER_AUTHORITY, "user/sdk_usercenter_insert",
                PERSON_INSERT_CODE);
        matcher.addURI(PROVIDER_AUTHORITY, "user/sdk_usercenter_delete",
                PERSON_DELETE_CODE);
        matcher.addURI(PROVIDER_AUTHORITY, "user/sdk_usercenter_update",
                PERSON_UPDATE_CODE);
        matcher.addURI(PROVIDER_AUTHORITY, "user", PERSON_QUERYALL_CODE);

        //角色相关
        matcher.addURI(PROVIDER_AUTHORITY, "role/sdk_role_insert", ROLE_INSERT_CODE);
        matcher.addURI(PROVIDER_AUTHORITY, "role/sdk_role_delete", ROLE_DELETE_CODE);
        matcher.addURI(PROVIDER_AUTHORITY, "role/sdk_role_update", ROLE_UPDATE_CODE);
        matcher.addURI(PROVIDER_AUTHORITY, "role", ROLE_QUERYALL_CODE);
    }

    @Override
    public boolean onCreate() {
        MGLog.i("SdkUserCenterDbProvider onCreate");
        init();
        UserInfoDbHelper helper = UserInfoDbHelper.getInstance(getContext());
        db = helper.getWritableDatabase();
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        Cursor cur = null;
        // Only the bare user and role paths query. Any other URI, including the write paths, gives
        // null.
        switch (matcher.match(uri)) {
            case PERSON_QUERYALL_CODE:
                cur = db.query("USER", projection,
                        selection, selectionArgs, null, null, sortOrder);
                break;
            case ROLE_QUERYALL_CODE:
                cur = db.query("USER_ROLE", projection,
                        selection, selectionArgs, null, null, sortOrder);
                break;
        }
        return cur;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        if (values == null) {
            return null;
        }
        switch (matcher.match(uri)) {
            case PERSON_INSERT_CODE:
                String uuid = values.getAsString("uuid");
                // Replace by uuid: an existing row with the same uuid is removed first, so the
                // table keeps one row per uuid. Without a uuid the row is simply added.
                if (!StringUtils.equalsNull(uuid)) {
                    db.delete("USER", "uuid=?", new String[]{uuid});
                }
                db.insert("USER", null, values);
                // Notifies after the write so that observers who re-query see the new row. The
                // request uri is returned, not a row uri.
                SdkUserCenterExternalUtil.noticeChange(getContext());
                return uri;
            case ROLE_INSERT_CODE:
                // The same delete-then-insert replace, keyed on roleCode. A missing roleCode puts
                // null into the bind arguments, which SQLiteDatabase rejects with an
                // IllegalArgumentException.
                String roleUuid = values.getAsString("roleCode");
                db.delete("USER_ROLE", "roleCode=?", new String[]{roleUuid});
                db.insert("USER_ROLE", null, values);
                // Runs before the notice, so system properties already reflect a new current role
                // (isCurRole 1) when observers react. This branch returns null even on success.
                SdkUserCenterExternalUtil.setSystemPropertyByContentValues(values);
                SdkUserCenterExternalUtil.noticeRoleChange(getContext());
                return null;
        }
        return null;
    }

    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        // Empty or null input returns -1 rather than 0.
        if (values == null || values.length == 0) {
            return -1;
        }
        switch (matcher.match(uri)) {
            case ROLE_INSERT_CODE:
                int len = values.length;
                // Rows are applied one by one without a transaction, so if one row fails, the rows
                // before it stay written. For three role rows this does three replaces and three
                // property checks, then sends one role notice and returns 3.
                for (int i = 0; i < len; i++) {
                    String roleUuid = values[i].getAsString("roleCode");
                    db.delete("USER_ROLE", "roleCode=?", new String[]{roleUuid});
                    db.insert("USER_ROLE", null, values[i]);
                    SdkUserCenterExternalUtil.setSystemPropertyByContentValues(values[i]);
                }
                SdkUserCenterExternalUtil.noticeRoleChange(getContext());
                return len;
            // Person and unmatched URIs write nothing, yet still report values.length.
            case PERSON_INSERT_CODE:
            default:
                break;
        }
        return values.length;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // -1 marks an unmatched URI. A matched delete returns its row count and sends a notice
        // even when zero rows were removed.
        int num = -1;
        switch (matcher.match(uri)) {
            case PERSON_DELETE_CODE:
                num = db.delete("USER", selection,
                        selectionArgs);
                SdkUserCenterExternalUtil.noticeChange(getContext());
                break;
            case ROLE_DELETE_CODE:
                num = db.delete("USER_ROLE", selection,
                        selectionArgs);
                SdkUserCenterExternalUtil.noticeRoleChange(getContext());
                break;
        }
        return num;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        if (values == null) {
            return -1;
        }
        // -1 for null values or an unmatched URI; otherwise the row count from SQLite.
        int affectedRows = -1;
        switch (matcher.match(uri)) {
            case PERSON_UPDATE_CODE:
                affectedRows = db.update("USER", values,
                        selection, selectionArgs);
                SdkUserCenterExternalUtil.noticeChange(getContext());
                break;
            case ROLE_UPDATE_CODE:
                affectedRows = db.update("USER_ROLE", values,
                        selection, selectionArgs);
                // Reads roleCode and isCurRole from the update values, not from the rows matched
                // by selection. An update that sets isCurRole to 1 must therefore also carry
                // roleCode for the property change to receive it.
                SdkUserCenterExternalUtil.setSystemPropertyByContentValues(values);
                SdkUserCenterExternalUtil.noticeRoleChange(getContext());
                break;
        }
        return affectedRows;
    }
}
