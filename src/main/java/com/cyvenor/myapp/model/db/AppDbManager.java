/*
 * Stores app records and a package-name blacklist in two SQLite tables through one SQLiteDatabase
 * that DbAppHelper opens when the singleton is first built. Callers get the instance with
 * getInstance, then use insertOrUpdateApp to create or merge a row, updateAppClick to bump its
 * launch count and time, and the query methods to read rows back as AppDbDataBean objects or
 * package names. Each write sent through rawQuery is followed by a getCount call before its cursor
 * is closed. Most errors are caught and printed or logged, so the insert and query methods hand
 * back false, null or partial results instead of throwing.
 */
package com.cyvenor.myapp.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.cyvenor.myapp.model.AppDbDataBean;

import java.util.ArrayList;
import java.util.List;

import static com.cyvenor.myapp.model.db.AppTableColumnName.COLUMN_APP_ICON_URL;
import static com.cyvenor.myapp.model.db.AppTableColumnName.COLUMN_APP_NAME;
import static com.cyvenor.myapp.model.db.AppTableColumnName.COLUMN_DANG_BEI_APP_ID;
import static com.cyvenor.myapp.model.db.AppTableColumnName.COLUMN_DANG_BEI_APP_IMAGE;
import static com.cyvenor.myapp.model.db.AppTableColumnName.COLUMN_DANG_BEI_APP_TITLE;
import static com.cyvenor.myapp.model.db.AppTableColumnName.COLUMN_DANG_BEI_BAN_BEN;
import static com.cyvenor.myapp.model.db.AppTableColumnName.COLUMN_DANG_BEI_DA_XIAO;
import static com.cyvenor.myapp.model.db.AppTableColumnName.COLUMN_DANG_BEI_VIEW;
import static com.cyvenor.myapp.model.db.AppTableColumnName.COLUMN_JUMP_TYPE;
import static com.cyvenor.myapp.model.db.AppTableColumnName.COLUMN_PACKAGE_NAME;
import static com.cyvenor.myapp.model.db.AppTableColumnName.COLUMN_START_COUNT;
import static com.cyvenor.myapp.model.db.AppTableColumnName.COLUMN_START_TIME;
import static com.cyvenor.myapp.model.db.AppTableColumnName.COLUMN_VERSION_CODE;
import static com.cyvenor.myapp.model.db.AppTableColumnName.COLUMN_VERSION_NAME;
import static com.cyvenor.myapp.model.db.AppTableColumnName.COULUMN_FLAG;
import static com.cyvenor.myapp.model.db.AppTableColumnName.TABLE_APP_NAME;
import static com.cyvenor.myapp.model.db.AppTableColumnName.TABLE_BLACK_APP_NAME;

/**
 * DB管理类
 */

public class AppDbManager {

    private static final String TAG = AppDbManager.class.getSimpleName();

    /**
     * Set once under managerLock; volatile so a thread that skips the lock in getInstance sees a
     * fully built manager.
     */
    private static volatile AppDbManager singleton;
    private DbAppHelper helper;
    /**
     * One connection opened in the constructor and used by every query and write below.
     */
    private SQLiteDatabase db;
    /**
     * Class-level lock used by getInstance.
     */
    private static Object managerLock = new Object();
    /**
     * Holds the context from the first getInstance call only.
     */
    private Context context;

    /**
     * Double-checked locking: the unsynchronised null test keeps later calls lock-free, and the
     * second test inside the lock stops two first callers from each building a manager. A context
     * passed on a later call is ignored.
     */
    public static AppDbManager getInstance(Context context) {
        if (singleton == null) {
            synchronized (managerLock) {
                if (singleton == null) {
                    singleton = new AppDbManager(context);
                }
            }
        }
        return singleton;
    }


    /**
     * Opens the database through DbAppHelper right away, so the first getInstance call carries the
     * cost of opening it.
     */
    private AppDbManager(Context context) {
        helper = new DbAppHelper(context);
        db = helper.getReadableDatabase();
        this.context = context;
    }

