/*
 * Base for table-backed IDataProvider implementations that share one database name and version;
 * each subclass supplies its own EntityManager.
 */
package com.cyvenor.apkmanager.db;

import android.content.Context;

import com.cyvenor.framework.db.EntityManager;

public abstract class BaseProvider<T> implements IDataProvider<T> {
    protected Context mContext;
    protected EntityManager<T> dbMananger;

    public static final String DB_ACCOUNT = "apkManager";

    public static final int DB_VERSION = 2;

    public BaseProvider(Context appContext) {
        mContext = appContext;
        // The subclass hook runs inside this constructor, before any subclass field initializers
        // have run.
        dbMananger = entityManagerFactory();
    }

    protected abstract EntityManager<T> entityManagerFactory();
}
