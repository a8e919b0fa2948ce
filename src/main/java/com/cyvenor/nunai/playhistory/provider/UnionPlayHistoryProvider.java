/*
 * Exposes the play history table to other apps through a content provider with four fixed paths,
 * one for each operation. Each call first gets the caller's package name from the Binder uid. It
 * then asks a lazily built ISafeStrategy whether that operation is allowed, and a refusal returns
 * null or 0 without touching the database. Allowed writes reach the SQLite table through
 * UnionDBHelper or UnionHistoryDao. Each successful change is then passed as a bean to
 * HistoryManager so it can sync the same add, delete or update.
 */
package com.cyvenor.nunai.playhistory.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cyvenor.nunai.playhistory.HistoryManager;
import com.cyvenor.nunai.playhistory.core.UnionDBHelper;
import com.cyvenor.nunai.playhistory.core.UnionHistoryDao;
import com.cyvenor.nunai.playhistory.core.bean.UnionHistoryBean;
import com.cyvenor.nunai.playhistory.core.utils.ObjTransformTools;
import com.cyvenor.nunai.playhistory.provider.safe.DefaultStrategy;
import com.cyvenor.nunai.playhistory.provider.safe.ISafeStrategy;
import com.cyvenor.nunai.playhistory.provider.safe.NoLimitStrategy;
import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.base.core.log.MGLog;

import java.util.ArrayList;
import java.util.List;

public class UnionPlayHistoryProvider extends ContentProvider {

    private static final String TAG = "UnionPlayHistoryProvider";

    private static final String AUTHORITY = "com.cyvenor.nunai.history";
    private static final int CODE_INSERT = 1000;
    private static final int CODE_DELETE = 2000;
    private static final int CODE_UPDATE = 3000;
    private static final int CODE_QUERY = 4000;

    private static final String COMMAND_INSERT = "insert";
    private static final String COMMAND_DELETE = "delete";
    private static final String COMMAND_UPDATE = "update";
    private static final String COMMAND_QUERY = "query";
    private static final String TABLE_NAME = "play_history";
    private static final String COLUMN_TIMESTAMP = "lastTimestamp";

    /**
     * Maps each of the four paths under AUTHORITY to its code; any other URI gives NO_MATCH, so
     * the switch in each operation does no database work for it.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sURIMatcher.addURI(AUTHORITY, COMMAND_INSERT, CODE_INSERT);
        sURIMatcher.addURI(AUTHORITY, COMMAND_DELETE, CODE_DELETE);
        sURIMatcher.addURI(AUTHORITY, COMMAND_UPDATE, CODE_UPDATE);
        sURIMatcher.addURI(AUTHORITY, COMMAND_QUERY, CODE_QUERY);
    }

    /** 播放历史数据操作DAO */
    private UnionHistoryDao mDatabaseDao;
    /**
     * Built on first use by getSafeStrategy and kept for the provider's lifetime, so its
     * per-package counters are shared by all callers.
     */
    private ISafeStrategy mSafeStrategy;

    @Override public boolean onCreate() {
        MGLog.i(TAG, "--->onCreate");
        mDatabaseDao = new UnionHistoryDao(UnionDBHelper.getInstance(getContext()));
        return true;
    }

