/*
 * Manages the stored role list in USER_ROLE on top of the same UserInfoDbHelper database as the
 * user table. Callers read the whole list or replace it wholesale. A replacement notifies
 * role-change listeners through SdkUserCenterExternalUtil.
 */
package com.cyvenor.tv.sdk.usercenter.database.dao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.lib.database.dao.BaseDao;
import com.cyvenor.tv.lib.database.helper.BaseDBHelper;
import com.cyvenor.tv.sdk.usercenter.database.UserInfoDbHelper;
import com.cyvenor.tv.sdk.usercenter.database.bean.RoleInfoBean;
import com.cyvenor.tv.sdk.usercenter.provider.SdkUserCenterExternalUtil;

import java.sql.SQLException;
import java.util.List;

public class RoleInfoDao extends BaseDao<RoleInfoBean, String> {

    private static RoleInfoDao instance;

    public static RoleInfoDao getInstance() {
        if (instance == null) {
            // Locks on AllUserInfoDao.class, so creation of both DAO singletons is serialized by
            // one lock.
            synchronized (AllUserInfoDao.class) {
                if (instance == null) {
                    instance = new RoleInfoDao(UserInfoDbHelper.getInstance(
                            ContextProvider.getApplicationContext()), RoleInfoBean.class);
                }
            }
        }
        return instance;
    }

    private RoleInfoDao(BaseDBHelper dataBaseHelper, Class clazz) {
        super(dataBaseHelper, clazz);
    }

    /**
     * Returns null, not an empty list, if the query throws, so callers must check for null.
     */
    public List<RoleInfoBean> queryAllRoleInfo() {
        List<RoleInfoBean> userInfoList = null;
        try {
            QueryBuilder<RoleInfoBean, String> queryBuilder = getQueryBuilder();
            userInfoList = queryBuilder.query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfoList;
    }

    /**
     * Deleting first ensures roles missing from the new list do not survive. Listeners are
     * notified after the insert, even if the delete step returned -1.
     */
    public void updateAll(List<RoleInfoBean> roleInfoList) {
        deleteAllData();
        addList(roleInfoList);
        SdkUserCenterExternalUtil.noticeRoleChange(ContextProvider.getApplicationContext());
    }

    /**
     * Returns the number of deleted rows, or -1 when no builder is available or SQL fails. Unlike
     * the user DAO, it never sends a notification itself.
     */
    public int deleteAllData() {
        try {
            DeleteBuilder<RoleInfoBean, String> deleteBuilder = getDeleteBuilder();
            if (deleteBuilder != null) {
                int count = deleteBuilder.delete();
                return count;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

}
