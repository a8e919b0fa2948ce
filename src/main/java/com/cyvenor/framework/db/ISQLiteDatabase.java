/*
 * Abstracts a SQLite database behind methods whose names and parameters match Android's
 * SQLiteDatabase, using its ContentValues and Cursor types.
 */
package com.cyvenor.framework.db;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Exposes methods to manage a SQLite database.
 */
public interface ISQLiteDatabase {

	public int delete(String table, String whereClause, String[] whereArgs);

	/**
	 * As with SQLiteDatabase, bindArgs fill the ? placeholders in order, and the next overload
	 * takes none.
	 */
	public void execSQL(String sql, Object[] bindArgs);

	public void execSQL(String sql);

	public boolean inTransaction();

	/**
	 * In SQLiteDatabase's transaction pattern, endTransaction commits only if
	 * setTransactionSuccessful ran after beginTransaction.
	 */
	public void beginTransaction();

	public void setTransactionSuccessful();

	public void endTransaction();

	public boolean isReadOnly();

	public boolean isOpen();

	public long insert(String table, String nullColumnHack, ContentValues values);

	/**
	 * In SQLiteDatabase, the OrThrow variants throw on error where insert and replace return -1.
	 */
	public long insertOrThrow(String table, String nullColumnHack, ContentValues values);

	/**
	 * conflictAlgorithm is an int, like SQLiteDatabase's CONFLICT_ constants.
	 */
	public long insertWithOnConflict(String table, String nullColumnHack, ContentValues initialValues, int conflictAlgorithm);

	public long replace(String table, String nullColumnHack, ContentValues initialValues);

	public long replaceOrThrow(String table, String nullColumnHack, ContentValues initialValues);

	public void close();

	public String getPath();

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit);

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy);

	/**
	 * Longest query overload, adding a distinct flag before the table name.
	 */
	public Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit);

	public int getVersion();

	public Cursor rawQuery(String sql, String[] selectionArgs);

	public void setVersion(int version);

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs);

	public int updateWithOnConflict(String table, ContentValues values, String whereClause, String[] whereArgs,
			int conflictAlgorithm);

	/**
	 * In SQLiteDatabase this is true when newVersion exceeds getVersion().
	 */
	public boolean needUpgrade(int newVersion);

}
