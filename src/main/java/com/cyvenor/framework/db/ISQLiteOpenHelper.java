/*
 * Supplies writable or readable ISQLiteDatabase handles for the database named and versioned
 * through init, optionally with an UpdateListener.
 */
package com.cyvenor.framework.db;

import android.content.Context;

public interface ISQLiteOpenHelper {

	public void init(Context context, String databaseName, int version, EntityManager.UpdateListener listener);

	public void init(Context context, String databaseName, int version);

	public ISQLiteDatabase getWritableDatabase();

	public ISQLiteDatabase getReadableDatabase();

}
