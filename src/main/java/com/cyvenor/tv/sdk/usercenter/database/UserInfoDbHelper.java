/*
 * Owns the "user.db" SQLite database for the user center and exposes one process-wide instance. It
 * hands BaseDBHelper the two ORMLite bean classes whose tables it creates. It handles schema
 * upgrades itself by adding the role table when an older file is opened.
 */
package com.cyvenor.tv.sdk.usercenter.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.cyvenor.tv.lib.database.bean.UpgradeMessage;
import com.cyvenor.tv.lib.database.helper.BaseDBHelper;
import com.cyvenor.tv.sdk.usercenter.database.bean.AllUserInfoBean;
import com.cyvenor.tv.sdk.usercenter.database.bean.RoleInfoBean;

import java.util.ArrayList;
import java.util.List;

public class UserInfoDbHelper extends BaseDBHelper {

    private static final String DBNAME = "user.db";
    /**
     * Raising this value needs a matching case in onUpgrade, otherwise existing installs get no
     * schema change.
     */
    private static final int DBVERSION = 3;
    private static UserInfoDbHelper instance;

    /**
     * The method is already synchronized, so the inner null check under the class lock is
     * redundant but harmless. The first caller's context is kept for the lifetime of the process.
     */
    public static synchronized UserInfoDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (UserInfoDbHelper.class) {
                if (instance == null) {
                    instance = new UserInfoDbHelper(context);
                }
            }
        }
        return instance;
    }

    private UserInfoDbHelper(Context context) {
        super(context, DBNAME, DBVERSION);
    }

    @Override
    protected List<Class> getTableClass() {
        // The user and role tables are both listed, so a fresh install gets both tables.
        List<Class> classList = new ArrayList<>();
        classList.add(RoleInfoBean.class);
        classList.add(AllUserInfoBean.class);
        return classList;
    }

    @Override
    protected List<UpgradeMessage> getUpgradeMessage() {
        // Returns null because upgrades are handled directly in onUpgrade below.
        return null;
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Old versions 1 and 2 fall through to the same step, since both predate the USER_ROLE
        // table; a database already at version 3 matches default and is left unchanged.
        switch (oldVersion) {
            case 1:
            case 2:
                try {
                    TableUtils.createTable(connectionSource, RoleInfoBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
        }
    }
}
