/*
 * Creates and versions the local SQLite database with an APP table of per-package app data and a
 * BLACK_APP table of package names. SQLiteOpenHelper drives it: onCreate builds both tables when
 * the database file is first created, onOpen only logs, and onUpgrade runs when the stored schema
 * version is below the helper's version.
 */
package com.cyvenor.myapp.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbAppHelper extends SQLiteOpenHelper {

    private static final String TAG = "DbAppHelper";

    public static final String TABLE_APP = "APP";

    private static final String DATABASE_NAME = "app.db";
    /**
     * Raising this above the version stored on a device makes SQLiteOpenHelper call onUpgrade on
     * the next open instead of onCreate.
     */
    private static final int DATABASE_VERSION = 6;

    public DbAppHelper(Context context) {
        // Uses the default cursor factory and DATABASE_VERSION, so upgrades reached through this
        // constructor arrive with newVersion equal to 6.
        this(context, "app.db", null, DATABASE_VERSION);
    }

    public DbAppHelper(Context context, String name,
                       SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public void onCreate(SQLiteDatabase db) {
        Log.i(TAG, "<<onCreate>>");
        StringBuffer stringBuffer = new StringBuffer();

        // package_name is not null and unique, so SQLite rejects a second row for the same
        // package, and start_count is 0 whenever an insert omits it.
        stringBuffer.append("CREATE TABLE ").append(TABLE_APP).append("(")
                .append("_id").append(" integer PRIMARY KEY,")

                .append("package_name").append(" VARCHAR not null unique, ")
                .append("jump_type").append(" integer ,")
                .append("app_name").append(" VARCHAR,")
                .append("app_icon_url").append(" VARCHAR,")

                .append("dangbei_app_img").append(" VARCHAR,")
                .append("dangbei_view").append(" VARCHAR,")
                .append("dangbei_app_id").append(" VARCHAR,")
                .append("dangbei_app_title").append(" VARCHAR,")
                .append("dangbei_daxiao").append(" VARCHAR,")
                .append("dangbei_banben").append(" VARCHAR,")

                .append("version_code").append(" integer,")
                .append("version_name").append(" VARCHAR,")
                .append("start_count").append(" integer  DEFAULT 0,")
                .append("start_time").append(" integer,")

                .append("flag").append(" VARCHAR").append(")");
        Log.i(TAG, "<<onCreate>>   sql:" + stringBuffer.toString());
        db.execSQL(stringBuffer.toString());

        StringBuffer sql_black_app = new StringBuffer();
        sql_black_app.append("CREATE TABLE ").append("BLACK_APP").append("(")
                .append("_id").append(" integer PRIMARY KEY,")

                .append("package_name").append(" VARCHAR not null unique ").append(")");

        Log.i(TAG, "<<onCreate>>   sql:" + sql_black_app.toString());
        db.execSQL(sql_black_app.toString());
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        Log.i("DbAppHelper", "<<onOpen>>");
        super.onOpen(db);
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, "<<onUpgrade>>");
        // The drops run only when newVersion exceeds DATABASE_VERSION, which the one-argument
        // constructor never passes. Both drops share one try, so if dropping APP throws, BLACK_APP
        // is not dropped; the exception is only printed, so onUpgrade itself returns normally.
        if (newVersion > DATABASE_VERSION) {
            try {
                db.execSQL("DROP TABLE " + TABLE_APP);
                db.execSQL("DROP TABLE " + "BLACK_APP");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
