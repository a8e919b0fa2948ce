package com.cyvenor.tv.sdk.usercenter.database.dao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.lib.database.dao.BaseDao;
import com.cyvenor.tv.lib.database.helper.BaseDBHelper;
import com.cyvenor.tv.sdk.usercenter.common.UserInfo;
import com.cyvenor.tv.sdk.usercenter.database.BaseTabColumn;
import com.cyvenor.tv.sdk.usercenter.provider.SdkUserCenterExternalUtil;
import com.cyvenor.tv.sdk.usercenter.system.bean.user_login.UserInfoBean;

import java.sql.SQLException;
import java.util.List;

/**
 * User DAO logic shared by table-specific subclasses; the table holds at most one current user
 * because each update clears it first.
 */
public class BaseUserInfoDao<E extends UserInfo> extends BaseDao {

    public BaseUserInfoDao(BaseDBHelper dataBaseHelper, Class clazz) {
        super(dataBaseHelper, clazz);
    }

    /**
     * Starts from the stored user so fields not copied here keep their saved values; returns an
     * empty UserInfo when nothing is stored and the bean is null.
     */
    public UserInfo changeBeanToUserInfo(UserInfoBean userInfoBean) {
        UserInfo userInfo = queryFirstUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        if (null != userInfoBean) {
            userInfo.setUuid(userInfoBean.getUuid());
            userInfo.setNickName(userInfoBean.getNickName());
            userInfo.setTicket(userInfoBean.getTicket());
            userInfo.setAvatar(userInfoBean.getAvatar());
            userInfo.setEmail(userInfoBean.getEmail());
            userInfo.setLoginAccount(userInfoBean.getLoginAccount());
            userInfo.setWechatType(userInfoBean.getWechatType());
            // Falls back to the mobile field when relateMobile is empty, and stores "" rather than
            // null when both are empty.
            String relateMobileStr = StringUtils.equalsNull(userInfoBean
                    .getRelateMobile()) ? userInfoBean.getMobile() : userInfoBean.getRelateMobile();
            userInfo.setRelateMobile(StringUtils.equalsNull(relateMobileStr) ? "" :
                    relateMobileStr);
            userInfo.setLoginType(userInfoBean.getLoginType());
            userInfo.setRtype(userInfoBean.getRtype());
            // Login time is the local time of this conversion, not a value from the bean.
            userInfo.setLoginTime(TimeUtils.getCurrentTime() + "");
            userInfo.setFirstTime(userInfoBean.getFirstTime());
        }
        return userInfo;
    }

    /**
     * Replaces the stored user information with the given UserInfo object and notifies listeners.
     *
     * @param userInfo Modified user information UserInfo object
     * @return Return the saved user information UserInfo object, or null if none was given
     */
    public UserInfo updateUserInfo(UserInfo userInfo) {
        // Delete runs before add so only one row remains; listeners are notified without a second
        // notice from deleteAllData.
        if (userInfo != null) {
            deleteAllData(false);
            // Unchecked cast: the object must be an instance of this DAO's table class.
            add((E) userInfo);
            SdkUserCenterExternalUtil.noticeChange(ContextProvider.getApplicationContext());
        }
        return userInfo;
    }

    /**
     * Converts the login UserInfoBean to a UserInfo, replaces the stored user information with it
     * and notifies listeners.
     *
     * @param userInfoBean User information UserInfoBean object
     * @return Return the saved user information UserInfo object, or null if none was given
     */
    public UserInfo updateUserInfo(UserInfoBean userInfoBean) {
        // The bean is merged into the stored user before the table is cleared, so the merge reads
        // the old row.
        UserInfo userInfo = null;
        if (userInfoBean != null) {
            userInfo = changeBeanToUserInfo(userInfoBean);
            deleteAllData(false);
            // changeBeanToUserInfo may return a plain UserInfo, which is cast to E here unchecked.
            add((E) userInfo);
            SdkUserCenterExternalUtil.noticeChange(ContextProvider.getApplicationContext());
        }
        return userInfo;
    }

    /**
     * Get UserInfo user information from the database according to UUID
     *
     * @param uuid User's UUID
     * @return UserInfo user information
     */
    public UserInfo queryById(String uuid) {
        try {
            QueryBuilder<E, String> queryBuilder = getQueryBuilder();
            queryBuilder.where().eq(BaseTabColumn.ID, uuid);
            List<E> userInfoList = queryBuilder.query();
            if (userInfoList != null && userInfoList.size() > 0) {
                return userInfoList.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Get the first UserInfo user information from the database
     *
     * @return UserInfo user information
     */
    public UserInfo queryFirstUserInfo() {
        try {
            QueryBuilder<E, String> queryBuilder = getQueryBuilder();
            List<E> userInfoList = queryBuilder.query();
            if (userInfoList != null && userInfoList.size() > 0) {
                return userInfoList.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Empty all user information in the database
     */
    public int deleteAllData(boolean isNeedNotice) {
        try {
            DeleteBuilder<E, String> deleteBuilder = getDeleteBuilder();
            if (deleteBuilder != null) {
                int count = deleteBuilder.delete();
                if (isNeedNotice) {
                    SdkUserCenterExternalUtil.noticeChange(ContextProvider.getApplicationContext());
                }
                return count;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Delete user information from the database according to UUID and notify listeners
     *
     * @param uuid User's UUID
     * @return number of deleted rows, or -1 on failure
     */
    public int deleteById(String uuid) {
        try {
            DeleteBuilder<E, String> deleteBuilder = getDeleteBuilder();
            if (deleteBuilder != null) {
                deleteBuilder.where().eq(BaseTabColumn.ID, uuid);
                int count = deleteBuilder.delete();
                SdkUserCenterExternalUtil.noticeChange(ContextProvider.getApplicationContext());
                return count;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
