/*
 * Provides the singleton DAO for the USER table, with all query, update and delete behaviour
 * inherited from BaseUserInfoDao for AllUserInfoBean rows. It opens the shared UserInfoDbHelper
 * with the application context from ContextProvider.
 */
package com.cyvenor.tv.sdk.usercenter.database.dao;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.lib.database.helper.BaseDBHelper;
import com.cyvenor.tv.sdk.usercenter.database.UserInfoDbHelper;
import com.cyvenor.tv.sdk.usercenter.database.bean.AllUserInfoBean;

/**
 * User information DAO backed by the USER table.
 */
public class AllUserInfoDao extends BaseUserInfoDao<AllUserInfoBean> {

    private static final String TAG = "AllUserInfoDao";
    private static AllUserInfoDao instance;

    /**
     * Private so that instances are only created through getInstance.
     */
    private AllUserInfoDao(BaseDBHelper dataBaseHelper, Class clazz) {
        super(dataBaseHelper, clazz);
    }

    /**
     * Lazily creates the instance on first use, with a second check under the class lock so
     * concurrent first calls create only one.
     */
    public static AllUserInfoDao getInstance() {
        if (instance == null) {
            synchronized (AllUserInfoDao.class) {
                if (instance == null) {
                    instance = new AllUserInfoDao(UserInfoDbHelper.getInstance(
                            ContextProvider.getApplicationContext()), AllUserInfoBean.class);
                }
            }
        }
        return instance;
    }

}
