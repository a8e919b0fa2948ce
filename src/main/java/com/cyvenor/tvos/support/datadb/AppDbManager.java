/*
 * Keeps a per-package record of apps and a blacklist of package names in SQLite, through one
 * shared instance that opens the database once and reuses its handle. Launch tracking works as a
 * cycle: updateAppClick adds one to the start count and stamps the current time, clearAppClick
 * resets them to 0 and START_TIME_FOR_CLEAR, and queryAllAppIntable returns only rows whose count
 * is above 0, so cleared apps drop out of that list. Writes go through rawQuery, which runs a
 * statement only once its cursor is stepped, so each write calls cursor.getCount() before closing
 * it. Methods that touch the database return early when it is not open.
 */
package com.cyvenor.tvos.support.datadb;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import static com.cyvenor.tvos.support.datadb.AppTableColumnName.*;

public class AppDbManager {
    /**
     * Value written to start_time by clearAppClick; being below 0 it cannot be mistaken for a real
     * millisecond timestamp from getMillisTimestamp.
     */
    public static final int START_TIME_FOR_CLEAR = -1;

    private static final String TAG = AppDbManager.class.getSimpleName();
    private Context context;
    private DbAppHelper helper;
    private SQLiteDatabase db;
    /**
     * Created lazily by getInstance and then shared by every caller, so all callers use the same
     * database handle.
     */
    private static volatile AppDbManager singleton = null;

    /**
     * Returns the single shared manager, creating it on the first call; only the first caller's
     * context is kept, and the context passed on later calls is ignored.
     */
    public static AppDbManager getInstance(Context context) {
        if (singleton == null) {
            singleton = new AppDbManager(context);
        }
        return singleton;
    }

    /**
     * Opens the database through DbAppHelper; if that throws SQLException the error is logged and
     * db stays null, which makes every method that uses db return early with null, false or
     * nothing.
     */
    private AppDbManager(Context context) {
        this.context = context;
        helper = new DbAppHelper(context);
        try {
            db = helper.getReadableDatabase();
        } catch (SQLException e) {
            Log.e(TAG, "SQLException~:" + e.toString());
        }
    }

    /**
     * 更新点击次数。最近点击时间
     */
    public void updateAppClick(AppDbDataBean appDbDataBean) {
        // Requires an open database and a non-empty package name; a package with no row matches
        // nothing, so no count is kept for it. The count is computed in SQL as start_count+1, so a
        // stored 4 becomes 5, and start_time is set to the current milliseconds.
        if (db == null || appDbDataBean == null || TextUtils.isEmpty(appDbDataBean.getPackage_name())) {
            return;
        }
        StringBuffer sql = new StringBuffer();
        sql.append("update ").append(TABLE_APP_NAME).append(" set ");
        sql.append(COLUMN_START_COUNT).append(" = (").append(COLUMN_START_COUNT).append("+1)").append(",").append(COLUMN_START_TIME).append(" = ?");
        sql.append(" WHERE ").append(COLUMN_PACKAGE_NAME).append(" =?");

        Cursor cursor = null;
        try {
            // Both bound values are passed as strings. The first is the current time in
            // milliseconds, from getMillisTimestamp.
            cursor = db.rawQuery(sql.toString(), new String[]{getMillisTimestamp() + "", appDbDataBean.getPackage_name()});
            Log.d(TAG, "sql:" + sql.toString() + ",cursor:" + cursor);
            // The change broadcast is sent before the cursor.getCount() below, and it is that
            // getCount() which steps the cursor and so applies the UPDATE.
            sendBroadCast(context, "com.cyvenor.mgui.action.app.RECORD_CHANGED");
            if (cursor != null && cursor.getCount() > 0) {
                Log.i(TAG, "updateAppClick cursor:" + cursor.getCount());
            }
        } catch (Exception e) {
            Log.i(TAG, "updateAppClick Exception:" + e.toString());
        } finally {
            if (cursor != null) {
                closeCursor(cursor);
            }
        }
    }

