/*
 * Keeps report events in a local SQLite database with two tables of identical layout, named by
 * DataReporterDbNameConstant: one for events waiting to be sent and one for sends that failed.
 * Callers get the shared helper through getInstance. They store EventBean rows with insert, read
 * rows from the last three days with either lookup method, and remove rows by bid, by eventId or
 * by whole table. Each write runs in a single transaction and reports a caught failure as false.
 * Each read returns the rows it collected before any exception.
 */
package com.cyvenor.mui.data.sdk.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvenor.mui.data.sdk.core.bean.EventBean;
import com.cyvenor.mui.data.sdk.core.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *  数据库创建以及版本管理类
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    /**
     * Shared instance created lazily by getInstance; it stays null until the first call.
     */
    private static DataBaseHelper databaseHelper = null;

    private static final String name = "mgtv_data_aphone_sdk.db";
    /**
     * 数据库版本号
     */
    private static final int version = 2;

    /**
     * Synchronized so concurrent first calls create one helper; later calls ignore the given
     * context and return the existing instance.
     */
    public static synchronized DataBaseHelper getInstance(Context context) {
        if (databaseHelper == null) {
            databaseHelper = new DataBaseHelper(context, name, null, version);
        }
        return databaseHelper;
    }

    public DataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //事件数据上报表
        createEventTable(db, DataReporterDbNameConstant.EVENT_STATISTICS_DATA_REPORTER_TABLE);
        //事件上报失败数据表
        createEventTable(db, DataReporterDbNameConstant.UPLOAD_FAILURE_DATA_REPORTER_TABLE);
        // With version 2 the loop below runs only for i = 1, so the two tables just created are
        // dropped and created again, leaving both empty with the same columns.
        onUpgrade(db, 1, version);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Runs one step per old version: upgrading from 1 to 2 runs i = 1 only, and a version of 3
        // would run i = 1 and then i = 2, so each case moves the schema forward by exactly one
        // version.
        for (int i = oldVersion; i < newVersion; i++) {
            switch (i) {
            case 1:
                upgradeToVersion1(sqLiteDatabase);
                break;
            // Versions without a case need no schema change and are skipped.
            default:
                break;
            }
        }
    }

    /**
     *  创建事件数据表
     * @param db
     * @param tableName
     */
    private void createEventTable(SQLiteDatabase db, String tableName) {
        StringBuffer sb = new StringBuffer();
        // Brackets quote the table name. Every table built here has the same eight columns, with
        // id assigned automatically, so insert and both read methods work on either table.
        sb.append("CREATE TABLE [" + tableName
                + "](id integer primary key autoincrement,"
                + "eventId TEXT,"
                + "bid TEXT,"
                + "url TEXT,"
                + "params TEXT,"
                + "method TEXT,"
                + "status INT,"
                + "create_time TEXT)");
        db.execSQL(sb.toString());
    }

    /**
     * 最初版本1到版本2的版本更迭
     * @param db
     */
    private void upgradeToVersion1(SQLiteDatabase db) {
        // Both tables are dropped before being recreated, so rows stored under the old schema are
        // discarded rather than migrated.
        String dropTable = String
                .format(" DROP TABLE %1$s", DataReporterDbNameConstant.EVENT_STATISTICS_DATA_REPORTER_TABLE);
        db.execSQL(dropTable);
        String failTablde = String
                .format(" DROP TABLE %1$s", DataReporterDbNameConstant.UPLOAD_FAILURE_DATA_REPORTER_TABLE);
        db.execSQL(failTablde);
        //事件数据上报表
        createEventTable(db, DataReporterDbNameConstant.EVENT_STATISTICS_DATA_REPORTER_TABLE);
        //上报失败数据表
        createEventTable(db, DataReporterDbNameConstant.UPLOAD_FAILURE_DATA_REPORTER_TABLE);
    }

    /**
     * 傳入表名根據bid或者eventid刪除數據
     *
     * @param tableName
     * @param bid
     * @param eventId
     * @return
     */
    public boolean deleteUpateDb(String tableName, String bid, String eventId) {
        boolean status = true;
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            try {
                db.beginTransaction();
                // A non-empty bid takes priority and eventId is then ignored; for example, bid
                // "2.1.1" removes every row with that bid whatever its eventId. Only when
                // StringUtil.isEmpty reports bid empty does the delete match on eventId.
                if (!StringUtil.isEmpty(bid)) {
                    db.delete(tableName, DataReporterDbNameConstant.DB_BID + " = ? ", new String[] { bid });
                } else {
                    db.delete(tableName, DataReporterDbNameConstant.DB_EVENTID + " = ? ",
                            new String[] { eventId });
                }
                // The deletion is committed only if this line is reached before endTransaction; if
                // delete throws, this line is skipped and endTransaction rolls the change back.
                db.setTransactionSuccessful();
            } catch (Throwable e) {
                status = false;
            } finally {
                db.endTransaction();
            }
        }
        return status;
    }

    /**
     * Empties the whole table but keeps it, inside one transaction, and returns false if the
     * statement throws.
     */
    public boolean delete(String tableName) {
        boolean status = true;
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            try {
                db.beginTransaction();
                db.execSQL("delete from " + tableName);
                db.setTransactionSuccessful();
            } catch (Throwable e) {
                status = false;
            } finally {
                db.endTransaction();
            }
        }
        return status;
    }

    /**
     * 傳入表名插入暫存數據
     *
     * @param eventBeen
     * @param tableName
     * @return
     */
    public synchronized boolean insert(List<EventBean> eventBeen, String tableName) {
        // Synchronized on the helper, as the two read methods are, so these three calls run one at
        // a time.
        boolean status = true;
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            try {
                // The whole batch shares one transaction. An exception on any row, including a
                // null list or a null element, skips setTransactionSuccessful. endTransaction then
                // discards the rows already inserted, and the method returns false.
                db.beginTransaction();
                // An empty list commits an empty transaction and returns true.
                for (EventBean event : eventBeen) {
                    // id is not set here, so SQLite assigns it. create_time is stored as given, so
                    // it must be text that compares correctly against the three-day cutoff used by
                    // the reads.
                    ContentValues value = new ContentValues();
                    value.put(DataReporterDbNameConstant.DB_URL, event.url);
                    value.put(DataReporterDbNameConstant.DB_EVENTID, event.eventId);
                    value.put(DataReporterDbNameConstant.DB_BID, event.bid);
                    value.put(DataReporterDbNameConstant.DB_PARAMS, event.params);
                    value.put(DataReporterDbNameConstant.DB_METHOD, event.method);
                    value.put(DataReporterDbNameConstant.DB_STATUS, event.status);
                    value.put(DataReporterDbNameConstant.DB_CREATE_TIME, event.create_time);
                    db.insert(tableName, null, value);
                }
                db.setTransactionSuccessful();
            } catch (Throwable e) {
                status = false;
            } finally {
                db.endTransaction();
            }
        }
        return status;
    }

    /**
     * 傳入表名從表中根據bid或者eventID查詢近三天的數據
     *
     * @param tableName
     * @param bid
     * @param eventId
     * @return
     */
    public synchronized List<EventBean> getEventDataByDidOrEventId(String tableName, String bid, String eventId) {
        List<EventBean> eventLists = new ArrayList<EventBean>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            if (db != null) {
                // As with deleteUpateDb, a non-empty bid selects rows by bid and eventId is then
                // ignored.
                if (!StringUtil.isEmpty(bid)) {
                    // date('now','start of day','-3 day') gives the UTC date three days before
                    // today as YYYY-MM-DD. The text comparison keeps rows whose create_time sorts
                    // after it, so a value on the cutoff day with a time appended still passes.
                    // Rows return oldest create_time first.
                    cursor = db.query(tableName, null, " bid = ? and "
                            + DataReporterDbNameConstant.DB_CREATE_TIME + " > date(?,?,?) ", new String[] {bid,
                            "now", "start of day", "-3 day"}, null, null, " create_time ", null);
                } else {
                    cursor = db.query(tableName, null, " eventId = ? and "
                            + DataReporterDbNameConstant.DB_CREATE_TIME + " > date(?,?,?)  ", new String[] {
                            eventId, "now", "start of day", "-3 day" }, null, null, " create_time ", null);
                }
                // Each row becomes a new EventBean holding the seven stored columns other than id.
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            EventBean event = new EventBean();
                            event.url = cursor.getString(cursor.getColumnIndex(DataReporterDbNameConstant.DB_URL));
                            event.eventId = cursor.getString(cursor
                                    .getColumnIndex(DataReporterDbNameConstant.DB_EVENTID));
                            event.bid = cursor.getString(cursor.getColumnIndex(DataReporterDbNameConstant.DB_BID));
                            event.params = cursor.getString(cursor
                                    .getColumnIndex(DataReporterDbNameConstant.DB_PARAMS));
                            event.method = cursor
                                    .getString(cursor.getColumnIndex(DataReporterDbNameConstant.DB_METHOD));
                            event.status = cursor
                                    .getInt(cursor.getColumnIndex(DataReporterDbNameConstant.DB_STATUS));
                            event.create_time = cursor.getString(cursor
                                    .getColumnIndex(DataReporterDbNameConstant.DB_CREATE_TIME));
                            eventLists.add(event);
                        } while (cursor.moveToNext());
                    }
                    // Closed here on the normal path; the isClosed checks below close the cursor
                    // only if an exception left it open, so it is never closed twice.
                    cursor.close();
                }
            }
        } catch (Exception e) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return eventLists;
    }

    /**
     * 傳入表名從表中查詢近三天的數據（按eventId分組）
     *
     * @param tableName
     * @return
     */
    public synchronized List<EventBean> getEventDataGroupByEventId(String tableName) {
        List<EventBean> eventLists = new ArrayList<EventBean>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            if (db != null) {
                cursor = db.query(tableName, null, " " + DataReporterDbNameConstant.DB_CREATE_TIME + " > date(?,?,?)",
                        new String[] { "now", "start of day", "-3 day" }, DataReporterDbNameConstant.DB_EVENTID, null,
                        DataReporterDbNameConstant.DB_BID + "  DESC ", null);
                // An empty result skips the copy loop, and an empty list is returned.
                if (cursor != null && cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            EventBean event = new EventBean();
                            event.url = cursor.getString(cursor.getColumnIndex(DataReporterDbNameConstant.DB_URL));
                            event.eventId = cursor.getString(cursor
                                    .getColumnIndex(DataReporterDbNameConstant.DB_EVENTID));
                            event.bid = cursor.getString(cursor.getColumnIndex(DataReporterDbNameConstant.DB_BID));
                            event.params = cursor.getString(cursor
                                    .getColumnIndex(DataReporterDbNameConstant.DB_PARAMS));
                            event.method = cursor
                                    .getString(cursor.getColumnIndex(DataReporterDbNameConstant.DB_METHOD));
                            event.status = cursor
                                    .getInt(cursor.getColumnIndex(DataReporterDbNameConstant.DB_STATUS));
                            event.create_time = cursor.getString(cursor
                                    .getColumnIndex(DataReporterDbNameConstant.DB_CREATE_TIME));
                            eventLists.add(event);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return eventLists;
    }
}
