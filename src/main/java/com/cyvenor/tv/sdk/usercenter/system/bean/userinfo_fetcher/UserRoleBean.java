/*
 * Response bean that carries the user's roles as a list of RoleInfoBean, a type from the database
 * bean package, along with the inherited error and report fields.
 */
package com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher;

import com.cyvenor.tv.sdk.usercenter.database.bean.RoleInfoBean;
import com.cyvenor.tv.sdk.usercenter.system.bean.UserCenterBaseBean;

import java.util.List;

/**
 * 用户角色列表实体类
 */
public class UserRoleBean extends UserCenterBaseBean {

    private List<RoleInfoBean> userList;

    public List<RoleInfoBean> getUserList() {
        return userList;
    }

    public void setUserList(List<RoleInfoBean> userList) {
        this.userList = userList;
    }
}