    @Nullable @Override public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
            @Nullable String[] selectionArgs, @Nullable String sortOrder) {

        if (uri == null) {
            return null;
        }

        MGLog.i(TAG, "--->query: " + uri.toString());
        // is disable operate,return null
        String pkgName = getInvokerPackageName();
        // Neither DefaultStrategy nor NoLimitStrategy refuses queries, so with the strategies
        // getSafeStrategy builds, reads are never limited.
        if (getSafeStrategy().disableQuery(pkgName)) {
            MGLog.i(TAG, "--->disable query data,pkgName: " + pkgName);
            return null;
        }

        Cursor cursor = null;
        UnionDBHelper dbHelper = UnionDBHelper.getInstance(getContext());
        switch (sURIMatcher.match(uri)) {
            case CODE_QUERY:
                // Only the query path returns rows, and the caller owns the cursor and must close
                // it; any other path yields null.
                cursor = dbHelper.getReadableDatabase()
                        .query(TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
                break;
            default:
                break;
        }

        return cursor;
    }

    @Nullable @Override public String getType(@NonNull Uri uri) {

        return null;
    }

    @Nullable @Override public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {

        if (uri == null) {
            return null;
        }

        MGLog.i(TAG, "--->insert: " + uri.toString());
        // is disable operate,return null
        String pkgName = getInvokerPackageName();
        // The strategy check runs before the content check, and with DefaultStrategy every allowed
        // check increments the package's call count, so calls rejected further down still count
        // toward its limit.
        if (getSafeStrategy().disableAdd(pkgName)) {
            MGLog.i(TAG, "--->disable insert data,pkgName: " + pkgName);
            return null;
        }

        UnionHistoryBean bean = ObjTransformTools.transformHistoryItem(contentValues);
        // Rows are stored only when the converted bean has isIntact equal to "1"; a null bean or
        // any other value returns null, and nothing is written or synced.
        if (bean == null || !"1".equals(bean.getIsIntact())) {
            return null;
        }

        // The provider sets lastTimestamp itself from the current time divided by 1000,
        // overwriting any value the caller sent.
        bean.setLastTimestamp(String.valueOf(TimeUtils.getCurrentTime() / 1000));
        switch (sURIMatcher.match(uri)) {
            case CODE_INSERT:
                mDatabaseDao.add(bean);
                break;
            default:
                break;
        }

        MGLog.i(TAG, "[PlayHistory] insertFromProvider(): " + (bean == null ? null : bean.toString()));
        HistoryManager.getInstance().syncAddHistory(bean);
        return uri;
    }

    @Override public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {

        if (uri == null) {
            return 0;
        }

        MGLog.i(TAG, "--->delete: " + uri.toString());
        // is disable operate,return 0
        String pkgName = getInvokerPackageName();
        if (getSafeStrategy().disableDelete(pkgName)) {
            MGLog.i(TAG, "--->disable delete data,pkgName: " + pkgName);
            return 0;
        }

        UnionDBHelper dbHelper = UnionDBHelper.getInstance(getContext());

        List<UnionHistoryBean> beans = new ArrayList<>();
        // Matching rows are read into beans before the delete, because they cannot be read
        // afterwards and HistoryManager needs them to sync each removal; a null selection matches
        // every row.
        Cursor cursor = dbHelper.getWritableDatabase().query(TABLE_NAME, null, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                UnionHistoryBean bean = ObjTransformTools.transformCursorToItem(cursor);
                if (null != bean) {
                    beans.add(bean);
                }
            }
            cursor.close();
        }

        int result = 0;
        switch (sURIMatcher.match(uri)) {
            case CODE_DELETE:
                result = dbHelper.getWritableDatabase().delete(TABLE_NAME, selection, selectionArgs);
                break;
            default:
                break;
        }

        // Sync runs only when the delete removed at least one row, and then for every bean read
        // above.
        if (result > 0) {
            for (UnionHistoryBean bean : beans) {
                HistoryManager.getInstance().syncDeleteHistory(bean);
            }
        }

        return result;
    }

    @Override public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String selection,
            @Nullable String[] selectionArgs) {

        if (uri == null) {
            return 0;
        }

        MGLog.i(TAG, "--->update: " + uri.toString());
        // is disable operate,return 0
        String pkgName = getInvokerPackageName();
        if (getSafeStrategy().disableUpdate(pkgName)) {
            MGLog.i(TAG, "--->disable update data,pkgName: " + pkgName);
            return 0;
        }

        UnionDBHelper dbHelper = UnionDBHelper.getInstance(getContext());

        // 插入当前修改时间
        contentValues.put(COLUMN_TIMESTAMP, Long.valueOf(TimeUtils.getCurrentTime() / 1000));
        // 获取符合selection的旧的bean，合并更新
        UnionHistoryBean bean = null;
        // Only the first matching row is read and merged with contentValues, which already holds
        // the new timestamp. If several rows match, all of them are updated below, but only this
        // merged bean is synced.
        Cursor cursor = dbHelper.getWritableDatabase().query(TABLE_NAME, null, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                bean = ObjTransformTools.transformCursorToItem(cursor);
            }
            cursor.close();
        }
        bean = ObjTransformTools.combinePropertyToBean(contentValues, bean);
        // An incomplete merged bean returns -1 rather than 0, so a caller can tell a rejected
        // update from one that matched no rows; nothing is written in that case.
        if (bean == null || !"1".equals(bean.getIsIntact())) {
            return -1;
        }

        int result = 0;
        switch (sURIMatcher.match(uri)) {
            case CODE_UPDATE:
                result = dbHelper.getWritableDatabase().update(TABLE_NAME, contentValues, selection, selectionArgs);
                break;
            default:
                break;
        }

        MGLog.i(TAG, "[PlayHistory] updateFromProvider(): " + (bean == null ? null : bean.toString()));
        if (result > 0 && null != bean) {
            HistoryManager.getInstance().syncUpdateHistory(bean);
        }

        return result;
    }

    /**
     * Built once under the lock. An empty server-side whitelist, or one that parses to no entries,
     * leaves every caller unrestricted through NoLimitStrategy; otherwise DefaultStrategy enforces
     * the list and its limits. A whitelist change after the first call is not seen by this
     * instance.
     */
    private synchronized ISafeStrategy getSafeStrategy() {
        if (null == mSafeStrategy) {
            String osWhitelist = ServerSideConfigs.getOsHistoryWhiteList();
            DefaultStrategy strategy = new DefaultStrategy();
            if (StringUtils.equalsNull(osWhitelist) || !strategy.parseWhiteList(osWhitelist)) {
                mSafeStrategy = new NoLimitStrategy();
            } else {
                mSafeStrategy = strategy;
            }
        }
        return mSafeStrategy;
    }

    /** 获取当前数据调用者的包名 */
    private String getInvokerPackageName() {

        // The name is looked up from the Binder calling uid, so outside an incoming call it names
        // this app's own uid; DefaultStrategy treats a null or empty name as not whitelisted.
        return this.getContext().getPackageManager().getNameForUid(Binder.getCallingUid());
    }
}
