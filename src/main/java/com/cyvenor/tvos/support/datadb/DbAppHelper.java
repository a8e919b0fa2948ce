/*
 * Creates and maintains an SQLite database with two tables. APP holds one row per package with
 * display strings, image URLs, a jump type, version data and launch counters. BLACK_APP is a bare
 * list of package names. SQLiteOpenHelper calls onCreate on first open, which builds both tables
 * through createTables. onUpgrade drops both tables and then calls createTables again, so an
 * upgrade to version 4 discards every stored row.
 */
package com.cyvenor.tvos.support.datadb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbAppHelper extends SQLiteOpenHelper {

    private static final String TAG = "DbAppHelper";
    /**
     * Passed to SQLiteOpenHelper by the one-argument constructor; onUpgrade acts only when the new
     * version is exactly 4, so raising this number alone changes nothing in the schema.
     */
    private static final int DATABASE_VERSION = 4;
    public static final String TABLE_APP = "APP";
    private static final String DATABASE_NAME = "app_list.db";

    public DbAppHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        Log.i(TAG,"DbAppHelper~"+DATABASE_VERSION);
    }


    /**
     * The caller chooses file name, cursor factory and version, so DATABASE_NAME and
     * DATABASE_VERSION do not apply here and no log line is written.
     */
    public DbAppHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i(TAG,"<<onCreate>>");
        createTables(db);
    }

    private void createTables(SQLiteDatabase db) {

        StringBuffer stringBuffer = new StringBuffer();
        // package_name is NOT NULL UNIQUE, so a plain insert of a second row for the same package
        // fails, and start_count becomes 0 when an insert omits it.
        stringBuffer.append("CREATE TABLE ").append(TABLE_APP).append("(")
                .append("_id").append(" integer PRIMARY KEY,")
                .append("package_name").append(" VARCHAR not null unique, ")
                .append("jump_type").append(" integer ,")
                .append("app_name").append(" VARCHAR,")
                .append("app_icon_url").append(" VARCHAR,")
                .append("app_imgH_url").append(" VARCHAR,")
                .append("app_imgBIG_url").append(" VARCHAR,")
                .append("app_imgurl_JumpIcon").append(" VARCHAR,")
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
                .append("flag").append(" VARCHAR")
                .append(")");

        Log.i(TAG,"<<createTables>>   sql:"+stringBuffer.toString());
        db.execSQL(stringBuffer.toString());


        StringBuffer sql_black_app = new StringBuffer();
        // Unlike APP, package_name here has no unique or not-null constraint, so duplicate and
        // null entries are accepted.
        sql_black_app.append("CREATE TABLE ").append("BLACK_APP").append("(")
                .append("_id").append(" integer PRIMARY KEY,")
                .append("package_name").append(" VARCHAR")
                .append(")");

        Log.i(TAG,"<<createTables>>   sql:"+sql_black_app.toString());
        db.execSQL(sql_black_app.toString());
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        Log.i(TAG,"<<onOpen>>");
        super.onOpen(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG,"<<onUpgrade>>:oldVersion="+oldVersion+",newVersion="+newVersion);
        // Example: oldVersion 2 with newVersion 4 drops and rebuilds both tables, while any other
        // target leaves the schema as it is.
        if (oldVersion < 4 && newVersion == 4){
            // Any exception is printed and swallowed, and the steps after the failing statement in
            // this block are skipped.
            try {
                db.execSQL("DROP TABLE " + TABLE_APP);
                db.execSQL("DROP TABLE "+"BLACK_APP");
                createTables(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