    /**
     * 更新应用点击信息
     * @param dbDataBean
     */
    public void updateAppClick(AppDbDataBean dbDataBean) {
        // Adds 1 to start_count inside SQL from the stored value and stamps start_time with the
        // current millis on the row for this package; if no row matches, nothing is created, so
        // the row has to exist already through insertOrUpdateApp. A null bean or empty package
        // name is ignored.
        if (null != dbDataBean && !TextUtils.isEmpty(dbDataBean.getPackage_name())) {
            StringBuffer sql = new StringBuffer();
            sql.append("update ")
                    .append(TABLE_APP_NAME)
                    .append(" set ")
                    .append(COLUMN_START_COUNT)
                    .append(" = (")
                    .append(COLUMN_START_COUNT).append("+1)")
                    .append(",")
                    .append(COLUMN_START_TIME)
                    .append(" = ?")
                    .append(" WHERE ")
                    .append(COLUMN_PACKAGE_NAME)
                    .append(" =?");
            Cursor cursor = null;
            try {
                // getCount in the check below is what steps this update; removing that call would
                // leave the count and time unchanged.
                cursor = db.rawQuery(sql.toString(), new String[]{"" + getMillisTimestamp(),dbDataBean.getPackage_name()});
                Log.d(TAG, "sql:" + sql.toString() + ",cursor:" + cursor);
                if (cursor != null && cursor.getCount() > 0) {
                    Log.i(TAG,"updateAppClick cursor:"+cursor.getCount());
                }
            } catch (Exception e) {
                // Failures are only logged, so callers get no signal that the update did not
                // happen.
                Log.i(TAG,"updateAppClick Exception:"+e.toString());

            } finally {
                if (cursor != null) {
                    closeCursor(cursor);
                }
            }
        }
    }

