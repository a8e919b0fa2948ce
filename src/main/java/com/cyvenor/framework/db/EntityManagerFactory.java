package com.cyvenor.framework.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * One database per account ("<account>.db"); hands out the EntityManager of each table in it.
 */
public class EntityManagerFactory {
    private static final Map<String, EntityManagerFactory> sFactories = new HashMap<>();

    private final SQLiteOpenHelper mHelper;
    private final ColumnValueProcessor mProcessor;

    private EntityManagerFactory(Context context, int version, String account, ColumnValueProcessor processor,
                                 final EntityManager.UpdateListener listener) {
        mProcessor = processor;
        mHelper = new SQLiteOpenHelper(context.getApplicationContext(), account + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (listener != null) {
                    listener.onUpgrade(db, oldVersion, newVersion);
                }
            }
        };
    }

    public static synchronized EntityManagerFactory getInstance(Context context, int version, String account,
                                                                ColumnValueProcessor processor,
                                                                EntityManager.UpdateListener listener) {
        EntityManagerFactory factory = sFactories.get(account);
        if (factory == null) {
            factory = new EntityManagerFactory(context, version, account, processor, listener);
            sFactories.put(account, factory);
        }
        return factory;
    }

    public <T> EntityManager<T> getEntityManager(Class<T> cls, String table) {
        return new EntityManager<>(mHelper.getWritableDatabase(), cls, table, mProcessor);
    }
}
