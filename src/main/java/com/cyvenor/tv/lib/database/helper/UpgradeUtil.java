package com.cyvenor.tv.lib.database.helper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;

import java.util.Arrays;

/**
 * Rebuilds a table after its bean gained (ADD) or lost (DELETE) columns, keeping the rows: the old
 * table is renamed, the new one created, the columns both have are copied over.
 */
public class UpgradeUtil {

    public enum OPERATION_TYPE {
        ADD, DELETE
    }

    public static <T> void upgradeTable(SQLiteDatabase db, ConnectionSource connectionSource, Class<T> clazz,
                                        OPERATION_TYPE type) {
        db.beginTransaction();
        try {
            String tableName = DatabaseTableConfig.extractTableName(connectionSource.getDatabaseType(), clazz);
            String tempTableName = tableName + "_temp";
            db.execSQL("ALTER TABLE " + tableName + " RENAME TO " + tempTableName);
            TableUtils.createTable(connectionSource, clazz);
            // Columns added to the bean are missing in the old table, deleted ones in the new.
            String columns = TextUtils.join(",",
                    getColumnNames(db, type == OPERATION_TYPE.ADD ? tempTableName : tableName));
            db.execSQL("INSERT INTO " + tableName + " (" + columns + ") SELECT " + columns + " FROM " + tempTableName);
            db.execSQL("DROP TABLE IF EXISTS " + tempTableName);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    private static Iterable<String> getColumnNames(SQLiteDatabase db, String tableName) {
        Cursor cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
        try {
            return Arrays.asList(cursor.getColumnNames());
        } finally {
            cursor.close();
        }
    }
}