    /**
     * 插入黑名单app
     *
     * @param package_name 应用包名
     * @return
     */
    public boolean insertBlackApp(String package_name) {
        // Adds one package name to the blacklist table and reports whether a row was written; an
        // empty name returns false without touching the database.
        boolean isOk = false;
        if (!TextUtils.isEmpty(package_name)) {
            long ret = 0;
            StringBuffer sql = new StringBuffer();
            sql.append("INSERT INTO ")
                    .append(TABLE_BLACK_APP_NAME)
                    .append(" (")
                    .append(COLUMN_PACKAGE_NAME)
                    .append(")")
                    .append(" VALUES ")
                    .append("(?)");
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(sql.toString(), new String[]{package_name});
                if (cursor != null) {
                    // rawQuery的语句在读取结果时才执行
                    cursor.getCount();
                    // changes() reports the rows altered by the latest insert, update or delete on
                    // this connection, so it has to run right after getCount has executed the
                    // insert; a new package gives 1.
                    ret = DatabaseUtils.longForQuery(db, "SELECT changes()", null);
                }
            } catch (Exception e) {
                // If the insert throws, ret stays 0 and the method returns false.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    closeCursor(cursor);
                }
            }
            // ret holds the rows changed by the insert, so this is true only when a row was added.
            isOk = ret > 0;
        }

        return isOk;
    }


    /**
     * 插入或更新APP,有就更新，没有就插入
     *
     * @param dbDataBean
     * @return
     */
    public boolean insertOrUpdateApp(AppDbDataBean dbDataBean) {
        // Merges a bean into the APP table keyed by package name: an existing row is updated,
        // otherwise a new row is inserted. A null bean or empty package name returns false.
        boolean isOk = false;
        if (null != dbDataBean && !TextUtils.isEmpty(dbDataBean.getPackage_name())) {
            long ret = 0;
            StringBuffer sql = new StringBuffer();
            sql.append("select * from ")
                    .append(TABLE_APP_NAME).append(" WHERE ")
                    .append(COLUMN_PACKAGE_NAME)
                    .append(" = ?");
            // This lookup runs before the try block, so an exception from it reaches the caller
            // instead of becoming false.
            Cursor cursor = db.rawQuery(sql.toString(), new String[]{dbDataBean.getPackage_name()});
            ContentValues values = new ContentValues();
            // package_name is always written; each other column is added only when the bean holds
            // a non-empty string or a positive number. On update, omitted columns keep their
            // stored values, so this method cannot reset a field to empty or 0. Example: a bean
            // with package p, app_name Demo and start_count 0 updates only package_name and
            // app_name on the existing p row.
            values.put(COLUMN_PACKAGE_NAME, dbDataBean.getPackage_name());
            if (!TextUtils.isEmpty(dbDataBean.getApp_name())) {
                values.put(COLUMN_APP_NAME, dbDataBean.getApp_name());
            }
            if (dbDataBean.getJump_type() > 0) {
                values.put(COLUMN_JUMP_TYPE, dbDataBean.getJump_type());
            }
            if (!TextUtils.isEmpty(dbDataBean.getApp_icon_url())) {
                values.put(COLUMN_APP_ICON_URL, dbDataBean.getApp_icon_url());
            }
            if (!TextUtils.isEmpty(dbDataBean.getDangbei_app_id())) {
                values.put(COLUMN_DANG_BEI_APP_ID, dbDataBean.getDangbei_app_id());
            }
            if (!TextUtils.isEmpty(dbDataBean.getDangbei_app_img())) {
                values.put(COLUMN_DANG_BEI_APP_IMAGE, dbDataBean.getDangbei_app_img());
            }
            if (!TextUtils.isEmpty(dbDataBean.getDangbei_view())) {
                values.put(COLUMN_DANG_BEI_VIEW, dbDataBean.getDangbei_view());
            }
            if (!TextUtils.isEmpty(dbDataBean.getDangbei_app_title())) {
                values.put(COLUMN_DANG_BEI_APP_TITLE, dbDataBean.getDangbei_app_title());
            }
            if (!TextUtils.isEmpty(dbDataBean.getDangbei_daxiao())) {
                values.put(COLUMN_DANG_BEI_DA_XIAO, dbDataBean.getDangbei_daxiao());
            }
            if (!TextUtils.isEmpty(dbDataBean.getDangbei_banben())) {
                values.put(COLUMN_DANG_BEI_BAN_BEN, dbDataBean.getDangbei_banben());
            }
            if (dbDataBean.getVersion_code() > 0) {
                values.put(COLUMN_VERSION_CODE, dbDataBean.getVersion_code());
            }
            if (!TextUtils.isEmpty(dbDataBean.getVersion_name())) {
                values.put(COLUMN_VERSION_NAME, dbDataBean.getVersion_name());
            }
            if (dbDataBean.getStart_count() > 0) {
                values.put(COLUMN_START_COUNT, dbDataBean.getStart_count());
            }
            if (0 < dbDataBean.getStart_time()) {
                values.put(COLUMN_START_TIME, dbDataBean.getStart_time());
            }
            if (!TextUtils.isEmpty(dbDataBean.getFlag())) {
                values.put(COULUMN_FLAG, dbDataBean.getFlag());
            }
            try {
                // The row counts as existing when the lookup returned at least one row.
                if (cursor != null && cursor.getCount() > 0) {
                    // The literal where clause names the same column as COLUMN_PACKAGE_NAME;
                    // update returns the rows changed, e.g. 1.
                    ret = db.update(TABLE_APP_NAME, values, "package_name = ?", new String[]{"" + dbDataBean.getPackage_name()});
                } else {
                    // insert returns the new row id, or -1 on failure, so the ret > 0 check below
                    // treats both paths alike.
                    ret = db.insert(TABLE_APP_NAME, null, values);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    closeCursor(cursor);
                }
            }
            isOk = ret > 0;
        }
        return isOk;
    }

    /**
     * 根据包名查询app
     *
     * @param package_name
     * @return
     */
    public AppDbDataBean queryApp(String package_name) {
        // Reads the first APP row for the package into a new bean; returns null for an empty name,
        // no matching row, or an exception before the bean is created.
        AppDbDataBean dbDataBean = null;
        if (!TextUtils.isEmpty(package_name)) {
            Cursor cursor = null;
            try {
                StringBuffer sql = new StringBuffer();
                sql.append("select * from ")
                        .append(TABLE_APP_NAME)
                        .append(" WHERE ")
                        .append(COLUMN_PACKAGE_NAME)
                        .append(" = ?");
                cursor = db.rawQuery(sql.toString(), new String[]{package_name});
                if (cursor != null && cursor.moveToFirst()) {
                    // The bean takes its package name from the argument, not from the cursor.
                    dbDataBean = new AppDbDataBean(package_name);
                    dbDataBean.setApp_name(cursor.getString(cursor.getColumnIndex(COLUMN_APP_NAME)));
                    dbDataBean.setVersion_code(cursor.getInt(cursor.getColumnIndex(COLUMN_VERSION_CODE)));
                    dbDataBean.setApp_icon_url(cursor.getString(cursor.getColumnIndex(COLUMN_APP_ICON_URL)));
                    dbDataBean.setDangbei_app_id(cursor.getString(cursor.getColumnIndex(COLUMN_DANG_BEI_APP_ID)));
                    dbDataBean.setDangbei_app_img(cursor.getString(cursor.getColumnIndex(COLUMN_DANG_BEI_APP_IMAGE)));
                    dbDataBean.setDangbei_app_title(cursor.getString(cursor.getColumnIndex(COLUMN_DANG_BEI_APP_TITLE)));
                    dbDataBean.setDangbei_banben(cursor.getString(cursor.getColumnIndex(COLUMN_DANG_BEI_BAN_BEN)));
                    dbDataBean.setDangbei_daxiao(cursor.getString(cursor.getColumnIndex(COLUMN_DANG_BEI_DA_XIAO)));
                    dbDataBean.setDangbei_view(cursor.getString(cursor.getColumnIndex(COLUMN_DANG_BEI_VIEW)));
                    dbDataBean.setFlag(cursor.getString(cursor.getColumnIndex(COULUMN_FLAG)));
                    dbDataBean.setVersion_name(cursor.getString(cursor.getColumnIndex(COLUMN_VERSION_NAME)));
                    dbDataBean.setJump_type(cursor.getInt(cursor.getColumnIndex(COLUMN_JUMP_TYPE)));
                    dbDataBean.setStart_count(cursor.getInt(cursor.getColumnIndex(COLUMN_START_COUNT)));
                    dbDataBean.setStart_time(cursor.getLong(cursor.getColumnIndex(COLUMN_START_TIME)));

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    closeCursor(cursor);
                }
            }
        }
        return dbDataBean;
    }

    /**
     * 根据启动时间降序查询指定条数最近启动的app列表
     *
     * @param size 查询的条数
     * @return
     */
    public List<AppDbDataBean> queryRecentApp(int size) {
        // Returns up to size apps launched at least once (start_count > 0), newest start_time
        // first; e.g. size 3 with five launched apps gives the three most recent clicks. The
        // result is an empty list when none qualify, and null if the cursor is null or the query
        // throws before the list exists.
        List<AppDbDataBean> adapterList = null;
        AppDbDataBean dbDataBean;
        Cursor cursor = null;
        try {
            StringBuffer sql = new StringBuffer();
            sql.append("select * from ")
                    .append(TABLE_APP_NAME)
                    .append(" where ")
                    .append(COLUMN_START_COUNT)
                    .append(" > 0 ")
                    .append(" ORDER BY ")
                    .append(COLUMN_START_TIME)
                    .append(" DESC limit ?");
            cursor = db.rawQuery(sql.toString(), new String[]{"" + size});
            if (cursor != null) {
                adapterList = new ArrayList<>();
                // Each row becomes a fresh bean with every column copied; an exception partway
                // leaves the rows read so far in the returned list.
                while (cursor.moveToNext()) {
                    dbDataBean = new AppDbDataBean(cursor.getString(cursor.getColumnIndex(COLUMN_PACKAGE_NAME)));
                    dbDataBean.setApp_name(cursor.getString(cursor.getColumnIndex(COLUMN_APP_NAME)));
                    dbDataBean.setVersion_code(cursor.getInt(cursor.getColumnIndex(COLUMN_VERSION_CODE)));
                    dbDataBean.setApp_icon_url(cursor.getString(cursor.getColumnIndex(COLUMN_APP_ICON_URL)));
                    dbDataBean.setDangbei_app_id(cursor.getString(cursor.getColumnIndex(COLUMN_DANG_BEI_APP_ID)));
                    dbDataBean.setDangbei_app_img(cursor.getString(cursor.getColumnIndex(COLUMN_DANG_BEI_APP_IMAGE)));
                    dbDataBean.setDangbei_app_title(cursor.getString(cursor.getColumnIndex(COLUMN_DANG_BEI_APP_TITLE)));
                    dbDataBean.setDangbei_banben(cursor.getString(cursor.getColumnIndex(COLUMN_DANG_BEI_BAN_BEN)));
                    dbDataBean.setDangbei_daxiao(cursor.getString(cursor.getColumnIndex(COLUMN_DANG_BEI_DA_XIAO)));
                    dbDataBean.setDangbei_view(cursor.getString(cursor.getColumnIndex(COLUMN_DANG_BEI_VIEW)));
                    dbDataBean.setFlag(cursor.getString(cursor.getColumnIndex(COULUMN_FLAG)));
                    dbDataBean.setVersion_name(cursor.getString(cursor.getColumnIndex(COLUMN_VERSION_NAME)));
                    dbDataBean.setJump_type(cursor.getInt(cursor.getColumnIndex(COLUMN_JUMP_TYPE)));
                    dbDataBean.setStart_count(cursor.getInt(cursor.getColumnIndex(COLUMN_START_COUNT)));
                    dbDataBean.setStart_time(cursor.getLong(cursor.getColumnIndex(COLUMN_START_TIME)));
                    adapterList.add(dbDataBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                closeCursor(cursor);
            }
        }
        return adapterList;
    }


    /**
     * 查询黑名单app包名列表
     *
     * @param size 查询的条数, 小于0时查询全部
     * @return
     */
    public List<String> queryBlackApp(int size) {
        // Returns blacklisted package names: a negative size reads the whole table, 0 gives an
        // empty list, and a positive size caps the count. No ORDER BY is used, so the order is
        // whatever SQLite returns.
        List<String> adapterList = null;
        String package_name;
        Cursor cursor = null;
        try {
            StringBuffer sql = new StringBuffer();
            if (size < 0) {
                sql.append("select * from ").append(TABLE_BLACK_APP_NAME);
                cursor = db.rawQuery(sql.toString(), null);
            } else {
                sql.append("select * from ").append(TABLE_BLACK_APP_NAME)
                        .append(" limit ?");
                cursor = db.rawQuery(sql.toString(), new String[]{"" + size});
            }
            if (cursor != null) {
                adapterList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    package_name = cursor.getString(cursor.getColumnIndex(COLUMN_PACKAGE_NAME));
                    adapterList.add(package_name);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                closeCursor(cursor);
            }
        }
        return adapterList;
    }

    /**
     * 从数据库中删除app
     *
     * @param package_name
     */
    public void deleteApp4Package(String package_name) {
        // Deletes the APP row for one package; unlike the other methods it does not check for an
        // empty name first, and getCount below is what executes the delete.
        Cursor cursor = null;
        try {
            StringBuffer sql = new StringBuffer();
            sql.append("delete from ").append(TABLE_APP_NAME)
                    .append(" WHERE ")
                    .append(COLUMN_PACKAGE_NAME)
                    .append(" = ?");
            cursor = db.rawQuery(sql.toString(), new String[]{package_name});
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
     * 删除合作方app表内容
     */
    public void deleteApp() {
        // Clears every row of the APP table; the blacklist table is left alone.
        Cursor cursor = null;
        try {
            StringBuffer sql = new StringBuffer();
            sql.append("delete from  ").append(TABLE_APP_NAME);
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
     * 删除黑名单app表内容
     */
    public void deleteBlackApp() {
        // Clears every row of the blacklist table; APP rows are left alone.
        Cursor cursor = null;
        try {
            StringBuffer sql = new StringBuffer();
            sql.append("delete from  ").append(TABLE_BLACK_APP_NAME);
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
     * 关闭结果集
     */
    private void closeCursor(Cursor cursor) {
        // Catches close errors so a failing close in a finally block does not replace the caller's
        // result.
        try {
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭数据库
     */
    private void closeDb() {
        if (null != db) {
            db.close();
        }
    }


    /**
     * 获取当前时间戳(毫秒)
     *
     * @return
     */
    public static long getMillisTimestamp() {
        // Wall-clock millis used as start_time in updateAppClick, which is what lets
        // queryRecentApp sort the latest click first.
        return System.currentTimeMillis();
    }


    /**
     * 发送广播
     *
     * @param context
     * @param action
     */
    public static void sendBroadCast(Context context, String action) {
        // Sends a broadcast Intent carrying only the action; it logs first, then does nothing when
        // the action is empty or the context is null. It uses none of the manager's state, so it
        // works without getInstance.
        Log.i(TAG, "sendBroadCast:" + action + ",context=" + context);
        if (!TextUtils.isEmpty(action)) {
            Intent intent = new Intent(action);
            // 发送广播
            if (null != context) {
                context.sendBroadcast(intent);
            }
        }
    }
}
