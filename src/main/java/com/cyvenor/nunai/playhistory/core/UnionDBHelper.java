/*
 * Provides one shared ORMLite SQLite helper for the union play-history database, opened with a
 * fixed file name and version 1. Callers get it through getInstance, which builds it lazily under
 * a class lock. getTableClass supplies UnionHistoryBean as the single table class, and onUpgrade
 * adds that table when coming from a version below 1 and then calls onCreate.
 */
package com.cyvenor.nunai.playhistory.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.cyvenor.nunai.playhistory.core.bean.UnionHistoryBean;
import com.cyvenor.tv.lib.database.bean.UpgradeMessage;
import com.cyvenor.tv.lib.database.helper.BaseDBHelper;
import com.cyvenor.tv.lib.database.helper.UpgradeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 联通历史表数据库操作对象；
 */

public class UnionDBHelper extends BaseDBHelper {

    /*数据库版本号；
     * */
    private static final int DB_VERSION = 1;
    /*数据库名；
     * */
    public static final String DB_NAME = "union_playHistory.db";
    private static UnionDBHelper sInstance = null;

    /**
     * The outer null test skips the lock once the instance exists, and the inner test stops two
     * threads that both saw null from each building one; the context passed on later calls is
     * ignored.
     */
    public static final UnionDBHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (UnionDBHelper.class) {
                if (sInstance == null) {
                    sInstance = new UnionDBHelper(context);
                }
            }
        }
        return sInstance;
    }

    private UnionDBHelper(Context context) {
        super(context, DB_NAME, DB_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int preVersion, int version) {
        /* 升级数据库时，变更数据通知基础数据库处理方法 */
        if (preVersion < 1) {
            UpgradeUtil.upgradeTable(database, connectionSource, UnionHistoryBean.class, UpgradeUtil.OPERATION_TYPE.ADD);
        }
        // Runs on every upgrade, not only inside the version-below-1 branch.
        onCreate(database, connectionSource);
    }

    @Override
    protected List<Class> getTableClass() {
        List<Class> classList = new ArrayList<Class>();
        classList.add(UnionHistoryBean.class);
        return classList;
    }

    @Override
    protected List<UpgradeMessage> getUpgradeMessage() {
        // Returns null, not an empty list, so no upgrade messages are declared.
        return null;
    }

}
