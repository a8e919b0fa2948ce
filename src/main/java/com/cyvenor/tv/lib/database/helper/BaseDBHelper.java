package com.cyvenor.tv.lib.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cyvenor.tv.lib.database.bean.UpgradeMessage;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * ORMLite helper of one database: creates the tables of getTableClass and, on upgrade, applies
 * getUpgradeMessage (tables whose columns were added or deleted) before creating any new table.
 */
public abstract class BaseDBHelper extends OrmLiteSqliteOpenHelper {

    public BaseDBHelper(Context context, String databaseName, int databaseVersion) {
        super(context, databaseName, null, databaseVersion);
    }

    protected abstract List<Class> getTableClass();

    protected abstract List<UpgradeMessage> getUpgradeMessage();

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        List<Class> tables = getTableClass();
        if (tables == null) {
            return;
        }
        for (Class clazz : tables) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, clazz);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        List<UpgradeMessage> messages = getUpgradeMessage();
        if (messages != null) {
            for (UpgradeMessage message : messages) {
                UpgradeUtil.upgradeTable(database, connectionSource, message.clazz, message.operationType);
            }
        }
        onCreate(database, connectionSource);
    }
}