    /**
     * 清除点击次数。置为0 ,时间置为-1（以大于0清除，可见应用不会出现已清除应用，以0过滤，待清除就不会出现在首页）
     */
    public void clearAppClick(String packageName) {
        // Resets the row for packageName to start_count 0 and start_time -1; a count of 0 fails
        // the start_count > 0 filter in queryAllAppIntable, so the app leaves that list until
        // updateAppClick raises its count to 1 again.
        if (db == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        StringBuffer sql = new StringBuffer();
        sql.append("update ").append(TABLE_APP_NAME).append(" set ");
        sql.append(COLUMN_START_COUNT).append(" = 0").append(",").append(COLUMN_START_TIME).append(" = ?");
        sql.append(" WHERE ").append(COLUMN_PACKAGE_NAME).append(" =?");

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql.toString(), new String[]{START_TIME_FOR_CLEAR + "", packageName});
            Log.d(TAG, "sql:" + sql.toString() + ",cursor:" + cursor);
            // getCount() steps the cursor, which runs the UPDATE; the broadcast below goes out
            // only after that and carries the extra Local_App_Change = clearAppClick, which
            // sendBroadCast does not add.
            if (cursor != null && cursor.getCount() > 0) {
                Log.i(TAG, "clearAppClick cursor:" + cursor.getCount());
            }
            Log.i(TAG, "sendBroadCast:com.cyvenor.mgui.action.app.RECORD_CHANGED,context=" + context);
            Intent newIntent = new Intent("com.cyvenor.mgui.action.app.RECORD_CHANGED");
            newIntent.putExtra("Local_App_Change", "clearAppClick");
            // A null context skips the broadcast; a failure to send is only logged and does not
            // undo the update already applied.
            if (context != null) {
                try {
                    context.sendBroadcast(newIntent);
                } catch (Exception e) {
                    Log.e(TAG, "sendBroadCast:" + e.toString());
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "clearAppClick Exception:" + e.toString());
        } finally {
            if (cursor != null) {
                closeCursor(cursor);
            }
        }
    }


    /**
     * 添加应用到黑名单
     */
    public boolean insertBlackApp(String packageName) {
        // Returns false for an empty name or a closed database, before any SQL is built.
        if (TextUtils.isEmpty(packageName) || null == db) {
            return false;
        }
        long insertCount = 0;
        Cursor cursor = null;
        StringBuffer sql = new StringBuffer();
        sql.append("INSERT INTO ").append(TABLE_BLACK_APP_NAME).append(" (").append(COLUMN_PACKAGE_NAME).append(")");
        sql.append(" VALUES ").append("(?)");

        try {
            // getCount() runs the INSERT, then SELECT changes() reads how many rows that statement
            // changed on the same connection, 1 when the name was added. If the insert fails, the
            // exception is printed and insertCount stays 0, so the method returns false.
            cursor = db.rawQuery(sql.toString(), new String[]{packageName});
            if (cursor != null) {
                cursor.getCount();
                insertCount = DatabaseUtils.longForQuery(db, "SELECT changes()", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                closeCursor(cursor);
            }
        }
        return (insertCount <= 0) ? false : true;
    }

    /**
     * 插入 app 信息 或者 更新app信息
     */
    public boolean insertOrUpdateApp(AppDbDataBean app) {
        if (db == null || app == null || TextUtils.isEmpty(app.getPackage_name())) {
            return false;
        }

        StringBuffer sql = new StringBuffer();
        sql.append("select * from ").append(TABLE_APP_NAME).append(" WHERE ").append(COLUMN_PACKAGE_NAME).append(" = ?");
        // This lookup runs outside the try below, so an exception from it reaches the caller
        // instead of being printed; the cursor is stepped later by getCount() to choose between
        // update and insert.
        Cursor cursor = db.rawQuery(sql.toString(), new String[]{app.getPackage_name()});
        ContentValues values = new ContentValues();
        values.put(AppTableColumnName.COLUMN_PACKAGE_NAME, app.getPackage_name());

        // Most fields are put only when they carry a value (non-empty text or a number above 0),
        // so an update leaves those columns as stored; for example a bean with start_count 0 does
        // not reset a stored count of 7. The four image URL columns are always put, so a null URL
        // in the bean overwrites the stored one.
        if (!TextUtils.isEmpty(app.getApp_name())) {
            values.put(AppTableColumnName.COLUMN_APP_NAME, app.getApp_name());
        }
        if (app.getJump_type() > 0) {
            values.put(AppTableColumnName.COLUMN_JUMP_TYPE, app.getJump_type());
        }
        values.put(AppTableColumnName.COLUMN_APP_ICON_URL, app.getApp_icon_url());
        values.put(AppTableColumnName.COLUMN_APP_IMGH_URL, app.getApp_imgH_url());
        values.put(AppTableColumnName.COLUMN_APP_IMGBIG_URL, app.getApp_imgBig_url());
        values.put(AppTableColumnName.COLUMN_APP_IMGURL_JUMPICON, app.getApp_imgUrl_jumpicon());

        if (!TextUtils.isEmpty(app.getDangbei_app_id())) {
            values.put(AppTableColumnName.COLUMN_DANG_BEI_APP_ID, app.getDangbei_app_id());
        }
        if (!TextUtils.isEmpty(app.getDangbei_app_img())) {
            values.put(AppTableColumnName.COLUMN_DANG_BEI_APP_IMAGE, app.getDangbei_app_img());
        }
        if (!TextUtils.isEmpty(app.getDangbei_view())) {
            values.put(AppTableColumnName.COLUMN_DANG_BEI_VIEW, app.getDangbei_view());
        }
        if (!TextUtils.isEmpty(app.getDangbei_app_title())) {
            values.put(AppTableColumnName.COLUMN_DANG_BEI_APP_TITLE, app.getDangbei_app_title());
        }
        if (!TextUtils.isEmpty(app.getDangbei_daxiao())) {
            values.put(AppTableColumnName.COLUMN_DANG_BEI_DA_XIAO, app.getDangbei_daxiao());
        }
        if (!TextUtils.isEmpty(app.getDangbei_banben())) {
            values.put(AppTableColumnName.COLUMN_DANG_BEI_BAN_BEN, app.getDangbei_banben());
        }
        //版本号
        if (app.getVersion_code() > 0) {
            values.put(AppTableColumnName.COLUMN_VERSION_CODE, app.getVersion_code());
        }
        if (!TextUtils.isEmpty(app.getVersion_name())) {
            values.put(AppTableColumnName.COLUMN_VERSION_NAME, app.getVersion_name());
        }

        if (app.getStart_count() > 0) {
            values.put(AppTableColumnName.COLUMN_START_COUNT, app.getStart_count());
        }

        if (app.getStart_time() > 0) {
            values.put(AppTableColumnName.COLUMN_START_TIME, app.getStart_time());
        }

        if (!TextUtils.isEmpty(app.getFlag())) {
            values.put(AppTableColumnName.COULUMN_FLAG, app.getFlag());
        }

        long count = 0;
        try {
            // update returns the number of rows changed and insert returns the new row id or -1 on
            // failure, so count > 0 means a row was written in either branch.
            if (cursor != null && cursor.getCount() > 0) {
                // 更新
                count = db.update(TABLE_APP_NAME, values, COLUMN_PACKAGE_NAME + " = ?",
                        new String[]{app.getPackage_name() + ""});
            } else {
                // 插入
                count = db.insert(TABLE_APP_NAME, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                closeCursor(cursor);
            }
        }

        return (count > 0) ? true : false;
    }

    /**
     * Looks up one package and copies the first matching row into a new bean; returns null for an
     * empty name, a closed database or no match. An exception while copying is printed, and the
     * partly filled bean is still returned.
     */
    public AppDbDataBean queryApp(String packageName) {
        AppDbDataBean appDbData = null;
        if (TextUtils.isEmpty(packageName) || db == null) {
            return null;
        }

        StringBuffer sql = new StringBuffer();
        Cursor cursor = null;
        try {
            sql.append("select * from ").append(TABLE_APP_NAME).append(" WHERE ").append(COLUMN_PACKAGE_NAME).append(" = ?");
            cursor = db.rawQuery(sql.toString(), new String[]{packageName});

            if (cursor != null && cursor.moveToFirst()) {
                appDbData = new AppDbDataBean(packageName);
                appDbData.setApp_name(cursor.getString(cursor.getColumnIndex(COLUMN_APP_NAME)));
                appDbData.setVersion_code(cursor.getInt(cursor.getColumnIndex(COLUMN_VERSION_CODE)));
                appDbData.setApp_icon_url(cursor.getString(cursor.getColumnIndex(COLUMN_APP_ICON_URL)));
                appDbData.setApp_imgH_url(cursor.getString(cursor.getColumnIndex(COLUMN_APP_IMGH_URL)));
                appDbData.setApp_imgBig_url(cursor.getString(cursor.getColumnIndex(COLUMN_APP_IMGBIG_URL)));
                appDbData.setApp_imgUrl_jumpicon(cursor.getString(cursor.getColumnIndex(COLUMN_APP_IMGURL_JUMPICON)));
                appDbData.setDangbei_app_id(cursor.getString(cursor.getColumnIndex(COLUMN_DANG_BEI_APP_ID)));
                appDbData.setDangbei_app_img(cursor.getString(cursor.getColumnIndex(COLUMN_DANG_BEI_APP_IMAGE)));
                appDbData.setDangbei_app_title(cursor.getString(cursor.getColumnIndex(COLUMN_DANG_BEI_APP_TITLE)));
                appDbData.setDangbei_banben(cursor.getString(cursor.getColumnIndex(COLUMN_DANG_BEI_BAN_BEN)));
                appDbData.setDangbei_daxiao(cursor.getString(cursor.getColumnIndex(COLUMN_DANG_BEI_DA_XIAO)));
                appDbData.setDangbei_view(cursor.getString(cursor.getColumnIndex(COLUMN_DANG_BEI_VIEW)));
                appDbData.setFlag(cursor.getString(cursor.getColumnIndex(COULUMN_FLAG)));

                appDbData.setVersion_name(cursor.getString(cursor.getColumnIndex(COLUMN_VERSION_NAME)));
                appDbData.setJump_type(cursor.getInt(cursor.getColumnIndex(COLUMN_JUMP_TYPE)));
                appDbData.setStart_count(cursor.getInt(cursor.getColumnIndex(COLUMN_START_COUNT)));
                appDbData.setStart_time(cursor.getLong(cursor.getColumnIndex(COLUMN_START_TIME)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                closeCursor(cursor);
            }
        }


        return appDbData;
    }

    /**
     * 查询出启动次数大于0的应用
     */
    public List<AppDbDataBean> queryAllAppIntable() {
        // Returns null when the database is closed or the cursor is null, an empty list when no
        // row has start_count above 0, and after an exception the rows read up to that point.
        if (null == db) {
            return null;
        }
        List<AppDbDataBean> appList = null;
        StringBuffer sql = new StringBuffer();
        Cursor cursor = null;
        try {
            sql.append("select * from ").append(TABLE_APP_NAME);
            sql.append(" where ").append(COLUMN_START_COUNT).append(" > ? ");
            // The 0 is bound as text because rawQuery takes its arguments only as a String array.
            cursor = db.rawQuery(sql.toString(), new String[]{"0"});

            if (null == cursor) {
                return null;
            }
            appList = new ArrayList<AppDbDataBean>();
            while (cursor.moveToNext()) {
                // Each row is mapped as in queryApp, except that the package name is read from the
                // row rather than passed in.
                String packageName = cursor.getString(cursor.getColumnIndex(COLUMN_PACKAGE_NAME));
                AppDbDataBean appDbData = new AppDbDataBean(packageName);
                appDbData.setApp_name(cursor.getString(cursor.getColumnIndex(COLUMN_APP_NAME)));
                appDbData.setVersion_code(cursor.getInt(cursor.getColumnIndex(COLUMN_VERSION_CODE)));
                appDbData.setApp_icon_url(cursor.getString(cursor.getColumnIndex(COLUMN_APP_ICON_URL)));
                appDbData.setApp_imgH_url(cursor.getString(cursor.getColumnIndex(COLUMN_APP_IMGH_URL)));
                appDbData.setApp_imgBig_url(cursor.getString(cursor.getColumnIndex(COLUMN_APP_IMGBIG_URL)));

                appDbData.setApp_imgUrl_jumpicon(cursor.getString(cursor.getColumnIndex(COLUMN_APP_IMGURL_JUMPICON)));
                appDbData.setDangbei_app_id(cursor.getString(cursor.getColumnIndex(COLUMN_DANG_BEI_APP_ID)));
                appDbData.setDangbei_app_img(cursor.getString(cursor.getColumnIndex(COLUMN_DANG_BEI_APP_IMAGE)));
                appDbData.setDangbei_app_title(cursor.getString(cursor.getColumnIndex(COLUMN_DANG_BEI_APP_TITLE)));
                appDbData.setDangbei_banben(cursor.getString(cursor.getColumnIndex(COLUMN_DANG_BEI_BAN_BEN)));
                appDbData.setDangbei_daxiao(cursor.getString(cursor.getColumnIndex(COLUMN_DANG_BEI_DA_XIAO)));
                appDbData.setDangbei_view(cursor.getString(cursor.getColumnIndex(COLUMN_DANG_BEI_VIEW)));
                appDbData.setFlag(cursor.getString(cursor.getColumnIndex(COULUMN_FLAG)));
                appDbData.setVersion_name(cursor.getString(cursor.getColumnIndex(COLUMN_VERSION_NAME)));
                appDbData.setJump_type(cursor.getInt(cursor.getColumnIndex(COLUMN_JUMP_TYPE)));
                appDbData.setStart_count(cursor.getInt(cursor.getColumnIndex(COLUMN_START_COUNT)));
                appDbData.setStart_time(cursor.getLong(cursor.getColumnIndex(COLUMN_START_TIME)));
                appList.add(appDbData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                closeCursor(cursor);
            }
        }
        return appList;
    }

    /**
     * Returns blacklisted package names: a negative count returns all of them, 0 an empty list,
     * and for example 3 at most three, in no order the query fixes. Null comes back only for a
     * closed database or a null cursor.
     */
    public List<String> queryBlackApp(int count) {
        List<String> blackList = null;
        if (null == db) {
            return null;
        }
        StringBuffer sql = new StringBuffer();
        Cursor cursor = null;
        try {
            if (count < 0) {
                sql.append("select * from ").append(TABLE_BLACK_APP_NAME);
                cursor = db.rawQuery(sql.toString(), null);
            } else {
                sql.append("select * from ").append(TABLE_BLACK_APP_NAME).append(" limit ?");
                cursor = db.rawQuery(sql.toString(), new String[]{count + ""});
            }

            if (null == cursor) {
                return null;
            }

            blackList = new ArrayList<String>();

            while (cursor.moveToNext()) {
                String packageName = cursor.getString(cursor.getColumnIndex(COLUMN_PACKAGE_NAME));
                blackList.add(packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                closeCursor(cursor);
            }
        }

        return blackList;
    }

    /**
     * delete uninstall apps
     */
    public void deleteApp4Package(String packageName) {
        // Removes the row for one package; getCount() below steps the cursor, which is what runs
        // the DELETE, and a package with no row changes nothing.
        if (db == null) {
            return;
        }
        StringBuffer sql = new StringBuffer();
        Cursor cursor = null;
        try {
            sql.append("delete from ").append(TABLE_APP_NAME).append(" WHERE ").append(COLUMN_PACKAGE_NAME).append(" = ?");
            cursor = db.rawQuery(sql.toString(), new String[]{packageName});
            if (cursor != null) {
                cursor.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                closeCursor(cursor);
            }
        }
    }

    /**
     * delete all apps
     */
    public void deleteApp() {
        // Empties the app table, discarding start counts and times along with all other columns;
        // the blacklist table is untouched.
        if (db == null) {
            return;
        }
        StringBuffer sql = new StringBuffer();
        Cursor cursor = null;
        try {
            sql.append("delete from ").append(" ").append(TABLE_APP_NAME);
            cursor = db.rawQuery(sql.toString(), null);
            if (cursor != null) {
                cursor.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                closeCursor(cursor);
            }
        }
    }

    /**
     * Empties the blacklist table, run the same way through getCount(); the app table is
     * untouched.
     */
    public void deleteBlackApp() {
        if (db == null) {
            return;
        }

        StringBuffer sql = new StringBuffer();
        Cursor cursor = null;
        try {
            sql.append("delete from ").append(" ").append(TABLE_BLACK_APP_NAME);
            cursor = db.rawQuery(sql.toString(), null);
            if (cursor != null) {
                cursor.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                closeCursor(cursor);
            }
        }
    }

    /**
     * Closes a cursor, printing any error instead of throwing it, so the finally blocks that call
     * it cannot replace a method's result with an exception.
     */
    private void closeCursor(Cursor cursor) {
        try {
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeDb() {
        if (db != null) {
            db.close();
        }
    }

    /**
     * 获取系统当前时间，毫秒
     */
    public static long getMillisTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * Sends a broadcast carrying only the action; an empty action or a null context sends nothing,
     * and a send failure is logged. Unlike the broadcast in clearAppClick, it adds no extras.
     */
    public static void sendBroadCast(Context context, String action) {
        Log.i(TAG, "sendBroadCast:" + action + ",context=" + context);
        if (!TextUtils.isEmpty(action)) {
            Intent newIntent = new Intent(action);
            if (context != null) {
                try {
                    context.sendBroadcast(newIntent);
                } catch (Exception e) {
                    Log.e(TAG, "sendBroadCast:" + e.toString());
                }
            }
        }

    }

}
